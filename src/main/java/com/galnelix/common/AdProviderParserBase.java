package com.galnelix.common;

import com.galnelix.logger.AdsATALog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads a configuration object whose entries are keyed by provider name; each subclass knows the
 * credential keys of its own providers.
 */
public abstract class AdProviderParserBase {
    /**
     * Return null to drop an entry silently; throw JSONException to drop it with a log line.
     */
    protected abstract AdProviderDTO parse(String provider, JSONObject providerObject) throws JSONException;

    /**
     * Keys that no branch knows, such as a rewarded section's currency, are left out, and an
     * incomplete entry aborts that provider alone.
     */
    public List<AdProviderDTO> parseProviders(JSONObject providers) {
        List<AdProviderDTO> result = new ArrayList<>();
        // Key order carries no promise here; every caller sorts the result by eCPM.
        for (Iterator<String> keys = providers.keys(); keys.hasNext(); ) {
            String provider = keys.next();
            try {
                // optJSONObject gives null for a missing or non-object value, so parse receives
                // null in that case.
                AdProviderDTO dto = parse(provider, providers.optJSONObject(provider));
                if (dto != null) {
                    result.add(dto);
                }
            } catch (JSONException e) {
                AdsATALog.i("#PROVIDER " + provider + " SKIPPED: " + e.getMessage());
            }
        }
        return result;
    }
}
