/*
 * Callbacks from a floating player's controls: when a seek-bar drag starts, changes progress or
 * ends, and when the quit button is tapped.
 */
package com.tencent.portfolio.shdynamic.widget.player;

public interface SdCommonPlayerFloatingViewListener {

    void onSeekBarProgressStartTrack();

    void onSeekBarProgressStopTrack();

    void onSeekBarProgressChanged(String progressStringInfo, String progressInfo);

    void onQuitButtonClick();

}
