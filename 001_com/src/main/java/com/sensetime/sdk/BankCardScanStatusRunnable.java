/*
 * Forwards an intermediate scan code to the listener, but only if the server is still
 * STATUS_PREPARING when this runs. Updates that were queued before a result are therefore dropped.
 */
package com.sensetime.sdk;

public class BankCardScanStatusRunnable implements Runnable {
    public final BankCardTaskServer server;
    public final int status;

    public BankCardScanStatusRunnable(BankCardTaskServer server, int status) {
        this.server = server;
        this.status = status;
    }

    @Override
    public void run() {
        if (server.status == BankCardTaskServer.STATUS_PREPARING) {
            server.listener.onUpdateScanStatus(status);
        }
    }
}
