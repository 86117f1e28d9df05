/*
 * Runs detector tasks on a dedicated background thread. The constructor starts a HandlerThread and
 * binds a WorkerHandler to its looper, and post, postDelayed and quit act through that pair. The
 * handler holds the LivenessDetector only through a weak reference, so it does not keep the
 * detector reachable on its own.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 活体检测子线程任务
 */

public class DetectorWorker {
    private HandlerThread thread;
    private WorkerHandler workerHandler;

    public DetectorWorker(LivenessDetector livenessDetector) {
        // The thread is named after the current time in milliseconds, so two workers made in the
        // same millisecond share a name.
        thread = new HandlerThread(String.valueOf(System.currentTimeMillis()));
        // start must come before getLooper, because getLooper returns null for a thread that is
        // not yet alive.
        thread.start();
        workerHandler = new WorkerHandler(thread.getLooper(), livenessDetector);
    }

    public native void quit();

    public native void postDelayed(final int type, final DetectorTask task);

    public native void post(DetectorTask task);

    public interface DetectorTask {
        void accept(LivenessDetector detector);
    }

    public class WorkerHandler extends Handler {
        WeakReference<LivenessDetector> detectorRef;

        WorkerHandler(Looper looper, LivenessDetector livenessDetector) {
            super(looper);
            detectorRef = new WeakReference<>(livenessDetector);
        }

        @Override
        public native void handleMessage(Message msg);
    }
}
