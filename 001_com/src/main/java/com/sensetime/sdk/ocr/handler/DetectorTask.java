/*
 * Runs each queued DetectorRunnable on the worker looper. The detector is held weakly, so a
 * runnable may receive null once it has been collected.
 */
package com.sensetime.sdk.ocr.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sensetime.ssidmobile.sdk.CardOCRDetector;

import java.lang.ref.WeakReference;

public class DetectorTask extends Handler {

    public WeakReference<CardOCRDetector> detector;

    public DetectorTask(Looper looper, CardOCRDetector detector) {
        super(looper);
        this.detector = new WeakReference<>(detector);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages whose obj is not a DetectorRunnable are ignored; the what code is never read
        // here.
        if (msg.obj instanceof TaskServer.DetectorRunnable) {
            ((TaskServer.DetectorRunnable) msg.obj).run(detector.get());
        }
    }
}
