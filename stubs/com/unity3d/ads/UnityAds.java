package com.unity3d.ads;

import android.app.Activity;

/**
 * Stand-in for the Unity Ads SDK: ad services are not rebuilt here. A video is ready once the SDK
 * is initialized, and show plays nothing. Only a test clears ready, to reach the code's path
 * without a video.
 */
public class UnityAds {
    public static boolean ready = true;
    private static boolean initialized;

    /** The caller passes no listener. */
    public static void initialize(Activity activity, String gameId, Object listener) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return initialized && ready;
    }

    public static void show(Activity activity) {
    }
}
