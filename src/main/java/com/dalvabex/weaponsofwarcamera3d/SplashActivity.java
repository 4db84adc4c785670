/*
 * Full-screen splash that opens MainActivity either after an interstitial is closed or after a
 * 5-second timer. The Started flag lets only the first path take over: an ad loaded after the
 * timer fired is not shown, and once the ad is shown the timer does nothing. onDestroy removes the
 * pending timer.
 */
package com.dalvabex.weaponsofwarcamera3d;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {
    InterstitialAd mInterstitialAd;
    /**
     * Set by whichever of ad load or timer happens first; both check it before acting.
     */
    boolean Started;
    Handler DelayedStart;
    Runnable startRunnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        AdRequest adRequest = new AdRequest
                .Builder()
                .addTestDevice(getString(R.string.ID_DEVICE))
                .build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.AdMob_banner_full));
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // An ad that loads after the timer already started MainActivity is skipped.
                if (!Started) {
                    Started = true;
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                // MainActivity starts only once the ad is closed, and the splash finishes so back
                // does not return to it.
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        DelayedStart = new Handler();
        startRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                if(!Started) {
                    Started = true;
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        // Delay in milliseconds; if no ad has loaded by then, MainActivity opens without one.
        DelayedStart.postDelayed(startRunnable, 5000);

    }

    @Override
    protected void onDestroy() {
        // A splash left before the timer fires opens nothing.
        DelayedStart.removeCallbacks(startRunnable);
        super.onDestroy();
    }
}
