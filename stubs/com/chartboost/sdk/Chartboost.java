package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK (not the real SDK, no network). It keeps one delegate, the one
 * set last. A cache answers later on the main thread: cached for a non-empty app id, failed for an
 * empty one. A show of a cached ad reports it displayed and uses it up; a rewarded video is shown
 * only when the delegate allows it, and plays to its end. Starting with another Activity forgets
 * what was cached.
 */
public final class Chartboost {
    private static Activity activity;
    private static String appId;
    private static ChartboostDelegate delegate;
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();

    private Chartboost() {
    }

    /**
     * The signature is ignored; the real SDK checks it with the app id.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        if (Chartboost.activity != activity) {
            interstitials.clear();
            rewardedVideos.clear();
        }
        Chartboost.activity = activity;
        Chartboost.appId = appId;
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    /**
     * Success depends only on the app id; no ad is requested as in the real SDK.
     */
    public static void cacheInterstitial(String location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId.isEmpty()) {
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            } else {
                interstitials.add(location);
                delegate.didCacheInterstitial(location);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (interstitials.remove(location)) {
            delegate.didDisplayInterstitial(location);
        }
    }

    public static void cacheRewardedVideo(String location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId.isEmpty()) {
                delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
            } else {
                rewardedVideos.add(location);
                delegate.didCacheRewardedVideo(location);
            }
        });
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (rewardedVideos.contains(location) && delegate.shouldDisplayRewardedVideo(location)) {
            rewardedVideos.remove(location);
            delegate.didDisplayRewardedVideo(location);
            delegate.didCompleteRewardedVideo(location, 0);
            delegate.didDismissRewardedVideo(location);
        }
    }
}
