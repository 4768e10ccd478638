package com.eltabex.model.LoginResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Billing state of the business; ask_card_details = 1 sends the agent to add a card first.
 */
public class ExpiryInfo {
    @SerializedName("ask_card_details")
    private Integer askCardDetails;

    /**
     * Null or any value but 1 means no card is asked for.
     */
    public boolean isAskCardDetails() {
        return askCardDetails != null && askCardDetails == 1;
    }
}
