/*
 * Keeps a string-to-string map of app settings that is cached in a sandbox file, pulled from the
 * server after login and pushed back on request. The enum constructor loads the cached map and
 * registers for login-state changes. A matching state change starts a GET; on success the map is
 * replaced, written to the file and handed to AppUserConfgHelper.applyConfig, and on failure up to
 * two delayed retries run. Uploads post the serialized map and record in MMKV whether they
 * succeeded, so retrySynConfigureLocalToServer can resend only after a failure. MMKV also stores
 * the skin state, and a few test hooks apply arbitrary config.
 */
package com.example.biz_settingmodule.configure;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.util.HashMap;

/**
 * The enum gives one instance, built on first access to INSTANCE, so any call such as the empty
 * init() has already run the constructor.
 */
public enum AppConfigureSynManager implements PortfolioLoginStateListener {
    INSTANCE;

    private static final String APP_CONFIG_FILE_NAME = "app_config_data";
    public static final String TAG = "app配置";  //log日志需要
    /**
     * This map is replaced, not merged, when a pull succeeds. It is never null once the
     * constructor has run.
     */
    private HashMap<String, String> mServerData;
    public void init() {
    }
    private void destroy() {
        unRegisterLoginListener();
    }

    AppConfigureSynManager(){
        // The cache is loaded before the listener is registered, so a login event that arrives
        // early already finds a map.
        readDataFromFile();
        registerLoginListener();
    }



    private void readDataFromFile() {
        mServerData = (HashMap<String, String>) TPFileSysUtil.readObjectFromFile(JarEnv.genSandboxFilesPath(APP_CONFIG_FILE_NAME));
        if(mServerData == null) {
            // If the file is absent or unreadable, an empty map is used, so getSettingItem can
            // call get without a null check.
            mServerData = new HashMap<>();
        }
        QLog.d(TAG, "读取本地配置数据map：" + mServerData.toString());
    }

