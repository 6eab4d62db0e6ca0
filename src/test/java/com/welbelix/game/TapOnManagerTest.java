/*
 * Drives the game's ad bridge end to end under Robolectric and checks the results through logcat.
 * Each test starts SplashActivity and then MainActivity so that TapOnManager receives its
 * activity. It then makes the calls the Unity side makes and reads back the messages sent to Unity
 * under the "Unity" tag and the ad and pay lines under "jz". The stub SDKs answer at once on the
 * calling thread, so every callback has run by the time a call returns. An empty unit id always
 * makes a stub load fail.
 */
package com.welbelix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TapOnManagerTest {

    /**
     * The same singleton that MainActivity.onCreate passes itself to through Init.
     */
    private final TapOnManager ads = TapOnManager.getInstance();

    /** Launches SplashActivity, then the MainActivity it starts, which calls Init. */
    private MainActivity startGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Building MainActivity from the Intent the splash fired is what runs Init, so every ad
        // test calls this before its first Load call.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The Unity calls logged so far, as "Method" or "Method(payload)". */
    private static List<String> unity() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // UnitySendMessage logs "object.method(message)", so stripping the object prefix and
            // an empty "()" turns "SayMedLifecycle.OnInterstitialFetched()" into
            // "OnInterstitialFetched" while any payload stays in parentheses.
            calls.add(item.msg.replace("SayMedLifecycle.", "").replace("()", ""));
        }
        return calls;
    }

    /**
     * Raw lines under the "jz" tag, where trackPay and the ad callbacks log.
     */
    private static List<String> jz() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("jz")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Counts lines with the given prefix; for example, two "onInterstitialAdLoadFail..." lines
     * give 2.
     */
    private static long count(List<String> lines, String prefix) {
        return lines.stream().filter(line -> line.startsWith(prefix)).count();
    }

    @Test
    public void start_splashGoesToMainActivity_withOrWithoutAd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With a plain Activity and an empty unit id, the stub splash reports onNoAdError at once,
        // so this checks that the no-ad path still leads to MainActivity.
        Activity noAd = Robolectric.buildActivity(Activity.class).setup().get();
        ads.LoadSplashVideo(noAd, new FrameLayout(noAd), "");
        assertEquals(MainActivity.class.getName(),
                shadowOf(noAd).getNextStartedActivity().getComponent().getClassName());
        assertTrue(noAd.isFinishing());
        assertTrue(jz().contains("onNoAdError:invalid placement: empty unit id"));
    }

    @Test
    public void interstitial_showReportsAndReloads_failedLoadShowsNothing() {
        startGame();
        ads.LoadIntersititial("inter");
        assertEquals(List.of("OnInterstitialFetched"), unity());
        ads.showIntersititial();
        assertEquals(List.of("OnInterstitialFetched", "OnInterstitialShown", "OnInterstitialFetched"), unity());

        // Cleared so the checks below see only the failed-load round.
        ShadowLog.clear();
        // The empty unit id fails the stub load, so the show after it must send Unity nothing, and
        // the jz log is expected to hold two load failures.
        ads.LoadIntersititial("");
        ads.showIntersititial();
        assertTrue(unity().isEmpty());
        assertEquals(2, count(jz(), "onInterstitialAdLoadFail"));
    }

    @Test
    public void rewardVideo_showRewardsTracksPayAndReloads() {
        startGame();
        ads.LoadRewardVideo("reward");
        assertEquals(List.of("OnRewardedFetched"), unity());
        // Cleared so that the four messages below come from the show alone.
        ShadowLog.clear();
        ads.showRewardVideo();
        List<String> calls = unity();
        assertEquals(4, calls.size());
        assertEquals("OnRewardedShown", calls.get(0));
        // The reward and dismiss messages carry a JSON array payload whose first object starts
        // with say_waterfall_sid.
        assertTrue(calls.get(1).startsWith("OnRewardedGot([{\"say_waterfall_sid\""));
        assertTrue(calls.get(2).startsWith("OnRewardedDismissed([{\"say_waterfall_sid\""));
        assertEquals("OnRewardedFetched", calls.get(3));
        // One show must count as exactly one pay.
        assertEquals(1, count(jz(), "trackPay:"));
    }

    @Test
    public void interstitialRewardVideo_showTracksPayWithoutRewardAndReloads() {
        startGame();
        ads.LoadIntersititialRewardVideo("inter_reward");
        assertEquals(List.of("OnInterstitialFetched"), unity());
        ShadowLog.clear();
        ads.showIntersititialRewardedVideo();
        // Unlike the plain reward video, no reward or dismiss message goes to Unity, yet a pay is
        // still tracked.
        assertEquals(List.of("OnInterstitialShown", "OnInterstitialFetched"), unity());
        assertEquals(1, count(jz(), "trackPay:"));
    }

    @Test
    public void banner_showsAtBottomAndHides_failedLoadShowsNothing() {
        startGame();
        // A failed banner load must not create any dialog.
        ads.LoadBanner("");
        assertNull(ShadowDialog.getLatestDialog());

        ads.LoadBanner("banner");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, params.gravity);
        // FLAG_NOT_FOCUSABLE keeps key focus with the game window behind the banner.
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
        // The height is 60 dp converted to pixels, so it scales with screen density.
        assertEquals(ads.dip2px(60), params.height);
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ATBannerView);

        ads.hideBanner();
        assertFalse(dialog.isShowing());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dip2px_roundsToNearestPixel() {
        startGame();
        // At hdpi there are 1.5 px per dp, so 3 dp is 4.5 px, which must round up to 5 rather than
        // truncate to 4.
        assertEquals(5, ads.dip2px(3));
    }
}
