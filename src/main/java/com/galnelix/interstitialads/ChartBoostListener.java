/*
 * Receives Chartboost SDK callbacks and forwards them to the interstitial and rewarded ad
 * managers. Each instance is built around either the interstitial or the rewarded Chartboost
 * adapter, and the other field stays null. Each callback therefore checks for its adapter before
 * updating initialization state or reading the ad type. Load success and failure both tell the
 * matching manager to start the next provider, which keeps the initialization chain moving.
 */
package com.galnelix.interstitialads;

import com.galnelix.interstitialads.rewarded.RewardedAdsManager;
import com.galnelix.logger.AdsATALog;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class ChartBoostListener extends ChartboostDelegate {
    /**
     * Static, so one flag gates rewarded display for every listener instance;
     * shouldDisplayRewardedVideo returns it unchanged.
     */
    public static boolean isRewardedInitialized = false;
    private InterstitialAdsManager interstitialAdsManager;
    private ProviderChartBoost providerChartBoostInterstitial;
    private com.galnelix.interstitialads.rewarded.ProviderChartBoost providerChartBoostRewarded;
    private RewardedAdsManager rewardedAdsManager;

    /**
     * Interstitial-side constructor; the rewarded adapter field stays null.
     */
    public ChartBoostListener(ProviderChartBoost providerChartBoost, InterstitialAdsManager interstitialAdsManager, RewardedAdsManager rewardedAdsManager) {
        this.providerChartBoostInterstitial = providerChartBoost;
        this.interstitialAdsManager = interstitialAdsManager;
        this.rewardedAdsManager = rewardedAdsManager;
    }

    /**
     * Rewarded-side constructor; interstitial callbacks on this instance report the default
     * "image" type.
     */
    public ChartBoostListener(com.galnelix.interstitialads.rewarded.ProviderChartBoost providerChartBoost, InterstitialAdsManager interstitialAdsManager, RewardedAdsManager rewardedAdsManager) {
        this.providerChartBoostRewarded = providerChartBoost;
        this.interstitialAdsManager = interstitialAdsManager;
        this.rewardedAdsManager = rewardedAdsManager;
    }

    @Override
    public void didCacheInterstitial(String location) {
        String adType = "image";
        // Without an interstitial adapter the type stays "image"; with one, state 3 marks a cached
        // ad before its ad type is read.
        if (this.providerChartBoostInterstitial != null) {
            this.providerChartBoostInterstitial.setInitializationState(3);
            adType = this.providerChartBoostInterstitial.getAdType();
        }
        // Success is recorded before the chain advances. The first-load notice fires only while
        // the manager still reports a first load for this type.
        this.interstitialAdsManager.providerLoadedSuccess("Chartboost", adType);
        this.interstitialAdsManager.startInitializationNextProvider();
        AdsATALog.i("#PROVIDER =CHARTBOOST=(ImageInterstitial) AD AVAILABLE");
        if (this.interstitialAdsManager.isFirstAdLoad(adType)) {
            this.interstitialAdsManager.notifyFirstInterstitialLoad(adType, "Chartboost");
        }
    }

    @Override
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        // Failure advances the chain whichever adapter built this delegate, as success does.
        if (this.providerChartBoostInterstitial != null) {
            this.providerChartBoostInterstitial.setInitializationState(2);
        }
        this.interstitialAdsManager.startInitializationNextProvider();
        AdsATALog.i("#PROVIDER =CHARTBOOST=(ImageInterstitial) AD UNAVAILABLE. Error: " + error);
    }

    @Override
    public void didCloseInterstitial(String location) {
        // Close, click and display all resolve the type the same way caching does, falling back to
        // "image".
        String adType = "image";
        if (this.providerChartBoostInterstitial != null) {
            adType = this.providerChartBoostInterstitial.getAdType();
        }
        this.interstitialAdsManager.notifyInterstitialClosed(adType, "Chartboost");
    }

    @Override
    public void didClickInterstitial(String location) {
        String adType = "image";
        if (this.providerChartBoostInterstitial != null) {
            adType = this.providerChartBoostInterstitial.getAdType();
        }
        this.interstitialAdsManager.notifyInterstitialClicked(adType, "Chartboost");
    }

    @Override
    public void didDisplayInterstitial(String location) {
        String adType = "image";
        if (this.providerChartBoostInterstitial != null) {
            adType = this.providerChartBoostInterstitial.getAdType();
        }
        this.interstitialAdsManager.notifyInterstitialStarted(adType, "Chartboost");
    }

    @Override
    public boolean shouldDisplayRewardedVideo(String location) {
        // Chartboost asks this before showing a rewarded video; false, while the static flag is
        // unset, blocks the display.
        return isRewardedInitialized;
    }

    @Override
    public void didCacheRewardedVideo(String location) {
        if (this.providerChartBoostRewarded != null) {
            // State 3 marks a cached rewarded video, the same code the interstitial path uses.
            this.providerChartBoostRewarded.setInitializationState(3);
        }
        this.rewardedAdsManager.providerLoadedSuccess("Chartboost");
        this.rewardedAdsManager.startInitializationNextProvider();
        AdsATALog.i("#PROVIDER =CHARTBOOST=(RewardedAd) AD AVAILABLE");
        // The listener clears the manager's public firstAdLoad flag itself, so
        // notifyFirstRewardedLoad runs once until something resets the flag.
        if (this.rewardedAdsManager.firstAdLoad) {
            this.rewardedAdsManager.firstAdLoad = false;
            this.rewardedAdsManager.notifyFirstRewardedLoad("Chartboost");
        }
    }

    @Override
    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        if (this.providerChartBoostRewarded != null) {
            // State 2 marks a failed load.
            this.providerChartBoostRewarded.setInitializationState(2);
        }
        // Like the interstitial failure path, this advances the chain even without a rewarded
        // adapter.
        this.rewardedAdsManager.startInitializationNextProvider();
        AdsATALog.i("#PROVIDER =CHARTBOOST=(RewardedAd) AD UNAVAILABLE. Error: " + error);
    }

    @Override
    public void didDismissRewardedVideo(String location) {
        this.rewardedAdsManager.notifyRewardedDismissed("Chartboost");
    }

    @Override
    public void didCloseRewardedVideo(String location) {
    }

    @Override
    public void didClickRewardedVideo(String location) {
    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
        // The reward amount passed by Chartboost is not forwarded; only the provider name is.
        this.rewardedAdsManager.notifyRewardedCompleted("Chartboost");
    }

    @Override
    public void didDisplayRewardedVideo(String location) {
        this.rewardedAdsManager.notifyRewardedStarted("Chartboost");
    }
}
