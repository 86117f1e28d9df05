/*
 * Launch task that prepares login in order: user info first, then the model service, the login
 * listener and finally the login report listener. InitMidasPaySdkTask lists this class as its
 * dependency.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.publicService.Login.Imp.LoginBusiness;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo;
import com.tencent.portfolio.publicService.ModelService;

/**
 * @brief PortfolioLogin 初始化
 */
public class InitPortfolioLoginTask extends MainTask {

    @Override
    public void run() {
        PortfolioUserInfo.INSTANCE.init();
        // login 必要组件初始化
        ModelService.INSTANCE.initService();
        // The listener and the report listener are set up only after initService has run above,
        // and getLoginInstance is called only at that later point.
        LoginBusiness.INSTANCE.addLoginListener();
        // login 上报监听初始化
        ModelService.INSTANCE.getLoginInstance().initReportListener();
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
