/*
 * Holds one provider entry, every value as text, filled through setters by the parsers and read by
 * the managers.
 */
package com.galnelix.common;

/**
 * One provider entry of the configuration, as the parsers read it.
 */
public class AdProviderDTO {
    private String providerId;
    private String providerName;
    /**
     * The banner manager hands this id and the key below to an adapter's SDK start. A provider
     * that takes a single credential leaves the key null.
     */
    private String providerBannerAppId;
    private String providerBannerAppKey;
    /**
     * The interstitial and rewarded managers pass this id and the key below to their adapters, in
     * that order.
     */
    private String providerInterstitialAppId;
    private String providerInterstitialAppKey;
    /**
     * Kept as the configuration's text; getProviderECPM parses it on each call.
     */
    private String providerECPM;
    private String providerWeight;

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderName() {
        return this.providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderBannerAppId() {
        return this.providerBannerAppId;
    }

    public void setProviderBannerAppId(String providerBannerAppId) {
        this.providerBannerAppId = providerBannerAppId;
    }

    public String getProviderBannerAppKey() {
        return this.providerBannerAppKey;
    }

    public void setProviderBannerAppKey(String providerBannerAppKey) {
        this.providerBannerAppKey = providerBannerAppKey;
    }

    public String getProviderInterstitialAppId() {
        return this.providerInterstitialAppId;
    }

    public void setProviderInterstitialAppId(String providerInterstitialAppId) {
        this.providerInterstitialAppId = providerInterstitialAppId;
    }

    public String getProviderInterstitialAppKey() {
        return this.providerInterstitialAppKey;
    }

    public void setProviderInterstitialAppKey(String providerInterstitialAppKey) {
        this.providerInterstitialAppKey = providerInterstitialAppKey;
    }

    public double getProviderECPM() {
        // Parsed anew on every call, so "2" gives 2.0. A null value throws NullPointerException
        // and non-numeric text throws NumberFormatException, which fails the managers' eCPM sorts.
        return Double.parseDouble(this.providerECPM);
    }

    public void setProviderECPM(String providerECPM) {
        this.providerECPM = providerECPM;
    }

    public void setProviderWeight(String providerWeight) {
        this.providerWeight = providerWeight;
    }
}
