package com.welbelix.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the app under Robolectric, then makes the calls that the Unity scripts make.
 * Run with {@code mvn -B -q test -Dtest=UnityHostExample}; the ad callbacks, the Unity messages
 * and trackPay print on the console.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("started " + next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();

        TapOnManager ads = TapOnManager.getInstance();
        ads.LoadBanner("b_banner");
        ads.LoadIntersititial("b_interstitial");
        ads.LoadIntersititialRewardVideo("b_interstitial_video");
        ads.LoadRewardVideo("b_rewarded_video");

        ads.showIntersititial();
        ads.showIntersititialRewardedVideo();
        ads.showRewardVideo();
        ads.hideBanner();
    }
}
