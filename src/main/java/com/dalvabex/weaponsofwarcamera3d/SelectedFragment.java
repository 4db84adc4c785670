/*
 * Weapon selection screen with three images and a back image, driven by touch events instead of
 * clicks so each image reacts on press. Pressing grows the touched image (or dims the back image);
 * lifting restores it and sends a code to the activity's onSelectedFragment. imageView2 and
 * imageView3 act as one choice: both grow together and both send code 2. The mLock1 flag, set by
 * the activity, decides in onResume whether those two images are drawn at half opacity.
 */
package com.dalvabex.weaponsofwarcamera3d;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SelectedFragment extends Fragment implements View.OnTouchListener {
    ImageView imageView1, imageView2, imageView3, imageViewBack;
    /**
     * Starts true, so the two images are dimmed unless the activity sets the flag first.
     */
    public boolean mLock1 = true;

    /**
     * Only stores the flag; the images change at the next onResume.
     */
    public void setLock(boolean f){
        mLock1 = f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_selected, container, false);
        imageView1 = rootView.findViewById(R.id.imageView1);
        imageView2 = rootView.findViewById(R.id.imageView2);
        imageView3 = rootView.findViewById(R.id.imageView3);
        imageViewBack = rootView.findViewById(R.id.imageViewBack);
        imageView1.setOnTouchListener(this);
        imageView2.setOnTouchListener(this);
        imageView3.setOnTouchListener(this);
        // Touch listeners give press feedback on ACTION_DOWN, which a click listener cannot.
        imageViewBack.setOnTouchListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLock1){
            // Unlocked draws both images fully opaque; locked draws them at 0.5 alpha.
            imageView2.setAlpha(1.0f);
            imageView3.setAlpha(1.0f);
        } else {
            imageView2.setAlpha(0.5f);
            imageView3.setAlpha(0.5f);
        }
    }

    public boolean onTouch(View v, MotionEvent event) {

        // The hosting activity must implement OnSelectedButtonListener, otherwise this cast
        // throws.
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();

        // The mask strips the pointer index, so secondary-pointer actions match no case.
        // Returning true consumes every event, so the ACTION_UP of the gesture reaches this view.
        switch ( event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()){
                    case R.id.imageViewBack:
                        // The back image shows its press as 0.7 alpha instead of a larger scale.
                        imageViewBack.setAlpha(0.7f);  break;
                    case R.id.imageView1:
                        imageView1.setScaleX(1.2f);
                        imageView1.setScaleY(1.2f);break;
                    case R.id.imageView2:
                        imageView2.setScaleX(1.2f);
                        imageView2.setScaleY(1.2f);
                        imageView3.setScaleX(1.2f);
                        imageView3.setScaleY(1.2f);
                        break;
                    case R.id.imageView3:
                        imageView2.setScaleX(1.2f);
                        imageView2.setScaleY(1.2f);
                        imageView3.setScaleX(1.2f);
                        imageView3.setScaleY(1.2f);
                        break;
                } break;
            case MotionEvent.ACTION_UP:
                // The view that took ACTION_DOWN also gets ACTION_UP, so lifting the finger
                // anywhere still counts as choosing that image.
                switch (v.getId()){
                    case R.id.imageViewBack:
                        imageViewBack.setAlpha(1.0f);
                        listener.onSelectedFragment(0);break;
                    case R.id.imageView1:
                        imageView1.setScaleX(1.0f);
                        imageView1.setScaleY(1.0f);
                        listener.onSelectedFragment(1);break;
                    case R.id.imageView2:
                        imageView2.setScaleX(1.0f);
                        imageView2.setScaleY(1.0f);
                        imageView3.setScaleX(1.0f);
                        imageView3.setScaleY(1.0f);
                        // imageView2 and imageView3 send the same code 2, which MainActivity
                        // treats as the second weapon.
                        listener.onSelectedFragment(2);break;
                    case R.id.imageView3:
                        imageView2.setScaleX(1.0f);
                        imageView2.setScaleY(1.0f);
                        imageView3.setScaleX(1.0f);
                        imageView3.setScaleY(1.0f);
                        listener.onSelectedFragment(2);break;
                } break;
            // A cancelled gesture only undoes the press feedback.
            case MotionEvent.ACTION_CANCEL:
                imageViewBack.setAlpha(1.0f);
                imageView1.setScaleX(1.0f); imageView1.setScaleY(1.0f);
                imageView2.setScaleX(1.0f); imageView2.setScaleY(1.0f);
                imageView3.setScaleX(1.0f); imageView3.setScaleY(1.0f);
                break;
        }return true;
    }
}
