/*
 * Launch task that wires up trading at startup. It requests broker binding for HS trade, registers
 * the HK trade list delegate and marks the first HK trade entry. It then gives two trade middle
 * centres their helpers: a per-user H5 version lookup, and the HS broker parser. The second centre
 * is written fully qualified because the imported TradeMiddleCenter is the transaction.common
 * class, which has the same simple name.
 */
package com.tencent.portfolio.appinit.application;

import com.tencent.portfolio.module.launchtask.task.MainTask;
import com.tencent.portfolio.trade.hk.request.HKTradeViewManager;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.transaction.common.BuildH5VersionHandler;
import com.tencent.portfolio.transaction.common.TradeMiddleCenter;
import com.tencent.portfolio.transaction.request.HSTradeManager;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.webview.WebViewJSUtil;

/**
 * @brief 交易Logic 初始化
 */
public class InitTradeModuleLogicTask extends MainTask {

    @Override
    public void run() {
        HSTradeManager.getInstance().requestBindBroker();
        HKTradeViewManager.getInstance().registerListDelegate();
        // set HK Trade First Entry Flag
        WebViewJSUtil.markFirstEntryHKTrade();
        // 注册一个代理类，按用户判断预加载的H5页面版本
        TradeMiddleCenter.getInstance().registerBuildH5VersionHandler(new BuildH5VersionHandler() {
            @Override
            public String getVersion(String user) {
                // Each lookup is delegated to TradeUserInfoManager with the same user string, so
                // the version is worked out anew on every call.
                return TradeUserInfoManager.INSTANCE.getTargetBuildH5Version(user);
            }
        });
        // 沪深交易页按券商ID或页面地址查询券商信息
        com.tencent.portfolio.tradex.middleware.common.TradeMiddleCenter.getInstance().setBrokerParser(TradeHSBrokerManager.INSTANCE);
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
