/*
 * Shows MoPub banners inside a BannerAdContainer when the container's manager picks this network.
 * Initialisation stores the container and ad unit id, then builds, configures and starts the
 * MoPubView on the UI thread. Load callbacks then either place the view in the container or hand
 * control to the manager's next provider.
 */
package com.galnelix.adbanner;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.logger.AdsATALog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public final class ProviderMoPub implements BannerProvider, MoPubView.BannerAdListener {
    private String AdUnitId;
    private MoPubView adView;
    private BannerAdContainer mBac;
    private boolean autoRefresh = true;

    /**
     * Reports, by class lookup, whether the MoPub SDK classes are on the classpath at run time.
     */
    static boolean isProviderInstalled() {
        try {
            Class.forName("com.mopub.mobileads.MoPubView");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    protected ProviderMoPub() {
    }

    @Override
    public void initializeProviderSDK(final Context context, BannerAdContainer Bac, String... appID) {
        this.mBac = Bac;
        this.AdUnitId = appID[0];
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ProviderMoPub.this.adView = new MoPubView(context);
                    ProviderMoPub.this.adView.setAdUnitId(ProviderMoPub.this.AdUnitId);
                    ProviderMoPub.this.adView.setBannerAdListener(ProviderMoPub.this);
                    // Reads the stored flag, so a setAutoRefresh call made before the view existed
                    // still takes effect.
                    ProviderMoPub.this.adView.setAutorefreshEnabled(ProviderMoPub.this.autoRefresh);
                    ProviderMoPub.this.adView.loadAd();
                    AdsATALog.i("#PROVIDER =MOPUB=(Banner) INSTANTIATED");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadNextAd() {
        // Requires adView, which exists only after initialisation's UI task has run.
        this.adView.loadAd();
    }

    @Override
    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        if (this.adView != null) {
            switch (action) {
                case DESTROY:
                    this.adView.destroy();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void setAutoRefresh(boolean refresh) {
        this.autoRefresh = refresh;
        if (this.adView != null) {
            this.adView.setAutorefreshEnabled(refresh);
        }
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        // The loaded view replaces whatever the container held only if the manager reports MoPub
        // as the active provider or the one with the highest eCPM; otherwise the banner is not
        // shown.
        if (this.mBac.manager.isProviderActive("MoPub") || this.mBac.manager.isProviderHighestECPM("MoPub")) {
            LinearLayout.LayoutParams adLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.mBac.removeAllViews();
            this.mBac.addView(this.adView, adLayout);
            this.mBac.manager.providerLoadedSuccess("MoPub");
            AdsATALog.i("#PROVIDER =MOPUB=(Banner) AD AVAILABLE");
            this.mBac.notifyBannerLoad();
        }
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // Failures while MoPub is not the active provider are ignored; for the active one
        // AdToAppBanner.isBannerAvailable is cleared, the container is emptied and the manager
        // moves on.
        if (this.mBac.manager.isProviderActive("MoPub")) {
            AdToAppBanner.isBannerAvailable = false;
            AdsATALog.i("#PROVIDER =MOPUB=(Banner) AD UNAVAILABLE. SWITCHING TO THE NEXT PROVIDER...");
            this.mBac.removeAllViews();
            this.mBac.manager.nextProviderToShowAd();
        }
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        this.mBac.notifyBannerClicked();
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
    }
}
