/*
 * Combines a ResultDispatcher with a stage number into a Runnable, with both values set once in
 * the constructor.
 */
package com.sensetime.ssidmobile.sdk.liveness;

class StageRunnable implements Runnable {

    final ResultDispatcher dispatcher;
    final int stage;

    StageRunnable(ResultDispatcher dispatcher, int stage) {
        this.dispatcher = dispatcher;
        this.stage = stage;
    }

    @Override
    public native void run();
}
