/*
 * Task that starts message-box reminder polling through MessageDataManager. It overrides needWait
 * and runOnMainThread, and both return true, so the launch-task framework reads those settings
 * from this class.
 */
package com.tencent.portfolio.appinit.logic;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.messagebox.data.MessageDataManager;
import com.tencent.portfolio.module.launchtask.task.Task;

public class DelayInitMessageManagerPollingTask extends Task {

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public void run() {

        QLog.d("DispatcherLog", "启动消息盒子红点轮询startPollingReminder");
        MessageDataManager.getInstance().startPollingReminder();

    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
