package com.example.yelomerchantappp.searchProduct.example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the product search answer, read whole rather than through BaseModel.
 */
public class ProductData {

    @SerializedName("data")
    @Expose
    private List<ProductDatum> data = null;

    public List<ProductDatum> getData() {
        return data;
    }
}
