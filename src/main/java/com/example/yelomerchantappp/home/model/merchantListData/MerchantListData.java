package com.example.yelomerchantappp.home.model.merchantListData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A store of the marketplace that orders can be filtered by.
 */
public class MerchantListData implements Serializable {

    /**
     * Serializable so the stores, with their ticks, can be handed between screens. Gson would also
     * map an isSelected key, so it starts false unless the JSON has one.
     */
    @SerializedName("user_id")
    @Expose
    private int userId;

    @SerializedName("store_name")
    @Expose
    private String storeName;

    /**
     * Whether the store is ticked in the merchant filter; not sent by the server.
     */
    public boolean isSelected;

    public int getUserId() {
        return userId;
    }

    public String getStoreName() {
        return storeName;
    }
}
