/*
 * Drives one MoPub interstitial for the interstitial ads manager and reports its progress through
 * an integer state. Initialisation builds and loads the ad on the UI thread. Load callbacks set
 * state 3 or 2 and always ask the manager to start the next provider, so providers initialise one
 * after another. Showing an ad immediately requests the next one, and RESUME rebuilds the
 * interstitial from the saved ad unit id.
 */
package com.galnelix.interstitialads;

import android.app.Activity;

import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.logger.AdsATALog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public final class ProviderMoPub implements InterstitialProvider, MoPubInterstitial.InterstitialAdListener {
    private InterstitialAdsManager interstitialAdsManager;
    private MoPubInterstitial mInterstitial;
    /**
     * Ad type passed with every manager notification; it is "image" until setAdType changes it.
     */
    private String mAdType = "image";
    private String mAdUnitId = null;
    /**
     * 0 before initialisation, 1 once a load was requested, 2 after a failure or crash, 3 once an
     * ad loaded.
     */
    private int initializationState = 0;

    protected ProviderMoPub(InterstitialAdsManager interstitialAdsManager) {
        this.interstitialAdsManager = interstitialAdsManager;
    }

    /**
     * Class lookup tells whether the MoPub SDK is on the classpath without touching it further.
     */
    static boolean isProviderInstalled() {
        try {
            Class.forName("com.mopub.mobileads.MoPubInterstitial");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void initializeProviderSDK(final Activity activity, String... appIds) {
        // appIds must hold at least the ad unit id, which is kept for rebuilding on RESUME.
        this.mAdUnitId = appIds[0];
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ProviderMoPub.this.mInterstitial = new MoPubInterstitial(activity, ProviderMoPub.this.mAdUnitId);
                    ProviderMoPub.this.mInterstitial.setInterstitialAdListener(ProviderMoPub.this);
                    ProviderMoPub.this.mInterstitial.load();
                    ProviderMoPub.this.initializationState = 1;
                } catch (Exception e) {
                    // A construction or load failure is reported as a crash, and the chain still
                    // moves to the next provider, so one broken network does not stall the rest.
                    ProviderMoPub.this.initializationState = 2;
                    ProviderMoPub.this.interstitialAdsManager.initializeProviderCrash("MoPub", activity);
                    ProviderMoPub.this.interstitialAdsManager.startInitializationNextProvider();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        // False until the UI task has built the interstitial and MoPub reports it ready.
        return this.mInterstitial != null && this.mInterstitial.isReady();
    }

    @Override
    public void showAd() {
        if (this.mInterstitial != null) {
            this.mInterstitial.show();
            // Reloading right after show starts fetching the next ad; if no interstitial exists
            // yet, the call does nothing.
            this.mInterstitial.load();
        }
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        // With no interstitial built yet, every action is ignored, so RESUME cannot create the
        // first one.
        if (this.mInterstitial != null) {
            switch (action) {
                // RESUME destroys the old interstitial and builds a fresh one from the stored unit id.
                case RESUME:
                    this.mInterstitial.destroy();
                    initializeProviderSDK(activity, this.mAdUnitId);
                    return;
                case DESTROY:
                    this.mInterstitial.destroy();
                    return;
                default:
                    return;
            }
        }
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

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
        this.initializationState = 3;
        this.interstitialAdsManager.providerLoadedSuccess("MoPub", this.mAdType);
        this.interstitialAdsManager.startInitializationNextProvider();
        AdsATALog.i("#PROVIDER =MOPUB=(ImageInterstitial) AD AVAILABLE");
        if (this.interstitialAdsManager.isFirstAdLoad(this.mAdType)) {
            this.interstitialAdsManager.notifyFirstInterstitialLoad(this.mAdType, "MoPub");
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
        this.initializationState = 2;
        this.interstitialAdsManager.startInitializationNextProvider();
        AdsATALog.i("#PROVIDER =MOPUB=(ImageInterstitial) AD UNAVAILABLE.");
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
        this.interstitialAdsManager.notifyInterstitialClicked(this.mAdType, "MoPub");
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        this.interstitialAdsManager.notifyInterstitialClosed(this.mAdType, "MoPub");
    }
}
