/*
 * A worker task that destroys the bank card detector and zeroes startTime, so the timeout clock of
 * a later session starts from its own first frame. Nothing happens if the worker supplies a null
 * detector.
 */
package com.sensetime.sdk;

import com.sensetime.sdk.ocr.handler.TaskServer;
import com.sensetime.ssidmobile.sdk.CardOCRDetector;

/**
 * 释放引擎
 *
 */
public class DestroyTask implements TaskServer.DetectorRunnable {
    public final BankCardTaskServer server;
    public DestroyTask(BankCardTaskServer server) {
        this.server = server;
    }

    @Override
    public void run(CardOCRDetector detector) {
        if (detector != null) {
            server.startTime = 0;
            detector.destroy();
        }
    }
}
