/*
 * Starts one MainThreadWatcher thread if this task is enabled and no watcher has been constructed
 * yet in the process; the no-argument constructor enables it.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.appinit.tail.MainThreadWatcher;
import com.tencent.portfolio.module.launchtask.task.MainTask;

public class MainWatcherTask extends MainTask {

    private boolean enabled = false;

    public MainWatcherTask(){
        this(true);
    }

    public MainWatcherTask(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (enabled && !MainThreadWatcher.isStarted()) {
            MainThreadWatcher mainThreadWatcher = new MainThreadWatcher();
            mainThreadWatcher.start();
        }
    }
}
