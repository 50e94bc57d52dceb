/*
 * Names the banner ad networks by the exact strings that the banner parser compares provider names
 * against.
 */
package com.galnelix.adbanner;

public interface BannerAdProviderList {
    public static final String PROVIDER_ADMOB = "Google Admob";
    public static final String PROVIDER_INMOBI = "InMobi";
    public static final String PROVIDER_MOPUB = "MoPub";
    public static final String PROVIDER_MYTARGET = "MyTarget";
    public static final String PROVIDER_SMAATO = "Smaato";
    public static final String PROVIDER_STARTAPP = "StartApp";
}
