/*
 * Picks the notification channel name resource and the raw sound resource from the
 * notificationSound setting in the stored login data. Both methods treat missing login data as
 * setting 0 and then fall back to their default resource.
 */
package com.example.yelomerchantappp.Utils;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;

public class NotificationUtil {

    public static int getChannelId() {
        LoginData loginData = CommonData.getLoginResponseData();
        // With no login data the setting counts as 0, which takes the default branch.
        int notificationSound = loginData != null ? loginData.getNotificationSound() : 0;
        switch (notificationSound) {
            case 1:
                return R.string.notifi_sound1;
            case 2:
                return R.string.notifi_sound2;
            case 3:
                return R.string.notifi_sound3;
            case 4:
                return R.string.notifi_sound4;
            case 5:
                return R.string.notifi_sound5;
            case 6:
                return R.string.notifi_sound6;
            case 7:
                return R.string.notifi_sound7;
            case 8:
                return R.string.notifi_sound8;
            case 9:
                return R.string.notifi_sound9;
            default:
                // Values outside 1 to 9 share the default channel name.
                return R.string.notifi_sound;
        }
    }

    public static int getNotificationSound() {
        LoginData loginData = CommonData.getLoginResponseData();
        int notificationSound = loginData != null ? loginData.getNotificationSound() : 0;
        // Value 1 has no case here and gets the default notif sound, while getChannelId gives 1
        // its own channel string; for example, 1 gives R.string.notifi_sound1 and R.raw.notif.
        switch (notificationSound) {
            case 2:
                return R.raw.noti2;
            case 3:
                return R.raw.noti3;
            case 4:
                return R.raw.noti4;
            case 5:
                return R.raw.noti5;
            case 6:
                return R.raw.noti6;
            case 7:
                return R.raw.noti7;
            case 8:
                return R.raw.noti8;
            case 9:
                return R.raw.noti9;
            default:
                return R.raw.notif;
        }
    }
}
