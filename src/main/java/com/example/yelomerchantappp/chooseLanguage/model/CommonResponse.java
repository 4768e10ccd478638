package com.example.yelomerchantappp.chooseLanguage.model;

import com.example.yelomerchantappp.model.BaseModel;

/**
 * An answer read from a bundled JSON file instead of the server.
 */
public class CommonResponse extends BaseModel {
}
