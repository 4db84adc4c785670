/*
 * Inflates the start layout, turns a click on either of its two buttons into an index, and hands
 * that index to the host activity through onStartFragmentSelected.
 */
package com.dalvabex.weaponsofwarcamera3d;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Start screen. The choice is passed to the host through onStartFragmentSelected: 1 start, 2 the
 * link.
 */
public class StartFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_start, container, false);
        rootView.findViewById(R.id.buttonStart).setOnClickListener(this);
        rootView.findViewById(R.id.buttonLink).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the start and link buttons register this listener, so clicks coming from this
        // layout give 1 or 2, never -1.
        int buttonIndex = translateIdToIndex(v.getId());
        // The host must implement OnSelectedButtonListener, or this cast throws
        // ClassCastException.
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
        listener.onStartFragmentSelected(buttonIndex);
    }

    /**
     * Start maps to 1 and the link to 2; any other id gives -1.
     */
    int translateIdToIndex(int id) {
        int index = -1;
        switch (id){
            case R.id.buttonStart:
                index = 1;break;
            case R.id.buttonLink:
                index = 2;break;
        }
        return index;
    }
}
