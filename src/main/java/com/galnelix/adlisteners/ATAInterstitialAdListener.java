/*
 * Deprecated callbacks for interstitial events, each given the ad type and the name of the
 * provider that produced it.
 */
package com.galnelix.adlisteners;

@Deprecated
public interface ATAInterstitialAdListener {
    void onFirstInterstitialLoad(String adType, String provider);

    void onInterstitialClicked(String adType, String provider);

    void onInterstitialClosed(String adType, String provider);

    void onInterstitialStarted(String adType, String provider);
}
