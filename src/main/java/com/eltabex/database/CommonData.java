package com.eltabex.database;

import com.eltabex.langs.Restring;
import com.eltabex.utils.FuguColorConfig;

import java.util.HashSet;
import java.util.Set;

import io.paperdb.Paper;

/**
 * The SDK's own store: the Paper book "hippo_agent" (user data, agents, server choice, language,
 * notification stacks) plus the small values below.
 */
public class CommonData {
    /**
     * Name of the Paper book the SDK keeps its data in.
     */
    public static String name = "hippo_agent";

    /**
     * Keys inside the book; renaming one loses whatever was stored under the old name.
     */
    private static final String ANNOUNCEMENT_COUNT = "announcement_unread_channels";
    private static final String NOTIFICATION_CHANNELS = "notification_channels";
    private static final String CURRENT_LANG = "current_lang";
    private static final String COLOR_CONFIG = "color_config";
    private static final String DEEP_LINK_URI = "deep_link_uri";
    private static final String BK_USER = "is_bk_user";

    /**
     * Wipes the whole book.
     */
    public static void clearData() {
        // Every key in the book goes, including the notification and announcement sets.
        Paper.book(name).destroy();
        // Restring is cleared along with the book.
        Restring.clear();
    }

    /**
     * Keeps the channels that have unread announcements.
     */
    public static void setAnnouncementCount(Set<Integer> unreadChannels) {
        // A new HashSet is stored, so later changes to the caller's set are not saved; a null set
        // throws.
        Paper.book(name).write(ANNOUNCEMENT_COUNT, new HashSet<>(unreadChannels));
    }

    /**
     * Records a channel whose push is shown in the notification tray.
     */
    public static void addNotificationChannel(int channelId) {
        // Adding an id already present changes nothing, but the whole set is still written back.
        HashSet<Integer> channels = getNotificationChannels();
        channels.add(channelId);
        Paper.book(name).write(NOTIFICATION_CHANNELS, channels);
    }

    /**
     * Forgets a channel whose notification was opened or dismissed.
     */
    public static void removeNotificationChannel(int channelId) {
        HashSet<Integer> channels = getNotificationChannels();
        // Removing an id that is absent writes the set back unchanged.
        channels.remove(channelId);
        Paper.book(name).write(NOTIFICATION_CHANNELS, channels);
    }

    public static HashSet<Integer> getNotificationChannels() {
        // An empty set comes back when nothing was stored yet.
        return Paper.book(name).read(NOTIFICATION_CHANNELS, new HashSet<Integer>());
    }

    public static void saveCurrentLang(String lang) {
        Paper.book(name).write(CURRENT_LANG, lang);
    }

    public static String getCurrentLang() {
        // null until saveCurrentLang is called, and again after clearData.
        return Paper.book(name).read(CURRENT_LANG);
    }

    /**
     * The colours the business set for the chat screens, or the defaults.
     */
    public static FuguColorConfig getColorConfig() {
        // The defaults come back when no colours were stored.
        return Paper.book(name).read(COLOR_CONFIG, new FuguColorConfig());
    }

    /**
     * The chat link the app was opened with, if any; its last path segment is a channel id.
     */
    public static String getDeepLinkURI() {
        return Paper.book(name).read(DEEP_LINK_URI);
    }

    public static boolean isBkUser() {
        // false when never stored.
        return Paper.book(name).read(BK_USER, false);
    }
}
