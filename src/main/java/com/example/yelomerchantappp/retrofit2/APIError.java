package com.example.yelomerchantappp.retrofit2;

/**
 * The app's callbacks name this type; it is the chat SDK's error with the same fields.
 */
public class APIError extends com.eltabex.retrofit.APIError {

    /**
     * Carries the HTTP status, or 900 when no answer arrived (see ResponseResolverNew), and the
     * text shown to the user.
     */
    public APIError(int status, String message) {
        super(status, message);
    }
}
