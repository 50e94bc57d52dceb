/*
 * Turns one provider entry from a JSON configuration into an AdProviderDTO for banners, choosing
 * the credential keys by provider name. Each recognised network copies id, name, ecpm and weight
 * as strings and reads one or two credential fields into the banner app id and key. An
 * unrecognised name yields null.
 */
package com.galnelix.adbanner;

import com.galnelix.common.AdProviderDTO;
import com.galnelix.common.AdProviderParserBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the parse override is banner-specific; everything else comes from AdProviderParserBase.
 */
public class BannerAdProviderParserBase extends AdProviderParserBase {
    public BannerAdProviderParserBase() {
    }

    @Override
    protected AdProviderDTO parse(String provider, JSONObject providerObject) throws JSONException {
        if (provider.equals(BannerAdProviderList.PROVIDER_ADMOB)) {
            AdProviderDTO adMob = new AdProviderDTO();
            adMob.setProviderId(providerObject.getString("id"));
            adMob.setProviderName(providerObject.getString("name"));
            // AdMob needs only a placement id, so the banner app key stays unset.
            adMob.setProviderBannerAppId(providerObject.getJSONObject("credentials").getString("placementId"));
            adMob.setProviderECPM(providerObject.getString("ecpm"));
            adMob.setProviderWeight(providerObject.getString("weight"));
            return adMob;
        } else if (provider.equals(BannerAdProviderList.PROVIDER_STARTAPP)) {
            AdProviderDTO startApp = new AdProviderDTO();
            startApp.setProviderId(providerObject.getString("id"));
            startApp.setProviderName(providerObject.getString("name"));
            // StartApp keeps appId as the app id and developerId as the key; the credentials
            // object is looked up again for each field.
            startApp.setProviderBannerAppId(providerObject.getJSONObject("credentials").getString("appId"));
            startApp.setProviderBannerAppKey(providerObject.getJSONObject("credentials").getString("developerId"));
            startApp.setProviderECPM(providerObject.getString("ecpm"));
            startApp.setProviderWeight(providerObject.getString("weight"));
            return startApp;
        } else if (provider.equals(BannerAdProviderList.PROVIDER_MYTARGET)) {
            AdProviderDTO myTarget = new AdProviderDTO();
            myTarget.setProviderId(providerObject.getString("id"));
            myTarget.setProviderName(providerObject.getString("name"));
            myTarget.setProviderBannerAppId(providerObject.getJSONObject("credentials").getString("SLOT_ID"));
            myTarget.setProviderECPM(providerObject.getString("ecpm"));
            myTarget.setProviderWeight(providerObject.getString("weight"));
            return myTarget;
        } else if (provider.equals(BannerAdProviderList.PROVIDER_INMOBI)) {
            AdProviderDTO inmobi = new AdProviderDTO();
            inmobi.setProviderId(providerObject.getString("id"));
            inmobi.setProviderName(providerObject.getString("name"));
            // InMobi stores the account id as the app id and the placement id as the key.
            inmobi.setProviderBannerAppId(providerObject.getJSONObject("credentials").getString("ACCOUNT_ID"));
            inmobi.setProviderBannerAppKey(providerObject.getJSONObject("credentials").getString("PLACEMENT_ID"));
            inmobi.setProviderECPM(providerObject.getString("ecpm"));
            inmobi.setProviderWeight(providerObject.getString("weight"));
            return inmobi;
        } else if (provider.equals(BannerAdProviderList.PROVIDER_MOPUB)) {
            AdProviderDTO moPub = new AdProviderDTO();
            moPub.setProviderId(providerObject.getString("id"));
            moPub.setProviderName(providerObject.getString("name"));
            // MoPub, like AdMob and MyTarget, fills only the app id.
            moPub.setProviderBannerAppId(providerObject.getJSONObject("credentials").getString("ADUNIT_ID"));
            moPub.setProviderECPM(providerObject.getString("ecpm"));
            moPub.setProviderWeight(providerObject.getString("weight"));
            return moPub;
        } else if (!provider.equals(BannerAdProviderList.PROVIDER_SMAATO)) {
            return null;
        } else {
            AdProviderDTO smaato = new AdProviderDTO();
            smaato.setProviderId(providerObject.getString("id"));
            smaato.setProviderName(providerObject.getString("name"));
            // Smaato maps publisherId to the app id and spaceId to the key.
            smaato.setProviderBannerAppId(providerObject.getJSONObject("credentials").getString("publisherId"));
            smaato.setProviderBannerAppKey(providerObject.getJSONObject("credentials").getString("spaceId"));
            smaato.setProviderECPM(providerObject.getString("ecpm"));
            smaato.setProviderWeight(providerObject.getString("weight"));
            return smaato;
        }
    }
}
