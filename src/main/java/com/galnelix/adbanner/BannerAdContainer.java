package com.galnelix.adbanner;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.galnelix.adlisteners.ATABannerListener;
import com.galnelix.common.ProviderUpdateAction;

import org.json.JSONObject;

/**
 * The view that the app places in its layout, with its Activity as context; it holds the banner
 * of the active provider.
 */
public class BannerAdContainer extends LinearLayout {
    BannerAdsManager manager;
    private ATABannerListener listener;

    public BannerAdContainer(Context context) {
        super(context);
    }

    /**
     * Takes the configuration's "banner" section, entries keyed by provider name, and starts the
     * first provider of the rotation.
     */
    public void initialize(ATABannerListener listener, JSONObject bannerConfig) {
        this.listener = listener;
        // Entries the parser rejects or that have no adapter never enter the rotation, so an empty
        // section fails at once.
        this.manager = new BannerAdsManager(this, new BannerAdProviderParserBase().parseProviders(bannerConfig));
        // Starts index 0; with no usable provider the app hears onBannerFailedToLoad before
        // initialize returns.
        this.manager.nextProviderToShowAd();
    }

    /** After initialize: switches the banners' auto-refresh. */
    public void setAutoRefresh(boolean refresh) {
        this.manager.setAutoRefresh(refresh);
    }

    public void onResume() {
        // getContext() must be an Activity, or this cast throws.
        this.manager.updateProviders(ProviderUpdateAction.RESUME, (Activity) getContext());
    }

    public void onDestroy() {
        this.manager.updateProviders(ProviderUpdateAction.DESTROY, (Activity) getContext());
    }

    void notifyBannerLoad() {
        // Set before the listener runs, so the app already sees true inside onBannerLoad.
        AdToAppBanner.isBannerAvailable = true;
        this.listener.onBannerLoad();
    }

    void notifyBannerClicked() {
        this.listener.onBannerClicked();
    }

    void notifyBannerFailedToLoad() {
        this.listener.onBannerFailedToLoad();
    }
}
