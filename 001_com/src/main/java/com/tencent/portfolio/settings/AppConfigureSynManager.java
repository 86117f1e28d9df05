/*
 * Keeps the user's app settings in step with a settings server, and serves as the app's
 * SettingComponent through a single enum instance that listens for login changes. A fetch runs
 * when the login listener reports status 1281 or when a caller asks for one. Fetched data goes to
 * AppUserConfgHelper to be applied locally, and a failed fetch is retried on a delay. A push
 * builds JSON from local settings through AppUserConfgHelper and posts it. The push's outcome is
 * stored in MMKV along with the failed subIndex and keys, so retrySynConfigureLocalToServer can
 * resend them later. Every network path is gated on being logged in. Most other methods read or
 * write one switch in MMKV, plain preferences or PConfigurationCore, several under keys that
 * append the logged-in access token.
 */
package com.tencent.portfolio.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.example.biz_settingmodule.configure.SettingDevelopActivity;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.remotecontrol.RemoteControlComponent;
import com.example.libinterfacemodule.modules.setting.SettingComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPJSONModelBase;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.setting.AppConfigSyncCallback;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

/**
 * Enum singleton: the JVM builds INSTANCE once, on first use of the type, so the private
 * constructor and its login-listener registration also run exactly once.
 */
public enum AppConfigureSynManager implements PortfolioLoginStateListener, SettingComponent {

    INSTANCE;

    /**
     * Log tag shared by every QLog call here.
     */
    public static final String TAG = "app配置";
    private static final String APP_CONFIG_FILE_NAME = "app_config_data";

    /**
     * Holds the in-flight request for the legacy get endpoint. A new call cancels it first, and
     * its callbacks reset it to null.
     */
    private TPAsyncCommonRequest mOldGetRequest;
    /**
     * Latest push request. Unlike the two fetch fields, it is replaced without cancelling an
     * earlier push, so pushes can overlap.
     */
    private TPAsyncCommonRequest mPutRequest;
    /**
     * In-flight fetch for the batchget endpoint. Same cancel-and-clear handling as mOldGetRequest.
     */
    private TPAsyncRequest mGetRequest;
    /**
     * Number of delayed refetches already scheduled by retryRequestConfigure. It is compared
     * against KRETRY_NUM before each new one.
     */
    private int mRetryNum = 0;
    /**
     * With a cap of 2 and 2000 ms spacing, a failing fetch is tried at most three times in all:
     * the first attempt, then two retries each about 2 s after the previous failure.
     */
    private static int KRETRY_NUM = 2;
    private static int KRETRY_INTERVAL = 2000;
    private HashMap<String, HashMap<String, JSONObject>> mServerData;

    /**
     * Runs during enum initialisation. registerLoginListener does not null-check the component, so
     * MDMG must already provide a LoginComponent when INSTANCE is first touched.
     */
    private AppConfigureSynManager() {
        registerLoginListener();
    }

    /**
     * Undoes the constructor's registration.
     */
    private void destroy() {
        unRegisterLoginListener();
    }

    private void registerLoginListener() {
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        mloggedComponent.addLoginStateListener(this);
    }

    private void unRegisterLoginListener() {
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        mloggedComponent.removeLoginStateListener(this);
    }

    @Override
    public void requestAppConfigFromServer() {
        requestAppConfig();
    }

    /**
     * Fetches from the legacy endpoint. The callback may be null.
     */
    public void requestAppConfigFromOldServer(AppConfigSyncCallback callback) {
        requestOldAppConfig(callback);
    }

