/*
 * Checks that SplashActivity runs fullscreen and starts MainActivity exactly once, either when its
 * ad closes or after a five-second fallback, and that leaving early cancels the fallback.
 * InterstitialAd.fill is a static flag, so it is restored after each test.
 */
package com.dalvabex.weaponsofwarcamera3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void fillAgain() {
        InterstitialAd.fill = true;
    }

    @Test
    public void closedAdOpensMainActivityOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The fullscreen bit must be set in the window flags.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // With fill on, the posted ad load runs here; the test expects MainActivity to be started
        // and the splash to be finishing.
        App.idle();
        ShadowActivity shadow = shadowOf(splash);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Five more seconds start nothing, so the fallback timer does not launch a second
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void withNoAdMainActivityOpensAfterFiveSeconds() {
        InterstitialAd.fill = false;
        // The clock is read before setup so that the idle below stops exactly 1 ms short of five
        // seconds from that point: with start at 100 and the clock still at 100, it idles 4999 ms
        // up to 5099.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 4999 - SystemClock.uptimeMillis()));
        assertNull(shadow.getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The final millisecond reaches the five-second mark, and MainActivity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashCancelsTheTimer() {
        InterstitialAd.fill = false;
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Leaving through back and then destroying the activity must cancel the timer, so nothing
        // is started after five seconds.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
