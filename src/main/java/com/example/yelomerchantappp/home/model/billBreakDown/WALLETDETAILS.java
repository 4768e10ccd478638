/*
 * Declares no members, so Gson ignores every key of this object.
 */
package com.example.yelomerchantappp.home.model.billBreakDown;

public class WALLETDETAILS {

}
