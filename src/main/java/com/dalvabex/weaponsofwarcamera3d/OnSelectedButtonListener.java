/*
 * Button callbacks the host activity implements; fragments cast their activity to it and pass
 * integer codes.
 */
package com.dalvabex.weaponsofwarcamera3d;

public interface OnSelectedButtonListener {
    public void onStartFragmentSelected(int buttonIndex);
    public void onEndClickButton(int buttonIndex);
    public void onSelectedFragment(int buttonIndex);
    public void onDialogSelected(int buttonIndex);
    public void onGameFragment(int buttonIndex);
}
