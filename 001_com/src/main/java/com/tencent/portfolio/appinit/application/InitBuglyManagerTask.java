/*
 * Main launch task that starts Tinker SDK setup through BuglyManager off the main thread. runOn
 * names DispatcherExecutor's pool as where it runs, and needWait reports false.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.appinit.BuglyManager;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.module.launchtask.utils.DispatcherExecutor;

import java.util.concurrent.ExecutorService;

public class InitBuglyManagerTask extends MainTask {
    @Override
    public void run() {
        BuglyManager.INSTANCE.initTinkerSDKTask(PConfiguration.sApplicationContext);
    }

    @Override
    public boolean runOnMainThread() {
        return false;
    }

    @Override
    public ExecutorService runOn() {
        return DispatcherExecutor.getExecutor();
    }

    @Override
    public boolean needWait() {
        return false;
    }
}
