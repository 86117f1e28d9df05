/*
 * Launch task that sets up the log SDK. It turns off the SDK's own logging, applies a profile, and
 * initialises with the package name, version and current account. It then registers which log tags
 * belong to each business group and finishes with postInit, so every filter is added between init
 * and postInit. Only after that does it start the command-fetch plugin at normal polling
 * frequency.
 */
package com.tencent.portfolio.appinit.application;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.mtt.log.access.LogSdkExt;
import com.tencent.mtt.log.access.LogSdkProfile;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.log.plugin.cmdfetch.CmdFetchPlugin;
import com.tencent.mtt.log.plugin.cmdfetch.POLLING_FREQUENCY;
import com.tencent.portfolio.log.PLogBusiness;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.module.launchtask.task.MainTask;

public class InitPangolinLogTask extends MainTask {

    @Override
    public void run() {

        LogSdkExt.enableSdkLog(false);

        // Mixed log levels are enabled and uploaded logs are kept; the profile is configured
        // before Logs.init runs.
        LogSdkProfile logSdkProfile = new LogSdkProfile().useMixedLogLevel(true)
                .reserveUploadedLogs(true);
        Logs.configure(logSdkProfile);

        Logs.init(mContext,
                "com.tencent.portfolio",
                "9.8.0",
                getLoginAccount());

        // Each filter maps one business name to the tag names grouped under it; most groups hold a
        // single tag, while PERFORMANCE collects the memory, crash, exception, ANR and caton tags.
        Logs.addLogTagFilter(PLogBusiness.NETWORK.toString(), new String[]{PLogTag.NETWORK_IN_ENGINE.toString()});
        Logs.addLogTagFilter(PLogBusiness.LOGIN.toString(), new String[]{PLogTag.LOGIN.toString()});
        Logs.addLogTagFilter(PLogBusiness.SHY.toString(), new String[]{PLogTag.SHY_LOG.toString()});
        Logs.addLogTagFilter(PLogBusiness.H5.toString(), new String[]{PLogTag.H5_LOG.toString()});
        Logs.addLogTagFilter(PLogBusiness.HIPPY.toString(), new String[]{PLogTag.HIPPY_LOG.toString()});
        Logs.addLogTagFilter(PLogBusiness.BOSS.toString(), new String[]{PLogTag.MTA_LOG.toString()});
        Logs.addLogTagFilter(PLogBusiness.PUSH.toString(), new String[]{PLogTag.PUSH_LOG.toString()});
        Logs.addLogTagFilter(PLogBusiness.PERFORMANCE.toString(),
                new String[]{PLogTag.MEMORY_LOG.toString(),
                        PLogTag.CRASH_LOG.toString(),
                        PLogTag.EXCEPTION_LOG.toString(),
                        PLogTag.ANR_LOG.toString(),
                        PLogTag.CATON_LOG.toString()});
        Logs.addLogTagFilter(PLogBusiness.OTHER.toString(), new String[]{PLogTag.OTHER_LOG.toString()});
        Logs.postInit();

        CmdFetchPlugin.INSTANCE.start(mContext);
        CmdFetchPlugin.INSTANCE.setPollingFrequency(POLLING_FREQUENCY.NORMAL);
    }

    /**
     * 获取登录态账号
     */
    private String getLoginAccount() {
        // Falls back to the fixed id qqstock_un_login_user when no LoginComponent is registered or
        // the user is not logged in; otherwise the component's user id is returned as given.
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);

        String loginUin;
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            loginUin = loginComponent.getUserId();
        } else {
            loginUin = "qqstock_un_login_user";
        }
        return loginUin;
    }

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public boolean onlyInMainProcess() {
        return true;
    }
}
