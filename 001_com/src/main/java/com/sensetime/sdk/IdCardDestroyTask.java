/*
 * A worker task that destroys the ID card detector and zeroes startTime, so a later session's
 * timeout restarts from its first frame. Nothing happens if the detector is null.
 */
package com.sensetime.sdk;

import com.sensetime.sdk.ocr.handler.TaskServer;
import com.sensetime.ssidmobile.sdk.CardOCRDetector;

/**
 * 释放引擎
 *
 */
public class IdCardDestroyTask implements TaskServer.DetectorRunnable {
    public final IdCardTaskServer server;
    public IdCardDestroyTask(IdCardTaskServer server) {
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
