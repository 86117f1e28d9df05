/*
 * Startup MainTask that asks HKPayManager to search device rights, but only when the
 * "COMPONENT_LOGIN" model exists and reports a logged-in user; otherwise it returns without
 * sending a request.
 */
package com.tencent.portfolio.appinit.logic;

import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

public class DelayInitRequestLevelTwoRightTask extends MainTask {

    @Override
    public void run() {

        // 获取登录状态
        PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel != null && loginModel.isLogin()) {
            HKPayManager.getInstance().searchDeviceRights();
        }
    }
}
