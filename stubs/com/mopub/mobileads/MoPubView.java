package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for MoPub's banner view (not the real SDK, no network): a load answers later on the
 * main thread, loaded for a non-empty ad unit id and failed for an empty one; with auto-refresh on,
 * a loaded banner loads again after REFRESH_MILLIS. A tap on the view is a click.
 */
public class MoPubView extends View {
    public static final long REFRESH_MILLIS = 60_000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private BannerAdListener listener;
    private boolean autorefresh = true;
    private boolean destroyed;

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public MoPubView(Context context) {
        super(context);
        setOnClickListener(v -> this.listener.onBannerClicked(this));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAutorefreshEnabled(boolean enabled) {
        this.autorefresh = enabled;
    }

    /**
     * Success depends only on the ad unit id; unlike the real SDK, no ad is requested.
     */
    public void loadAd() {
        this.handler.post(() -> {
            if (this.destroyed) {
                return;
            }
            if (this.adUnitId.isEmpty()) {
                this.listener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
                return;
            }
            this.listener.onBannerLoaded(this);
            this.handler.postDelayed(() -> {
                if (this.autorefresh) {
                    loadAd();
                }
            }, REFRESH_MILLIS);
        });
    }

    /** Stops loading and takes the view off the screen. */
    public void destroy() {
        this.destroyed = true;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
