/*
 * A worker task that resets the bank card detector and zeroes startTime. It queues PREPARING
 * through mainHandler, so until the main thread runs that, 99 codes are forwarded as updates
 * instead of ending the scan.
 */
package com.sensetime.sdk;

import com.sensetime.sdk.ocr.handler.TaskServer;
import com.sensetime.ssidmobile.sdk.CardOCRDetector;

/**
 * 重置引擎
 *
 */
public class ResetTask implements TaskServer.DetectorRunnable {
    public final BankCardTaskServer server;
    public ResetTask(BankCardTaskServer server) {
        this.server = server;
    }

    @Override
    public void run(CardOCRDetector detector) {
        if (detector != null) {
            server.startTime = 0;
            detector.reset();
            server.setStatus(BankCardTaskServer.STATUS_PREPARING);
        }
    }

}
