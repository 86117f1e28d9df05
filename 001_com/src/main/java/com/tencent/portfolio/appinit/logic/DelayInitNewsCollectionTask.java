/*
 * Startup MainTask that, only for a logged-in user, first loads the older local news-collection
 * data and then fetches collections from the server.
 */
package com.tencent.portfolio.appinit.logic;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.newscollection.data.NewsCollectionDataManager;
import com.tencent.portfolio.newscollection.data.NewsCollectionLocalDataManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

public class DelayInitNewsCollectionTask extends MainTask {

    @Override
    public void run() {

        QLog.dd("DispatcherLog", "延迟初始化任务 DelayInitNewsCollectionTask 开始执行!");

        // 获取旧版本收藏fid数据
        PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // The login model is looked up by the key "COMPONENT_LOGIN"; if it is missing or reports a
        // logged-out user, neither step runs.
        if (loginModel != null && loginModel.isLogin()) {
            NewsCollectionLocalDataManager.shared().getOldUserLocalNewsCollection();
            NewsCollectionDataManager.getInstance().fetchFromServer();
        }
    }
}
