package com.eltabex.adapters;

/**
 * Reports a tap on a list row by its adapter position.
 */
public interface OnItemClickListener {
    /**
     * The position is the row's adapter position at the moment of the tap.
     */
    void onClickItem(int position);
}
