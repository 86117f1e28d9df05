/*
 * Startup MainTask that applies for a live licence through RemoteControlAgentListener, using the
 * dynamicData held by RemoteControlAgentCenter. When that data is still null at run time, the task
 * does nothing beyond a DispatcherLog call.
 */
package com.tencent.portfolio.appinit.logic;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentListener;

public class DelayInitTencentCloudVideoSdkTask extends MainTask {

    @Override
    public void run() {

        QLog.dd("DispatcherLog", "延迟初始化任务 DelayInitTencentCloudVideoSdkTask 腾讯云直播SDK初始化调用!");

        // 有动态配置数据时申请直播licence
        if (RemoteControlAgentCenter.getInstance().dynamicData != null) {
            RemoteControlAgentListener.getInstance().applyLiveLicence(RemoteControlAgentCenter.getInstance().dynamicData);
        }
    }
}
