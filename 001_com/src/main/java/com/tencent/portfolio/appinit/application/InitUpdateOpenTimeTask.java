/*
 * Launch task that raises the open count kept by TPGeneralInfo; needWait and runOnMainThread both
 * return true, and the launch task framework reads these to schedule it.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.utils.TPGeneralInfo;

/**
 * 应用启动任务：记录当前版本的打开次数
 */
public class InitUpdateOpenTimeTask extends Task {

    @Override
    public void run() {
        TPGeneralInfo.getInstance().increaseOpenTimes();
    }

    @Override
    public String taskTag() {
        return "更新当前版本打开次数的任务";
    }

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
