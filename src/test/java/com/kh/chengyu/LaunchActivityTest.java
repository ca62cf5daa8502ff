/*
 * Tests the app's start. A filled splash ad makes LaunchActivity start SplashActivity, which shows
 * the ad and finishes when its 3 s countdown closes it. Without fill, nothing is started and the
 * launcher stays open. A null eCPM must still let the ad show. tearDown restores the static
 * TTAdSdk switches the tests change.
 */
package com.kh.chengyu;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launcher, its splash ad and SplashActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @After
    public void tearDown() {
        TTAdSdk.fill = true;
        TTAdSdk.ecpm = "250000";
    }

    private static LaunchActivity launch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Runs what the launch posted to the main looper, including the SDK's load answers.
        shadowOf(Looper.getMainLooper()).idle();
        return launch;
    }

    private static int overlays(LaunchActivity launch) {
        // LaunchActivity sets no content view, so any child here would be a leftover loading
        // overlay.
        return ((ViewGroup) launch.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void launchShowsSplashAdAndItsCloseFinishesSplash() {
        LaunchActivity launch = launch();
        assertEquals(0, overlays(launch));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        // Built from the Intent that LaunchActivity started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        assertTrue(TestSupport.showsAd(splash.findViewById(R.id.splash_container)));
        // Still open at 2 s, finished by 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsWithoutEcpmInfo() {
        TTAdSdk.ecpm = null;
        Intent next = shadowOf(launch()).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        assertTrue(TestSupport.showsAd(splash.findViewById(R.id.splash_container)));
    }

    @Test
    public void splashWithNoAdOnlyDismissesLoadingOverlay() {
        TTAdSdk.fill = false;
        LaunchActivity launch = launch();
        assertEquals(0, overlays(launch));
        // No fill: nothing is started and the launcher is not finished.
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertFalse(launch.isFinishing());
    }
}
