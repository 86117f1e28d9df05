package com.tencent.portfolio.module.launchtask.task;

/**
 * A task that runs on the main thread.
 */
public abstract class MainTask extends Task {

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
