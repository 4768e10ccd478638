/*
 * Gson fills these private fields by their serialized names, and no setter exists, so every getter
 * returns what the response held. Being Serializable lets the whole object travel as an intent
 * extra to ProfileDetailActivity and AdditionalInformationActivity. Numeric keys missing from the
 * response stay 0, and missing text or list keys stay null.
 */
package com.example.yelomerchantappp.profile.activity.marketplaceSfDetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The store's details from marketplace_get_sf_detail: owner, contact, address, images, whether it
 * is closed, and its custom fields.
 */
public class MarketplaceSfData implements Serializable {

    @SerializedName("store_name")
    private String storeName;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;
    @SerializedName("country_phone_code")
    private String countryPhoneCode;
    @SerializedName("company_address")
    private String companyAddress;
    @SerializedName("display_address")
    private String displayAddress;
    /**
     * Read from "latitude" here but sent back as company_lattitude by the store edit; longitude
     * likewise pairs with company_longitude.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    /**
     * The three location ids are read as ints and resent unchanged on a store edit.
     */
    @SerializedName("city_id")
    private int cityId;
    @SerializedName("state_id")
    private int stateId;
    @SerializedName("country_id")
    private int countryId;
    @SerializedName("logo")
    private String logo;
    @SerializedName("banner_image")
    private String bannerImage;
    /**
     * Kept as the raw int the server sends rather than as a boolean.
     */
    @SerializedName("is_closed")
    private int isClosed;
    /**
     * Null when the response has no custom_fields key. The profile screen decides the button's
     * visibility from CommonData's list, not from this one.
     */
    @SerializedName("custom_fields")
    private ArrayList<CustomField> customFields;

    public String getStoreName() {
        return storeName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getDisplayAddress() {
        return displayAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getCityId() {
        return cityId;
    }

    public int getStateId() {
        return stateId;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getLogo() {
        return logo;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    /**
     * 1 while the store takes no orders.
     */
    public int getIsClosed() {
        return isClosed;
    }

    public ArrayList<CustomField> getCustomFields() {
        return customFields;
    }
}
