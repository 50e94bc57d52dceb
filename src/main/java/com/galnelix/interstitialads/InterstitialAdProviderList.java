/*
 * Names the interstitial ad networks by the exact strings the interstitial parser compares
 * provider names against.
 */
package com.galnelix.interstitialads;

public interface InterstitialAdProviderList {
    public static final String PROVIDER_ADCOLONY = "AdColony";
    /**
     * Same string as the banner list's AdMob entry, so one configuration name matches in both
     * parsers.
     */
    public static final String PROVIDER_ADMOB = "Google Admob";
    public static final String PROVIDER_APPLOVIN = "Applovin";
    public static final String PROVIDER_CHARTBOOST = "Chartboost";
    public static final String PROVIDER_INMOBI = "InMobi";
    public static final String PROVIDER_MOPUB = "MoPub";
    public static final String PROVIDER_MYTARGET = "MyTarget";
    public static final String PROVIDER_SMAATO = "Smaato";
    public static final String PROVIDER_STARTAPP = "StartApp";
    public static final String PROVIDER_UNITYADS = "UnityAds";
}
