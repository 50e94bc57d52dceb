package com.galnelix.interstitialads;

import android.app.Activity;

import com.galnelix.adlisteners.ATAInterstitialAdListener;
import com.galnelix.common.AdProviderDTO;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.logger.AdsATALog;

import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the interstitial adapters one after another, highest eCPM first, shows their ads and
 * reports to the app.
 */
public class InterstitialAdsManager {
    /** The manager created last; the rewarded Chartboost adapter hands it to the shared delegate. */
    public static InterstitialAdsManager instance;
    private final Activity activity;
    private final ATAInterstitialAdListener listener;
    /**
     * Insertion order is the eCPM order set in initialize; one provider name can appear twice, as
     * separate adapters for image and video.
     */
    final Map<InterstitialProvider, AdProviderDTO> providers = new LinkedHashMap<>();
    private final Set<String> loadedAdTypes = new HashSet<>();

    public InterstitialAdsManager(Activity activity, ATAInterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Overwrites the manager stored by any earlier construction.
        instance = this;
    }

    /**
     * Takes the configuration's "interstitial" section, whose "image" and "video" objects hold
     * the entries keyed by provider name, and starts the first adapter.
     */
    public void initialize(JSONObject interstitialConfig) {
        List<Map.Entry<InterstitialProvider, AdProviderDTO>> entries = new ArrayList<>();
        // Image first, and List.sort is stable, so with equal eCPM the image adapter ranks before
        // the video one.
        for (String adType : new String[] {"image", "video"}) {
            // A missing section is skipped instead of failing initialize.
            JSONObject section = interstitialConfig.optJSONObject(adType);
            if (section == null) {
                continue;
            }
            for (AdProviderDTO dto : new InterstitialAdProviderParserBase().parseProviders(section)) {
                InterstitialProvider provider = createProvider(dto.getProviderName());
                if (provider == null) {
                    AdsATALog.i("#PROVIDER " + dto.getProviderName() + "(Interstitial) HAS NO ADAPTER");
                    continue;
                }
                // Each adapter serves one type; for Chartboost it is the location it caches and
                // shows.
                provider.setAdType(adType);
                entries.add(new AbstractMap.SimpleEntry<>(provider, dto));
            }
        }
        // E.g. video at 3 and image at 2 puts the video adapter first to start, while
        // showInterstitial still filters by type.
        entries.sort((a, b) -> Double.compare(b.getValue().getProviderECPM(), a.getValue().getProviderECPM()));
        for (Map.Entry<InterstitialProvider, AdProviderDTO> entry : entries) {
            this.providers.put(entry.getKey(), entry.getValue());
        }
        // Only the first adapter starts here; each later one waits for another call to
        // startInitializationNextProvider.
        startInitializationNextProvider();
    }

    private InterstitialProvider createProvider(String name) {
        if (name.equals(InterstitialAdProviderList.PROVIDER_MOPUB) && ProviderMoPub.isProviderInstalled()) {
            return new ProviderMoPub(this);
        } else if (name.equals(InterstitialAdProviderList.PROVIDER_CHARTBOOST)) {
            return new ProviderChartBoost(this);
        }
        return null;
    }

    /** Starts the next adapter that has not been started; after the last it does nothing. */
    public void startInitializationNextProvider() {
        for (Map.Entry<InterstitialProvider, AdProviderDTO> entry : this.providers.entrySet()) {
            // 0 is not yet started; the Chartboost adapters set 1 when starting, and only state 2
            // is removed by initializeProviderCrash.
            if (entry.getKey().getInitializationState() == 0) {
                AdProviderDTO dto = entry.getValue();
                // Id then key, the order the adapters read appIds in.
                entry.getKey().initializeProviderSDK(this.activity, dto.getProviderInterstitialAppId(), dto.getProviderInterstitialAppKey());
                return;
            }
        }
    }

    /** Shows an ad of the given type from the highest-eCPM adapter that has one; false if none has. */
    public boolean showInterstitial(String adType) {
        for (InterstitialProvider provider : this.providers.keySet()) {
            // First match in eCPM order wins; an unknown type always returns false.
            if (provider.getAdType().equals(adType) && provider.isAvailable()) {
                provider.showAd();
                return true;
            }
        }
        return false;
    }

    public void onResume() {
        updateProviders(ProviderUpdateAction.RESUME);
    }

    public void onDestroy() {
        updateProviders(ProviderUpdateAction.DESTROY);
    }

    private void updateProviders(ProviderUpdateAction action) {
        // A copy, since an adapter that crashes on RESUME is taken out of the map.
        for (InterstitialProvider provider : new ArrayList<>(this.providers.keySet())) {
            provider.updateProviderSDK(action, this.activity);
        }
    }

    /**
     * Only logs; the app hears of a load through notifyFirstInterstitialLoad.
     */
    public void providerLoadedSuccess(String provider, String adType) {
        AdsATALog.i("#MANAGER " + provider + "(" + adType + " Interstitial) LOADED");
    }

    public boolean isFirstAdLoad(String adType) {
        // True only on the first call for each type: image, then image again, gives true, then
        // false.
        return this.loadedAdTypes.add(adType);
    }

    /** Leaves out the adapters of that provider that failed to start. */
    public void initializeProviderCrash(String provider, Activity activity) {
        AdsATALog.i("#PROVIDER " + provider + "(Interstitial) CRASHED AND IS LEFT OUT");
        // Matches name and state 2 together, so an adapter of the same name still at 0 or 1 stays
        // in the rotation.
        this.providers.entrySet().removeIf(entry -> entry.getKey().getInitializationState() == 2 && entry.getValue().getProviderName().equals(provider));
    }

    public void notifyFirstInterstitialLoad(String adType, String provider) {
        this.listener.onFirstInterstitialLoad(adType, provider);
    }

    public void notifyInterstitialClicked(String adType, String provider) {
        this.listener.onInterstitialClicked(adType, provider);
    }

    public void notifyInterstitialClosed(String adType, String provider) {
        this.listener.onInterstitialClosed(adType, provider);
    }

    public void notifyInterstitialStarted(String adType, String provider) {
        this.listener.onInterstitialStarted(adType, provider);
    }
}