    private void saveDataToFile(HashMap<String, String> data) {
        try {
            TPFileSysUtil.writeObjectToFile(data, JarEnv.genSandboxFilesPath(APP_CONFIG_FILE_NAME));
            QLog.d(TAG, "数据保存到本地map：" + mServerData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSettingItem(String key, String defValue) {
        String value = null;
        try {
            value = mServerData.get(key);
            // A stored empty string counts as missing. For example, a stored "" with defValue "1"
            // returns "1".
            if (!TextUtils.isEmpty(value)) {
                defValue = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
            defValue = value;
        }
        QLog.d(TAG, "读取配置key: " + key + " value: " + defValue);
        return defValue;
    }

    private void registerLoginListener() {
        LoginComponent portfolioLoginComponent = ModuleManager.getModule(LoginComponent.class);
        if (portfolioLoginComponent != null) {
            portfolioLoginComponent.addLoginStateListener(this);
        }
    }

    private void unRegisterLoginListener() {
        LoginComponent portfolioLoginComponent = ModuleManager.getModule(LoginComponent.class);
        if (portfolioLoginComponent != null) {
            portfolioLoginComponent.removeLoginStateListener(this);
        }
    }

    /*---------------------------------------------------------------拉取服务配置数据---------------------------------------------*/
    /**
     * request config.
     */
    private void requestAppConfig(){
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        //如果未登陆，不进行配置同步拉取
        if (loginComponent == null || !loginComponent.isLoggedIn()) {
            return;
        }
        QLog.d(TAG, "拉取服务器配置开始");
        if (mGetRequest != null) {
            // A pull still in flight is cancelled, so only the newest request's callback updates
            // the map.
            mGetRequest.cancelRequest();
        }
        String func = "/appstock/app/appconf/get";
        // The timestamp is in whole seconds, for example 1700000000123 ms becomes 1700000000.
        String sURL = DomainManager.INSTANCE.getHuoDongServer()+ func + "?timestamp=" + System.currentTimeMillis() / 1000;
        TPReqLoginStruct req = new TPReqLoginStruct(sURL);
        mGetRequest = new TPAsyncCommonRequest();
        mGetRequest.sendRequest(req, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object model, TPAsyncRequest.AsyncRequestStruct rep) {
                handleGetResult((AppConfigJson)model, rep);
            }

            @Override
            public void commonRequestFail(int errcode, int errCode, String errMsg, TPAsyncRequest.AsyncRequestStruct rep) {
                QLog.d(TAG, "拉取服务器配置失败：" + rep.mErrorMsg);
                mGetRequest = null;
                retryRequestConfigure();
            }

            public void handleGetResult(AppConfigJson jsonModel, TPAsyncRequest.AsyncRequestStruct rep) {
                mGetRequest = null;
                // A null model ends the pull without a retry and leaves the old map in place.
                if (jsonModel == null) {
                    return;
                }
                QLog.d(TAG, "拉取服务器配置数据成功: " + jsonModel.data);

                //更新mServerData
                mServerData = AppUserConfgHelper.parseConfigMap(jsonModel.data);
                //保存到本地
                saveDataToFile(mServerData);
                //通知其他模块重新加载数据
                useServerData(mServerData);
            }
        });
    }

    private TPAsyncCommonRequest mGetRequest;

    public void synAppConfigToServer() {
        synAppConfigToServerEx();
    }
    private TPAsyncCommonRequest mPutRequest;

    private void synAppConfigToServerEx() {
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent == null || !loginComponent.isLoggedIn()) {
            return;
        }
        QLog.d(TAG, "同步服务器配置开始");
        if (mPutRequest != null) {
            mPutRequest.cancelRequest();
        }
        // The upload body is built from the same mServerData that pulls overwrite. If building it
        // throws, the value is null.
        String localConfigureData = getLocalConfigureData();
        String func = "/appstock/app/appconf/set";
        String sURL = DomainManager.INSTANCE.getHuoDongServer()+ func + "?timestamp=" + System.currentTimeMillis() / 1000;
        TPReqLoginStruct req = new TPReqLoginStruct(sURL);
        req.addPostParam("conf", localConfigureData);
        mPutRequest = new TPAsyncCommonRequest();
        mPutRequest.sendRequest(req, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object model, TPAsyncRequest.AsyncRequestStruct rep) {
                handleSynResult((AppConfigResultModel)model, rep);
            }

            @Override
            public void commonRequestFail(int errcode, int errCode, String errMsg, TPAsyncRequest.AsyncRequestStruct rep) {
                QLog.d(TAG, "同步服务器配置失败:" + rep.mErrorMsg);
                mPutRequest  = null;
                // Recording false is what lets retrySynConfigureLocalToServer resend later.
                saveSynConfigureResult(false);
            }

            public void handleSynResult(AppConfigResultModel model, TPAsyncRequest.AsyncRequestStruct rep) {
                QLog.d(TAG, "同步服务器配置成功");
                mPutRequest  = null;
                saveSynConfigureResult(true);
            }
        });
    }


    /**
     * This counter only ever increases, so across the instance's lifetime at most KRETRY_NUM (2)
     * delayed retries happen, each after KRETRY_INTERVAL (2000 ms).
     */
    private int mRetryNum = 0;
    private static int KRETRY_NUM = 2;
    private static int KRETRY_INTERVAL = 2000;
    private void retryRequestConfigure() {
        if (mRetryNum >= KRETRY_NUM) {
            return;
        }
        mRetryNum = mRetryNum + 1;
        // The no-argument Handler binds to the Looper of the thread running this failure callback,
        // and that thread must have one.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The retry goes back through requestAppConfig, so it is skipped if the user has
                // logged out in the meantime.
                requestAppConfig();
            }
        };
        handler.postDelayed(runnable, KRETRY_INTERVAL);
    }
    

    public void retrySynConfigureLocalToServer() {
        boolean ret = getSynConfigureResult();
        // A resend happens only when the last recorded upload failed.
        if(!ret) {
            synAppConfigToServer();
        }
    }
    private boolean getSynConfigureResult() {
        // The default of true means a device that has never uploaded is treated as synced and is
        // not resent.
        return TPMmkvUtil.getBoolean("SETTINGA_CONFIGURE_RESULT",true);
    }
    private boolean saveSynConfigureResult(boolean bSuccess) {
       return TPMmkvUtil.putBoolean("SETTINGA_CONFIGURE_RESULT",bSuccess);
    }

    public String getLocalConfigureData() {
        String data = null;
        try {
            // This uses buildUploadConfig, which differs from the toConfigString used by
            // getServerConfigureData, so the two getters may return different text for the same
            // map.
            data = AppUserConfgHelper.buildUploadConfig(mServerData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getServerConfigureData() {
        String data = null;
        try {
            data = AppUserConfgHelper.toConfigString(mServerData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }



   @Override
    public void onPortfolioLoginStateChanged(int type) {
        // 1281: login state code that triggers a config pull
        if (type == 1281) {
            requestAppConfig();
        }
    }
    /**使用服务器数据，更新到其他模块，配置到各模块显示
     */
    public void useServerData(HashMap<String, String> data) {
        try {
            // Exceptions thrown while applying are only printed, so some modules may have taken
            // the new values and others not.
            AppUserConfgHelper.applyConfig(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*------------------------------------------------------皮肤夜间模式-----------------------------------------------------------*/
    public  String getSkinState(Context context) {
        // The context argument is not used. The multi-process store lets other processes read the
        // value, which defaults to "skin_state_panda".
        return TPMmkvUtil.getMultiProcessString(   "skin_state",
                "skin_state_panda");
    }

    public boolean saveSkinState(Context context, String pandaOrNightString) {
        return TPMmkvUtil.putMultiProcessString(   "skin_state",
                pandaOrNightString);
    }



    /*------------------------------------------------------测试开发代码-----------------------------------------------------------*/
    public void openTestDevelop(boolean enable) {
        // This sets a static flag on AppUserConfgHelper, so the change lasts until set again.
        AppUserConfgHelper.testShowEnabled = enable;
    }
    /**测试使用指定数据，更新到其他模块，配置到各模块显示
     */
    public void testUseServerData(String data) {
        // The parsed map is applied to the modules but is neither saved to the file nor put into
        // mServerData.
        HashMap<String, String> datamap = AppUserConfgHelper.parseConfigMap(data);
        useServerData(datamap);
    }

    public void testShow() {
        // SettingDevelopActivity opens from whichever activity the singleton reports as topmost.
        TPActivityHelper.showActivity(TPActivityUtil.getSingleton().getTopActivity(), SettingDevelopActivity.class, null, 102, 101);
    }

}
