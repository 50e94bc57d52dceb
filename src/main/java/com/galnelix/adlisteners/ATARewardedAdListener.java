/*
 * Deprecated callbacks for rewarded ads, keyed by provider name; completion also carries a
 * currency name and value.
 */
package com.galnelix.adlisteners;

@Deprecated
public interface ATARewardedAdListener {
    void onFirstRewardedLoad(String provider);

    void onRewardedCompleted(String provider, String currencyName, String currencyValue);

    void onRewardedDismissed(String provider);

    void onRewardedStarted(String provider);
}
