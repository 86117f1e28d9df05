/*
 * Launch task whose only work is resetting the DailyTaskManager singleton on the main thread, with
 * needWait returning true.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.dailytask.DailyTaskManager;
import com.tencent.portfolio.module.launchtask.task.Task;

public class GetAdInfoTask extends Task {

    @Override
    public void run() {
        DailyTaskManager.getInstance().reset();
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public String taskTag() {
        return "获取全局营销配置";
    }
}
