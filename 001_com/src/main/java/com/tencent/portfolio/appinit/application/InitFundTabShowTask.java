/*
 * Startup task, run on the main thread and waited on, that sets which fund tab type is shown for a
 * logged-in user. It first asks FundTabShowManager to request fund holdings, then copies the
 * ETF-holding value cached from an earlier network fetch into the value the tab displays. When
 * logged out, nothing is stored.
 */
package com.tencent.portfolio.appinit.application;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.FundTabShowManager;
import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.utils.TPMmkvUtil;

/**
 * 初始化到基金tab是否需要展示的task
 */
public class InitFundTabShowTask extends Task {
    @Override
    public String taskTag() {
        return "初始化基金tab展示控制的任务";
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public void run() {
        // 判断当前用户是否已登录
        LoginComponent loginService = MDMG.getComponent(LoginComponent.class);
        if (loginService.isLoggedIn()) {
            // 已登录，展示上次调用接口获取的数据类型，并且更新本次的展示制
            FundTabShowManager.getInstance().requestFundHoldingIfLoggedIn();
            QLog.d("FundTabShowManager","当前用户已登录，根据上次拉取的接口数据内容，控制展示哪种类型的tab");
            // The key is prefixed with the access token, so each login keeps its own value; 0 is
            // read when nothing was cached for this token.
            int networkHasEtfHolding = TPMmkvUtil.getInt(loginService.getAccessToken() + "NETWORK_HAS_ETF_HOLDING", 0);
            QLog.d("FundTabShowManager","读取到的上次从接口中拉回数据为：" + networkHasEtfHolding);
            QLog.d("FundTabShowManager","将上次缓存到的接口值，更新为本次的展示值");
            // Promotes the cached network value to the shown value under the same token prefix, so
            // the display follows what an earlier fetch returned.
            TPMmkvUtil.putInt(loginService.getAccessToken() + "SHOW_HAS_ETF_HOLDING", networkHasEtfHolding);
        } else {
            QLog.d("FundTabShowManager","当前用户未登录，固定展示ETF tab");
        }
    }
}
