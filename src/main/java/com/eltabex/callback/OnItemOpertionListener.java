/*
 * Callback for an item removed at a given position, or an item added.
 */
package com.eltabex.callback;

public interface OnItemOpertionListener {
    void  onItemRemoved(int position);
    void  onItemAdded();
}
