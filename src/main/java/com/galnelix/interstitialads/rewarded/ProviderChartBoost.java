/*
 * Drives Chartboost rewarded video at one fixed location for RewardedAdsManager. Starting it
 * raises a static flag on ChartBoostListener, installs a delegate that also carries the
 * interstitial manager, and caches a video. Each show caches the next video. The manager starts
 * the first adapter still in state 0.
 */
package com.galnelix.interstitialads.rewarded;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.galnelix.interstitialads.ChartBoostListener;
import com.galnelix.interstitialads.InterstitialAdsManager;

/**
 * Rewarded adapter for Chartboost; its events arrive through ChartBoostListener. initializationState
 * as in the interstitial adapters.
 */
public final class ProviderChartBoost {
    private static final String LOCATION = "Rewarded";
    private final RewardedAdsManager rewardedAdsManager;
    private int initializationState = 0;

    ProviderChartBoost(RewardedAdsManager rewardedAdsManager) {
        this.rewardedAdsManager = rewardedAdsManager;
    }

    void initializeProviderSDK(Activity activity, String appId, String appSignature) {
        this.initializationState = 1;
        // The flag is static on ChartBoostListener, so it is shared with the interstitial
        // adapter's delegate.
        ChartBoostListener.isRewardedInitialized = true;
        Chartboost.startWithAppId(activity, appId, appSignature);
        // InterstitialAdsManager.instance is the interstitial manager constructed last, or null if
        // none was.
        Chartboost.setDelegate(new ChartBoostListener(this, InterstitialAdsManager.instance, this.rewardedAdsManager));
        Chartboost.cacheRewardedVideo(LOCATION);
    }

    boolean isAvailable() {
        return Chartboost.hasRewardedVideo(LOCATION);
    }

    void showAd() {
        Chartboost.showRewardedVideo(LOCATION);
        Chartboost.cacheRewardedVideo(LOCATION);
    }

    int getInitializationState() {
        return this.initializationState;
    }

    public void setInitializationState(int initializationState) {
        this.initializationState = initializationState;
    }
}
