/*
 * Orders start-up tasks with one latch per task class. start() filters the tasks, creates their
 * latches, hands worker tasks to their executors, then runs main-thread tasks inline. Each run
 * first blocks on the latches of its dependencies, which keeps the order across threads. A second
 * latch counts the worker tasks that await() must see finish. Call init() before addTask(), then
 * start(), then await().
 */
package com.tencent.portfolio.module.launchtask;

import android.content.Context;
import android.util.Log;

import com.tencent.portfolio.module.launchtask.task.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app's start-up tasks. Tasks are added, then start() runs each after the tasks it
 * depends on: tasks off the main thread on their executor, main-thread tasks on the calling
 * thread, in the order added. await() then waits for the tasks whose needWait() is true.
 */
public class TaskDispatcher {

    private static final String TAG = "TaskDispatcher";
    /**
     * Dependency waits use the same limit; on timeout the code logs and runs the task anyway.
     */
    private static final long WAIT_TIMEOUT_MS = 10000;

    // Read by DelayInitDispatcher too, which hands its tasks the same context.
    static Context sContext;
    static boolean sIsMainProcess;

    private final List<Task> mTasks = new ArrayList<>();
    /**
     * Keyed by task class, because dependsOn() names classes, not instances.
     */
    private final Map<Class<? extends Task>, CountDownLatch> mDone = new HashMap<>();
    /**
     * Starts at zero, so await() before start() returns at once.
     */
    private CountDownLatch mWaitLatch = new CountDownLatch(0);

    public static void init(Context context, boolean isMainProcess) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        sIsMainProcess = isMainProcess;
    }

    public static TaskDispatcher getInstance() {
        // Each call gives a new dispatcher with its own tasks and latches; only the static context
        // and process flag are shared.
        return new TaskDispatcher();
    }

    public TaskDispatcher addTask(Task task) {
        if (task != null) {
            // Reads the static fields now, so init() must run before tasks are added.
            task.setContext(sContext, sIsMainProcess);
            mTasks.add(task);
        }
        return this;
    }

    public void start() {
        List<Task> toRun = new ArrayList<>();
        for (Task task : mTasks) {
            // Skipped tasks get no latch, so tasks that depend on them do not wait.
            if (!task.isEnabled() || (task.onlyInMainProcess() && !sIsMainProcess)) {
                continue;
            }
            toRun.add(task);
            mDone.put(task.getClass(), new CountDownLatch(1));
        }
        int waitCount = 0;
        for (Task task : toRun) {
            // Main-thread tasks are not counted, because they finish inside start() on the calling
            // thread.
            if (task.needWait() && !task.runOnMainThread()) {
                waitCount++;
            }
        }
        // Example: three worker tasks, two of which need waiting, give a latch of 2, which
        // runTask's finally block counts down.
        mWaitLatch = new CountDownLatch(waitCount);
        List<Task> mainTasks = new ArrayList<>();
        for (final Task task : toRun) {
            if (task.runOnMainThread()) {
                mainTasks.add(task);
                continue;
            }
            ExecutorService executor = task.runOn();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    runTask(task);
                }
            });
        }
        // These run after every worker task has been handed out, so the workers proceed alongside
        // them. A main task that depends on a worker blocks the calling thread.
        for (Task task : mainTasks) {
            runTask(task);
        }
        // The latch map is not cleared.
        mTasks.clear();
    }

    /** Waits for the tasks off the main thread that need waiting for, up to ten seconds. */
    public void await() {
        try {
            if (!mWaitLatch.await(WAIT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                Log.w(TAG, "await timed out with " + mWaitLatch.getCount() + " tasks left");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void runTask(Task task) {
        waitForDependencies(task);
        long start = System.currentTimeMillis();
        try {
            task.run();
        } catch (Throwable t) {
            Log.e(TAG, "task " + task.taskTag() + " failed", t);
        } finally {
            Log.d(TAG, "task " + task.taskTag() + " took " + (System.currentTimeMillis() - start) + "ms");
            CountDownLatch done = mDone.get(task.getClass());
            if (done != null) {
                done.countDown();
            }
            if (task.needWait() && !task.runOnMainThread()) {
                mWaitLatch.countDown();
            }
        }
    }

    private void waitForDependencies(Task task) {
        List<Class<? extends Task>> dependencies = task.dependsOn();
        if (dependencies == null) {
            return;
        }
        for (Class<? extends Task> dependency : dependencies) {
            CountDownLatch done = mDone.get(dependency);
            if (done == null) {
                // A class this dispatcher did not run has no latch and is not waited for.
                continue;
            }
            try {
                if (!done.await(WAIT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                    Log.w(TAG, task.taskTag() + " gave up waiting for " + dependency.getSimpleName());
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // On interrupt, the flag is restored and the task runs without its remaining
                // dependencies.
                return;
            }
        }
    }
}
