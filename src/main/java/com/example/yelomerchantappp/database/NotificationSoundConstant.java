/*
 * Defines eleven integer sound ids, 0 through 10, each equal to its numeric suffix, with the
 * unsuffixed constant as 0.
 */
package com.example.yelomerchantappp.database;

public interface NotificationSoundConstant {

    //Sound id
    int NOTIFICATION_SOUND = 0;
    int NOTIFICATION_SOUND1 = 1;
    int NOTIFICATION_SOUND2 = 2;
    int NOTIFICATION_SOUND3 = 3;
    int NOTIFICATION_SOUND4 = 4;
    int NOTIFICATION_SOUND5 = 5;
    int NOTIFICATION_SOUND6 = 6;
    int NOTIFICATION_SOUND7 = 7;
    int NOTIFICATION_SOUND8 = 8;
    int NOTIFICATION_SOUND9 = 9;
    int NOTIFICATION_SOUND10 = 10;

}
