package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad listener: ad services are not rebuilt here. Callers override
 * the events they need.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
