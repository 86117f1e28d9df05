/*
 * Launch task that, when run, registers the app version and the remote-control center's script
 * center with the activity utility singleton as its Lua adapter.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

public class InitSetAppLuaAdapterTask extends Task {

    @Override
    public String taskTag() {
        return "设置全局Lua脚本的任务";
    }

    @Override
    public void run() {
        AppMethodBeat.i(1645);
        // Both arguments are read only when the task runs, not when it is constructed.
        TPActivityUtil.getSingleton().setAppLuaAdapter(PConfigurationCore.sAppVersion, RemoteControlAgentCenter.getInstance().scriptCenter);
        AppMethodBeat.o(1645);
    }

    public boolean isRequired() {
        return true;
    }

    public boolean isCritical() {
        return true;
    }

}
