/*
 * Process-wide singleton that tracks the trade plug-in's initialization result, reports
 * initialization failures to the crash reporters and refreshes the user's bound brokers.
 * Construction fills JarEnv.sUserInfo from the login component, and that string is later embedded
 * in the failure report. requestBindBroker cancels any outstanding bound-broker request before
 * starting a new one. This object receives the callback and saves the broker lists and the default
 * broker into TradeUserInfoManager.
 */
package com.tencent.portfolio.transaction.request;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.sentry.QQStockSentry;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.exception.TradeException;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;

public class HSTradeManager implements TransactionCallCenter.GetBoundBrokersDelegate {
    /**
     * Static and never explicitly initialized, so it starts at 0, which equals TRADE_PLUG_OK;
     * isTradeHSPlugOK therefore reports true until a non-zero code is set.
     */
    private static int TRADE_PLUG_RESULT_CODE;
    private static final int TRADE_PLUG_OK = 0;

    /**
     * Handle of the latest bound-broker request; null until the first requestBindBroker call.
     */
    private Integer mHandleId;

    private HSTradeManager() {
        initJarEnvUserInfo();
    }

    /**
     * 单例 holder
     */
    private static class SingleInstanceHolder {
        /**
         * Holder idiom: the instance, and with it the login lookup in the constructor, is created
         * on the first getInstance call, and class initialization builds it only once.
         */
        private static HSTradeManager instance = new HSTradeManager();
    }

    /**
     * 获取交易管理器实例
     *
     * @return
     */
    public static HSTradeManager getInstance() {
        return SingleInstanceHolder.instance;
    }

    private void initJarEnvUserInfo() {
        // The constructor needs the login model to be registered under this key before the first
        // getInstance call, and the cast assumes its type.
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Login type 11 selects the description carrying both OpenId and UIN; every other type
        // records only the UIN.
        if (login.getLoginType() == 11) {// 微信登录
            JarEnv.sUserInfo = "Wechat Login, OpenId: " + login.getOpenId() + "append QQ: " + login.getUserUIN();
        } else {
            JarEnv.sUserInfo = "QQ Login, QQ: " + login.getUserUIN();
        }
    }

    /**
     * 判断交易插件是否是正确可用的
     *
     * @return true可用, false不可用
     */
    public boolean isTradeHSPlugOK() {
        return TRADE_PLUG_RESULT_CODE == TRADE_PLUG_OK;
    }

    /**
     * 获取交易插件的返回值
     *
     * @return 0：插件没有初始化或成功，其他值，为失败的错误码
     */
    private int getTradeHSPlugResultCode() {
        return TRADE_PLUG_RESULT_CODE;
    }

    /**
     * 保存最新的初始化结果码
     *
     * @param resultCode 最新的结果码
     */
    public void setTradeHSPlugResultCode(int resultCode) {
        TRADE_PLUG_RESULT_CODE = resultCode;
    }

    /**
     * 交易安全容器初始化失败的情况下上报bugly和Sentry
     *
     * @param isUseH5Trade
     */
    public void reportTradeException(boolean isUseH5Trade) {
        // Catches any exception raised while building or posting the report, prints it, and does
        // not pass it on to the caller.
        try {
            reportTradeExceptionInternal(isUseH5Trade);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportTradeExceptionInternal(boolean isUseH5Trade) {
        // The detailed build, device and user context goes into the cause's message, while the
        // outer exception carries only the short title.
        String exContent = "[TradeHSPlugInitError: initErrorCode::" + getTradeHSPlugResultCode() + "]\n" +
                " buildTime: " + PConfigurationCore.sBuildTime + "\n" +
                " installTime: " + PConfigurationCore.sFirstInstallTime + "\n" +
                " launchTimes: " + PConfigurationCore.sTotalLaunchTimes + "\n" +
                " buildType: " + (PConfigurationCore.mIsPublishMode ? "store" : "debug") + "\n" +
                " appVersion: " + PConfigurationCore.sAppVersion + "\n" +
                " channelID: " + PConfiguration.sChannelID + "\n" +
                " osVersion: " + JarEnv.sOsVersionString + "\n" +
                " devName: " + JarEnv.sDeviceName + "\n" +
                " Portfolio: " + PConfigurationCore.sSignCert + "\n" +
                " userInfo: " + JarEnv.sUserInfo + "\n" +
                " isUseH5Trade: " + isUseH5Trade;
        TradeException e = new TradeException("[交易安全容器]初始化失败", new Exception(exContent));
        // The same exception object is sent to both reporters.
        CrashReport.postCatchedException(e);

        //上报Sentry
        QQStockSentry.captureDefaultException(e);
    }

    @Override
    public void onGetBoundBrokersComplete(BrokerBountData data, boolean isFromCache, long timeStamp) {
        // A null result is ignored. Otherwise both lists are saved as given, even if empty or
        // null, before a default is chosen.
        if (data != null) {
            TradeUserInfoManager.INSTANCE.saveBrokersInfo(data.mHasBindBrokers, data.mCanBindBrokers);
            // With no bound brokers the selected broker is not touched at all.
            if (data.mHasBindBrokers != null && data.mHasBindBrokers.size() > 0) {
                BrokerInfoData defaultBroker = null;
                // Picks the first bound broker whose mDefaultType is 1 and skips null entries. If
                // none matches, saveSelectBroker receives null; e.g. two brokers with types 0 and
                // 0 pass null.
                for (int i = 0; i < data.mHasBindBrokers.size(); i++) {
                    if (data.mHasBindBrokers.get(i) != null && data.mHasBindBrokers.get(i).mDefaultType == 1) {
                        defaultBroker = data.mHasBindBrokers.get(i);
                        break;
                    }
                }
                TradeUserInfoManager.INSTANCE.saveSelectBroker(defaultBroker);
            }
        }
    }

    /**
     * Failures leave previously saved broker data as it is.
     */
    @Override
    public void onGetBoundBrokersFailed(int mRequestCode, int mRetCode, int mReason, String error) {

    }

    public void requestBindBroker() {
        // Cancels the previous request, if any, before starting a new one, so repeated calls
        // replace the earlier request instead of adding to it.
        if (mHandleId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
        }
        mHandleId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
    }
}
