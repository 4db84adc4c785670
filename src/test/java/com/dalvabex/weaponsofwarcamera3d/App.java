/*
 * Drives MainActivity under Robolectric the way a user would: starting it, finding the current
 * screen or dialog fragment, clicking, touching, creating a preview surface and reading private
 * fields. Every helper that acts on the UI ends by draining the main looper, so posted fragment
 * transactions and ad loads have run before the caller asserts.
 */
package com.dalvabex.weaponsofwarcamera3d;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Starts MainActivity as the splash hands over to it, and uses it as a person would.
 */
final class App {

    /**
     * The permission is granted before the activity is built, so MainActivity already sees it
     * during setup's create, start and resume.
     */
    static ActivityController<MainActivity> start(boolean cameraPermission) {
        if (cameraPermission) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        // Runs every main-looper task that is due now without moving the clock forward; delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment screen(MainActivity activity) {
        // The current screen is whichever fragment occupies the R.id.layout container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout);
    }

    static Fragment dialog(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void touch(View view, int action) {
        // The event sits at (0,0) with times of zero, and it is sent through dispatchTouchEvent so
        // the view's touch listener receives it as a real press would.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle();
    }

    /** Presses and releases the view: a choice on the selection screen. */
    static void choose(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    /** The surface of the screen's preview is created, as the window would. */
    static void createSurface(Fragment screen) {
        SurfaceView preview = screen.getView().findViewById(R.id.surfaceView);
        // Robolectric never creates surfaces by itself, so every registered holder callback is
        // called directly, the screen's own surfaceCreated included.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
    }

    static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the runtime class's own fields, not its superclasses, and
        // throws NoSuchFieldException when the name is absent.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static Camera camera(Fragment screen) throws ReflectiveOperationException {
        // The screen's class must itself declare a Camera field named camera.
        return (Camera) field(screen, "camera");
    }
}
