package com.tencent.portfolio.appinit.logic;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.msgbox.MessageCenterManager;

public class StartMessagePollTask extends MainTask {
    @Override
    public void run() {
        QLog.dd("DispatcherLog", "延迟初始化任务 StartMessagePollTask 开始执行!");
        QLog.dd("DispatcherLog", "StartMessagePollTask 开启消息盒子的轮询逻辑!");
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        // Polling starts only for a logged-in user. The user id is what is passed as the
        // ticket, with a start value of 0.
        if (loginComponent.isLoggedIn()) {
            String localTicket = loginComponent.getUserId();
            MessageCenterManager.getInstance(PConfigurationCore.sApplicationContext)
                    .startCycleSyncingTask(localTicket, 0L);
        }
    }
}
