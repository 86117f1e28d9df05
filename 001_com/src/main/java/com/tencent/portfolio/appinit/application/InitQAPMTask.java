/*
 * Starts QAPM monitoring only when remote-control dynamic data exists and its mEnableQAPM switch
 * is on. It sets numbered properties from the application, fixed strings, the user id and
 * QAPM.LevelInfo, then begins the SCENE_ALL scene in stable mode.
 */
package com.tencent.portfolio.appinit.application;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.qapmsdk.QAPM;

/**
 * 初始化app的性能测试工具
 *
 */
public class InitQAPMTask extends Task {

    @Override
    public void run() {
        //远程配置开关开了之后再执行
        RomoteCtrlDynamicData data = RemoteControlAgentCenter.getInstance().dynamicData;
        if (data == null || !data.mEnableQAPM) {
            return;
        }
        QAPM.setProperty(109, PConfigurationCore.application);
        QAPM.setProperty(101, "YOUR_QAPM_APP_KEY");
        QAPM.setProperty(103, "9.8.0");
        QAPM.setProperty(104, "YOUR_QAPM_APP_ID");
        QAPM.setProperty(102, getQapmUserId());
        QAPM.setProperty(105, QAPM.LevelInfo);

        QAPM.beginScene( "SCENE_ALL", QAPM.ModeStable);
    }

    /**
     * 获取用户id，用于qapm上报
     */
    private String getQapmUserId() {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        String userId;
        // A missing component and a null or empty user id both yield anonymous; unlike the log
        // task, the login state itself is not checked here.
        if (loginComponent == null || TextUtils.isEmpty(loginComponent.getUserId())) {
            userId = "anonymous";
        } else {
            userId = loginComponent.getUserId();
        }
        return userId;
    }
}
