/*
 * Declares callbacks for full-screen player gestures: drag-to-seek with direction and seconds,
 * seek-bar tracking with elapsed time as text, and showing the completion view.
 */
package com.tencent.portfolio.shdynamic.widget.player.video;

interface SdFullScreenViewPlayerGustureListener {
    void onDrag(boolean isDragForward, float seekTimeSecond);

    void onSeekBarProgressStartTrack();

    void onSeekBarProgressChanged(String elapsedDuration);

    void onSeekBarProgressStopTrack();

    void onCompltionViewShow();
}
