/*
 * Checks MainActivity's start screen, its recreation, the camera-permission gate on the start
 * button, the link intent, and how back pops screens while alternating between the two ad kinds.
 * Each test starts from App.start, and most grant the camera permission first.
 */
package com.dalvabex.weaponsofwarcamera3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startScreenShowsWithSoundsLoadedAndAsksForTheCamera() {
        MainActivity activity = App.start(false).get();

        assertSame(activity.getSupportFragmentManager().findFragmentByTag("start_fragment"), App.screen(activity));
        assertTrue(App.screen(activity) instanceof StartFragment);
        assertNotNull(activity.findViewById(R.id.adView));
        // Four sounds are expected in the map, with keys 1 to 4 each mapped to that same number.
        assertEquals(Map.of(1, 1, 2, 2, 3, 3, 4, 4), activity.soundMap);
        // Without the permission granted, the activity requests it at startup under its own
        // request code.
        assertEquals(activity.MY_PERMISSIONS_REQUEST_CAMERA, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void recreatedActivityKeepsOneStartScreen() {
        // After recreation the restored StartFragment must be the only fragment, so startup does
        // not add a second one.
        MainActivity activity = App.start(true).recreate().get();
        App.idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(App.screen(activity) instanceof StartFragment);
    }

    @Test
    public void startButtonNeedsTheCameraPermission() {
        MainActivity activity = App.start(false).get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();

        // After a denial, start stays on the start screen, still plays hit, and asks for the
        // permission again, which is shown by the new request object.
        activity.onRequestPermissionsResult(activity.MY_PERMISSIONS_REQUEST_CAMERA,
                new String[]{android.Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        App.click(activity, R.id.buttonStart);
        assertTrue(App.screen(activity) instanceof StartFragment);
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.hit));

        activity.onRequestPermissionsResult(activity.MY_PERMISSIONS_REQUEST_CAMERA,
                new String[]{android.Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        App.click(activity, R.id.buttonStart);
        SelectedFragment selected = (SelectedFragment) App.screen(activity);
        // Weapon two is locked on a fresh selection screen, and opening it puts one entry on the
        // back stack.
        assertTrue(selected.mLock1);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void linkButtonOpensAppelsin() {
        MainActivity activity = App.start(true).get();

        App.click(activity, R.id.buttonLink);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.appelsin)), intent.getData());
    }

    @Test
    public void backPopsScreensAndTriesAdsByTurns() throws ReflectiveOperationException {
        MainActivity activity = App.start(true).get();
        // The field is private, so it is read by reflection.
        InterstitialAd interstitial = (InterstitialAd) App.field(activity, "mInterstitialAd");

        // One action counted: opening a screen shows no ad yet, and back shows the Appache dialog.
        App.click(activity, R.id.buttonStart);
        // The load posted at startup has run by now, because click idles the looper.
        assertTrue(interstitial.isLoaded());
        activity.onBackPressed();
        // The appacheADS ad is shown on this back: show clears its loaded flag, while the
        // interstitial stays loaded.
        assertFalse(activity.appacheADS.isLoaded());
        assertTrue(interstitial.isLoaded());
        // Draining the looper completes the pop back to the start screen.
        App.idle();
        assertTrue(App.screen(activity) instanceof StartFragment);

        // Then the interstitial's turn.
        App.click(activity, R.id.buttonStart);
        activity.onBackPressed();
        // On the second back the interstitial is shown instead, and appacheADS is loaded again by
        // then.
        assertFalse(interstitial.isLoaded());
        assertTrue(activity.appacheADS.isLoaded());
        App.idle();

        // The link counts too, so the next screen opens with the interstitial.
        App.click(activity, R.id.buttonLink);
        App.click(activity, R.id.buttonStart);
        assertEquals(1, activity.countADS);
        activity.onBackPressed();
        App.idle();

        // With the back stack empty on the start screen, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
