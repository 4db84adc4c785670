/*
 * Shows the back camera's live preview on a SurfaceView with weapon images drawn over it, and
 * turns taps on the fire and back images into animations and button codes for the hosting
 * activity. The camera field is shared by the lifecycle methods: it is opened when the view is
 * built or the fragment resumes, and released and set to null on pause. The preview itself only
 * starts once the SurfaceHolder callback reports a created surface. Each tap first reports its
 * code (0 back, 1 fire, 3 second fire) through OnSelectedButtonListener and then, for the fire
 * images, starts the matching animations.
 */
package com.dalvabex.weaponsofwarcamera3d;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.IOException;

public class CameraFragment2 extends Fragment implements SurfaceHolder.Callback,View.OnClickListener,Camera.PreviewCallback {
    ImageView imageViewSight;
    ImageView imageViewSight2;
    ImageView imageViewFire;
    ImageView imageViewFire2;
    ImageView imageViewPill;
    ImageView imageViewFlash;
    private SurfaceHolder surfaceHolder;
    /**
     * Null whenever the fragment is paused; every method that opens it checks for null first, so a
     * camera that is already open is not opened a second time.
     */
    private Camera camera;
    private SurfaceView preview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_camera2, container, false);
        ImageView imageViewBack = rootView.findViewById(R.id.imageViewBack);
        imageViewSight = rootView.findViewById(R.id.imageViewSight);
        imageViewSight2 = rootView.findViewById(R.id.imageViewSight2);
        imageViewFire = rootView.findViewById(R.id.imageViewFire);
        imageViewFire2 = rootView.findViewById(R.id.imageViewFire2);
        imageViewPill = rootView.findViewById(R.id.imageViewPill);
        imageViewFlash = rootView.findViewById(R.id.imageViewFlash);
        imageViewBack.setOnClickListener(this);
        imageViewFire.setOnClickListener(this);
        imageViewFire2.setOnClickListener(this);

        preview = rootView.findViewById(R.id.surfaceView);
        surfaceHolder = preview.getHolder();
        // The camera cannot draw into the holder until its surface exists, so setPreviewDisplay
        // and startPreview wait for surfaceCreated instead of running here.
        surfaceHolder.addCallback(this);

        // On first display onCreateView runs before onResume, so the camera is opened here and the
        // null check in onResume skips a second open.
        if (camera == null){
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (camera != null) {
            // The frame callback is cleared and the preview stopped before release, so no frame is
            // delivered to a released camera; nulling the field lets onResume open a new instance.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if ( camera == null) {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
    }

    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even when setPreviewDisplay threw, since the catch only prints the stack trace.
        camera.startPreview();
    }
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    public void onPreviewFrame(byte[] bytes, Camera camera) {
    }

    @Override
    public void onClick(View view) {
        // The hosting activity must implement OnSelectedButtonListener; otherwise this cast throws
        // ClassCastException on the first tap.
        OnSelectedButtonListener listener = (OnSelectedButtonListener)getActivity();

        switch (view.getId()){
            case R.id.imageViewBack:
                // Code 0 makes MainActivity.onGameFragment play the click sound and go back.
                listener.onGameFragment(0);
                break;
            case R.id.imageViewFire:{
                // Code 1 plays the first shot sound in MainActivity and counts toward the next
                // interstitial.
                listener.onGameFragment(1);

                Animation animationFire = AnimationUtils.loadAnimation(getContext(),R.anim.fire);
                imageViewSight.startAnimation(animationFire);

                Animation animationPills = AnimationUtils.loadAnimation(getContext(),R.anim.bul);
                imageViewPill.startAnimation(animationPills);

                Animation animationFlash = AnimationUtils.loadAnimation(getContext(),R.anim.flash);
                // The flash image is shown only while its animation runs: visible at the start,
                // hidden again at the end.
                animationFlash.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        imageViewFlash.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imageViewFlash.setVisibility(View.INVISIBLE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                imageViewFlash.startAnimation(animationFlash);
            }break;
            case R.id.imageViewFire2:
                // Code 3 plays the third shot sound in MainActivity; this button animates only the
                // second sight image.
                listener.onGameFragment(3);
                Animation animationSablya = AnimationUtils.loadAnimation(getContext(),R.anim.sablya);
                imageViewSight2.startAnimation(animationSablya);
                break;
        }
    }
}
