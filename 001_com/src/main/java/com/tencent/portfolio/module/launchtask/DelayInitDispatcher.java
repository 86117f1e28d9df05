package com.tencent.portfolio.module.launchtask;

import android.os.Looper;
import android.os.MessageQueue;

import com.tencent.portfolio.module.launchtask.task.Task;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Runs tasks that can wait until the main thread is idle: after start(), one task each time the
 * main thread's message queue runs empty, in the order added.
 */
public class DelayInitDispatcher {

    private final Queue<Task> mDelayTasks = new LinkedList<>();

    private final MessageQueue.IdleHandler mIdleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            Task task = mDelayTasks.poll();
            if (task != null) {
                task.run();
            }
            // Stay registered while tasks are left.
            return !mDelayTasks.isEmpty();
        }
    };

    public DelayInitDispatcher addTask(Task task) {
        if (task != null) {
            task.setContext(TaskDispatcher.sContext, TaskDispatcher.sIsMainProcess);
            mDelayTasks.add(task);
        }
        return this;
    }

    public void start() {
        if (!mDelayTasks.isEmpty()) {
            Looper.getMainLooper().getQueue().addIdleHandler(mIdleHandler);
        }
    }
}
