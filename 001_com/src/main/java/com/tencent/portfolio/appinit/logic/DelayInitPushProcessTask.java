/*
 * Startup MainTask that starts the push service and requests push settings. It also registers a
 * DeviceInfo listener, so every later mid change repeats the start and the settings request and
 * also calls ThirdPushUtil.describeCachedToken.
 */
package com.tencent.portfolio.appinit.logic;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.pushsdk.PushHelper;
import com.tencent.portfolio.pushsdk.thirdPush.ThirdPushUtil;
import com.tencent.portfolio.setting.CPushSettingManager;
import com.tencent.portfolio.utils.TPUtilsConfig;

public class DelayInitPushProcessTask extends MainTask {

    @Override
    public void run() {

        // The listener is registered before the first start, so any mid change from then on reruns
        // the push setup; the callback does not use oldMid or newMid.
        DeviceInfo.getInstance().addMidChangedListener(new DeviceInfo.MidChangedListener() {
            @Override
            public void onMidChanged(String oldMid, String newMid) {

                PushHelper.startPushService(TPUtilsConfig.sAppContext, null);

                ThirdPushUtil.describeCachedToken();
                CPushSettingManager.INSTANCE.makeRequestToGetPushSetting();
            }
        });

        //初始化Push相关Process
        PushHelper.startPushService(JarEnv.mApplication, null);
        //请求并设置推送信息
        CPushSettingManager.INSTANCE.makeRequestToGetPushSetting();
        QLog.dd("DispatcherLog", "延迟初始化任务 DelayInitPushProcessTask startService 成功!");
    }
}
