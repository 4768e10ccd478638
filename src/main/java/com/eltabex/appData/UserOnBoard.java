/*
 * Maps the integer codes 0 to 3 to onboarding states, with lookup by code.
 */
package com.eltabex.appData;

/**
 * Enum value Does User have the values of name and password
 */
public enum UserOnBoard {
    NONE(0),
    ONLY_NAME(1),
    ONLY_PASSWORD(2),
    BOTH_NAME_PASSWORD(3);

    private final int screenCode;


    UserOnBoard(int screenCode) {
        this.screenCode = screenCode;
    }


    /**
     * Scans every constant for a matching code; any unmatched code, such as 7, yields NONE rather
     * than null.
     */
    public static UserOnBoard get(int screenCode) {
        UserOnBoard UserOnBoard = NONE;
        for (UserOnBoard objWrapper : UserOnBoard.values()) {
            if (objWrapper.getScreenCode() == screenCode) {
                UserOnBoard = objWrapper;
                break;
            }
        }
        return UserOnBoard;
    }


    public int getScreenCode() {
        return screenCode;
    }
}
