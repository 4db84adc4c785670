package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdMob SDK's interstitial: ad services are not rebuilt here. Every load is
 * filled with a blank ad, heard through onAdLoaded from the main looper, and isLoaded is true
 * until show. show has nothing to display, so the ad closes at once. Only a test clears fill, to
 * reach the code's paths without an ad.
 */
public class InterstitialAd {
    public static boolean fill = true;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (fill) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    listener.onAdLoaded();
                }
            });
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}
