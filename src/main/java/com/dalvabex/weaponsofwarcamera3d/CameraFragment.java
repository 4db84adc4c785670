/*
 * Shows the back camera's live preview in a SurfaceView under a sight, with back and fire buttons.
 * The camera is opened in onCreateView or onResume whenever the field is null, and released and
 * nulled in onPause. surfaceCreated later binds that camera to the surface, registers this
 * fragment for frames and starts the preview, so a camera must be open before the surface is made.
 * Clicks are handed to the host activity as OnSelectedButtonListener codes, and fire also starts
 * the sight, bullet and flash animations.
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

/**
 * First weapon's camera screen. It gets preview frames but ignores them. Clicks go to the host
 * activity as onGameFragment codes: 0 back, 2 fire.
 */
public class CameraFragment extends Fragment implements SurfaceHolder.Callback,View.OnClickListener,Camera.PreviewCallback {
    /**
     * Set in onCreateView and used only by the fire animations, so onClick relies on the view
     * having been created.
     */
    ImageView imageViewSight;
    ImageView imageViewPill;
    ImageView imageViewFlash;
    /**
     * Null between onPause and onResume. Because both onCreateView and onResume open only when it
     * is null, the first resume after view creation reuses the camera rather than opening a second
     * one.
     */
    private Camera camera;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_camera, container, false);
        rootView.findViewById(R.id.imageViewBack).setOnClickListener(this);
        rootView.findViewById(R.id.imageViewFire).setOnClickListener(this);
        imageViewSight = rootView.findViewById(R.id.imageViewSight);
        imageViewPill = rootView.findViewById(R.id.imageViewPill);
        imageViewFlash = rootView.findViewById(R.id.imageViewFlash);

        SurfaceView preview = rootView.findViewById(R.id.surfaceView);
        // Registers this fragment so that surfaceCreated runs once the window creates the preview
        // surface.
        preview.getHolder().addCallback(this);

        // The camera is opened here so that it exists before surfaceCreated.
        if (camera == null){
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // No frame reaches this fragment after the camera is freed; onResume opens a new one.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the field is what lets onResume open a fresh camera; surfaceCreated needs it
            // non-null.
            camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the camera from onCreateView is already here; after a pause this
        // reopens it.
        if ( camera == null) {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
    }

    /**
     * An IOException from setPreviewDisplay is only printed, and startPreview still runs
     * afterwards.
     */
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }
    /**
     * Size changes and surface loss need no handling here, because the camera is freed in onPause.
     */
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    public void onPreviewFrame(byte[] bytes, Camera camera) {
    }

    @Override
    public void onClick(View view) {
        // The host activity must implement OnSelectedButtonListener, or this cast throws
        // ClassCastException on the first click.
        OnSelectedButtonListener listener = (OnSelectedButtonListener)getActivity();

        switch (view.getId()){
            case R.id.imageViewBack:
                listener.onGameFragment(0);
                break;
            case R.id.imageViewFire:{
                // Code 2 makes MainActivity play the k98 sound and count toward the next ad.
                listener.onGameFragment(2);
                // Each click loads new animations, and startAnimation restarts a view's animation
                // if one is already running.
                imageViewSight.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.fire));
                imageViewPill.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.bul));

                // A new flash animation is loaded per click so that its listener is tied to this
                // one run only.
                Animation animationFlash = AnimationUtils.loadAnimation(getContext(),R.anim.flash);
                // The flash image is visible only while its animation runs.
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
        }
    }
}
