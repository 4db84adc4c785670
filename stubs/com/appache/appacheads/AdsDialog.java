package com.appache.appacheads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

/**
 * Stand-in for the Appache SDK's ad dialog: ad services are not rebuilt here. Every load is
 * filled with a blank ad, heard through onAdLoaded from the main looper, and isLoaded is true
 * until show. show has nothing to display, so the ad closes at once.
 */
public class AdsDialog {
    private AppAcheAdsListener listener;
    private boolean loaded;

    public void setListener(AppAcheAdsListener listener) {
        this.listener = listener;
    }

    public void LoadAd(String adId, Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(FragmentManager manager, String tag) {
        loaded = false;
        listener.onAdClosed();
    }
}
