package com.example.yelomerchantappp.filter.callbacks;

/**
 * An order id taken out of the order filter, by its position in the list.
 */
public interface OrderOrderIdDeleteClicked {

    /**
     * This is an index into the adapter's list. It may be NO_POSITION (-1) while the list changes.
     */
    void onOrderIdDeleteClicked(int adapterPosition);
}
