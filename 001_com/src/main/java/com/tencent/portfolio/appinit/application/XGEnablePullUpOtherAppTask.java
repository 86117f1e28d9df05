/*
 * Launch task that sets the XGPushConfig pull-up-other-app switch from remote dynamic data, and
 * turns it on when that data is null.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

public class XGEnablePullUpOtherAppTask extends Task {

    @Override
    public void run() {
        // For example, a null dynamicData gives true, while dynamicData present with
        // mXGEnablePullUpOtherApp false gives false.
        if (RemoteControlAgentCenter.getInstance().dynamicData == null || RemoteControlAgentCenter.getInstance().dynamicData.mXGEnablePullUpOtherApp){
            XGPushConfig.enablePullUpOtherApp(mContext, true);
        }else{
            XGPushConfig.enablePullUpOtherApp(mContext, false);
        }
    }
}
