package com.example.yelomerchantappp.home.callback;

import com.example.yelomerchantappp.home.model.customerAddress.FavLocation;

/**
 * Callback for the edit and delete icons of an address row.
 */
public interface AddressEditAndDeleteListener {

    /**
     * isDelete is true for the delete icon and false for the edit icon.
     */
    void onAddressIconClick(FavLocation addressData, boolean isDelete);
}
