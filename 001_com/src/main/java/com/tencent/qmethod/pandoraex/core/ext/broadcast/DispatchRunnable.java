/*
 * Wraps ReceiverDispatchHelper.dispatch() as a Runnable, keeping the PackageReceiverConfig it was
 * built with.
 */
package com.tencent.qmethod.pandoraex.core.ext.broadcast;

class DispatchRunnable implements Runnable {
    final PackageReceiverConfig owner;

    DispatchRunnable(PackageReceiverConfig config) {
        this.owner = config;
    }

    @Override
    public void run() {
        ReceiverDispatchHelper.dispatch();
    }
}
