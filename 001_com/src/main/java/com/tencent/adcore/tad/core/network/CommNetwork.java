/*
 * Singleton front end that turns a request into an HttpTask and queues it on the shared type-0
 * pool from TaskExecutor. It returns the task's request id straight away, while the work and its
 * callbacks run on a pool thread.
 */
package com.tencent.adcore.tad.core.network;

import com.tencent.adcore.tad.core.Task2;
import com.tencent.adcore.tad.core.TaskExecutor;

import java.util.Hashtable;
import java.util.concurrent.ThreadPoolExecutor;

public class CommNetwork {
    private static CommNetwork INSTANCE = new CommNetwork();
    ThreadPoolExecutor executor = TaskExecutor.getExecutor(0);

    static class TaskRunnable implements Runnable {
        private Task2 task;

        TaskRunnable(Task2 task2) {
            this.task = task2;
        }

        @Override
        public void run() {
            this.task.execute(1);
        }
    }

    private CommNetwork() {
    }

    public static CommNetwork getInstance() {
        return INSTANCE;
    }

    public String request(String ids, RequestConfig requestConfig, ICommCallback.MODE mode, byte[] bArr,
        int maxTries, int timeout, Hashtable hashTable, Hashtable cookies, ICommCallback callback,
        ResponseInterceptor responseInterceptor) {
        // The id is the action name, or "comm" when none is given, joined to the current time in
        // milliseconds. For action "dsr" at time 1000 this gives "dsr_1000".
        if (ids == null || ids.length() == 0) {
            ids = "comm_" + System.currentTimeMillis();
        } else {
            ids = ids + "_" + System.currentTimeMillis();
        }
        HttpTask task = new HttpTask(ids, requestConfig, mode, bArr, hashTable, null, maxTries, timeout, callback,
            responseInterceptor);
        this.executor.execute(new TaskRunnable(task));
        return task.requestId;
    }
}
