/*
 * Declares a model class that has no fields or methods.
 */
package com.example.yelomerchantappp.home.model;

public class CreateOrderBillBreakDown {
}
