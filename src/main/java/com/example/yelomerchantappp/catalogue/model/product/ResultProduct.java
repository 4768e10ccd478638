/*
 * Gson fills these fields from the JSON keys named in the annotations. The class is Serializable
 * so that AddProductActivity can receive it as an intent extra, where name, description, price and
 * images fill the edit form and product_id goes with edit_product.
 */
package com.example.yelomerchantappp.catalogue.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product as the catalogue lists it; is_enabled comes as an int where only 1 counts as true.
 */
public class ResultProduct implements Serializable {
    @SerializedName("product_id")
    @Expose
    private int productId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_json")
    @Expose
    private Object nameJson;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * The edit form shows this through String.valueOf, so 25 appears as "25.0".
     */
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("is_enabled")
    @Expose
    private int isEnabled;
    /**
     * Starts empty, so a product whose JSON lacks the key still gives the edit form a list to
     * addAll from.
     */
    @SerializedName("multi_image_url")
    @Expose
    private ArrayList<String> multiImageUrl = new ArrayList<>();

    public int getProductId() {
        return productId;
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

    public double getPrice() {
        return price;
    }

    public boolean getIsEnabled() {
        return isEnabled == 1;
    }

    public ArrayList<String> getMultiImageUrl() {
        return multiImageUrl;
    }
}
