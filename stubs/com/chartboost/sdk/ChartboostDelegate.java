package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/** Stand-in for Chartboost's delegate (not the real SDK): the events that Chartboost reports. */
public abstract class ChartboostDelegate {
    public void didCacheInterstitial(String location) {
    }

    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
    }

    public void didCloseInterstitial(String location) {
    }

    public void didClickInterstitial(String location) {
    }

    public void didDisplayInterstitial(String location) {
    }

    public boolean shouldDisplayRewardedVideo(String location) {
        return true;
    }

    public void didCacheRewardedVideo(String location) {
    }

    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
    }

    public void didDismissRewardedVideo(String location) {
    }

    public void didCloseRewardedVideo(String location) {
    }

    public void didClickRewardedVideo(String location) {
    }

    public void didCompleteRewardedVideo(String location, int reward) {
    }

    public void didDisplayRewardedVideo(String location) {
    }
}