    /**
     * When not logged in, this returns without calling syncCallback at all, so callers must not
     * depend on getting a callback. Any earlier legacy fetch is cancelled, so only the newest one
     * delivers results.
     */
    private void requestOldAppConfig(final AppConfigSyncCallback syncCallback) {
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        if (mloggedComponent != null && mloggedComponent.isLoggedIn()) {
            QLog.d(TAG,"拉取服务器配置开始");
            if (mOldGetRequest != null) {
                mOldGetRequest.cancelRequest();
            }
            // Timestamp is in whole seconds, from integer division of the millisecond clock: 5,999
            // ms becomes 5. The host comes from DomainManager's activity server.
            String url = DomainManager.INSTANCE.getHuoDongServer() + "/appstock/app/appconf/get?timestamp=" + System.currentTimeMillis() / 1000;
            TPReqLoginStruct reqOb = new TPReqLoginStruct(url);
            mOldGetRequest = new TPAsyncCommonRequest();
            mOldGetRequest.requestData(reqOb, AppConfigJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                @Override
                public void commonRequestSuccess(Object obj, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    onOldConfigSuccess((AppConfigJson) obj, requestStruct);
                }

                public void onOldConfigSuccess(AppConfigJson rootData, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    // Cleared before anything else, so a later call does not try to cancel a
                    // request that has already finished.
                    mOldGetRequest = null;
                    // A null parsed body counts as failure, and nothing is applied.
                    if (rootData == null) {
                        if (syncCallback != null) {
                            syncCallback.onFailed();
                        }
                        return;
                    }
                    QLog.d(TAG,"拉取服务器配置数据成功: " + rootData.data);
                    // The response's data field is turned into a flat String-to-String map and
                    // applied before the caller hears about success. Errors while applying are
                    // swallowed in useOldServerData, so onSuccess is still called.
                    final HashMap<String, String> map = AppUserConfgHelper.parseKeyValueMap(rootData.data);
                    useOldServerData(map);
                    if (syncCallback != null) {
                        syncCallback.onSuccess();
                    }
                }

                @Override
                public void commonRequestFail(int errCode, int subErrCode, String errMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    QLog.d(TAG,"拉取服务器配置失败：" + requestStruct.mErrorMsg);
                    mOldGetRequest = null;
                    if (syncCallback != null) {
                        // A subErrCode of exactly 949820003 is reported to the caller as success.
                        // Every other failure code maps to onFailed.
                        if (subErrCode == 949820003) {
                            syncCallback.onSuccess();
                        } else {
                            syncCallback.onFailed();
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches the GLOBAL settings from the batchget endpoint while logged in. Unlike the legacy
     * path, it has no caller callback: results are applied directly, and failures feed the delayed
     * retry.
     */
    private void requestAppConfig() {
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        if (mloggedComponent != null && mloggedComponent.isLoggedIn()) {
            QLog.d(TAG,"拉取服务器配置开始");
            if (mGetRequest != null) {
                mGetRequest.cancelRequest();
            }
            String url = DomainManager.INSTANCE.getSettingSyncServer() + "/cgi/cgi-bin/zxgapi/usersettings/batchget?subIndex=GLOBAL";
            mGetRequest = new AppConfigFetchRequest(new TPAsyncRequest.TPAsyncRequestCallback() {
                @Override
                public void onRequestComplete(final TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    mGetRequest = null;
                    // A result that is not a HashMap is dropped silently. This path does not
                    // retry, because only onReqeustFailed schedules a retry.
                    if (!(requestStruct.reqResultObj instanceof HashMap)) return;
                    QLog.d(TAG,"拉取服务器配置数据成功: " + requestStruct.reqResultObj.toString());

                    // Unchecked cast: values are taken to be JSONObject keyed by setting name, as
                    // the fetch request produced them.
                    HashMap<String, JSONObject> configDataList = (HashMap<String, JSONObject>) requestStruct.reqResultObj;
                    useServerData(configDataList);
                }

                @Override
                public void onReqeustFailed(final TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    QLog.d(TAG,"拉取服务器配置失败：" + requestStruct.mErrorMsg);
                    mGetRequest = null;
                    // Schedules a delayed refetch, up to the KRETRY_NUM cap.
                    retryRequestConfigure();
                }
            });
            TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
            // The URL passes through PMIGReport.combineUrl before the request is sent.
            requestStruct.url = PMIGReport.combineUrl(url);
            mGetRequest.doRequest(requestStruct);
        }
    }

    /**
     * Pushes the whole local configuration: "GLOBAL" with the single key "SUBMIT_GLOBAL" makes
     * AppUserConfgHelper.buildUploadConfig upload every setting.
     */
    @Override
    public void synAppConfigToServer() {
        synAppConfigToServer("GLOBAL", Arrays.asList("SUBMIT_GLOBAL"), null);
    }

    @Override
    public void synAppConfigToServer(final String subIndex, final List<String> settingKeys, final AppConfigSyncCallback syncCallback) {
        synAppConfigToServerEx(subIndex, settingKeys, syncCallback);
    }

    /**
     * Pushes the chosen settings only when logged in, with a non-empty subIndex and at least one
     * key. Otherwise it returns without calling syncCallback or changing the stored result flag.
     */
    private void synAppConfigToServerEx(final String subIndex, final List<String> settingKeys, final AppConfigSyncCallback syncCallback) {
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        if (mloggedComponent != null && mloggedComponent.isLoggedIn()
                && !TextUtils.isEmpty(subIndex) && null != settingKeys && settingKeys.size() != 0) {
            QLog.d(TAG,"同步服务器配置开始");
            // Built before the request. It is null if AppUserConfgHelper threw while building.
            String localDataStr = getLocalConfigureData(subIndex, settingKeys);
            String url = DomainManager.INSTANCE.getSettingSyncServer() + "/cgi/cgi-bin/zxgapi/usersettings/batchset";
            TPReqLoginStruct reqStruc = new TPReqLoginStruct(url);
            Hashtable<String, String> headerData = new Hashtable<>();
            // Marks the POST body as JSON for the batchset endpoint.
            headerData.put("Content-Type", " application/json; charset=utf-8");
            reqStruc.addHeaders(headerData);
            // With no local data, the request goes out with no body set.
            if (localDataStr != null)
                reqStruc.setPostData(localDataStr.getBytes());
            mPutRequest = new TPAsyncCommonRequest();
            mPutRequest.requestData(reqStruc, TPJSONModelBase.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                @Override
                public void commonRequestSuccess(Object obj, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    onSynSuccess((TPJSONModelBase) obj, requestStruct);
                }

                // On success, the caller is notified first, then the stored flag is set to true,
                // which stops retrySynConfigureLocalToServer from resending.
                public void onSynSuccess(TPJSONModelBase rootData, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    QLog.d(TAG,"同步服务器配置成功");
                    if (syncCallback != null) {
                        syncCallback.onSuccess();
                    }
                    saveSynConfigureResult(true);
                }

                @Override
                public void commonRequestFail(int errCode, int subErrCode, String errMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    QLog.d(TAG,"同步服务器配置失败:" + requestStruct.mErrorMsg);
                    if (syncCallback != null) {
                        syncCallback.onFailed();
                    }
                    // A false flag is what makes retrySynConfigureLocalToServer resend later.
                    saveSynConfigureResult(false);

                    // Joins the keys with commas, then drops the trailing one: ["A","B"] gives
                    // "A,B," and then "A,B". The method's guard ensures at least one key, so
                    // deleteCharAt always has a comma to remove.
                    StringBuilder settingKeysStr = new StringBuilder();
                    for (String settingKey : settingKeys) {
                        settingKeysStr.append(settingKey);
                        settingKeysStr.append(",");
                    }
                    settingKeysStr.deleteCharAt(settingKeysStr.length() - 1);
                    // Only the latest failure is kept, since each failure overwrites both stored
                    // values.
                    TPMmkvUtil.putString("last_failed_sub_index", subIndex);
                    TPMmkvUtil.putString("last_setting_keys", settingKeysStr.toString());
                }
            });
        }
    }

    /**
     * Stops once KRETRY_NUM retries have been scheduled. Otherwise it increments the counter and
     * re-runs requestAppConfig after KRETRY_INTERVAL ms, which again checks login.
     */
    private void retryRequestConfigure() {
        if (mRetryNum >= KRETRY_NUM) {
            return;
        }
        mRetryNum++;
        // The Handler binds to the Looper of the thread running the failure callback, so the retry
        // runs on that thread.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                requestAppConfig();
            }
        };
        handler.postDelayed(runnable, KRETRY_INTERVAL);
    }

    public void retrySynConfigureLocalToServer() {
        // The flag defaults to true, so nothing is resent until a push has actually failed.
        if (!getSynConfigureResult()) {
            //本地同步服务器失败后，获取上次同步失败数据重新同步
            String subIndex = TPMmkvUtil.getString("last_failed_sub_index", "GLOBAL");
            String settingKeysStr = TPMmkvUtil.getString("last_setting_keys", "");
            List<String> settingKeys = null;
            // An empty stored string leaves settingKeys null. synAppConfigToServerEx then rejects
            // the call and nothing is sent.
            if (!TextUtils.isEmpty(settingKeysStr))
                settingKeys = Arrays.asList(settingKeysStr.split(","));
            synAppConfigToServer(subIndex, settingKeys, null);
        }
    }

    private boolean getSynConfigureResult() {
        // Shared with saveSynConfigureResult. True means the last push succeeded or none has
        // failed yet.
        return TPMmkvUtil.getBoolean("SETTINGA_CONFIGURE_RESULT", true);
    }

    private boolean saveSynConfigureResult(boolean result) {
        return TPMmkvUtil.putBoolean("SETTINGA_CONFIGURE_RESULT", result);
    }

    public String getServerConfigureData() {
        return null;
    }

    /**
     * Returns the JSON body from AppUserConfgHelper.buildUploadConfig. Any exception is printed
     * and turned into null, which makes the push go out without a body.
     */
    public String getLocalConfigureData(String subIndex, List<String> settingKeys) {
        String localConfig = null;
        try {
            localConfig = AppUserConfgHelper.buildUploadConfig(subIndex, settingKeys);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return localConfig;
    }

    /**
     * Applies the batchget result through AppUserConfgHelper. Exceptions are printed and
     * swallowed, so a bad payload does not reach the request callback.
     */
    public void useServerData(HashMap<String, JSONObject> configDataList) {
        try {
            AppUserConfgHelper.useServerJsonData(configDataList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Legacy counterpart of useServerData. It takes flat String values instead of JSONObject.
     */
    public void useOldServerData(HashMap<String, String> configDataList) {
        try {
            AppUserConfgHelper.useServerData(configDataList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void testUseServerData(String str) {

    }

    @Override
    public void onPortfolioLoginStateChanged(int nowStatus) {
        if (nowStatus == 1281)
            requestAppConfig();
    }

    @Override
    public String getSkinState(Context context) {
        return TPMmkvUtil.getString("skin_state", "skin_state_panda");
    }

    @Override
    public boolean saveSkinState(Context context, String skinName) {
        return TPMmkvUtil.putString("skin_state", skinName);
    }

    @Override
    public void init() {

    }

    /**
     * Sets a static flag on AppUserConfgHelper, shared by everything that reads it.
     */
    public void openTestDevelop(boolean open) {
        AppUserConfgHelper.synTestEnabled = open;
    }

    @Override
    public boolean isUseSystemSkinConfig() {
        return TPMmkvUtil.getBoolean("setting_skin_follow_system", false);
    }

    @Override
    public boolean setUseSystemSkinConfig(boolean flag) {
        return TPMmkvUtil.putBoolean("setting_skin_follow_system", flag);
    }

    @Override
    public boolean canShowJHJJ(BaseStockData stockData) {
        final RemoteControlComponent remoteControlMgrService = MDMG.getComponent(RemoteControlComponent.class);
        if (!remoteControlMgrService.isPairing())
            return false;
        if (stockData.isHSGP() && !stockData.isHSGPNQ()) {
            int runningStatus = StockPageRunningStatus.getInstance().getCallAuctionType();
            return 1 == runningStatus || runningStatus == 0;
        } else {
            return false;
        }
    }

    @Override
    public boolean isJHJJZnkqOpen() {
        // True only for call-auction type 0, one of the two values canShowJHJJ accepts.
        return StockPageRunningStatus.getInstance().getCallAuctionType() == 0;
    }

    @Override
    public boolean isOpenZnhxPress() {
        // Read live from StockPageRunningStatus, not from stored preferences.
        return StockPageRunningStatus.getInstance().isKlinePressSupportOn();
    }

    @Override
    public boolean isOpenZnhxTrend() {
        return StockPageRunningStatus.getInstance().isKlineTrendOn();
    }

    @Override
    public boolean isOpenSettingNews() {
        return SettingServiceMgCache.INSTANCE.isOpenSettingNews();
    }

    @Override
    public boolean isOpenSettingFund() {
        return SettingServiceMgCache.INSTANCE.isOpenSettingFund();
    }

    @Override
    public boolean isOpenSettingTrade() {
        return SettingServiceMgCache.INSTANCE.isOpenSettingTrade();
    }

    @Override
    public boolean isOpenSettingAccount() {
        return SettingServiceMgCache.INSTANCE.isOpenSettingAccount();
    }

    @Override
    public boolean isOpenSettingRights() {
        return SettingServiceMgCache.INSTANCE.isOpenSettingRights();
    }

    @Override
    public boolean isOpenSettingMyWelFare() {
        return SettingServiceMgCache.INSTANCE.isOpenSettingMyWelFare();
    }

    @Override
    public boolean isLv2Enabled() {
        return TPMmkvUtil.getBoolean("lv2LocalEnabled", true);
    }

    @Override
    public void setLv2Enabled(boolean enabled) {
        TPMmkvUtil.putBoolean("lv2LocalEnabled", enabled);
    }

    public boolean isDarkModeGuideTipsPoped() {
        // Defaults to false, so the guide counts as not yet shown.
        return TPMmkvUtil.getBoolean("darkmode_guide_tips_poped", false);
    }

    /**
     * The change is pushed only when the local write succeeded and needSync is true. In that case
     * it sends the single key "ShowedDarkModeGuideTip" under GLOBAL through whatever
     * SettingComponent MDMG returns, and the push has no callback.
     */
    public boolean setDarkModeGuideTipsPoped(boolean poped, boolean needSync) {
        boolean result = TPMmkvUtil.putBoolean("darkmode_guide_tips_poped", poped);
        if (result && needSync) {
            SettingComponent settingComponent = MDMG.getComponent(SettingComponent.class);
            List<String> keyList = Arrays.asList("ShowedDarkModeGuideTip");
            settingComponent.synAppConfigToServer("GLOBAL", keyList, null);
        }
        return result;
    }

    public void testShow() {
        // Opens SettingDevelopActivity from the current top activity, passing 102 and 101 to
        // TPActivityHelper.showActivity.
        Activity activity = TPActivityUtil.getSingleton().getTopActivity();
        TPActivityHelper.showActivity(activity, SettingDevelopActivity.class, null, 102, 101);
    }

    @Override
    public void taskInit() {
        AppUserConfgHelper.init();
        AppUserConfgHelper.retrySynConfigure();
    }

    public boolean isOpenZixuanCollection() {
        // Defaults to true.
        return TPMmkvUtil.getBoolean("newUserPortfilioPersonalRecommendSwitch", true);
    }

    public void setOpenZixuanCollection(boolean collect) {
        TPMmkvUtil.putBoolean("newUserPortfilioPersonalRecommendSwitch", collect);
    }

    @Override
    public boolean hasAgreeProfitLossPrivacy() {
        String key = "profit_loss_has_agree_profit_privacy_switch";
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        if (mloggedComponent != null && mloggedComponent.isLoggedIn()) {
            key = "profit_loss_has_agree_profit_privacy_switch" + mloggedComponent.getAccessToken();
        }
        return TPMmkvUtil.getBoolean(key, false);
    }

    @Override
    public void setAgreeProfitLossPrivacy(boolean agree) {
        // Must build the key exactly as hasAgreeProfitLossPrivacy does, or the stored answer will
        // not be read back.
        String key = "profit_loss_has_agree_profit_privacy_switch";
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        if (mloggedComponent != null && mloggedComponent.isLoggedIn()) {
            key = "profit_loss_has_agree_profit_privacy_switch" + mloggedComponent.getAccessToken();
        }
        TPMmkvUtil.putBoolean(key, agree);
    }

    @ Override
    public boolean hasOpenTopDingPan() {
        return TPPreferenceUtil.getBoolean("show_stare", true);
    }

    @ Override
    public void setTopDingPan(boolean open) {
        TPPreferenceUtil.commitBoolean("show_stare", Boolean.valueOf(open));
    }

    @Override
    public boolean hasOpenProfitAnalysis() {
        // Backed by PConfigurationCore's SharedPreferences. The setter uses apply, so the write
        // goes to disk asynchronously.
        return PConfigurationCore.sSharedPreferences.getBoolean("profit_loss_statistics_switcherV2", true);
    }

    @Override
    public void setProfitAnalysis(boolean open) {
        PConfigurationCore.sSharedPreferences.edit().putBoolean("profit_loss_statistics_switcherV2", open).apply();
    }

    @Override
    public boolean hasOpenBottomIndexOpen() {
        return TPPreferenceUtil.getBoolean("show_index", true);
    }

    @Override
    public void setBottomIndexOpen(boolean open) {
        TPPreferenceUtil.commitBoolean("show_index", Boolean.valueOf(open));
    }

    @Override
    public boolean hasBottomNewsOpen() {
        return TPPreferenceUtil.getInt("show_portfolio_news", 1) == 1;
    }

    @Override
    public void setBottomNewsOpen(boolean open) {
        TPPreferenceUtil.commitInt("show_portfolio_news", open ? 1 : 0);
    }

    @Override
    public boolean hasEventRiskOpen() {
        // Defaults to on.
        return TPMmkvUtil.getBoolean("show_portfolio_event_risk", true);
    }

    @Override
    public void setEventRiskOpen(boolean open) {
        TPMmkvUtil.putBoolean("show_portfolio_event_risk", open);
    }

    @Override
    public boolean hasOpenMainIndicatorEma() {
        return TPMmkvUtil.getBoolean("main_ema_switch", true);
    }

    @Override
    public void setMainIndicatorEma(boolean open) {
        TPMmkvUtil.putBoolean("main_ema_switch", open);
    }

    @Override
    public boolean hasOpenMainIndicatorBoll() {
        return TPMmkvUtil.getBoolean("main_boll_switch", true);
    }

    @Override
    public void setMainIndicatorBoll(boolean open) {
        TPMmkvUtil.putBoolean("main_boll_switch", open);
    }

    @Override
    public boolean hasOpenMainIndicatorSar() {
        return TPMmkvUtil.getBoolean("main_sar_switch", true);
    }

    @Override
    public void setMainIndicatorSar(boolean open) {
        TPMmkvUtil.putBoolean("main_sar_switch", open);
    }

    @Override
    public boolean hasOpenMainIndicatorEne() {
        return TPMmkvUtil.getBoolean("main_ene_switch", true);
    }

    @Override
    public void setMainIndicatorEne(boolean open) {
        TPMmkvUtil.putBoolean("main_ene_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorCje() {
        return TPMmkvUtil.getBoolean("sub_cje_switch", true);
    }

    @Override
    public void setSubIndicatorCje(boolean open) {
        TPMmkvUtil.putBoolean("sub_cje_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorMacd() {
        return TPMmkvUtil.getBoolean("sub_macd_switch", true);
    }

    @Override
    public void setSubIndicatorMacd(boolean open) {
        TPMmkvUtil.putBoolean("sub_macd_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorMft() {
        return TPMmkvUtil.getBoolean("sub_mft_switch", true);
    }

    @Override
    public void setSubIndicatorMft(boolean open) {
        TPMmkvUtil.putBoolean("sub_mft_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorDmi() {
        return TPMmkvUtil.getBoolean("sub_dmi_switch", true);
    }

    @Override
    public void setSubIndicatorDmi(boolean open) {
        TPMmkvUtil.putBoolean("sub_dmi_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorCci() {
        return TPMmkvUtil.getBoolean("sub_cci_switch", true);
    }

    @Override
    public void setSubIndicatorCci(boolean open) {
        TPMmkvUtil.putBoolean("sub_cci_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorWr() {
        return TPMmkvUtil.getBoolean("sub_wr_switch", true);
    }

    @Override
    public void setSubIndicatorWr(boolean open) {
        TPMmkvUtil.putBoolean("sub_wr_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorBoll() {
        return TPMmkvUtil.getBoolean("sub_boll_switch", true);
    }

    @Override
    public void setSubIndicatorBoll(boolean open) {
        TPMmkvUtil.putBoolean("sub_boll_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorKdj() {
        return TPMmkvUtil.getBoolean("sub_kdj_switch", true);
    }

    @Override
    public void setSubIndicatorKdj(boolean open) {
        TPMmkvUtil.putBoolean("sub_kdj_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorEma() {
        return TPMmkvUtil.getBoolean("sub_ema_switch", true);
    }

    @Override
    public void setSubIndicatorEma(boolean open) {
        TPMmkvUtil.putBoolean("sub_ema_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorObv() {
        return TPMmkvUtil.getBoolean("sub_obv_switch", true);
    }

    @Override
    public void setSubIndicatorObv(boolean open) {
        TPMmkvUtil.putBoolean("sub_obv_switch", open);
    }


    @Override
    public boolean hasOpenSubIndicatorRsi() {
        return TPMmkvUtil.getBoolean("sub_rsi_switch", true);
    }

    @Override
    public void setSubIndicatorRsi(boolean open) {
        TPMmkvUtil.putBoolean("sub_rsi_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorSar() {
        return TPMmkvUtil.getBoolean("sub_sar_switch", true);
    }

    @Override
    public void setSubIndicatorSar(boolean open) {
        TPMmkvUtil.putBoolean("sub_sar_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorBias() {
        return TPMmkvUtil.getBoolean("sub_bias_switch", true);
    }

    @Override
    public void setSubIndicatorBias(boolean open) {
        TPMmkvUtil.putBoolean("sub_bias_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorBbi() {
        return TPMmkvUtil.getBoolean("sub_bbi_switch", true);
    }

    @Override
    public void setSubIndicatorBbi(boolean open) {
        TPMmkvUtil.putBoolean("sub_bbi_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorTrix() {
        return TPMmkvUtil.getBoolean("sub_trix_switch", true);
    }

    @Override
    public void setSubIndicatorTrix(boolean open) {
        TPMmkvUtil.putBoolean("sub_trix_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorEne() {
        return TPMmkvUtil.getBoolean("sub_ene_switch", true);
    }

    @Override
    public void setSubIndicatorEne(boolean open) {
        TPMmkvUtil.putBoolean("sub_ene_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorVr() {
        return TPMmkvUtil.getBoolean("sub_vr_switch", true);
    }

    @Override
    public void setSubIndicatorVr(boolean open) {
        TPMmkvUtil.putBoolean("sub_vr_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorArbr() {
        return TPMmkvUtil.getBoolean("sub_arbr_switch", true);
    }

    @Override
    public void setSubIndicatorArbr(boolean open) {
        TPMmkvUtil.putBoolean("sub_arbr_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorPsy() {
        return TPMmkvUtil.getBoolean("sub_psy_switch", true);
    }

    @Override
    public void setSubIndicatorPsy(boolean open) {
        TPMmkvUtil.putBoolean("sub_psy_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorDma() {
        return TPMmkvUtil.getBoolean("sub_dma_switch", true);
    }

    @Override
    public void setSubIndicatorDma(boolean open) {
        TPMmkvUtil.putBoolean("sub_dma_switch", open);
    }

    @Override
    public boolean hasOpenSubIndicatorDpo() {
        return TPMmkvUtil.getBoolean("sub_dpo_switch", true);
    }

    @Override
    public void setSubIndicatorDpo(boolean open) {
        TPMmkvUtil.putBoolean("sub_dpo_switch", open);
    }

    public boolean shouldAutoTransferInCash() {
        // The key gets the access token appended while logged in, as in hasAgreeProfitLossPrivacy.
        // Unlike that method, the component is used without a null check. Defaults to true.
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        return TPMmkvUtil.getBoolean(mloggedComponent.isLoggedIn() ? "autoTransferInCashKey" + mloggedComponent.getAccessToken() : "autoTransferInCashKey", true);
    }

    public void setAutoTransferInCash(boolean open) {
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        TPMmkvUtil.putBoolean(mloggedComponent.isLoggedIn() ? "autoTransferInCashKey" + mloggedComponent.getAccessToken() : "autoTransferInCashKey", open);
    }

    public boolean shouldGroupProfitLossByMarket() {
        // Per-account key built the same way as the auto-transfer switch. Defaults to true.
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        return TPMmkvUtil.getBoolean(mloggedComponent.isLoggedIn() ? "groupProfitLossByMarketKey" + mloggedComponent.getAccessToken() : "groupProfitLossByMarketKey", true);
    }

    public void setGroupProfitLossByMarket(boolean open) {
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        TPMmkvUtil.putBoolean(mloggedComponent.isLoggedIn() ? "groupProfitLossByMarketKey" + mloggedComponent.getAccessToken() : "groupProfitLossByMarketKey", open);
    }

    @Override
    public boolean getMockTradeOpen() {
        // One global key, not per account. Defaults to true.
        return TPMmkvUtil.getBoolean("trade_mock_trade_cloud_switch", true);
    }

    @Override
    public void setMockTradeOpen(boolean open) {
        TPMmkvUtil.putBoolean("trade_mock_trade_cloud_switch", open);
    }

    @Override
    public void setNewsFeedbackSwitch(boolean open) {
        // Per-account key when logged in, else the bare key. The getter must build the same key.
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        TPMmkvUtil.putBoolean(
                mloggedComponent.isLoggedIn() ? "enableLoginNewsFeedback" + mloggedComponent.getAccessToken() : "enableLoginNewsFeedback",
                open);
    }

    @Override
    public boolean hasNewsFeedbackOpen() {
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        return TPMmkvUtil.getBoolean(
                mloggedComponent.isLoggedIn() ? "enableLoginNewsFeedback" + mloggedComponent.getAccessToken() : "enableLoginNewsFeedback",
                true);
    }

    public void setYuanbaoAuthorizeSwitch(boolean open) {
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        TPMmkvUtil.putBoolean(
                mloggedComponent.isLoggedIn() ? "authorizeUserDataToYuanBao" + mloggedComponent.getAccessToken() : "authorizeUserDataToYuanBao",
                open);
    }

    public boolean hasYuanbaoAuthorizeSwitch() {
        // Per-account key. Unlike most switches here, it defaults to false.
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        return TPMmkvUtil.getBoolean(
                mloggedComponent.isLoggedIn() ? "authorizeUserDataToYuanBao" + mloggedComponent.getAccessToken() : "authorizeUserDataToYuanBao",
                false);
    }

    public void setStockExpAuthorizeSwitch(boolean open) {
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        TPMmkvUtil.putBoolean(
                mloggedComponent.isLoggedIn() ? "authorizeStockExperience" + mloggedComponent.getAccessToken() : "authorizeStockExperience",
                open);
    }

    public boolean hasStockExpAuthorizeSwitch() {
        // Per-account key. Defaults to true.
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        return TPMmkvUtil.getBoolean(
                mloggedComponent.isLoggedIn() ? "authorizeStockExperience" + mloggedComponent.getAccessToken() : "authorizeStockExperience",
                true);
    }

    @Override
    public void setFundTabShownWithETF(boolean shown) {
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        TPMmkvUtil.putBoolean(
                mloggedComponent.isLoggedIn() ? "fundTabShownWithETF" + mloggedComponent.getAccessToken() : "fundTabShownWithETF",
                shown);
    }

    @Override
    public boolean hasFundTabShownWithETF() {
        // Per-account key. Defaults to true.
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        return TPMmkvUtil.getBoolean(
                mloggedComponent.isLoggedIn() ? "fundTabShownWithETF" + mloggedComponent.getAccessToken() : "fundTabShownWithETF",
                true);
    }

    @Override
    public void setFundTabShownWithETFHasChangedManual(boolean changedManual) {
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        TPMmkvUtil.putBoolean(
                mloggedComponent.isLoggedIn() ? "fundTabShownWithETFHasChangedManual" + mloggedComponent.getAccessToken() : "fundTabShownWithETFHasChangedManual",
                changedManual);
    }

    @Override
    public boolean hasFundTabShownWithETFHasChangedManual() {
        // Per-account key. Defaults to false until set.
        LoginComponent mloggedComponent = MDMG.getComponent(LoginComponent.class);
        return TPMmkvUtil.getBoolean(
                mloggedComponent.isLoggedIn() ? "fundTabShownWithETFHasChangedManual" + mloggedComponent.getAccessToken() : "fundTabShownWithETFHasChangedManual",
                false);
    }
}
