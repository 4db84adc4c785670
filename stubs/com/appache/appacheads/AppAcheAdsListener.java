package com.appache.appacheads;

/**
 * Stand-in for the Appache SDK's listener: ad services are not rebuilt here.
 */
public interface AppAcheAdsListener {
    void onFailed();

    void onAdLoaded();

    void onAdClosed();
}
