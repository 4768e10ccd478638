/*
 * Callback that receives the merchant a user picked from the list.
 */
package com.example.yelomerchantappp.selectMerchant;

import com.example.yelomerchantappp.selectMerchant.example.RestaurantDatum;

public interface MerchantNameListener {

    void onMerchantSelected(RestaurantDatum merchant);

}
