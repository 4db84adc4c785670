/*
 * Walks from the start screen to each weapon's camera screen and checks the preview lifecycle, the
 * fire sound, the flash visibility and back navigation. The static helpers are shared by both
 * tests, and they keep the order a user would follow: surface, fire, then back.
 */
package com.dalvabex.weaponsofwarcamera3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {

    /** The screen previews once its surface is created, and frees the camera while paused. */
    private static void checkCamera(ActivityController<MainActivity> controller) throws ReflectiveOperationException {
        Fragment screen = App.screen(controller.get());
        Camera camera = App.camera(screen);
        // The preview can only be running after this call, because startPreview lives in
        // surfaceCreated.
        App.createSurface(screen);
        assertTrue(shadowOf(camera).isPreviewing());

        // Pausing releases the camera instance held above; resuming then opens a different one,
        // which is why the next assertion uses assertNotSame.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        assertNotSame(camera, App.camera(screen));
        assertFalse(shadowOf(App.camera(screen)).isReleased());
    }

    /** Fires, and sees the flash only while its animation runs. */
    private static void fire(MainActivity activity) {
        View flash = activity.findViewById(R.id.imageViewFlash);
        activity.findViewById(R.id.imageViewFire).performClick();
        // One task is enough for the flash animation to begin and show the view; the one-second
        // idle that follows relies on R.anim.flash ending within that time.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, flash.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, flash.getVisibility());
    }

    /** Back plays the click and returns to the selection screen. */
    private static void back(MainActivity activity) {
        // Cleared so that the hit check sees only the back click and not sounds played earlier in
        // the test.
        shadowOf(activity.soundPool).clearPlayed();
        App.click(activity, R.id.imageViewBack);
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.hit));
        assertTrue(App.screen(activity) instanceof SelectedFragment);
    }

    @Test
    public void weaponOneFiresTheK98() throws ReflectiveOperationException {
        ActivityController<MainActivity> controller = App.start(true);
        MainActivity activity = controller.get();
        // With the permission granted, start opens the selection screen, and weapon one opens
        // without any dialog.
        App.click(activity, R.id.buttonStart);
        App.choose(activity.findViewById(R.id.imageView1));
        assertTrue(App.screen(activity) instanceof CameraFragment);
        checkCamera(controller);

        fire(activity);
        ShadowSoundPool sounds = shadowOf(activity.soundPool);
        assertTrue(sounds.wasResourcePlayed(R.raw.k98));
        // Confirms that weapon one's fire plays only k98.
        assertFalse(sounds.wasResourcePlayed(R.raw.pistolet));
        back(activity);
    }

    @Test
    public void weaponTwoFiresThePistolAndSwingsTheSabre() throws ReflectiveOperationException {
        ActivityController<MainActivity> controller = App.start(true);
        MainActivity activity = controller.get();
        App.click(activity, R.id.buttonStart);
        // Weapon two starts locked: the first choice opens the dialog, YES unlocks it while a
        // video is ready, and the second choice opens CameraFragment2.
        App.choose(activity.findViewById(R.id.imageView2));
        App.click(activity, R.id.textViewYES);
        App.choose(activity.findViewById(R.id.imageView2));
        assertTrue(App.screen(activity) instanceof CameraFragment2);
        checkCamera(controller);

        fire(activity);
        ShadowSoundPool sounds = shadowOf(activity.soundPool);
        assertTrue(sounds.wasResourcePlayed(R.raw.pistolet));
        // The fire button plays only pistolet; sablya is heard only after the second button,
        // imageViewFire2.
        assertFalse(sounds.wasResourcePlayed(R.raw.sablya));
        App.click(activity, R.id.imageViewFire2);
        assertTrue(sounds.wasResourcePlayed(R.raw.sablya));
        back(activity);
    }
}
