package com.eltabex.datastructure;

/**
 * Status codes the chat server puts in a response body's statusCode. getOrdinal() is the code
 * itself, not the position of the constant.
 */
public enum ApiResponseFlags {
    /**
     * Compare statusCode with getOrdinal(), never with ordinal(), which would give 0 and 1.
     */
    ACTION_COMPLETE(200),
    LOGIN_ERROR(401);

    private final int ordinal;

    ApiResponseFlags(int ordinal) {
        this.ordinal = ordinal;
    }

    public int getOrdinal() {
        return ordinal;
    }
}
