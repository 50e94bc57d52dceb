/*
 * An Activity reads a JSON configuration file and places a BannerAdContainer in its layout. From
 * the file's "banner", "interstitial" and "rewarded" sections it starts the three kinds of ads,
 * with one dynamic proxy printing every callback. The test builds the activity, drains the main
 * looper, prints whether a banner is in the container and whether each ad kind could be shown,
 * then tears the activity down. Resume and destroy are forwarded to the banner and the
 * interstitials, and the rewarded manager gets neither.
 */
package com.galnelix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import com.galnelix.adbanner.BannerAdContainer;
import com.galnelix.adlisteners.ATABannerListener;
import com.galnelix.adlisteners.ATAInterstitialAdListener;
import com.galnelix.adlisteners.ATARewardedAdListener;
import com.galnelix.interstitialads.InterstitialAdsManager;
import com.galnelix.interstitialads.rewarded.RewardedAdsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The library's example, run with: mvn -q test -Dtest=ExampleRun [-Dconfig=FILE]. Not part of the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /** An app's part: places a banner and starts interstitial and rewarded ads. */
    public static class ExampleActivity extends Activity {
        /** The app's listeners of the three kinds: each prints its callback with the arguments. */
        private final Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ATABannerListener.class, ATAInterstitialAdListener.class, ATARewardedAdListener.class},
                (proxy, method, args) -> {
                    // args is null for a method without parameters, printed as "()".
                    System.out.println("callback: " + method.getName() + (args == null ? "()" : Arrays.toString(args)));
                    return null;
                });
        BannerAdContainer banner;
        InterstitialAdsManager interstitials;
        RewardedAdsManager rewarded;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                // The -Dconfig property overrides the default path, which is resolved against the
                // working directory.
                String file = System.getProperty("config", "src/test/resources/example-config.json");
                JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get(file))));
                LinearLayout layout = new LinearLayout(this);
                this.banner = new BannerAdContainer(this);
                layout.addView(this.banner);
                setContentView(layout);
                this.banner.initialize((ATABannerListener) this.listener, config.getJSONObject("banner"));
                // Built before the rewarded manager. So if Chartboost starts among the
                // interstitials, its delegate gets whatever RewardedAdsManager.instance held
                // before, null in a fresh run.
                this.interstitials = new InterstitialAdsManager(this, (ATAInterstitialAdListener) this.listener);
                this.interstitials.initialize(config.getJSONObject("interstitial"));
                this.rewarded = new RewardedAdsManager(this, (ATARewardedAdListener) this.listener);
                this.rewarded.initialize(config.getJSONObject("rewarded"));
            } catch (Exception e) {
                // Wraps the checked JSON and IO exceptions so onCreate, which cannot declare them,
                // still fails.
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected void onResume() {
            super.onResume();
            this.banner.onResume();
            this.interstitials.onResume();
        }

        @Override
        protected void onDestroy() {
            // Adapters are released before super.onDestroy runs.
            this.banner.onDestroy();
            this.interstitials.onDestroy();
            super.onDestroy();
        }
    }

    @Test
    public void run() {
        // Routes android.util.Log output, the AdsATALog messages included, to standard output.
        ShadowLog.stream = System.out;
        // setup() runs onCreate and then onResume, so the managers are started and resumed.
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        // Runs the queued load work so that ads can be ready before the show calls.
        shadowOf(Looper.getMainLooper()).idle();
        ExampleActivity app = controller.get();
        System.out.println("banner in container: " + (app.banner.getChildCount() > 0));
        // False when no "image" adapter has an ad ready.
        System.out.println("image interstitial shown: " + app.interstitials.showInterstitial("image"));
        System.out.println("video interstitial shown: " + app.interstitials.showInterstitial("video"));
        System.out.println("rewarded ad shown: " + app.rewarded.showRewardedAd());
        // Delivers the callbacks posted by the show calls before teardown.
        shadowOf(Looper.getMainLooper()).idle();
        // destroy() reaches ExampleActivity.onDestroy, which releases the banner and interstitial
        // adapters.
        controller.pause().stop().destroy();
    }
}
