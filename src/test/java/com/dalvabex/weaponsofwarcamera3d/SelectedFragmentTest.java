/*
 * Checks the selection screen's touch feedback, the dialog for locked weapons, unlocking by a
 * video, and the ways the dialog can be closed. UnityAds.ready is a static flag, so it is reset
 * after each test so that a cleared value cannot leak into the next one.
 */
package com.dalvabex.weaponsofwarcamera3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectedFragmentTest {

    @After
    public void readyAgain() {
        UnityAds.ready = true;
    }

    private static SelectedFragment open(MainActivity activity) {
        App.click(activity, R.id.buttonStart);
        return (SelectedFragment) App.screen(activity);
    }

    @Test
    public void pressGivesFeedbackAndReleaseReportsTheChoice() {
        MainActivity activity = App.start(true).get();
        SelectedFragment selected = open(activity);

        App.touch(selected.imageView3, MotionEvent.ACTION_DOWN);
        // Pressing one locked weapon scales both locked views, imageView2 and imageView3, to 1.2.
        assertEquals(1.2f, selected.imageView2.getScaleX(), 0);
        assertEquals(1.2f, selected.imageView3.getScaleY(), 0);
        App.touch(selected.imageView3, MotionEvent.ACTION_UP);
        // Releasing restores the scale, and since weapon three is locked the release opens the
        // dialog; NO closes it, and weapon two behaves the same way.
        assertEquals(1.0f, selected.imageView2.getScaleX(), 0);
        assertNotNull(App.dialog(activity));
        App.click(activity, R.id.textViewNO);
        App.choose(selected.imageView2);
        assertNotNull(App.dialog(activity));
        App.click(activity, R.id.textViewNO);

        App.touch(selected.imageViewBack, MotionEvent.ACTION_DOWN);
        // Back dims to 0.7 while pressed, and its release restores full alpha and returns to the
        // start screen.
        assertEquals(0.7f, selected.imageViewBack.getAlpha(), 0);
        App.touch(selected.imageViewBack, MotionEvent.ACTION_UP);
        assertEquals(1.0f, selected.imageViewBack.getAlpha(), 0);
        assertTrue(App.screen(activity) instanceof StartFragment);

        // Reopening gives a new SelectedFragment, in which the unlocked weapon one goes straight
        // to its camera screen.
        selected = open(activity);
        App.touch(selected.imageView1, MotionEvent.ACTION_DOWN);
        assertEquals(1.2f, selected.imageView1.getScaleX(), 0);
        App.touch(selected.imageView1, MotionEvent.ACTION_UP);
        assertEquals(1.0f, selected.imageView1.getScaleY(), 0);
        assertTrue(App.screen(activity) instanceof CameraFragment);
    }

    @Test
    public void lockedWeaponTwoIsUnlockedByAVideo() {
        MainActivity activity = App.start(true).get();
        SelectedFragment selected = open(activity);
        // Both locked weapons are shown at half alpha.
        assertEquals(0.5f, selected.imageView2.getAlpha(), 0);
        assertEquals(0.5f, selected.imageView3.getAlpha(), 0);

        // With no video ready, YES shows the wait toast and leaves both the dialog and the lock in
        // place.
        UnityAds.ready = false;
        App.choose(selected.imageView2);
        App.click(activity, R.id.textViewYES);
        assertEquals(activity.getString(R.string.wait), ShadowToast.getTextOfLatestToast());
        assertNotNull(App.dialog(activity));
        assertTrue(selected.mLock1);

        UnityAds.ready = true;
        // Once a video is ready, YES closes the dialog, and weapon two then opens without asking
        // again.
        App.click(activity, R.id.textViewYES);
        assertNull(App.dialog(activity));
        App.choose(selected.imageView2);
        assertTrue(App.screen(activity) instanceof CameraFragment2);

        // Back returns to the same selection fragment, where both formerly locked views now have
        // full alpha, so one video unlocks weapons two and three together.
        activity.onBackPressed();
        App.idle();
        assertSame(selected, App.screen(activity));
        assertEquals(1.0f, selected.imageView2.getAlpha(), 0);
        assertEquals(1.0f, selected.imageView3.getAlpha(), 0);
    }

    @Test
    public void dialogLeavesOnlyByItsButtonsAndBack() {
        MainActivity activity = App.start(true).get();
        SelectedFragment selected = open(activity);
        App.choose(selected.imageView2);
        DialogFragment dialog = (DialogFragment) App.dialog(activity);

        // A click on the dialog's own body does not dismiss it.
        dialog.getView().performClick();
        App.idle();
        assertSame(dialog, App.dialog(activity));

        // Back closes only the dialog, stays on the selection screen and leaves the ads count
        // unchanged.
        int ads = activity.ads;
        activity.onBackPressed();
        App.idle();
        assertNull(App.dialog(activity));
        assertSame(selected, App.screen(activity));
        assertEquals(ads, activity.ads);

        App.choose(selected.imageView2);
        // NO closes the dialog without unlocking.
        App.click(activity, R.id.textViewNO);
        assertNull(App.dialog(activity));
        assertTrue(selected.mLock1);
    }
}
