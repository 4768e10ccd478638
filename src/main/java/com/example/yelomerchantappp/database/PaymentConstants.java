package com.example.yelomerchantappp.database;

/**
 * Payment method codes of an order (payment_method). Each method is one bit, so the codes are
 * powers of two; CASH is 8, the method an order created from the app is sent with.
 */
public interface PaymentConstants {

    /**
     * Each code is a distinct bit, so several methods can be combined into one mask and tested
     * with "&". For example, CASH | PAYTM is 40.
     */
    enum PaymentValue {

        STRIPE(2),
        CASH(8),
        PAYTM(32),
        BILLPLZ(128),
        INAPP_WALLET(512),
        PAY_LATER(4096),
        UNACCOUNTED(65536);

        public final int intValue;

        PaymentValue(int intValue) {
            this.intValue = intValue;
        }
    }
}
