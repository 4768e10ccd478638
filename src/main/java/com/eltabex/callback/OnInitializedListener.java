package com.eltabex.callback;

/**
 * The interface On initialized listener.
 */
public interface OnInitializedListener extends BaseManagerInterface
{

    /**
     * On initialized.
     */
    void onInitialized();
}
