/*
 * Gson-mapped deal answer nested four levels deep: statusCode and Data, Data a list of Deal, each
 * Deal a list of ContactInfo, and each ContactInfo lists of Email and Phone wrappers holding one
 * string each. Reaching an email means going from getData() to getData() again, then to the
 * contact info, then to the email list. Any list on that path may be null or empty, so each step
 * needs a check.
 */
package com.eltabex.model.get_deal_info;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A CRM deal of a chat's visitor, with the visitor's contact details.
 */
public class GetDealInfo {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("data")
    private Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public Data getData() {
        return data;
    }

    /**
     * Inner data key: the JSON nests a second data field inside the first.
     */
    public static class Data {
        @SerializedName("data")
        private ArrayList<Deal> data;

        public ArrayList<Deal> getData() {
            return data;
        }
    }

    public static class Deal {
        @SerializedName("contact_info")
        private ArrayList<ContactInfo> contactInfo;

        public ArrayList<ContactInfo> getContactInfo() {
            return contactInfo;
        }
    }

    /**
     * Email and phone arrive as arrays of wrapper objects, not as plain strings.
     */
    public static class ContactInfo {
        @SerializedName("email")
        private ArrayList<Email> email;
        @SerializedName("phone")
        private ArrayList<Phone> phone;

        public ArrayList<Email> getEmail() {
            return email;
        }

        public ArrayList<Phone> getPhone() {
            return phone;
        }
    }

    public static class Email {
        @SerializedName("email")
        private String email;

        public String getEmail() {
            return email;
        }
    }

    public static class Phone {
        @SerializedName("phone")
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
