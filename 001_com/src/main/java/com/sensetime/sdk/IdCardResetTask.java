/*
 * A worker task that resets the ID card detector and zeroes startTime so the next frame restarts
 * the timeout. It writes PREPARING at once, which lets updateScanStatus act on code 99 and forward
 * codes again.
 */
package com.sensetime.sdk;

import com.sensetime.sdk.ocr.handler.TaskServer;
import com.sensetime.ssidmobile.sdk.CardOCRDetector;

/**
 * 重置引擎
 *
 */
public class IdCardResetTask implements TaskServer.DetectorRunnable {
    public final IdCardTaskServer server;
    public IdCardResetTask(IdCardTaskServer server) {
        this.server = server;
    }

    @Override
    public void run(CardOCRDetector detector) {
        if (detector != null) {
            server.startTime = 0;
            detector.reset();
            server.setStatus(IdCardTaskServer.STATUS_PREPARING);
        }
    }

}
