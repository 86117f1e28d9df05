/*
 * Pairs a ResultDispatcher with a byte array so both can be handed to a thread as one Runnable.
 */
package com.sensetime.ssidmobile.sdk.liveness;

class ByteArrayRunnable implements Runnable {

    final ResultDispatcher dispatcher;
    final byte[] data;

    ByteArrayRunnable(ResultDispatcher dispatcher, byte[] data) {
        this.dispatcher = dispatcher;
        this.data = data;
    }

    @Override
    public native void run();
}
