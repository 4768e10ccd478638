/*
 * Resolves which backend base URL and which faye URL the app talks to. A static config mode, LIVE
 * unless setConfigMode changes it, drives init, which rewrites the shared SERVER_URL. getServerUrl
 * reruns init on every call, so a later mode change or system property is picked up. The faye URL
 * comes from one of two places: the server URL stored under "server_selected" in the Paper store,
 * or a mode passed in. Both paths let a system property replace the result.
 */
package com.eltabex;

import com.eltabex.database.CommonData;
import com.eltabex.utils.ConfigMode;
import com.eltabex.utils.Log;

import io.paperdb.Paper;

/**
 * holds the server and faye urls for each config mode; the settings "hippo.server.url" and
 * "hippo.faye.url" (system properties, set by the stand-in servers) point every mode elsewhere
 */

public class Config {


    /**
     * Static, so one setting applies to the whole process and is read by getServerUrl,
     * getFayeUrlPort and getConfigMode.
     */
    private static ConfigMode configMode = ConfigMode.LIVE;
    private static final String LIVE_SERVER_URL = "https://api.primary-host.example";
    private static final String LIVE_BETA_SERVER_URL = "https://beta-live-api.secondary-host.example:3001";
    private static final String FAYE_LIVE_SERVER_URL = "https://api.secondary-host.example";
    private static final String FAYE_LIVE_BETA_SERVER_URL = "https://beta-live-api.secondary-host.example:3001/";
    private static final String DEFAULT_SERVER_URL = LIVE_SERVER_URL;
    private static final String DEV_SERVER_URL = "https://dev-api.secondary-host.example:3004";
    private static final String BETA_SERVER_URL = "https://dev-api.secondary-host.example:3011";
    private static final String FAYE_BETA_SERVER_URL = "https://dev-api.secondary-host.example:3012/";
    private static final String DEV3003 = "https://dev-api.secondary-host.example:3003";
    private static final String FAYE_DEV3003 = "https://dev-api.secondary-host.example:3003/";
    private static final String FAYE_DEV_SERVER_URL = "https://dev-api.secondary-host.example:3004/";
    private static final String FAYE_ALPHA_SERVER_URL = "https://dev-api.secondary-host.example:3002/";
    private static final String ALPHA_SERVER_URL = "https://dev-api.secondary-host.example:3002";
    private static final String DEBUG_PASSWORD = "DEBUG_PASSWORD_PLACEHOLDER";
    /**
     * Written only by init; callers read it through getServerUrl, which refreshes it before
     * returning.
     */
    private static String SERVER_URL = LIVE_SERVER_URL;
    public static final int REQUEST_CODE_PICK_OLD_PAYMENT = 0x500;
    public static final int REQUEST_CODE_PICK_PAYMENT = 0x600;

    /**
     * Every member is static, so instances carry no state of their own.
     */
    public Config() {

    }

    /**
     * Calls init with the current mode first, so the result always matches that mode and any
     * "hippo.server.url" property set since the last call.
     */
    public static String getServerUrl() {
        init(configMode);
        return SERVER_URL;
    }

    /**
     * Stores the new mode, then refreshes SERVER_URL at once; passing the field to init gives the
     * same value as the parameter because it was just assigned.
     */
    public static void setConfigMode(ConfigMode configMode1) {
        Config.configMode = configMode1;
        init(configMode);
    }

    public static ConfigMode getConfigMode() {
        return Config.configMode;
    }

