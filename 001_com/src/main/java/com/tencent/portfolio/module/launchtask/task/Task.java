package com.tencent.portfolio.module.launchtask.task;

import android.content.Context;

import com.tencent.portfolio.module.launchtask.utils.DispatcherExecutor;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * One step of the app's start. A task does its work in run().
 * TaskDispatcher runs it on the main thread, or on its executor when runOnMainThread() says false
 * (the tasks written for a worker say so; the others call main-thread code: Handlers,
 * TPAsyncOpration), after the tasks dependsOn() names; await() waits for the tasks whose
 * needWait() is true.
 */
public abstract class Task implements Runnable {

    /** The application context, set by the dispatcher before the task runs. */
    protected Context mContext;

    /** Whether this process is the app's main process, set by the dispatcher. */
    protected boolean mIsMainProcess;

    /** Whether the dispatcher's await() waits for this task. */
    public boolean needWait() {
        return false;
    }

    public boolean runOnMainThread() {
        return true;
    }

    /** Whether the task runs only in the main process. */
    public boolean onlyInMainProcess() {
        return true;
    }

    /** A task that is not enabled is skipped. */
    public boolean isEnabled() {
        return true;
    }

    /** The tasks that must finish before this one starts; null for none. */
    public List<Class<? extends Task>> dependsOn() {
        return null;
    }

    /** The executor for a task that does not run on the main thread. */
    public ExecutorService runOn() {
        return DispatcherExecutor.getExecutor();
    }

    public String taskTag() {
        return getClass().getSimpleName();
    }

    public void setContext(Context context, boolean isMainProcess) {
        mContext = context;
        mIsMainProcess = isMainProcess;
    }
}
