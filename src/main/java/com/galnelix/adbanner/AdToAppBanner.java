package com.galnelix.adbanner;

/**
 * Whether a banner is on show: set when one loads, cleared when the active provider fails.
 */
public final class AdToAppBanner {
    /**
     * Static, so one flag covers every container in the process.
     */
    public static boolean isBannerAvailable = false;

    private AdToAppBanner() {
    }
}
