/*
 * Wraps a ResultDispatcher and an integer progress value into a Runnable, with both fixed when the
 * object is built.
 */
package com.sensetime.ssidmobile.sdk.liveness;

class ProgressRunnable implements Runnable {

    final ResultDispatcher dispatcher;
    final int progress;

    ProgressRunnable(ResultDispatcher dispatcher, int progress) {
        this.dispatcher = dispatcher;
        this.progress = progress;
    }

    @Override
    public native void run();
}
