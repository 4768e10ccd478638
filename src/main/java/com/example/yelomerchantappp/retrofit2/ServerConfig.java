package com.example.yelomerchantappp.retrofit2;

/**
 * Chooses the merchant backend. The app runs against LIVE unless the stored app mode says
 * otherwise; the system property "yelo.server.url" (set by the stand-in servers of stubs/) points
 * every mode at another host.
 */
public class ServerConfig {

    /**
     * Every URL ends in "/" because Retrofit rejects base URLs without it.
     */
    public enum AppMode {
        LIVE("https://api.storefront.example/"),
        BETA("https://beta-api.storefront.example/"),
        DEV("https://dev-api.storefront.example/");

        private final String url;

        AppMode(String url) {
            this.url = url;
        }
    }

    public static AppMode getDefaultAppMode() {
        return AppMode.LIVE;
    }

    public static String getBaseUrl(AppMode appMode) {
        // The property, when set, wins over every mode. A null mode falls back to LIVE.
        return System.getProperty("yelo.server.url", (appMode == null ? getDefaultAppMode() : appMode).url);
    }
}
