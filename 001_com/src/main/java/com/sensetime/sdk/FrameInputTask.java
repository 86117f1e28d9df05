/*
 * A worker task that feeds one camera frame to the detector and routes the code it returns. If the
 * session's timeout has passed, it calls doResult(-1); otherwise it passes the code to
 * updateScanStatus. The first frame after a reset starts the timeout clock shared through
 * server.startTime.
 */
package com.sensetime.sdk;

import android.graphics.Rect;
import android.os.SystemClock;

import com.sensetime.sdk.ocr.handler.TaskServer;
import com.sensetime.ssidmobile.sdk.CardOCRDetector;

/**
 * 将帧图片数据传入
 *
 */
public class FrameInputTask implements TaskServer.DetectorRunnable {
    public final BankCardTaskServer server;
    public final byte[] data;
    public final int width;
    public final int height;
    public final int format;
    public final int rotation;
    public final Rect rect;
    public FrameInputTask(BankCardTaskServer server, byte[] data, int width, int height, int format, int rotation, Rect rect) {
        this.server = server;
        this.data = data;
        this.width = width;
        this.height = height;
        this.format = format;
        this.rotation = rotation;
        this.rect = rect;
    }

    @Override
    public void run(CardOCRDetector detector) {
        if (detector != null) {
            // 0 means the clock was cleared by a reset or destroy, so this frame starts a new
            // timeout window.
            if (server.startTime == 0) {
                server.startTime = SystemClock.elapsedRealtime();
            }
            int statusCode = detector.input(data, width, height, format, rotation, rect);
            // The timeout is checked after input, so the frame that crosses the limit discards its
            // own code. Example: with startTime 1000, a time of 16001 and a timeout of 15000,
            // 15001 exceeds the limit and doResult(-1) runs. That call returns early if a result
            // was already delivered.
            if (SystemClock.elapsedRealtime() - server.startTime  > server.timeoutMillis) {
                server.doResult(-1);
            } else {
                server.updateScanStatus(statusCode);
            }
        }
    }
}
