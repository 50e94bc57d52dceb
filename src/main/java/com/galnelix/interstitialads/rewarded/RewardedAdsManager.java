package com.galnelix.interstitialads.rewarded;

import android.app.Activity;

import com.galnelix.adlisteners.ATARewardedAdListener;
import com.galnelix.common.AdProviderDTO;
import com.galnelix.interstitialads.InterstitialAdProviderList;
import com.galnelix.interstitialads.InterstitialAdProviderParserBase;
import com.galnelix.logger.AdsATALog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the rewarded adapters one after another, highest eCPM first, shows their ads and reports to
 * the app with the configured reward.
 */
public class RewardedAdsManager {
    /** The manager created last; the interstitial Chartboost adapter hands it to the shared delegate. */
    public static RewardedAdsManager instance;
    /** True until the first rewarded ad loads. */
    public boolean firstAdLoad = true;
    private final Activity activity;
    private final ATARewardedAdListener listener;
    /**
     * Only Chartboost entries get an adapter; insertion order is eCPM order.
     */
    private final Map<ProviderChartBoost, AdProviderDTO> providers = new LinkedHashMap<>();
    private String currencyName;
    private String currencyValue;

    public RewardedAdsManager(Activity activity, ATARewardedAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        instance = this;
    }

    /**
     * Takes the configuration's "rewarded" section: entries keyed by provider name, with
     * "currencyName" and "currencyValue" beside them. Starts the first adapter.
     */
    public void initialize(JSONObject rewardedConfig) throws JSONException {
        // getString throws JSONException when either currency key is missing, so initialize stops
        // before any adapter starts.
        this.currencyName = rewardedConfig.getString("currencyName");
        this.currencyValue = rewardedConfig.getString("currencyValue");
        // Reads the interstitial credential keys, so the ids come from
        // getProviderInterstitialAppId below.
        List<AdProviderDTO> dtos = new InterstitialAdProviderParserBase().parseProviders(rewardedConfig);
        // Descending eCPM; entries with equal eCPM keep the parser's order.
        dtos.sort((a, b) -> Double.compare(b.getProviderECPM(), a.getProviderECPM()));
        for (AdProviderDTO dto : dtos) {
            if (dto.getProviderName().equals(InterstitialAdProviderList.PROVIDER_CHARTBOOST)) {
                this.providers.put(new ProviderChartBoost(this), dto);
            } else {
                AdsATALog.i("#PROVIDER " + dto.getProviderName() + "(Rewarded) HAS NO ADAPTER");
            }
        }
        // Starts only the top adapter; with none, nothing starts and no callback ever fires.
        startInitializationNextProvider();
    }

    /** Starts the next adapter that has not been started; after the last it does nothing. */
    public void startInitializationNextProvider() {
        for (Map.Entry<ProviderChartBoost, AdProviderDTO> entry : this.providers.entrySet()) {
            // Skips every adapter already started, whatever its later state.
            if (entry.getKey().getInitializationState() == 0) {
                AdProviderDTO dto = entry.getValue();
                entry.getKey().initializeProviderSDK(this.activity, dto.getProviderInterstitialAppId(), dto.getProviderInterstitialAppKey());
                return;
            }
        }
    }

    /** Shows a rewarded ad from the highest-eCPM adapter that has one; false if none has. */
    public boolean showRewardedAd() {
        for (ProviderChartBoost provider : this.providers.keySet()) {
            if (provider.isAvailable()) {
                provider.showAd();
                return true;
            }
        }
        return false;
    }

    public void providerLoadedSuccess(String provider) {
        AdsATALog.i("#MANAGER " + provider + "(Rewarded) LOADED");
    }

    public void notifyFirstRewardedLoad(String provider) {
        this.listener.onFirstRewardedLoad(provider);
    }

    public void notifyRewardedStarted(String provider) {
        this.listener.onRewardedStarted(provider);
    }

    public void notifyRewardedDismissed(String provider) {
        this.listener.onRewardedDismissed(provider);
    }

    public void notifyRewardedCompleted(String provider) {
        // The reward goes out as the strings read in initialize, unparsed.
        this.listener.onRewardedCompleted(provider, this.currencyName, this.currencyValue);
    }
}
