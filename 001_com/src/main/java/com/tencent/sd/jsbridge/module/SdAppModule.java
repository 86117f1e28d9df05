/*
 * Exposes two JS-callable methods to Hippy pages. Each converts the incoming HippyMap to a
 * HashMap, resolves a Context through the base class, and hands both to the configured app adapter
 * with a callback built from the promise, so the adapter decides when and what the page receives.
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
import com.tencent.sd.jsbridge.adapter.SdAppAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

/**
 * app相关功能
 */

@HippyNativeModule(name = "SdAppModule")
public class SdAppModule extends SdNativeModuleBase {

    /**
     * Read once from the global configuration at construction, so an adapter set afterwards is not
     * seen by this instance.
     */
    private SdAppAdapter appAdapter;

    public SdAppModule(HippyEngineContext engineContext) {
        super(engineContext);
        appAdapter = SdGlobalConfigs.getAppAdapter();
    }

    /**
     * 获取Native侧的设备信息、App信息
     */
    @HippyMethod(name = "getSystemInfo")
    public void getSystemInfo(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        appAdapter.getAppInfo(context, params, SdUtil.promiseToCallback(promise));
    }

    /**
     * 获取远程控制数据
     */
    @HippyMethod(name = "getRemoteControlData")
    public void getRemoteControlData(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        appAdapter.getRemoteConfig(context, params, SdUtil.promiseToCallback(promise));
    }
}
