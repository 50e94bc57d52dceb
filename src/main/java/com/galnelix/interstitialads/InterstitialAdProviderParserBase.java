/*
 * Maps one provider entry from a JSON configuration to an AdProviderDTO for interstitial ads. The
 * provider name selects which credential keys fill the interstitial app id and key, and every
 * recognised branch also copies id, name, ecpm and weight as strings. Unlike the banner parser,
 * each branch assigns to one variable and the method has a single return, which is null for
 * unrecognised names.
 */
package com.galnelix.interstitialads;

import com.galnelix.common.AdProviderDTO;
import com.galnelix.common.AdProviderParserBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final, so parse cannot be overridden further; instances come from the implicit no-argument
 * constructor.
 */
public final class InterstitialAdProviderParserBase extends AdProviderParserBase {
    @Override
    protected AdProviderDTO parse(String provider, JSONObject providerObject) throws JSONException {
        // Stays null unless one branch matches.
        AdProviderDTO parsedData = null;
        if (provider.equals(InterstitialAdProviderList.PROVIDER_ADCOLONY)) {
            parsedData = new AdProviderDTO();
            parsedData.setProviderId(providerObject.getString("id"));
            parsedData.setProviderName(providerObject.getString("name"));
            // AdColony stores appId as the app id and zoneId as the key; the credentials object is
            // fetched again for each field.
            parsedData.setProviderInterstitialAppId(providerObject.getJSONObject("credentials").getString("appId"));
            parsedData.setProviderInterstitialAppKey(providerObject.getJSONObject("credentials").getString("zoneId"));
            parsedData.setProviderECPM(providerObject.getString("ecpm"));
            parsedData.setProviderWeight(providerObject.getString("weight"));
        } else if (provider.equals(InterstitialAdProviderList.PROVIDER_ADMOB)) {
            parsedData = new AdProviderDTO();
            parsedData.setProviderId(providerObject.getString("id"));
            parsedData.setProviderName(providerObject.getString("name"));
            // AdMob, MyTarget and MoPub fill only the app id, from placementId, SLOT_ID and
            // ADUNIT_ID respectively.
            parsedData.setProviderInterstitialAppId(providerObject.getJSONObject("credentials").getString("placementId"));
            parsedData.setProviderECPM(providerObject.getString("ecpm"));
            parsedData.setProviderWeight(providerObject.getString("weight"));
        } else if (provider.equals(InterstitialAdProviderList.PROVIDER_APPLOVIN)) {
            // Applovin reads no credentials, so the interstitial app id and key both stay unset,
            // and an entry without a credentials object still parses.
            parsedData = new AdProviderDTO();
            parsedData.setProviderId(providerObject.getString("id"));
            parsedData.setProviderName(providerObject.getString("name"));
            parsedData.setProviderECPM(providerObject.getString("ecpm"));
            parsedData.setProviderWeight(providerObject.getString("weight"));
        } else if (provider.equals(InterstitialAdProviderList.PROVIDER_INMOBI)) {
            parsedData = new AdProviderDTO();
            parsedData.setProviderId(providerObject.getString("id"));
            parsedData.setProviderName(providerObject.getString("name"));
            // InMobi: ACCOUNT_ID becomes the app id and PLACEMENT_ID the key.
            parsedData.setProviderInterstitialAppId(providerObject.getJSONObject("credentials").getString("ACCOUNT_ID"));
            parsedData.setProviderInterstitialAppKey(providerObject.getJSONObject("credentials").getString("PLACEMENT_ID"));
            parsedData.setProviderECPM(providerObject.getString("ecpm"));
            parsedData.setProviderWeight(providerObject.getString("weight"));
        } else if (provider.equals(InterstitialAdProviderList.PROVIDER_MYTARGET)) {
            parsedData = new AdProviderDTO();
            parsedData.setProviderId(providerObject.getString("id"));
            parsedData.setProviderName(providerObject.getString("name"));
            parsedData.setProviderInterstitialAppId(providerObject.getJSONObject("credentials").getString("SLOT_ID"));
            parsedData.setProviderECPM(providerObject.getString("ecpm"));
            parsedData.setProviderWeight(providerObject.getString("weight"));
        } else if (provider.equals(InterstitialAdProviderList.PROVIDER_STARTAPP)) {
            parsedData = new AdProviderDTO();
            parsedData.setProviderId(providerObject.getString("id"));
            parsedData.setProviderName(providerObject.getString("name"));
            // StartApp uses appId and developerId, as in the banner parser, but writes them to the
            // interstitial fields.
            parsedData.setProviderInterstitialAppId(providerObject.getJSONObject("credentials").getString("appId"));
            parsedData.setProviderInterstitialAppKey(providerObject.getJSONObject("credentials").getString("developerId"));
            parsedData.setProviderECPM(providerObject.getString("ecpm"));
            parsedData.setProviderWeight(providerObject.getString("weight"));
        } else if (provider.equals(InterstitialAdProviderList.PROVIDER_CHARTBOOST)) {
            parsedData = new AdProviderDTO();
            parsedData.setProviderId(providerObject.getString("id"));
            parsedData.setProviderName(providerObject.getString("name"));
            // Chartboost pairs appId with appSignature as its key.
            parsedData.setProviderInterstitialAppId(providerObject.getJSONObject("credentials").getString("appId"));
            parsedData.setProviderInterstitialAppKey(providerObject.getJSONObject("credentials").getString("appSignature"));
            parsedData.setProviderECPM(providerObject.getString("ecpm"));
            parsedData.setProviderWeight(providerObject.getString("weight"));
        } else if (provider.equals(InterstitialAdProviderList.PROVIDER_UNITYADS)) {
            parsedData = new AdProviderDTO();
            parsedData.setProviderId(providerObject.getString("id"));
            parsedData.setProviderName(providerObject.getString("name"));
            // UnityAds reads GAME_ID and the lower-case key zone_id; both spellings must match the
            // JSON exactly.
            parsedData.setProviderInterstitialAppId(providerObject.getJSONObject("credentials").getString("GAME_ID"));
            parsedData.setProviderInterstitialAppKey(providerObject.getJSONObject("credentials").getString("zone_id"));
            parsedData.setProviderECPM(providerObject.getString("ecpm"));
            parsedData.setProviderWeight(providerObject.getString("weight"));
        } else if (provider.equals(InterstitialAdProviderList.PROVIDER_MOPUB)) {
            parsedData = new AdProviderDTO();
            parsedData.setProviderId(providerObject.getString("id"));
            parsedData.setProviderName(providerObject.getString("name"));
            parsedData.setProviderInterstitialAppId(providerObject.getJSONObject("credentials").getString("ADUNIT_ID"));
            parsedData.setProviderECPM(providerObject.getString("ecpm"));
            parsedData.setProviderWeight(providerObject.getString("weight"));
        } else if (provider.equals(InterstitialAdProviderList.PROVIDER_SMAATO)) {
            parsedData = new AdProviderDTO();
            parsedData.setProviderId(providerObject.getString("id"));
            parsedData.setProviderName(providerObject.getString("name"));
            // Smaato: publisherId becomes the app id and spaceId the key.
            parsedData.setProviderInterstitialAppId(providerObject.getJSONObject("credentials").getString("publisherId"));
            parsedData.setProviderInterstitialAppKey(providerObject.getJSONObject("credentials").getString("spaceId"));
            parsedData.setProviderECPM(providerObject.getString("ecpm"));
            parsedData.setProviderWeight(providerObject.getString("weight"));
        }
        // Example: provider "Applovin" with id, name, ecpm and weight present returns a DTO with
        // only those four fields set; provider "Other" returns null.
        return parsedData;
    }
}
