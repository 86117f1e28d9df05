/*
 * A worker task that makes the bank card detector require "page_a" and then queues PREPARING
 * through setStatus. When that runs, a 99 code can finish the scan and status updates are
 * forwarded.
 */
package com.sensetime.sdk;

import com.sensetime.sdk.ocr.handler.TaskServer;
import com.sensetime.ssidmobile.sdk.CardOCRDetector;

/**
 * 设置需要唤醒的key
 *
 */
public class PageAKeyRequireTask implements TaskServer.DetectorRunnable {
    public final BankCardTaskServer server;

    public PageAKeyRequireTask(BankCardTaskServer server) {
        this.server = server;
    }

    @Override
    public void run(CardOCRDetector detector) {
        if (detector != null) {
            detector.setKeyRequire("page_a");
            server.setStatus(BankCardTaskServer.STATUS_PREPARING);
        }
    }
}
