package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.dailytask.DailyTaskManager;
import com.tencent.portfolio.module.launchtask.task.Task;

public class GetAdInfoTask extends Task {

    @Override
    public void execute() {
        // Resets daily task state at startup, on the main thread, blocking later tasks.
        DailyTaskManager.getInstance().reset();
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public boolean needsWait() {
        return true;
    }

    @Override
    public String getTaskName() {
        return "获取全局营销配置";
    }
}