    /**
     * Takes the mode as a parameter rather than reading the field, yet still overwrites the shared
     * SERVER_URL for whatever mode it is given.
     */
    public static void init(ConfigMode configMode) {
        // A null mode makes this enum switch throw NullPointerException before any URL is set.
        switch (configMode) {
            case LIVE:
                SERVER_URL = LIVE_SERVER_URL;
                break;
            case DEV:
                SERVER_URL = DEV_SERVER_URL;
                break;
            case BETA:
                SERVER_URL = BETA_SERVER_URL;
                break;
            case ALPHA:
                SERVER_URL = ALPHA_SERVER_URL;
                break;
            case DEV3003:
                SERVER_URL = DEV3003;
                break;
            case LIVE_BETA:
                SERVER_URL = LIVE_BETA_SERVER_URL;
                break;
            // Reached by any mode not listed above, which then gets the live URL.
            default:
                SERVER_URL = LIVE_SERVER_URL;
                break;
        }
        // Applied after the switch, so a set property wins over every mode; with no property, mode
        // DEV keeps DEV_SERVER_URL.
        SERVER_URL = System.getProperty("hippo.server.url", SERVER_URL);
    }


    public static String getFayeUrlPort() {
        // Gives ":3002/" only for LIVE; every other mode, LIVE_BETA and DEV included, gets
        // ":3012/".
        return (getConfigMode() == ConfigMode.LIVE ? ":3002/" : ":3012/");
    }

    public static String getFayeServerUrl() {
        // Follows the URL last stored under "server_selected" rather than configMode, falling back
        // to the live URL when nothing is stored.
        String serverSelected = Paper.book(CommonData.name).read("server_selected", getDefaultServerUrl());
        String url = FAYE_LIVE_SERVER_URL + ":3002/";
        // The string switch matches exact text by equals, so a stored URL that differs at all, for
        // example by a trailing slash, falls to the default live faye URL.
        switch (serverSelected) {
            case LIVE_SERVER_URL:
                url = FAYE_LIVE_SERVER_URL + ":3002/";
                break;
            case LIVE_BETA_SERVER_URL:
                url =FAYE_LIVE_BETA_SERVER_URL;
                break;
            case DEV_SERVER_URL:
                url = FAYE_DEV_SERVER_URL;
                break;
            case BETA_SERVER_URL:
                url = FAYE_BETA_SERVER_URL;
                break;
            case ALPHA_SERVER_URL:
                url = FAYE_ALPHA_SERVER_URL;
                break;
            case DEV3003:
                url = FAYE_DEV3003;
                break;
            default:
                url = FAYE_LIVE_SERVER_URL + ":3002/";
        }
        // Same rule as init: a set "hippo.faye.url" property replaces whatever the switch picked.
        url = System.getProperty("hippo.faye.url", url);
        Log.e("TAG", "faye listen at: " + url);
        return url;
    }

    /**
     * Picks the faye URL straight from the given mode and ignores the stored selection; DEV3003
     * has no case here, so that mode gets the default live faye URL.
     */
    public static String getFayeServerUrl(ConfigMode configMode) {
        String url = FAYE_LIVE_SERVER_URL + ":3002/";
        switch (configMode) {
            case LIVE:
                url = FAYE_LIVE_SERVER_URL + ":3002/";
                break;
            case LIVE_BETA:
                url =FAYE_LIVE_BETA_SERVER_URL;
                break;
            case DEV:
                url = FAYE_DEV_SERVER_URL;
                break;
            case BETA:
                url = FAYE_BETA_SERVER_URL;
                break;
            case ALPHA:
                url = FAYE_ALPHA_SERVER_URL;
                break;
            default:
                url = FAYE_LIVE_SERVER_URL + ":3002/";
        }
        url = System.getProperty("hippo.faye.url", url);
        Log.e("TAG", "faye listen at: " + url);
        return url;
    }

    public static String getLiveServerUrl() {
        return LIVE_SERVER_URL;
    }

    public static String getLiveBetaServerUrl() {
        return LIVE_BETA_SERVER_URL;
    }


    /**
     * Equals the live URL and is also the fallback when nothing is stored under "server_selected".
     */
    public static String getDefaultServerUrl() {
        return DEFAULT_SERVER_URL;
    }

    public static String getDevServerUrl() {
        return DEV_SERVER_URL;
    }

    public static String getAlphaUrl() {
        return ALPHA_SERVER_URL;
    }

    public static String getBetaServerUrl() {
        return BETA_SERVER_URL;
    }

    public static String getDebugPassword() {
        return DEBUG_PASSWORD;
    }
}
