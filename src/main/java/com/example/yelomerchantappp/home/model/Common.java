/*
 * Shares one FavLocation through a public static field that any code can set or read.
 */
package com.example.yelomerchantappp.home.model;

import com.example.yelomerchantappp.home.model.customerAddress.FavLocation;

public class Common {
    public static FavLocation currentItem;
}
