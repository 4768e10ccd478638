package com.eltabex.callback;

/**
 * The interface On close listener.
 */
public interface OnCloseListener extends BaseManagerInterface
{

    /**
     * On close.
     */
    void onClose();
}
