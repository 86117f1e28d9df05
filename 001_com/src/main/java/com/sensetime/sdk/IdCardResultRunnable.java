/*
 * Runs on mainHandler to deliver the final ID card outcome. Shown callers pass 0 with info, -1 on
 * timeout and -2 on a parse failure, the last two with null info. Unlike the one-side runnable, it
 * does not check the server status.
 */
package com.sensetime.sdk;

import com.sensetime.sdk.ocr.OnCardOCRListener;
import com.sensetime.sdk.ocr.model.IDCardInfo;

public class IdCardResultRunnable implements Runnable {
    public final IdCardTaskServer server;
    public final int status;
    public final IDCardInfo info;

    public IdCardResultRunnable(IdCardTaskServer server, int status, IDCardInfo info) {
        this.server = server;
        this.status = status;
        this.info = info;
    }

    @Override
    public void run() {
        OnCardOCRListener listener = server.listener;
        if (listener != null) {
            listener.onResult(status, info);
        }
    }
}
