/*
 * Four flags arrive as numbers, and three are turned into booleans here that are true only for the
 * value 1, so null, 0 and 2 all give false. p2p_enabled and crm_integration_type are handed out as
 * raw Integers, which may be null.
 */
package com.eltabex.model.LoginResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The business settings that come with the agent's login.
 */
public class BusinessProperty {
    @SerializedName("hide_all_chat_tab")
    private Integer hideAllChatTab;
    @SerializedName("p2p_enabled")
    private Integer p2pEnabled;
    @SerializedName("is_chat_history_enabled")
    private Integer chatHistoryEnabled;
    @SerializedName("is_ask_payment_allowed")
    private Integer askPaymentAllowed;
    @SerializedName("crm_integration_type")
    private Integer crmIntegrationType;
    @SerializedName("business_currency")
    private ArrayList<BusinessCurrency> businessCurrency;

    /**
     * True when the business shows the all-chats tab to admins only (hide_all_chat_tab = 1).
     */
    public boolean hideAllChatTab() {
        // The null check runs before == unboxes the value, so a missing key returns false instead
        // of throwing.
        return hideAllChatTab != null && hideAllChatTab == 1;
    }

    public Integer getP2pEnabled() {
        return p2pEnabled;
    }

    public boolean isChatHistoryEnabled() {
        return chatHistoryEnabled != null && chatHistoryEnabled == 1;
    }

    public boolean isAskPaymentAllowed() {
        return askPaymentAllowed != null && askPaymentAllowed == 1;
    }

    public Integer getCrmIntegrationType() {
        return crmIntegrationType;
    }

    public ArrayList<BusinessCurrency> getBusinessCurrency() {
        return businessCurrency;
    }
}
