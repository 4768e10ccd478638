package com.example.yelomerchantappp.catalogue.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category of the catalogue tree as the dashboard lists it. The flags come as ints where only
 * 1 counts as true. The name and description maps are kept as Gson parsed them, so their
 * toString has the form {en=Fruits, fr=Fruits}, which the screens parse again.
 */
public class ResultCategory implements Serializable {
    /**
     * Serializable so it can travel as an Intent extra, as AddProductActivity receives it; a
     * cached child list goes along with it.
     */
    @SerializedName("catalogue_id")
    @Expose
    private int catalogueId;
    @SerializedName("parent_category_id")
    @Expose
    private int parentCategoryId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_json")
    @Expose
    private Object nameJson;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("description_json")
    @Expose
    private Object descriptionJson;
    /**
     * Defaults to an empty string, so a category without image_url reads "" and not null.
     */
    @SerializedName("image_url")
    @Expose
    private String imageUrl = "";
    @SerializedName("has_children")
    @Expose
    private int hasChildren;
    @SerializedName("has_products")
    @Expose
    private int hasProducts;
    @SerializedName("is_enabled")
    @Expose
    private int isEnabled;
    @SerializedName("is_side_order")
    @Expose
    private int isSideOrder;
    /**
     * Empty when taxes is absent from the JSON, so callers can iterate it without a null check.
     */
    @SerializedName("taxes")
    @Expose
    private ArrayList<Integer> taxes = new ArrayList<>();

    /**
     * Not in the JSON: the child list a subcategory screen returned, kept so reopening it skips
     * the request.
     */
    private ArrayList<ResultCategory> categoryResultList;

    public int getCatalogueId() {
        return catalogueId;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    public String getName() {
        return name;
    }

    public Object getNameJson() {
        return nameJson;
    }

    public String getDescription() {
        return description;
    }

    public Object getDescriptionJson() {
        return descriptionJson;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean getHasChildren() {
        return hasChildren == 1;
    }

    /**
     * Takes the raw int, so callers pass 1 for true; any other value reads back as false.
     */
    public void setHasChildren(int hasChildren) {
        this.hasChildren = hasChildren;
    }

    public boolean getHasProducts() {
        return hasProducts == 1;
    }

    public void setHasProducts(int hasProducts) {
        this.hasProducts = hasProducts;
    }

    public boolean getIsEnabled() {
        return isEnabled == 1;
    }

    public boolean getIsSideOrder() {
        return isSideOrder == 1;
    }

    public ArrayList<Integer> getTaxes() {
        return taxes;
    }

    /**
     * Null until setCategoryResultList is called, so callers check it before reusing the cached
     * list.
     */
    public ArrayList<ResultCategory> getCategoryResultList() {
        return categoryResultList;
    }

    public void setCategoryResultList(ArrayList<ResultCategory> categoryResultList) {
        this.categoryResultList = categoryResultList;
    }
}
