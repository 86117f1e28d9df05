/*
 * Queued after a saved capture; when run, it reads the listener's presenter and view and calls
 * switchToFullScreen(true) with the listener's autoPlay.
 */
package com.tencent.portfolio.shdynamic.widget.player.video;

class SwitchFullScreenOnCaptureRunnable implements Runnable {
    final ScreenshotCaptureListener listener;
    SwitchFullScreenOnCaptureRunnable(ScreenshotCaptureListener o) {
        listener = o;
    }
    @Override
    public void run() {
        listener.presenter.view.switchToFullScreen(true, listener.autoPlay);
    }
}
