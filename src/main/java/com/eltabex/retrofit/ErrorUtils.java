package com.eltabex.retrofit;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtils
{
	/**
	 * Parse the error from the error body of retrofit call
	 *
	 * @param response
	 *          Retrofit {@link Response} response object
	 * @return Parsed {@link APIError } object
	 */
	public static APIError parseError(Response<?> response)
	{
		// Uses the shared Retrofit instance so error bodies are read with the same Gson converter
		// as normal responses.
		Converter<ResponseBody, APIError> converter =
				RestClient.getRetrofitBuilder().responseBodyConverter(APIError.class, new Annotation[0]);

		APIError error;

		try
		{
			// With no error body, the HTTP code and reason phrase are used as they are.
			if (response.errorBody() != null)
				error = converter.convert(response.errorBody());
			else
				error = new APIError(response.code(), response.message());
		}
		catch (Exception e)
		{
			// If the body cannot be converted, falls back to the HTTP code, or 900 when it is 0,
			// and to the generic message when the reason phrase is null or empty.
			error = new APIError(response.code() != 0 ? response.code() : 900, (response.message() != null && !response.message().isEmpty()) ? response.message() : ResponseResolver.UNEXPECTED_ERROR_OCCURRED);
			return error;
		}

		return error;
	}
}
