/*
 * Queued when a capture fails; when run, it calls switchToFullScreen(false) on the listener's
 * presenter view, passing the listener's autoPlay.
 */
package com.tencent.portfolio.shdynamic.widget.player.video;

class SwitchWindowOnCaptureFailRunnable implements Runnable {
    final ScreenshotCaptureListener listener;

    SwitchWindowOnCaptureFailRunnable(ScreenshotCaptureListener o) {
        listener = o;
    }

    @Override
    public void run() {
        listener.presenter.view.switchToFullScreen(false, listener.autoPlay);
    }
}
