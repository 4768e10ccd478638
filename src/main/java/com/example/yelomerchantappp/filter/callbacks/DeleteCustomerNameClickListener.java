package com.example.yelomerchantappp.filter.callbacks;

/**
 * A customer taken out of the order filter, by its position in the list.
 */
public interface DeleteCustomerNameClickListener {

    /**
     * This is an index into the adapter's list. It may be NO_POSITION (-1) while the list changes.
     */
    void onDeleteCustomerNameClicked(int adapterPosition);
}
