package com.eltabex.database;

import io.paperdb.Paper;

/**
 * Per-user values kept apart from the SDK's main book, in the Paper book "hippo_user".
 */
public class UserCommonData {
    private static final String NAME = "hippo_user";

    public static void clearData() {
        // Only this book is wiped; the main book in CommonData stays untouched.
        Paper.book(NAME).destroy();
    }
}
