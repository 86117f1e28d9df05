/*
 * Runs on mainHandler to report that the first side was read. The callback fires only if the
 * server status is VALID when this runs and a listener is set at that moment.
 */
package com.sensetime.sdk;

import com.sensetime.sdk.ocr.OnCardOCRListener;
import com.sensetime.sdk.ocr.model.IDCardInfo;

public class IdCardOneSideResultRunnable implements Runnable {
    public final IDCardInfo info;
    public final IdCardTaskServer server;

    public IdCardOneSideResultRunnable(IdCardTaskServer server, IDCardInfo info) {
        this.server = server;
        this.info = info;
    }

    @Override
    public void run() {
        if (server.status == IdCardTaskServer.STATUS_VALID) {
            OnCardOCRListener listener = server.listener;
            if (listener != null) {
                listener.onOneSideSuccess(info);
            }
        }
    }
}
