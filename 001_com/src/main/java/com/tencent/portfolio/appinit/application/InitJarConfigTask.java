/*
 * Launch task whose run does nothing; its static syncRemoteControlConfig copies values from the
 * remote-control agent's static and dynamic data into the global JarConfig fields, and fills a
 * fixed default referer token when no usable one is found.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

/**
 * @brief SDK JarConfig相关配置初始化
 */
public class InitJarConfigTask extends Task {

    @Override
    public void run() {
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }

    public static void syncRemoteControlConfig()
    {
        //初始化referToken
        if (RemoteControlAgentCenter.getInstance().staticData != null) {
            JarConfig.__referer_token = RemoteControlAgentCenter.getInstance().staticData.mReferToken;
        }
        // This check covers both a missing staticData and a blank mReferToken: for example,
        // staticData null with the field still null, or mReferToken equal to "", both end with the
        // default below. When dynamicData is null, the pool mode keeps whatever value it already
        // had.
        if (JarConfig.__referer_token == null || JarConfig.__referer_token.length() == 0){
            JarConfig.__referer_token =  "http://referer.example";
        }
        //连接池配置初始化
        if (RemoteControlAgentCenter.getInstance().dynamicData != null){
            JarConfig.__pool_mode_connection = RemoteControlAgentCenter.getInstance().dynamicData.mConnectionPoolMode;
            QLog.dd("Connection","JarConfig.__pool_mode_connection = " + JarConfig.__pool_mode_connection,true);
        }
    }
}
