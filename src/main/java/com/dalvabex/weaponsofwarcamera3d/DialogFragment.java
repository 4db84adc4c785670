/*
 * Overlay dialog with a message and two answers, all drawn in a font loaded from the app's assets.
 * A click on either answer is turned into an index (NO is 1, YES is 2) and passed to the hosting
 * activity's onDialogSelected, which removes the overlay or plays a video.
 */
package com.dalvabex.weaponsofwarcamera3d;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog, container, false);
        LinearLayout linearLayout = rootView.findViewById(R.id.dialogLayout);
        // The dialog's background layout shares the listener, so clicks on it are taken here and
        // map to index -1, which matches no case in MainActivity.onDialogSelected.
        linearLayout.setOnClickListener(this);

        TextView textViewNO = rootView.findViewById(R.id.textViewNO);
        TextView textViewYES = rootView.findViewById(R.id.textViewYES);
        TextView textView = rootView.findViewById(R.id.textViewDialog);

        // Loaded again each time the view is created; Typeface.createFromAsset throws if font.ttf
        // is not in the assets.
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(),"font.ttf");
        textView.setTypeface(myTypeface);
        textViewNO.setTypeface(myTypeface);
        textViewYES.setTypeface(myTypeface);

        textViewNO.setOnClickListener(this);
        textViewYES.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int buttonIndex = translateIdToIndex(v.getId());
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity();
        listener.onDialogSelected(buttonIndex);
    }

    /**
     * Example: the YES view's id gives 2 and the NO view's id gives 1; any other id, such as the
     * background layout's, keeps the starting value -1.
     */
    int translateIdToIndex(int id) {
        int index = -1;
        switch (id){
            case R.id.textViewNO:
                index = 1;break;
            case R.id.textViewYES:
                index = 2;break;
        }
        return index;
    }
}
