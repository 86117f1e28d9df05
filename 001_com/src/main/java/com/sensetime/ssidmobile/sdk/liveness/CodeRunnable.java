/*
 * Bundles a ResultDispatcher with an integer code into a Runnable, fixing both values at
 * construction.
 */
package com.sensetime.ssidmobile.sdk.liveness;

class CodeRunnable implements Runnable {

    final ResultDispatcher dispatcher;
    final int code;


    CodeRunnable(ResultDispatcher dispatcher, int code) {
        this.dispatcher = dispatcher;
        this.code = code;
    }

    @Override
    public native void run();
}
