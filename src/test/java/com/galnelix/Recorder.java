/*
 * Acts as the app's banner, interstitial and rewarded listener in the tests. Each callback appends
 * its name and arguments, joined by spaces, to one list that tests compare with expected
 * sequences. entry builds a configuration entry with id, name, eCPM, weight and a credentials
 * object parsed from JSON text. idle runs the main looper's due tasks so that posted callbacks
 * arrive before assertions.
 */
package com.galnelix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnelix.adlisteners.ATABannerListener;
import com.galnelix.adlisteners.ATAInterstitialAdListener;
import com.galnelix.adlisteners.ATARewardedAdListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The app's listeners in the tests: records each callback with its arguments. */
public class Recorder implements ATABannerListener, ATAInterstitialAdListener, ATARewardedAdListener {
    /**
     * One list for all three listener kinds, so a test sees every callback in a single order.
     */
    public final List<String> calls = new ArrayList<>();

    /** One configuration entry of the given provider. */
    public static JSONObject entry(String name, String ecpm, String credentials) throws JSONException {
        // The credentials text is parsed by JSONObject, which throws JSONException on malformed
        // input; id and weight are fixed at "1".
        return new JSONObject().put("id", "1").put("name", name).put("ecpm", ecpm).put("weight", "1")
                .put("credentials", new JSONObject(credentials));
    }

    /** Lets the stand-ins answer what is due now. */
    public static void idle() {
        // Runs every task due now on the main looper without moving its clock forward, so delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void onBannerClicked() {
        calls.add("onBannerClicked");
    }

    public void onBannerFailedToLoad() {
        calls.add("onBannerFailedToLoad");
    }

    public void onBannerLoad() {
        calls.add("onBannerLoad");
    }

    public void onFirstInterstitialLoad(String adType, String provider) {
        calls.add("onFirstInterstitialLoad " + adType + " " + provider);
    }

    public void onInterstitialClicked(String adType, String provider) {
        calls.add("onInterstitialClicked " + adType + " " + provider);
    }

    public void onInterstitialClosed(String adType, String provider) {
        calls.add("onInterstitialClosed " + adType + " " + provider);
    }

    public void onInterstitialStarted(String adType, String provider) {
        calls.add("onInterstitialStarted " + adType + " " + provider);
    }

    public void onFirstRewardedLoad(String provider) {
        calls.add("onFirstRewardedLoad " + provider);
    }

    public void onRewardedCompleted(String provider, String currencyName, String currencyValue) {
        // Name "Chartboost", currency "coins" and value "10" record "onRewardedCompleted
        // Chartboost coins 10".
        calls.add("onRewardedCompleted " + provider + " " + currencyName + " " + currencyValue);
    }

    public void onRewardedDismissed(String provider) {
        calls.add("onRewardedDismissed " + provider);
    }

    public void onRewardedStarted(String provider) {
        calls.add("onRewardedStarted " + provider);
    }
}
