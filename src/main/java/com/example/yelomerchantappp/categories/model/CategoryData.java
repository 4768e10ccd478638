/*
 * Holds one category as parsed by Gson from the JSON keys named in its annotations, and lets it
 * pass between Android components as a Parcelable. Flags such as has_children and is_enabled
 * arrive as ints, and the two boolean getters turn them into true only for the value 1.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, nested
 * list included, or values land in the wrong fields.
 */
package com.example.yelomerchantappp.categories.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryData implements Parcelable {
    @SerializedName("catalogue_id")
    @Expose
    private int catalogueId;
    @SerializedName("has_children")
    @Expose
    private int hasChildren;
    @SerializedName("has_products")
    @Expose
    private int hasProducts;
    @SerializedName("priority")
    @Expose
    private int priority;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("thumb_url")
    @Expose
    private String thumbUrl;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("parent_category_id")
    @Expose
    private int parentCategoryId;
    @SerializedName("is_enabled")
    @Expose
    private int isEnabled;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("has_active_children")
    @Expose
    private int hasActiveChildren;

    private ArrayList<CategoryData> categoryList;


    public int getCatalogueId() {
        return catalogueId;
    }

    public void setCatalogueId(int catalogueId) {
        this.catalogueId = catalogueId;
    }

    /**
     * Only 1 counts as true: 0, 2 or -1 all give false. The setter takes the raw int.
     */
    public boolean getHasChildren() {
        return hasChildren == 1;
    }

    public void setHasChildren(int hasChildren) {
        this.hasChildren = hasChildren;
    }

    public int getHasProducts() {
        return hasProducts;
    }

    public void setHasProducts(int hasProducts) {
        this.hasProducts = hasProducts;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * No setter exists, so the value comes only from Gson or from a parcel.
     */
    public int getParentCategoryId() {
        return parentCategoryId;
    }

    /**
     * Same rule as getHasChildren: true only when the stored int is 1.
     */
    public boolean getIsEnabled() {
        return isEnabled == 1;
    }

    public void setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getHasActiveChildren() {
        return hasActiveChildren;
    }

    public void setHasActiveChildren(int hasActiveChildren) {
        this.hasActiveChildren = hasActiveChildren;
    }

    public ArrayList<CategoryData> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<CategoryData> categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.catalogueId);
        dest.writeInt(this.hasChildren);
        dest.writeInt(this.hasProducts);
        dest.writeInt(this.priority);
        dest.writeString(this.name);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.description);
        dest.writeInt(this.parentCategoryId);
        dest.writeInt(this.isEnabled);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.hasActiveChildren);
        dest.writeList(this.categoryList);
    }

    /**
     * Gson uses this no-argument constructor to create instances before setting their fields.
     */
    public CategoryData() {
    }

    protected CategoryData(Parcel in) {
        this.catalogueId = in.readInt();
        this.hasChildren = in.readInt();
        this.hasProducts = in.readInt();
        this.priority = in.readInt();
        this.name = in.readString();
        this.thumbUrl = in.readString();
        this.description = in.readString();
        this.parentCategoryId = in.readInt();
        this.isEnabled = in.readInt();
        this.imageUrl = in.readString();
        this.hasActiveChildren = in.readInt();
        // A fresh list is always made to read into, so after unparceling categoryList is never
        // null, even if null was written. Each element is rebuilt through CREATOR with this
        // class's loader.
        this.categoryList = new ArrayList<CategoryData>();
        in.readList(this.categoryList, CategoryData.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<CategoryData> CREATOR = new Parcelable.Creator<CategoryData>() {
        @Override
        public CategoryData createFromParcel(Parcel source) {
            return new CategoryData(source);
        }

        @Override
        public CategoryData[] newArray(int size) {
            return new CategoryData[size];
        }
    };
}
