/*
 * Startup task whose run does nothing, so scheduling it has no effect.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.module.launchtask.task.Task;

public class InitRaftKitTask extends Task {
    @Override
    public void run() {
    }
}
