/*
 * Keeps the one shared handler for bound-broker results and for reporting trading-plugin start-up
 * failures. A refresh cancels any pending bound-broker request and issues a new one with this
 * object as the delegate. The completion callback stores the bound and bindable lists in the
 * broker manager, picks the default broker and broadcasts that the lookup finished. Init failures
 * are sent as a caught exception that carries build, device and user details.
 */
package com.tencent.portfolio.tradex.hs.request;

import android.content.Intent;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.tradex.exception.TradeException;
import com.tencent.portfolio.tradex.hs.data.BrokerBountData;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;

/**
 * One instance, created by the holder class, acts as the delegate for every bound-broker request
 * issued through refreshBoundBrokersCallback.
 */
public class HSTradeManager implements TransactionCallCenter.GetBoundBrokersDelegate {
    /**
     * Id of the last bound-broker request issued; it is null until the first refresh and is
     * replaced on each refresh.
     */
    private Integer boundBrokersCallbackId;

    private HSTradeManager() {
    }

    public static HSTradeManager getInstance() {
        return SingleInstanceHolder.instance;
    }

    private int getInitErrorCode() {
        return initErrorCode;
    }

    private static int initErrorCode;

    /**
     * Any exception raised while building or sending the report is caught and printed, so callers
     * never see a failure from reporting.
     */
    public void reportInitError(boolean isUseH5Trade) {
        try {
            sendInitErrorReport(isUseH5Trade);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendInitErrorReport(boolean isUseH5Trade) {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        String errorMessage = "[TradeHSPlugInitError: initErrorCode::" + getInitErrorCode() + "]" +
                "\n buildTime: " + PConfigurationCore.sBuildTime +
                "\n installTime: " + PConfigurationCore.sFirstInstallTime +
                "\n launchTimes: " + PConfigurationCore.sTotalLaunchTimes +
                "\n buildType: " + (PConfigurationCore.mIsPublishMode ? "store" : "debug")  +
                "\n appVersion: " + PConfigurationCore.sAppVersion +
                "\n channelID: " + PConfigurationCore.sChannelID +
                "\n osVersion: " + JarEnv.S_OS_VERSION_STRING +
                "\n devName: " + JarEnv.getDeviceName() +
                "\n Portfolio: " + PConfigurationCore.sSignCert +
                "\n userInfo: Login Type:" + loginComponent.getUserId() + ", OpenId:" + loginComponent.getOpenId() +
                "\n isUseH5Trade: " + isUseH5Trade;
        // The details travel as the cause's message, so they are recorded with the exception
        // rather than as a separate log.
        Exception e = new TradeException("[交易安全容器]初始化失败", new Exception(errorMessage));
        // Reported as a handled exception on the current thread, so the app keeps running.
        CrashReport.handleCatchException(Thread.currentThread(), e, null, null,false);
    }

    //获取已绑定券商callback
    @Override
    public void onGetBoundBrokersComplete(BrokerBountData data, boolean isCache, long requestTime) {
        // A null result is ignored entirely: nothing is saved and no broadcast is sent.
        if (data != null) {
            // Both lists are stored before the default is chosen, even when they are empty.
            TradeHSBrokerManager.INSTANCE.saveBrokersInfo(data.mHasBindBrokers, data.mCanBindBrokers);
            // With no bound brokers, the stored selection is left unchanged.
            if (data.mHasBindBrokers != null && data.mHasBindBrokers.size() > 0) {
                BrokerInfoData selectedBroker = null;
                // The first non-null bound broker whose mDefaultType is 1 wins, and null is saved
                // if none has it; e.g. types [0, 1, 1] select the second entry.
                for (int i = 0; i < data.mHasBindBrokers.size(); i++) {
                    if (data.mHasBindBrokers.get(i) != null && data.mHasBindBrokers.get(i).mDefaultType == 1) {
                        selectedBroker = data.mHasBindBrokers.get(i);
                        break;
                    }
                }
                TradeHSBrokerManager.INSTANCE.saveSelectBroker(selectedBroker);
            }

            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_GET_BROKER_BIND_COMPLETE_ACTION");
            // Only receivers that hold this permission get the completion notice.
            PConfigurationCore.sApplicationContext.sendBroadcast(intent,
                    "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        }
    }

    @Override
    public void onGetBoundBrokersFailed(int type, int mainCode, int detailCode, String extraMsg) {
    }

    public void refreshBoundBrokersCallback() {
        // The older request is cancelled first, so the stored id only ever tracks the newest
        // request.
        if (boundBrokersCallbackId != null)
            TransactionCallCenter.shared().cancelGetBoundBrokersList(boundBrokersCallbackId);
        boundBrokersCallbackId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
    }

    private static class SingleInstanceHolder {

        /**
         * The holder class is initialized on the first getInstance call, so the instance is
         * created lazily and once, under the JVM's class-initialization locking.
         */
        private static HSTradeManager instance = new HSTradeManager();

    }
}
