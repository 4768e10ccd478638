/*
 * Callback invoked with the Bot chosen as an option.
 */
package com.eltabex.callback;

import com.eltabex.model.get_all_bots.Bot;

public interface OptionSelectedCallback {
    void optionSelected(Bot option);
}
