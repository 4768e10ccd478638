/*
 * Holds a string key for push data, an event name and integer push type codes; types 44, 46 and 47
 * reuse the matching order status codes in OrderConstants.
 */
package com.example.yelomerchantappp.database;

public interface PushConstants {

    String EXTRA_PUSH_DATA = "EXTRA_PUSH_DATA";
    String EVENT_PROJECT_POSTED = "EVENT_PROJECT_POSTED";


    //data types
    int PUSH_TYPE_ORDER_PLACED = 10;
    int PUSH_TYPE_AGENT_ON_WAY = 4;
    int PUSH_TYPE_PROJECT_POSTED = 25;
    int PUSH_TYPE_BILLING_PLAN = 22;
    int PUSH_TYPE_ORDER_ASSIGNED = 44;
    int PUSH_TYPE_ORDER_PICKED = 46;
    int PUSH_TYPE_ORDER_READY_PICKED = 47;

}
