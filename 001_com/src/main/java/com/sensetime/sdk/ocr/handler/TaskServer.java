/*
 * Owns one HandlerThread and the DetectorTask bound to its looper, and queues DetectorRunnables on
 * it under an integer key. start must run before post, and only once until shutdown. shutdown
 * quits the thread and clears both fields, after which post does nothing and start may run again.
 */
package com.sensetime.sdk.ocr.handler;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.sensetime.ssidmobile.sdk.CardOCRDetector;

public abstract class TaskServer {

    public String threadName;
    public android.os.HandlerThread thread;
    public DetectorTask taskHandler;
    public Handler mainHandler;

    public TaskServer(String name) {
        this.threadName = name;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void start(CardOCRDetector detector) {
        if (thread != null) {
            throw new IllegalStateException("Service is started.");
        }
        thread = new HandlerThread(threadName);
        thread.start();
        taskHandler = new DetectorTask(thread.getLooper(), detector);
    }

    public void shutdown() {
        if (thread != null) {
            // On API 18 and up, quitSafely lets messages that are already due finish before the
            // looper stops.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                thread.quitSafely();
            } else {
                thread.quit();
            }
            thread = null;
            taskHandler = null;
        }
    }

    public void post(int key, DetectorRunnable runnable) {
        if (thread == null) {
            return;
        }
        // The key becomes Message.what, which callers use with hasMessages to find pending tasks
        // of one kind.
        Message message = Message.obtain(taskHandler, key, runnable);
        taskHandler.sendMessage(message);
    }

    public interface DetectorRunnable {
        void run(CardOCRDetector detector);
    }

}
