/*
 * Drives InterstitialAdsManager and RewardedAdsManager against a Recorder app and checks the
 * ordered callback names it records, such as "onFirstInterstitialLoad image MoPub". Each test
 * configures providers per ad type as JSON entries that carry an eCPM and credentials. It calls
 * idle after steps whose load answers are posted to the main looper. An empty MoPub ad unit id or
 * Chartboost app id makes that provider's load fail, which drives the fallback tests. The last
 * test checks how the parser maps each provider's credential keys to an app id and app key.
 */
package com.galnelix.interstitialads;

import static com.galnelix.Recorder.entry;
import static com.galnelix.Recorder.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galnelix.Recorder;
import com.galnelix.common.AdProviderDTO;
import com.galnelix.interstitialads.rewarded.RewardedAdsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * Assertions on call order read app.calls, so each expected list must match the callbacks in
     * the order they fire.
     */
    private final Recorder app = new Recorder();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final InterstitialAdsManager manager = new InterstitialAdsManager(activity, app);

    /**
     * An empty adUnitId makes MoPubInterstitial's posted load answer onInterstitialFailed with
     * NO_FILL, which the failover tests rely on.
     */
    private static JSONObject moPub(String adUnitId, String ecpm) throws Exception {
        return entry("MoPub", ecpm, "{'ADUNIT_ID':'" + adUnitId + "'}");
    }

    /**
     * An empty appId makes Chartboost's posted cache answer didFailToLoadInterstitial or
     * didFailToLoadRewardedVideo instead of caching.
     */
    private static JSONObject chartboost(String appId, String ecpm) throws Exception {
        return entry("Chartboost", ecpm, "{'appId':'" + appId + "','appSignature':'s'}");
    }

    /**
     * The idle after initialize lets the posted load answers run before the test asserts anything.
     */
    private void start(JSONObject image, JSONObject video) throws Exception {
        manager.initialize(new JSONObject().put("image", image).put("video", video));
        idle();
    }

    @Test
    public void moPubInterstitialLoadsShowsLoadsAgainAndReportsClicksAndCloses() throws Exception {
        // MoPubInterstitial.show clears its ready flag, so the second show succeeding after idle
        // means another interstitial was loaded. The listener callbacks are then called directly
        // with null.
        start(new JSONObject().put("MoPub", moPub("unit", "1")), new JSONObject());
        assertTrue(manager.showInterstitial("image"));
        idle();
        assertTrue(manager.showInterstitial("image"));
        // The test relies on the first key of providers being the MoPub provider.
        ProviderMoPub moPub = (ProviderMoPub) manager.providers.keySet().iterator().next();
        moPub.onInterstitialClicked(null);
        moPub.onInterstitialDismissed(null);
        assertEquals(List.of("onFirstInterstitialLoad image MoPub", "onInterstitialClicked image MoPub",
                "onInterstitialClosed image MoPub"), app.calls);
    }

    @Test
    public void moPubFailureHandsOverToTheNextProvider() throws Exception {
        // MoPub, at eCPM 3 above Chartboost's 2, has an empty ad unit and fails, so the only
        // recorded first load is Chartboost's.
        start(new JSONObject().put("MoPub", moPub("", "3")).put("Chartboost", chartboost("app", "2")), new JSONObject());
        assertEquals(List.of("onFirstInterstitialLoad image Chartboost"), app.calls);
    }

    @Test
    public void crashedProviderIsLeftOutAndTheChainMovesOn() throws Exception {
        // There is no idle here, so no load answer has run when the crash is triggered.
        manager.initialize(new JSONObject().put("image", new JSONObject().put("MoPub", moPub("unit", "3")))
                .put("video", new JSONObject().put("Chartboost", chartboost("app", "1"))));
        InterstitialProvider moPub = manager.providers.keySet().iterator().next();
        // The second key is taken as the Chartboost provider from the video map.
        InterstitialProvider chartboost = manager.providers.keySet().toArray(new InterstitialProvider[0])[1];
        // The MoPubInterstitial constructor throws IllegalArgumentException on a null id. The
        // assertions expect this crash to drop MoPub from providers and to leave Chartboost at
        // initialization state 1.
        moPub.initializeProviderSDK(activity, (String) null);
        assertEquals(List.of(chartboost), List.copyOf(manager.providers.keySet()));
        assertEquals(1, chartboost.getInitializationState());
    }

    @Test
    public void destroyAndResumeReachTheAdapters() throws Exception {
        start(new JSONObject().put("MoPub", moPub("unit", "1")), new JSONObject());
        // After onDestroy no show may succeed, and after onResume and idle the image ad must be
        // showable again.
        manager.onDestroy();
        assertFalse(manager.showInterstitial("image"));
        manager.onResume();
        idle();
        assertTrue(manager.showInterstitial("image"));
    }

    @Test
    public void resumeReplacesTheMoPubInterstitialThatIsStillLoading() throws Exception {
        // Without idle, the first MoPub load is still pending when onResume runs.
        // MoPubInterstitial's posted load does nothing once destroy was called, so a replaced
        // instance adds no second LOADED log.
        manager.initialize(new JSONObject().put("image", new JSONObject().put("MoPub", moPub("unit", "1"))));
        manager.onResume();
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("AdsATA").stream().filter(log -> log.msg.endsWith("LOADED")).count());
    }

    @Test
    public void chartboostInterstitialFailsCachesDisplaysAndReportsClicksAndCloses() throws Exception {
        // The image provider's empty app id makes its cache fail, and it is expected at state 2.
        // The video provider's cache succeeds, so the video show works.
        start(new JSONObject().put("Chartboost", chartboost("", "2")), new JSONObject().put("Chartboost", chartboost("app", "1")));
        ProviderChartBoost image = (ProviderChartBoost) manager.providers.keySet().iterator().next();
        assertEquals(2, image.getInitializationState());
        assertTrue(manager.showInterstitial("video"));
        // This listener is built around the image provider with no rewarded manager, so the click
        // and close are reported for the image type.
        ChartBoostListener delegate = new ChartBoostListener(image, manager, null);
        delegate.didClickInterstitial("image");
        delegate.didCloseInterstitial("image");
        assertEquals(List.of("onFirstInterstitialLoad video Chartboost", "onInterstitialStarted video Chartboost",
                "onInterstitialClicked image Chartboost", "onInterstitialClosed image Chartboost"), app.calls);
    }

    @Test
    public void chartboostRewardedIsDisplayedOnceInitializedAndPaysTheConfiguredCurrency() throws Exception {
        RewardedAdsManager rewarded = new RewardedAdsManager(activity, app);
        // isRewardedInitialized is static, so it is reset here; otherwise state left by another
        // test could let the first check pass.
        ChartBoostListener.isRewardedInitialized = false;
        ChartBoostListener delegate = new ChartBoostListener((ProviderChartBoost) null, manager, rewarded);
        // Chartboost.showRewardedVideo plays nothing when shouldDisplayRewardedVideo returns
        // false, and it must be false before the rewarded manager is initialized.
        assertFalse(delegate.shouldDisplayRewardedVideo("Rewarded"));
        rewarded.initialize(new JSONObject().put("currencyName", "coins").put("currencyValue", "10")
                .put("Chartboost", chartboost("app", "1")));
        assertTrue(delegate.shouldDisplayRewardedVideo("Rewarded"));
        idle();
        // Chartboost.showRewardedVideo reports display, completion with reward 0 and dismissal in
        // one call. The recorded completion carries the configured "coins 10", not that 0.
        assertTrue(rewarded.showRewardedAd());
        idle();
        assertEquals(List.of("onFirstRewardedLoad Chartboost", "onRewardedStarted Chartboost",
                "onRewardedCompleted Chartboost coins 10", "onRewardedDismissed Chartboost"), app.calls);
    }

    @Test
    public void showPicksTheHighestEcpmAvailableAdOfItsTypeAndTellsWhenThereIsNone() throws Exception {
        // UnityAds has eCPM 9, but only two providers are expected, so it is left out. Of the
        // others, Chartboost at 2 outranks MoPub at 1 for the image show.
        start(new JSONObject().put("MoPub", moPub("unit", "1")).put("Chartboost", chartboost("app", "2"))
                .put("UnityAds", entry("UnityAds", "9", "{'GAME_ID':'g','zone_id':'z'}")), new JSONObject());
        assertEquals(2, manager.providers.size());
        assertTrue(manager.showInterstitial("image"));
        // No video providers are configured, so the video show returns false.
        assertFalse(manager.showInterstitial("video"));
        assertEquals("onInterstitialStarted image Chartboost", app.calls.get(app.calls.size() - 1));
    }

    @Test
    public void chartboostInterstitialFailureMovesTheChainOnWhenTheRewardedDelegateHoldsChartboost() throws Exception {
        // Chartboost keeps only the delegate set last, so once the rewarded manager also starts
        // Chartboost, the interstitial failure must still reach this manager and move on to MoPub.
        manager.initialize(new JSONObject().put("image", new JSONObject().put("Chartboost", chartboost("", "2")))
                .put("video", new JSONObject().put("MoPub", moPub("unit", "1"))));
        new RewardedAdsManager(activity, app).initialize(new JSONObject().put("currencyName", "coins")
                .put("currencyValue", "10").put("Chartboost", chartboost("", "1")));
        idle();
        assertEquals(List.of("onFirstInterstitialLoad video MoPub"), app.calls);
    }

    @Test
    public void parserReadsEachProvidersCredentialsAndLeavesOutUnknownOrIncompleteEntries() throws Exception {
        JSONObject credentials = new JSONObject("{'AdColony':{'appId':'a','zoneId':'k'},'Google Admob':{'placementId':'a'},"
                + "'Applovin':{},'InMobi':{'ACCOUNT_ID':'a','PLACEMENT_ID':'k'},'MyTarget':{'SLOT_ID':'a'},"
                + "'StartApp':{'appId':'a','developerId':'k'},'Chartboost':{'appId':'a','appSignature':'k'},"
                + "'UnityAds':{'GAME_ID':'a','zone_id':'k'},'MoPub':{'ADUNIT_ID':'a'},'Smaato':{'publisherId':'a','spaceId':'k'},'Other':{}}");
        JSONObject config = new JSONObject();
        for (String name : List.of("AdColony", "Google Admob", "Applovin", "InMobi", "MyTarget", "StartApp", "Chartboost", "UnityAds", "MoPub", "Smaato", "Other")) {
            config.put(name, entry(name, "1", credentials.getJSONObject(name).toString()));
        }
        // Without zone_id, UnityAds is incomplete; it and the unknown "Other" are expected to be
        // absent from the parsed map.
        config.getJSONObject("UnityAds").getJSONObject("credentials").remove("zone_id");
        Map<String, String> parsed = new HashMap<>();
        for (AdProviderDTO dto : new InterstitialAdProviderParserBase().parseProviders(config)) {
            // Each name maps to app id and app key joined by a slash, so a missing value reads
            // "null", as for Applovin's empty credentials.
            parsed.put(dto.getProviderName(), dto.getProviderInterstitialAppId() + "/" + dto.getProviderInterstitialAppKey());
        }
        assertEquals(Map.of("AdColony", "a/k", "Google Admob", "a/null", "Applovin", "null/null", "InMobi", "a/k", "MyTarget", "a/null",
                "StartApp", "a/k", "Chartboost", "a/k", "MoPub", "a/null", "Smaato", "a/k"), parsed);
    }
}
