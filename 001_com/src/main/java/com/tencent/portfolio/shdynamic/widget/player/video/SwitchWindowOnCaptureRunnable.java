/*
 * Queued when a capture returns a null bitmap; it calls switchToFullScreen(false) with the
 * listener's autoPlay as read at run time.
 */
package com.tencent.portfolio.shdynamic.widget.player.video;

class SwitchWindowOnCaptureRunnable implements Runnable {
    final ScreenshotCaptureListener listener;

    SwitchWindowOnCaptureRunnable(ScreenshotCaptureListener o) {
        listener = o;
    }
    @Override
    public void run() {
        listener.presenter.view.switchToFullScreen(false, listener.autoPlay);
    }
}
