/*
 * Keeps TradeUserInfoManager's selected broker in step with the server as a single shared
 * instance. On creation it registers for login state changes, and login event 1281 calls
 * refreshBoundBrokers, which cancels any pending list request and starts a new one with this
 * object as delegate. A reply with bound brokers saves the first one marked mDefaultType 1, or
 * null if none is. An empty list clears all stored trade info, while a null reply or a failure
 * changes nothing.
 */
package com.tencent.portfolio.transaction.page;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;

/**
 * 执行查询已经绑定的券商单例
 */

public class HSTradeDataManager implements PortfolioLoginStateListener,
        TransactionCallCenter.GetBoundBrokersDelegate {

    /**
     * Initialised before the constructor body runs, so registration there can use it.
     */
    private PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

    /**
     * Null until the first refresh, so the first call has nothing to cancel.
     */
    private Integer requestId;

    HSTradeDataManager() {
        loginComponent.addLoginStateListener(HSTradeDataManager.this);
    }

    @Override
    public void onGetBoundBrokersComplete(BrokerBountData brokersData, boolean fromCache, long dataTimestamp) {
        if (brokersData != null) {
            if (brokersData.mHasBindBrokers != null && brokersData.mHasBindBrokers.size() > 0) {// 证明有已经绑定券商
                BrokerInfoData brokerInfo = null;
                // Stops at the first default broker, unlike HSCommonInitView, which keeps the
                // last. With defaults at positions 0 and 2, position 0 is saved.
                for (int i = 0; i < brokersData.mHasBindBrokers.size(); i++) {
                    if (brokersData.mHasBindBrokers.get(i) != null && brokersData.mHasBindBrokers.get(i).mDefaultType == 1) {
                        brokerInfo = brokersData.mHasBindBrokers.get(i);
                        break;
                    }
                }

                //保存首选券商
                TradeUserInfoManager
                        .INSTANCE.saveSelectBroker(brokerInfo);
            } else {
                //没有已绑定的券商信息
                TradeUserInfoManager.INSTANCE.clearAllInfo();
            }
        }
    }

    @Override
    public void onGetBoundBrokersFailed(int frameworkError, int isRequestFromCache, int bossRetCode, String retInfo) {

    }

    /**
     * The instance is built on the first getInstance call, and class initialisation makes that
     * happen only once.
     */
    private static class SingleInstanceHolder {
        static HSTradeDataManager instance = new HSTradeDataManager();
    }

    public static HSTradeDataManager getInstance() {
        return SingleInstanceHolder.instance;
    }

    /**
     * 刷新券商数据信息接口
     */
    public void refreshBoundBrokers() {
        if (null != requestId) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(requestId);
        }
        requestId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
    }

    @Override
    public void onPortfolioLoginStateChanged(int loginEvent) {
        if (loginEvent == 1281) {
            refreshBoundBrokers();
        }
    }
}
