/*
 * Carries the final bank card outcome to the server's listener. BankCardTaskServer posts it to
 * mainHandler, so onResult runs on that handler's thread.
 */
package com.sensetime.sdk;

import com.sensetime.sdk.ocr.OnBankCardOCRListener;
import com.sensetime.sdk.ocr.model.BankCardInfo;

public class BankCardResultRunnable implements Runnable {
    public final BankCardTaskServer server;
    public final int status;
    public final BankCardInfo info;

    public BankCardResultRunnable(BankCardTaskServer server, int status, BankCardInfo info) {
        this.server = server;
        this.status = status;
        this.info = info;
    }

    @Override
    public void run() {
        // The listener is read at run time, not at construction, and a null listener skips the
        // callback. info is null when status is -1 or -2.
        OnBankCardOCRListener listener = server.listener;
        if (listener != null) {
            listener.onResult(status, info);
        }
    }
}
