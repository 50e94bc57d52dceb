/*
 * An adapter is started once with its credentials. It then reports whether an ad is ready, shows
 * it, and takes lifecycle actions.
 */
package com.galnelix.interstitialads;

import android.app.Activity;

import com.galnelix.common.ProviderUpdateAction;

/**
 * One interstitial network's adapter, run by InterstitialAdsManager.
 */
public interface InterstitialProvider {
    void initializeProviderSDK(Activity activity, String... appIds);

    boolean isAvailable();

    void showAd();

    void updateProviderSDK(ProviderUpdateAction action, Activity activity);

    String getAdType();

    void setAdType(String adType);

    /**
     * 0 means not started, which is what the manager looks for; a provider in state 2 is removed
     * after a crash.
     */
    int getInitializationState();
}
