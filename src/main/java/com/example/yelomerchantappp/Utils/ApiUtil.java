package com.example.yelomerchantappp.Utils;

import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.retrofit2.CommonParams;

/**
 * The fields every call of a logged-in user starts with.
 */
public class ApiUtil {

    public static CommonParams.Builder getBuilder() {
        // Leaves out marketplace_user_id.
        return getBuilder(false);
    }

    /**
     * access_token and user_id, and with addMarketplaceUserId the store's marketplace_user_id.
     */
    public static CommonParams.Builder getBuilder(boolean addMarketplaceUserId) {
        // Values are read when the builder is made, so a builder kept across a new login still
        // carries the old token.
        CommonParams.Builder builder = new CommonParams.Builder()
                .add("access_token", CommonData.getAccessToken())
                .add("user_id", CommonData.getUserId());
        if (addMarketplaceUserId) {
            builder.add("marketplace_user_id", CommonData.getMarketplaceUserId());
        }
        return builder;
    }
}
