/*
 * Startup task that sets up TDLog file logging, then the TDDiag diagnostics SDK with TDLog as its
 * logger, and then tags diagnostics with the current user id. TDLog is initialized first because
 * its adapter is passed to TDDiag. Any exception in this sequence is caught and only logged. The
 * steps after the failing one are then skipped, and startup does not stop.
 */
package com.tencent.portfolio.appinit.application;

import android.util.Log;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.tddiag.TDDiag;
import com.tencent.tddiag.TDDiagConfig;
import com.tencent.tddiag.logger.TDLog;
import com.tencent.tddiag.logger.TDLogConfig;

public class InitTdLogTask extends MainTask {
    @Override
    public void run() {
        try {
            // Logs at verbose level and writes files under the video log path from TPPathUtil.
            TDLogConfig tdLogConfig = new TDLogConfig.Builder(JarEnv.mApplication)
                    .a(Log.VERBOSE)
                    .a(false)
                    .a(TPPathUtil.getTencentVideoLogPath())
                    .a();
            TDLog.a(JarEnv.mApplication, tdLogConfig);
            TDDiagConfig tdDiagConfig = new TDDiagConfig.Builder()
                    .setAppId("YOUR_APP_ID")
                    .setAppKey("YOUR_APP_KEY")
                    .setLoggerAdapter(TDLog.a())
                    .build();
            TDDiag.initialize(JarEnv.mApplication, tdDiagConfig);
            // The user id is the open id, or a fixed placeholder id when logged out or the
            // login component is absent.
            TDDiag.setUserId(this.loadUserId());
        } catch (Exception e) {
            QLog.d("DispatcherLog", "InitTdLogTask cause exception!");
        }
    }

    private String loadUserId() {
        LoginComponent loginService = MDMG.getComponent(LoginComponent.class);
        return loginService != null && loginService.isLoggedIn() ? loginService.getOpenId() : "qqstock_un_login_user";
    }
}
