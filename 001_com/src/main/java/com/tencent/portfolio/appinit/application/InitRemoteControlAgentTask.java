/*
 * Launch task that starts the remote-control dynamic request and unregisters the agent listener.
 * It then requests tab ABT experiment info right away and again whenever the device MID changes,
 * in each case only when StatConfig.getUi returns a non-empty value for the application context.
 */
package com.tencent.portfolio.appinit.application;

import android.text.TextUtils;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentListener;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;
import com.tencent.stat.StatConfig;

/**
 * @brief 远程控制-动态、ABT等初始化
 */
public class InitRemoteControlAgentTask extends Task {

    @Override
    public void run() {
        // 启动远程配置的动态请求
        RemoteControlAgentCenter.getInstance().startDynamicRequest();
        RemoteControlAgentListener.getInstance().unregister();

        //监听MID变化回调，重新请求一遍ABT实验
        DeviceInfo.getInstance().addMidChangedListener((oldMid, newMid) -> {
            // The listener ignores oldMid and newMid and rechecks the current getUi value, so a
            // change that leaves that value empty triggers no fetch.
            if (!TextUtils.isEmpty(StatConfig.getUi(PConfigurationCore.sApplicationContext)))
                AbtInfoCallCenter.getInstance().fetchTabAbtInfo(null);
        });

        //mid 有效时请求ABT实验
        if (!TextUtils.isEmpty(StatConfig.getUi(PConfigurationCore.sApplicationContext)))
            AbtInfoCallCenter.getInstance().fetchTabAbtInfo(null);
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }
}
