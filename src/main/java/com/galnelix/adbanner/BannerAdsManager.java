/*
 * Orders the banner entries by eCPM, highest first, and keeps only those that have an adapter. The
 * kept entries and their adapters sit in two parallel lists, so index i of one matches index i of
 * the other. One index, active, points into both lists. nextProviderToShowAd moves it forward: the
 * first time an adapter is reached its SDK is started, and on later turns it is asked for its next
 * ad. Once the index runs past the last adapter, the container reports the failure to the app.
 * providerLoadedSuccess moves the index back to the provider that loaded. Other calls forward
 * auto-refresh and lifecycle actions to each adapter.
 */
package com.galnelix.adbanner;

import android.app.Activity;

import com.galnelix.common.AdProviderDTO;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.logger.AdsATALog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rotates the banner adapters, highest eCPM first: one of them is the active provider, whose
 * banner the container shows.
 */
final class BannerAdsManager {
    private final BannerAdContainer container;
    /**
     * Holds the credentials and eCPM of the adapter at the same index in providers.
     */
    private final List<AdProviderDTO> rotation = new ArrayList<>();
    private final List<BannerProvider> providers = new ArrayList<>();
    /**
     * Adapters whose SDK was already started, so a later turn calls loadNextAd on them instead.
     */
    private final Set<BannerProvider> started = new HashSet<>();
    /**
     * Starts at -1 so the first nextProviderToShowAd makes it 0. It can end up past the last index
     * once the rotation is used up.
     */
    private int active = -1;

    BannerAdsManager(BannerAdContainer container, List<AdProviderDTO> entries) {
        this.container = container;
        // Sorts the caller's list in place, descending: eCPMs "1" and "5" put the 5 entry first. A
        // missing or non-numeric eCPM throws here, from the parse in getProviderECPM.
        entries.sort((a, b) -> Double.compare(b.getProviderECPM(), a.getProviderECPM()));
        for (AdProviderDTO dto : entries) {
            if (dto.getProviderName().equals(BannerAdProviderList.PROVIDER_MOPUB) && ProviderMoPub.isProviderInstalled()) {
                this.rotation.add(dto);
                this.providers.add(new ProviderMoPub());
            } else {
                AdsATALog.i("#PROVIDER " + dto.getProviderName() + "(Banner) HAS NO ADAPTER");
            }
        }
    }

    boolean isProviderActive(String name) {
        // The bounds check covers the -1 start and an index left past the end after the last
        // provider failed.
        return this.active >= 0 && this.active < this.rotation.size() && this.rotation.get(this.active).getProviderName().equals(name);
    }

    boolean isProviderHighestECPM(String name) {
        for (AdProviderDTO dto : this.rotation) {
            if (dto.getProviderName().equals(name)) {
                // Entry 0 holds the top eCPM, so this is true for any entry tied with it. A name
                // outside the rotation falls through to false.
                return dto.getProviderECPM() >= this.rotation.get(0).getProviderECPM();
            }
        }
        return false;
    }

    void providerLoadedSuccess(String name) {
        for (int i = 0; i < this.rotation.size(); i++) {
            if (this.rotation.get(i).getProviderName().equals(name)) {
                // Only the first entry with that name is taken. An unknown name leaves active
                // unchanged.
                this.active = i;
                return;
            }
        }
    }

    /** Starts the next provider of the rotation; after the last, the app is told that none loaded. */
    void nextProviderToShowAd() {
        this.active++;
        // With no adapters at all, the very first call lands here and reports the failure at once.
        if (this.active >= this.providers.size()) {
            AdsATALog.i("#MANAGER NO BANNER PROVIDER LEFT");
            this.container.notifyBannerFailedToLoad();
            return;
        }
        BannerProvider provider = this.providers.get(this.active);
        // Set.add is false when the adapter is already present, which sends a repeat turn to
        // loadNextAd.
        if (this.started.add(provider)) {
            AdProviderDTO dto = this.rotation.get(this.active);
            provider.initializeProviderSDK(this.container.getContext(), this.container, dto.getProviderBannerAppId(), dto.getProviderBannerAppKey());
        } else {
            provider.loadNextAd();
        }
    }

    void setAutoRefresh(boolean refresh) {
        for (BannerProvider provider : this.providers) {
            provider.setAutoRefresh(refresh);
        }
    }

    void updateProviders(ProviderUpdateAction action, Activity activity) {
        for (BannerProvider provider : this.providers) {
            provider.updateProviderSDK(action, activity);
        }
    }
}
