package com.sensetime.ssidmobile.sdk.liveness;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the detector's tasks one at a time on its own thread, in the order submitted (missing from
 * the SDK wrapper; written from LivenessDetector and the task adapters).
 */
final class ExecuteQueue {

    private final LivenessDetector detector;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    ExecuteQueue(LivenessDetector detector) {
        this.detector = detector;
    }

    void submit(final ExecuteTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.execute(detector);
            }
        });
    }

    interface ExecuteTask {
        void execute(LivenessDetector detector);
    }
}
