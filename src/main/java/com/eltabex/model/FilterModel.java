/*
 * Holds one chat list's filter state: four Filter lists for status, chat type, agent and channel,
 * a custom label search, a view type and date position, and a date range kept as a from/to date
 * pair plus a from/to text pair. Gson uses the implicit no-argument constructor, so the field
 * initializers run first, and a key missing from the JSON keeps its start value.
 */
package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The filter of one chat list, passed to and from the filter screen as JSON ("filterData").
 */
public class FilterModel {
    /**
     * Starts empty rather than null, so a freshly built model, or JSON without this key, still
     * gives an iterable list. setStatusList replaces the whole list and keeps whatever is passed,
     * including null.
     */
    @SerializedName("status_list")
    private ArrayList<Filter> statusList = new ArrayList<>();
    @SerializedName("chat_type_list")
    private ArrayList<Filter> chatTypeList = new ArrayList<>();
    @SerializedName("agent_list")
    private ArrayList<Filter> agentList = new ArrayList<>();
    @SerializedName("channel_list")
    private ArrayList<Filter> channelList = new ArrayList<>();
    /**
     * Starts at -1 rather than 0, and JSON without search_custom_label leaves it at -1.
     */
    @SerializedName("search_custom_label")
    private int searchCustomLabel = -1;
    @SerializedName("search_custom_name")
    private String searchCustomName;
    /**
     * viewType and datePos are plain ints that start at 0.
     */
    @SerializedName("view_type")
    private int viewType;
    @SerializedName("date_pos")
    private int datePos;
    /**
     * The date flags and the four strings are independent fields. Nothing here keeps
     * hasDateFilter, validDate and the from/to values consistent, so whoever sets one must set the
     * rest.
     */
    @SerializedName("has_date_filter")
    private boolean hasDateFilter;
    @SerializedName("valid_date")
    private boolean validDate;
    @SerializedName("from_date")
    private String fromDate;
    @SerializedName("to_date")
    private String toDate;
    @SerializedName("from_text")
    private String fromText;
    @SerializedName("to_text")
    private String toText;

    public ArrayList<Filter> getStatusList() {
        return statusList;
    }

    public void setStatusList(ArrayList<Filter> statusList) {
        this.statusList = statusList;
    }

    public ArrayList<Filter> getChatTypeList() {
        return chatTypeList;
    }

    public void setChatTypeList(ArrayList<Filter> chatTypeList) {
        this.chatTypeList = chatTypeList;
    }

    public ArrayList<Filter> getAgentList() {
        return agentList;
    }

    /**
     * agentList and channelList have no setters, so callers change them by editing the returned
     * list in place.
     */
    public ArrayList<Filter> getChannelList() {
        return channelList;
    }

    public int getSearchCustomLabel() {
        return searchCustomLabel;
    }

    public void setSearchCustomLabel(int searchCustomLabel) {
        this.searchCustomLabel = searchCustomLabel;
    }

    public String getSearchCustomName() {
        return searchCustomName;
    }

    public void setSearchCustomName(String searchCustomName) {
        this.searchCustomName = searchCustomName;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getDatePos() {
        return datePos;
    }

    public void setDatePos(int datePos) {
        this.datePos = datePos;
    }

    public boolean isHasDateFilter() {
        return hasDateFilter;
    }

    public void setHasDateFilter(boolean hasDateFilter) {
        this.hasDateFilter = hasDateFilter;
    }

    public boolean isValidDate() {
        return validDate;
    }

    public void setValidDate(boolean validDate) {
        this.validDate = validDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getFromText() {
        return fromText;
    }

    public void setFromText(String fromText) {
        this.fromText = fromText;
    }

    public String getToText() {
        return toText;
    }

    public void setToText(String toText) {
        this.toText = toText;
    }
}
