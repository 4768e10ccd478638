package com.eltabex.utils;

/**
 * The chat servers the SDK can talk to; Config maps each to its REST and Faye URLs.
 */
public enum ConfigMode {
    /**
     * A new constant here also needs its URLs in Config.
     */
    LIVE,
    DEV,
    BETA,
    ALPHA,
    DEV3003,
    LIVE_BETA
}
