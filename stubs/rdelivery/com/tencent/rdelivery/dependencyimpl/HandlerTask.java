// Stand-in for the RDelivery SDK's task runner (com.tencent.rdelivery.dependencyimpl.HandlerTask): every
// task runs in order on one background handler thread.
package com.tencent.rdelivery.dependencyimpl;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.raft.standard.task.IRTask;

public class HandlerTask implements IRTask {

    private Handler handler;

    private synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("rdelivery_task");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    @Override
    public void startTask(TaskType type, Task task) {
        handler().post(task);
    }

    @Override
    public void startDelayedTask(TaskType type, Task task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }
}
