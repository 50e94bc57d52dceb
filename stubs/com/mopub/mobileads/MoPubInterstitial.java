package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for MoPub's interstitial (not the real SDK, no network): a load answers later on the
 * main thread, loaded for a non-empty ad unit id and failed for an empty one; a show of a ready ad
 * reports it shown and uses it up.
 */
public class MoPubInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    public MoPubInterstitial(Activity activity, String adUnitId) {
        if (adUnitId == null) {
            throw new IllegalArgumentException("no ad unit id");
        }
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Success depends only on the ad unit id; unlike the real SDK, no ad is requested.
     */
    public void load() {
        this.handler.post(() -> {
            if (this.destroyed) {
                return;
            }
            if (this.adUnitId.isEmpty()) {
                this.listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            } else {
                this.ready = true;
                this.listener.onInterstitialLoaded(this);
            }
        });
    }

    public boolean isReady() {
        return this.ready && !this.destroyed;
    }

    public void show() {
        if (isReady()) {
            this.ready = false;
            this.listener.onInterstitialShown(this);
        }
    }

    public void destroy() {
        this.destroyed = true;
    }
}
