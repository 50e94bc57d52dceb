/*
 * An adapter gets the container and its credentials once, through initializeProviderSDK, and gets
 * loadNextAd on each later turn of the rotation.
 */
package com.galnelix.adbanner;

import android.app.Activity;
import android.content.Context;

import com.galnelix.common.ProviderUpdateAction;

/**
 * One banner network's adapter, run by BannerAdsManager.
 */
public interface BannerProvider {
    void initializeProviderSDK(Context context, BannerAdContainer Bac, String... appID);

    void loadNextAd();

    void updateProviderSDK(ProviderUpdateAction action, Activity activity);

    void setAutoRefresh(boolean refresh);
}
