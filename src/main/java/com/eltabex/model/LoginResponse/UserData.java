/*
 * Holds the logged-in agent as parsed from the login answer: token and ids, profile fields,
 * business_property, expiry_info, user_properties, tags and the set of unread channel ids. Only
 * onlineStatus has a setter; every other field stays as Gson filled it.
 */
package com.eltabex.model.LoginResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The logged-in agent, as the login answer gives it and as it is kept in Paper ("user_data").
 */
public class UserData {
    /**
     * The fields are all boxed or reference types, so any key the login answer omits reads as
     * null, and getUserId and getBusinessId need a null check before unboxing.
     */
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("en_user_id")
    private String enUserId;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("email")
    private String email;
    @SerializedName("agent_type")
    private Integer agentType;
    @SerializedName("business_id")
    private Integer businessId;
    @SerializedName("app_secret_key")
    private String appSecretKey;
    @SerializedName("user_channel")
    private String userChannel;
    @SerializedName("online_status")
    private String onlineStatus;
    @SerializedName("lang_code")
    private String langCode;
    @SerializedName("business_property")
    private BusinessProperty businessProperty;
    @SerializedName("expiry_info")
    private ExpiryInfo expiryInfo;
    @SerializedName("user_properties")
    private UserProperties userProperties;
    /**
     * getTags returns this live list. Tag equality by id lets callers find a tag in it with
     * contains.
     */
    @SerializedName("tags")
    private ArrayList<Tag> tags;
    /**
     * Gson builds a HashSet from the JSON array, so a channel id listed twice is kept once.
     * getUnreadChannels returns this same set, so adding or removing through it changes the held
     * object.
     */
    @SerializedName("unread_channels")
    private HashSet<Integer> unreadChannels;

    public String getAccessToken() {
        return accessToken;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getEnUserId() {
        return enUserId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public Integer getAgentType() {
        return agentType;
    }

    public Integer getBusinessId() {
        return businessId;
    }

    public String getAppSecretKey() {
        return appSecretKey;
    }

    public String getUserChannel() {
        return userChannel;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getLangCode() {
        return langCode;
    }

    public BusinessProperty getBusinessProperty() {
        return businessProperty;
    }

    public ExpiryInfo getExpiryInfo() {
        return expiryInfo;
    }

    public UserProperties getUserProperties() {
        return userProperties;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public HashSet<Integer> getUnreadChannels() {
        return unreadChannels;
    }
}
