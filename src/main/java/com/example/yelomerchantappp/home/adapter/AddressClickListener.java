/*
 * Lets the address list report which saved location the user tapped.
 */
package com.example.yelomerchantappp.home.adapter;

import com.example.yelomerchantappp.home.model.customerAddress.FavLocation;

public interface AddressClickListener {

    void onAddressSelected(FavLocation customerAddressData);
}
