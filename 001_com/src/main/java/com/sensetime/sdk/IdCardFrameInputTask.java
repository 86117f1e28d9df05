/*
 * A worker task that feeds one camera frame to the ID card detector and starts the timeout clock
 * on the first frame after a reset. Unlike the bank card task, it drops the return value of input
 * and never calls updateScanStatus itself; it only reports timeouts.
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
public class IdCardFrameInputTask implements TaskServer.DetectorRunnable {
    public final IdCardTaskServer server;
    public final byte[] data;
    public final int width;
    public final int height;
    public final int format;
    public final int rotation;
    public final Rect rect;

    public IdCardFrameInputTask(IdCardTaskServer server, byte[] data, int width, int height, int format, int rotation, Rect rect) {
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
            if (server.startTime == 0) {
                server.startTime = SystemClock.elapsedRealtime();
            }
            detector.input(data, width, height, format, rotation, rect);
            // Example: with startTime 5000 and timeoutMillis 15000, a frame processed at 20001
            // triggers doResult(-1), which returns early if the status is already VALID.
            if (SystemClock.elapsedRealtime() - server.startTime  > server.timeoutMillis) {
                server.doResult(-1);
            }
        }
    }
}
