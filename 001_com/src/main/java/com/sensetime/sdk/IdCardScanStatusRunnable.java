/*
 * Forwards a scan code to the listener only if the server is still PREPARING when this runs.
 * IdCardTaskServer posts it only after the same code has repeated, as explained in
 * updateScanStatus.
 */
package com.sensetime.sdk;

public class IdCardScanStatusRunnable implements Runnable {
    public final IdCardTaskServer server;
    public final int status;

    public IdCardScanStatusRunnable(IdCardTaskServer server, int status) {
        this.server = server;
        this.status = status;
    }

    @Override
    public void run() {
        if (server.status == IdCardTaskServer.STATUS_PREPARING) {
            server.listener.onUpdateScanStatus(status);
        }
    }
}
