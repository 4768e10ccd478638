package com.example.yelomerchantappp.splash.model.marketingModel;

import java.io.Serializable;

/**
 * Marketing parameters kept by CommonData; nothing in the app sets any yet.
 */
public class MarketingParams implements Serializable {
}
