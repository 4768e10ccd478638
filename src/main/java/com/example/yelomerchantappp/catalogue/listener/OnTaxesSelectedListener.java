package com.example.yelomerchantappp.catalogue.listener;

/**
 * The owner of a taxes list; TaxesAdapter keeps it but ticks the taxes in the list itself, so it
 * is called for nothing.
 */
public interface OnTaxesSelectedListener {
}
