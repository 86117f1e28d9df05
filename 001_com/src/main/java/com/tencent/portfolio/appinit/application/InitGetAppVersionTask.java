/*
 * Startup task that delegates reading the app version to PConfigurationCore, and whose overrides
 * report that it must be waited on and run on the main thread.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.module.launchtask.task.Task;

/**
 * 应用启动任务：App版本信息读取
 */
public class InitGetAppVersionTask extends Task {

    @Override
    public void run() {
        PConfigurationCore.makeSureGetAppVersion();
    }

    @Override
    public String taskTag() {
        return "读取app版本信息的任务";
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
