package com.eltabex.retrofit;

/**
 * Error body parsed from a failed response; the fields are filled by the JSON converter, so any of
 * them may be left at 0 or null.
 */
public class APIError
{
	private int code;

	private int statusCode;

	private String message;

	private String error;

	private String error_message;

	private String status;

	private Object data;

	public APIError(int status, String message)
	{
		this.message = message;
		this.statusCode = status;
	}

	/**
	 * Returns the status code of the error
	 *
	 * @return status code
	 */
	public int getStatusCode()
	{
		// Prefers statusCode, falls back to code, and when both are 0 stores and returns 900, the
		// same value used for network failures.
		if(statusCode == 0 && code != 0)
			return code;
		else if ((statusCode == 0 && code == 0))
		{
			statusCode = 900;
			return statusCode;
		}
		else
			return statusCode;
	}

	/**
	 * Returns the error message, falling back to the other error fields
	 *
	 * @return error message
	 */
	public String getMessage()
	{
		// Checks message, then error, then error_message, and returns the generic text only when
		// all three are null.
		if (message != null)
			return message;
		else if (error != null)
			return error;
		else if (error_message != null)
			return error_message;
		else
			return ResponseResolver.UNEXPECTED_ERROR_OCCURRED;
	}

	public boolean isEmptyObject()
	{
		// True only when every field is still at its default, i.e. nothing at all was parsed from
		// the body.
		return !(statusCode != 0
				|| code != 0
				|| message != null
				|| error != null
				|| error_message != null
				|| status != null
				|| data != null);

	}
}
