/*
 * Callback for notification fetch results and for item clicks that carry a channel id.
 */
package com.eltabex.callback;

import com.eltabex.model.promotional.PromotionResponse;

public interface NotificationListener {
    void onSucessListener(PromotionResponse promotionModel);

    void onFailureListener();

    void onItemClickListener(String channelId);
}
