/*
 * Drives Chartboost interstitials at one location, which is the adapter's ad type. Starting it
 * sets up the SDK, installs a ChartBoostListener that carries both this manager and the rewarded
 * manager, and caches a first ad. Availability and showing use that same location, and each show
 * caches the next ad. The manager reads initializationState to find the next adapter still to
 * start.
 */
package com.galnelix.interstitialads;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.interstitialads.rewarded.RewardedAdsManager;

/**
 * Interstitial adapter for Chartboost; its events arrive through ChartBoostListener, and the ad
 * type is the Chartboost location. initializationState as in ProviderMoPub.
 */
public final class ProviderChartBoost implements InterstitialProvider {
    private final InterstitialAdsManager interstitialAdsManager;
    /**
     * Replaced by the manager through setAdType with "image" or "video" before the adapter is
     * started.
     */
    private String mAdType = "image";
    private int initializationState = 0;

    ProviderChartBoost(InterstitialAdsManager interstitialAdsManager) {
        this.interstitialAdsManager = interstitialAdsManager;
    }

    @Override
    public void initializeProviderSDK(Activity activity, String... appIds) {
        // Set before the SDK calls, so the manager's next scan skips this adapter.
        // setInitializationState lets other code move it to another state.
        this.initializationState = 1;
        // appIds[0] is the interstitial app id and appIds[1] its key, in the order the manager
        // passes them.
        Chartboost.startWithAppId(activity, appIds[0], appIds[1]);
        // RewardedAdsManager.instance is the last rewarded manager constructed, or null if none
        // was constructed before this call.
        Chartboost.setDelegate(new ChartBoostListener(this, this.interstitialAdsManager, RewardedAdsManager.instance));
        Chartboost.cacheInterstitial(this.mAdType);
    }

    @Override
    public boolean isAvailable() {
        return Chartboost.hasInterstitial(this.mAdType);
    }

    @Override
    public void showAd() {
        Chartboost.showInterstitial(this.mAdType);
        // Caching again right after the show readies the next ad at the same location.
        Chartboost.cacheInterstitial(this.mAdType);
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        // Chartboost keeps no view or ad object of this adapter's to resume or release.
    }

    @Override
    public String getAdType() {
        return this.mAdType;
    }

    @Override
    public void setAdType(String adType) {
        this.mAdType = adType;
    }

    @Override
    public int getInitializationState() {
        return this.initializationState;
    }

    public void setInitializationState(int initializationState) {
        this.initializationState = initializationState;
    }
}
