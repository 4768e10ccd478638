package com.example.yelomerchantappp.appData;

/**
 * Status codes of the merchant backend's answers.
 */
public interface Codes {

    enum StatusCode {
        ACTION_COMPLETE(200),
        SHOW_ERROR_MESSAGE(201),
        INVALID_ACCESS_TOKEN(101),
        PARSING_ERROR(400),
        EXECUTION_ERROR(500);

        private final int statusCode;

        StatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }

        /**
         * An unknown status is an error whose message is shown.
         */
        public static StatusCode get(int statusCode) {
            for (StatusCode code : values()) {
                if (code.statusCode == statusCode) return code;
            }
            return SHOW_ERROR_MESSAGE;
        }
    }
}
