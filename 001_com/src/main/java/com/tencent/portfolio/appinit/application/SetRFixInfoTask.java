/*
 * Startup task, run on the main thread and not waited on, that passes the logged-in user's open id
 * to the RFix hot-fix helper. An empty string is passed when logged out. Exceptions, such as one
 * from a missing login component, are logged and swallowed.
 */
package com.tencent.portfolio.appinit.application;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.hotfix.RFixUtil;
import com.tencent.portfolio.module.launchtask.task.Task;

public class SetRFixInfoTask extends Task {
    @Override
    public String taskTag() {
        return "设置热更新框架相关的配置信息";
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public void run() {
        try {
            RFixUtil rFixUtil = new RFixUtil();
            LoginComponent loginService = MDMG.getComponent(LoginComponent.class);
            rFixUtil.setUserId2(loginService.isLoggedIn() ? loginService.getOpenId() : "");
        } catch (Exception e) {
            QLog.d("DispatcherLog", "init SetRFixInfoTask cause exception:" + e);
        }
    }
}
