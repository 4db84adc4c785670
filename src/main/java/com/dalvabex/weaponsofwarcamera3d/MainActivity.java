/*
 * Single host activity for every screen: it sets up a banner, a Google interstitial, an AdsDialog
 * interstitial, Unity Ads and a SoundPool, then puts the start screen into R.id.layout. As
 * OnSelectedButtonListener it receives integer button codes from the fragments and swaps screens
 * in that container, adding each new screen to the back stack. Clicks, shots and back navigation
 * increase countADS, which paces when interstitials appear. The camera permission is asked at
 * start and again before the selection screen opens. mVideoAD1 keeps the second weapon locked
 * until a Unity video has been shown from the dialog.
 */
package com.dalvabex.weaponsofwarcamera3d;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.appache.appacheads.AdsDialog;
import com.appache.appacheads.AppAcheAdsListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements OnSelectedButtonListener {

    private InterstitialAd mInterstitialAd;
    AdsDialog appacheADS;
    /**
     * Picks the provider in showADS: even values show the Google interstitial, odd values the
     * AdsDialog one; starting at 1 makes the first ad an AdsDialog one.
     */
    int ads = 1;
    /**
     * An ad is allowed only while this is above 1; after an ad it is set to 0 and then
     * incremented, so it starts again at 1.
     */
    int countADS = 1;
    /**
     * Set true once the camera permission is known to be granted; nothing in this class sets it
     * back to false.
     */
    boolean isPermission = false;
    final int MY_PERMISSIONS_REQUEST_CAMERA = 10;
    /**
     * True while the second weapon is locked; it is passed to SelectedFragment as its lock flag
     * and becomes false after a Unity video is shown from the dialog.
     */
    private boolean mVideoAD1;

    //Звук
    public SoundPool soundPool;
    /**
     * Stream volume level read once in initializeSoundEffects and passed as both channel volumes
     * to every play call.
     */
    public int volume;
    /**
     * Holds the IDs returned by soundPool.load, keyed by the HIT_SOUND_ID constants below.
     */
    public Map<Integer, Integer> soundMap;
    public static final int HIT_SOUND_ID = 1;
    public static final int HIT_SOUND_ID1 = 2;
    public static final int HIT_SOUND_ID2 = 3;
    public static final int HIT_SOUND_ID3 = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //ReklamaBlock
        MobileAds.initialize(this.getApplicationContext(), getString(R.string.AdMob_banner_bottom));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.ID_DEVICE))
                .build();
        mAdView.loadAd(adRequest);

        //ReklamaBlock2
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.AdMob_banner_full));
        // An interstitial can be shown only once, so each close starts loading the next one and it
        // is ready for the following showADS or showGoogleADS.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        //ReklamaBlock3
        appacheADS = new AdsDialog();
        // Same pattern as the Google interstitial: each close triggers a new load.
        appacheADS.setListener(new AppAcheAdsListener() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                requestNewAppacheADS();
            }
        });
        requestNewAppacheADS();

        //ReklamaBlock4
        UnityAds.initialize(this, getString(R.string.Unity_ID), null);
        // Set on every onCreate, so a recreated activity starts with the weapon locked again.
        mVideoAD1 = true;

        // Инициализация звуковых эффектов для этой деятельности
        initializeSoundEffects(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        StartFragment startFragment = new StartFragment();
        // The start screen is not on the back stack, so pressing back there leaves the activity.
        // A recreated activity gets its screens back from the saved state.
        if (savedInstanceState == null) fragmentTransaction.add(R.id.layout, startFragment, "start_fragment");
        fragmentTransaction.commit();
        // When the permission is missing this only starts the request; isPermission is set later
        // in onRequestPermissionsResult.
        CheckPermissionsAndStart();
    }

    //----------- Реклама Appache
    private void requestNewAppacheADS() {
        appacheADS.LoadAd("YOUR_APPACHE_AD_ID", getApplicationContext());
    }

    /**
     * Trace from countADS = 1, ads = 1: the first call only raises countADS to 2; the second call
     * shows the AdsDialog ad if loaded, sets countADS to 0 then 1 and ads to 2; two calls later
     * the Google ad is tried. The counter resets even when no ad was loaded.
     */
    public void showADS() {
        if (countADS > 1) {
            if (ads % 2 == 0) {
                //Google
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            } else {
                //Appache
                if (appacheADS.isLoaded()) appacheADS.show(getSupportFragmentManager(), "tag");
            }
            countADS = 0;
            ads++;
        }
        countADS++;
    }

    //----------- Google Реклама
    public void showGoogleADS() {
        if (mInterstitialAd.isLoaded() && countADS > 1) {
            mInterstitialAd.show();
            countADS = 0;
        }
        countADS++;
    }

    //----------- Проверка разрешения камеры
    public void CheckPermissionsAndStart() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            isPermission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // The grant array is empty when the request is interrupted, so the length is
                // checked before reading the first result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                }
            }
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequestI = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.ID_DEVICE))
                .build();

        mInterstitialAd.loadAd(adRequestI);
    }


    private void initializeSoundEffects(Context context) {
        //Новый звуковой пул
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);

        // Получение объекта AudioManager
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Получить текущий уровень громкости
        volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Создает карту для хранения всех звуков эффекта
        soundMap = new HashMap<Integer, Integer>();

        // Убедитесь, что для каждого звука имеется уникальный идентификатор
        soundMap.put(HIT_SOUND_ID, soundPool.load(context, R.raw.hit, 1));
        soundMap.put(HIT_SOUND_ID1, soundPool.load(context, R.raw.pistolet, 1));
        soundMap.put(HIT_SOUND_ID2, soundPool.load(context, R.raw.k98, 1));
        soundMap.put(HIT_SOUND_ID3, soundPool.load(context, R.raw.sablya, 1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    private void playSound() {
        //Наличие звука
        if (soundPool != null) {
            // Применить звуковой эффект обратного вызова щелчка кнопки
            soundPool.play(HIT_SOUND_ID, volume, volume, 1, 0, 1.0f);
        }
    }

    /**
     * Code 1 opens the selection screen, but only with the camera permission; otherwise it asks
     * again and the user must tap once more after granting. Code 2 opens a VIEW intent for the
     * address in R.string.appelsin.
     */
    public void onStartFragmentSelected(int buttonIndex) {
        playSound();
        switch (buttonIndex) {
            case 1: {
                if (isPermission){
                    showGoogleADS();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    SelectedFragment selectedFragment = new SelectedFragment();
                    // The selection screen gets the current lock before it is shown, and its
                    // onResume dims or shows the locked images from it.
                    selectedFragment.setLock(mVideoAD1);
                    fragmentTransaction.replace(R.id.layout, selectedFragment, "selected_fragment");
                    // On the back stack, so back returns to the start screen, and onBackPressed
                    // sees a non-zero entry count and calls showADS.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }else {
                    CheckPermissionsAndStart();
                }
            }
            break;
            case 2: {
                countADS++;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.appelsin)));
                startActivity(intent);
            }
        }
    }

    /**
     * Code 0 goes back, 1 opens CameraFragment, 2 opens the unlock dialog while locked or
     * CameraFragment2 once unlocked.
     */
    @Override
    public void onSelectedFragment(int buttonIndex) {
        playSound();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (buttonIndex) {
            case 0:
                onBackPressed();
                break;
            case 1: {
                showGoogleADS();
                CameraFragment gameFragment = new CameraFragment();
                fragmentTransaction.replace(R.id.layout, gameFragment, "game_Fragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
            break;

            case 2: {
                if (mVideoAD1) {
                    countADS++;
                    DialogFragment dialogFragment = new DialogFragment();
                    // The dialog is added into R.id.dialogLayout without a back stack entry;
                    // onBackPressed and onDialogSelected find and remove it by the
                    // "dialog_fragment" tag.
                    fragmentTransaction.add(R.id.dialogLayout, dialogFragment, "dialog_fragment");
                    fragmentTransaction.commit();
                } else {
                    showGoogleADS();
                    CameraFragment2 gameFragment2 = new CameraFragment2();
                    fragmentTransaction.replace(R.id.layout, gameFragment2, "game_Fragment");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
            break;
        }
    }

    /**
     * Code 0 plays the click sound and goes back; codes 1 to 3 each play a shot sound and count
     * toward the next interstitial.
     */
    @Override
    public void onGameFragment(int button) {
        switch (button){
            case 0:
                playSound();
                onBackPressed();break;
            case 1: {
                countADS++;
                //Наличие звука
                if (soundPool != null) {
                    soundPool.play(HIT_SOUND_ID1, volume, volume, 1, 0, 1.0f);
                }
            }break;
            case 2: {
                countADS++;
                //Наличие звука
                if (soundPool != null) {
                    soundPool.play(HIT_SOUND_ID2, volume, volume, 1, 0, 1.0f);
                }
            }break;
            case 3:{
                countADS++;
                //Наличие звука
                if (soundPool != null) {
                    soundPool.play(HIT_SOUND_ID3, volume, volume, 1, 0, 1.0f);
                }
            }break;
        }
    }

    @Override
    public void onDialogSelected(int buttonIndex) {
        playSound();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (buttonIndex) {
            case 1: {
                fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_fragment"));
                fragmentTransaction.commit();
            }
            break;
            case 2: {
                //Unity
                if (UnityAds.isInitialized() & UnityAds.isReady()) {
                    UnityAds.show(this);
                    mVideoAD1 = false;
                    // Found by the tag given in onStartFragmentSelected; the new lock shows in
                    // that fragment's images at its next onResume.
                    SelectedFragment selectedFragment = (SelectedFragment) fragmentManager.findFragmentByTag("selected_fragment");
                    selectedFragment.setLock(mVideoAD1);
                    fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_fragment"));
                    fragmentTransaction.commit();
                } else {
                    Toast.makeText(this, getString(R.string.wait), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onEndClickButton(int buttonIndex) {

    }

    /**
     * While the dialog exists back only closes it; otherwise leaving a stacked screen first calls
     * showADS and then performs the normal back action.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("dialog_fragment");
        if (dialogFragment != null) {
            if (dialogFragment.isVisible()) {
                fragmentTransaction.remove(dialogFragment);
                fragmentTransaction.commit();
            }
        } else {
            // A zero count means the start screen is shown, so leaving the app shows no
            // interstitial.
            if (fragmentManager.getBackStackEntryCount() != 0) {
                showADS();
            }
            super.onBackPressed();
        }
    }
}
