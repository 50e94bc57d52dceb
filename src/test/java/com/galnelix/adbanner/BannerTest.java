/*
 * Runs the banner container under Robolectric with a Recorder as the app's listener, mostly with a
 * single MoPub entry. The tests check that a load, a click, a failure, a refresh and a destroy
 * reach the app and the container. They also call the rotation and the banner parser directly.
 * JUnit builds a new instance for each test, so the Recorder, activity and container are fresh
 * every time. AdToAppBanner.isBannerAvailable is static, so tests set it themselves before
 * starting.
 */
package com.galnelix.adbanner;

import static com.galnelix.Recorder.entry;
import static com.galnelix.Recorder.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.galnelix.Recorder;
import com.galnelix.common.AdProviderDTO;
import com.mopub.mobileads.MoPubView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private final Recorder app = new Recorder();
    /**
     * setup() takes the activity through create, start and resume, giving the container the
     * Activity context that onResume and onDestroy cast to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BannerAdContainer container = new BannerAdContainer(activity);

    private void start(String adUnitId) throws Exception {
        // The key is the provider name, as parseProviders reads it; the entry has eCPM "2" and the
        // given ad unit id.
        container.initialize(app, new JSONObject().put("MoPub", entry("MoPub", "2", "{'ADUNIT_ID':'" + adUnitId + "'}")));
        // Lets the posted load result reach the listener before the assertions run.
        idle();
    }

    @Test
    public void moPubBannerLoadsIntoTheContainerAndReportsClicks() throws Exception {
        // Reset because the static flag may have been left true by another test.
        AdToAppBanner.isBannerAvailable = false;
        start("unit");
        assertEquals(List.of("onBannerLoad"), app.calls);
        assertTrue(AdToAppBanner.isBannerAvailable);
        View banner = container.getChildAt(0);
        assertTrue(banner instanceof MoPubView);
        banner.performClick();
        assertEquals(List.of("onBannerLoad", "onBannerClicked"), app.calls);
    }

    @Test
    public void failedBannerClearsTheFlagAndTheContainerAndTellsTheAppWhenNoneIsLeft() throws Exception {
        AdToAppBanner.isBannerAvailable = true;
        // The view placed here lets the test check that the failure empties the container.
        container.addView(new View(activity));
        // With an empty ad unit id the test expects the load to fail. MoPub is the only provider,
        // so the rotation runs out and the app gets onBannerFailedToLoad.
        start("");
        assertFalse(AdToAppBanner.isBannerAvailable);
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("onBannerFailedToLoad"), app.calls);
    }

    @Test
    public void autoRefreshAndDestroyReachTheView() throws Exception {
        start("unit");
        // Idling exactly one refresh interval lets one refresh fire, giving the second
        // onBannerLoad.
        Duration refresh = Duration.ofMillis(MoPubView.REFRESH_MILLIS);
        shadowOf(Looper.getMainLooper()).idleFor(refresh);
        assertEquals(List.of("onBannerLoad", "onBannerLoad"), app.calls);
        container.setAutoRefresh(false);
        // With refresh off, two full intervals pass and the call count stays at 2.
        shadowOf(Looper.getMainLooper()).idleFor(refresh.multipliedBy(2));
        assertEquals(2, app.calls.size());
        container.onDestroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rotationKeepsProvidersWithAnAdapterAndMovesPastTheLast() throws Exception {
        // Smaato has eCPM 5 and MoPub 1. Smaato has no adapter and is dropped, so MoPub becomes
        // index 0 and is active after initialize.
        container.initialize(app, new JSONObject().put("MoPub", entry("MoPub", "1", "{'ADUNIT_ID':'u'}"))
                .put("Smaato", entry("Smaato", "5", "{'publisherId':'p','spaceId':'s'}")));
        BannerAdsManager manager = container.manager;
        assertTrue(manager.isProviderActive("MoPub"));
        assertTrue(manager.isProviderHighestECPM("MoPub"));
        // Smaato is not in the rotation, so it is not highest despite its eCPM of 5.
        assertFalse(manager.isProviderHighestECPM("Smaato"));
        // Active goes from 0 to 1, past the single adapter, so the app is told no banner loaded.
        manager.nextProviderToShowAd();
        assertFalse(manager.isProviderActive("MoPub"));
        assertEquals(List.of("onBannerFailedToLoad"), app.calls);
        // The index moves back to 0, MoPub's place in the rotation.
        manager.providerLoadedSuccess("MoPub");
        assertTrue(manager.isProviderActive("MoPub"));
    }

    @Test
    public void parserReadsEachProvidersCredentialsAndLeavesOutUnknownOrIncompleteEntries() throws Exception {
        JSONObject credentials = new JSONObject("{'Google Admob':{'placementId':'a'},'StartApp':{'appId':'a','developerId':'k'},"
                + "'MyTarget':{'SLOT_ID':'a'},'InMobi':{'ACCOUNT_ID':'a','PLACEMENT_ID':'k'},'MoPub':{'ADUNIT_ID':'a'},"
                + "'Smaato':{'publisherId':'a','spaceId':'k'}}");
        // The parser knows no "Other" provider, so that entry is left out.
        JSONObject config = new JSONObject().put("Other", entry("Other", "1", "{}"));
        for (String name : List.of("Google Admob", "StartApp", "MyTarget", "InMobi", "MoPub", "Smaato")) {
            config.put(name, entry(name, "1", credentials.getJSONObject(name).toString()));
        }
        // Removing MyTarget's eCPM makes the parser drop that entry alone.
        config.getJSONObject("MyTarget").remove("ecpm");
        Map<String, String> parsed = new HashMap<>();
        for (AdProviderDTO dto : new BannerAdProviderParserBase().parseProviders(config)) {
            parsed.put(dto.getProviderName(), dto.getProviderBannerAppId() + "/" + dto.getProviderBannerAppKey());
        }
        // Providers with a single credential show a null key.
        assertEquals(Map.of("Google Admob", "a/null", "StartApp", "a/k", "InMobi", "a/k", "MoPub", "a/null", "Smaato", "a/k"), parsed);
    }
}
