/*
 * A worker task that applies the colon-joined key list built by requireKeys. It then writes
 * PREPARING immediately, so updateScanStatus starts acting on 99 and forwarding other codes.
 */
package com.sensetime.sdk;

import com.sensetime.sdk.ocr.handler.TaskServer;
import com.sensetime.ssidmobile.sdk.CardOCRDetector;

/**
 * 设置需要唤醒的key
 *
 */
public class RequireKeysTask implements TaskServer.DetectorRunnable {
    public final IdCardTaskServer server;
    public final String requiredKeys;

    public RequireKeysTask(IdCardTaskServer server, String keys) {
        this.server = server;
        this.requiredKeys = keys;
    }

    @Override
    public void run(CardOCRDetector detector) {
        if (detector != null) {
            detector.setKeyRequire(requiredKeys);
            server.setStatus(IdCardTaskServer.STATUS_PREPARING);
        }
    }
}
