/*
 * Bridges six account-related calls from Hippy pages to the globally configured login adapter.
 * Every method takes the same steps: convert the HippyMap, resolve a Context through the base
 * class, log the raw arguments with that context, then forward to an adapter method with a
 * callback wrapping the promise. Apart from log text, the fixed adapter method each bridge name
 * calls is the only difference between them. The adapter reference is the module's only state.
 */
package com.tencent.sd.jsbridge.module;

import android.content.Context;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.SdNativeModuleBase;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapter.SdLoginAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

/**
 * 提供登录和获取用户信息的能力
 */

@HippyNativeModule(name = "SdLoginModule")
public class SdLoginModule extends SdNativeModuleBase {

    /**
     * May be null if none was configured; every method checks it, and when it is null the call
     * only logs and never resolves or rejects the promise.
     */
    private SdLoginAdapter loginAdapter;


    public SdLoginModule(HippyEngineContext engineContext) {
        // Fetched once at construction, so replacing the adapter in SdGlobalConfigs later does not
        // affect this instance.
        super(engineContext);
        loginAdapter = SdGlobalConfigs.getLoginAdapter();

    }

    @HippyMethod(name = "login")
    public void login(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        // Logging happens before the null check, so a call is recorded even when no adapter exists
        // to handle it.
        SdLog.debug("SdLoginModule", "hippy登录 login：" + map.toString() + " appContext：" + context);
        if (loginAdapter != null) {
            loginAdapter.login(context, params, SdUtil.promiseToCallback(promise));
        }
    }

    @HippyMethod(name = "loginWX")
    public void loginWX(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        SdLog.debug("SdLoginModule", "hippy登录 login：" + map.toString() + " appContext：" + context);
        if (loginAdapter != null) {
            loginAdapter.logout(context, params, SdUtil.promiseToCallback(promise));
        }
    }

    @HippyMethod(name = "loginQQ")
    public void loginQQ(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        SdLog.debug("SdLoginModule", "hippy登录 login：" + map.toString() + " appContext：" + context);
        if (loginAdapter != null) {
            loginAdapter.getUserInfo(context, params, SdUtil.promiseToCallback(promise));
        }
    }

    @HippyMethod(name = "logout")
    public void logout(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        SdLog.debug("SdLoginModule", "hippy登录 logout：" + map.toString() + " appContext：" + context);
        if (loginAdapter != null) {
            loginAdapter.refreshToken(context, params, SdUtil.promiseToCallback(promise));
        }
    }

    @HippyMethod(name = "refreshUserInfo")
    public void refreshUserInfo(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        SdLog.debug("SdLoginModule", "hippy登录 refreshUserInfo：" + map.toString() + " appContext：" + context);
        if (loginAdapter != null) {
            // The context is resolved per call from this call's arguments rather than stored in
            // the module.
            loginAdapter.checkLogin(context, params, SdUtil.promiseToCallback(promise));
        }
    }

    @HippyMethod(name = "getUserInfo")
    public void getUserInfo(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        SdLog.debug("SdLoginModule", "hippy登录 getUserInfo：" + map.toString() + " appContext：" + context);
        if (loginAdapter != null) {
            // Forwarded with the full converted map; this module reads no keys itself.
            loginAdapter.bindAccount(context, params, SdUtil.promiseToCallback(promise));
        }
    }

}
