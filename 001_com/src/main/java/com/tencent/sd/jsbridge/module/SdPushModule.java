/*
 * Exposes two push-related calls to Hippy scripts. Each converts the HippyMap, resolves a Context
 * from it, and forwards the whole map plus a promise-backed callback to the push adapter held
 * since construction. Neither method reads a field itself, so the adapter decides what each call
 * does with the map.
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
import com.tencent.sd.jsbridge.adapter.SdPushAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

@HippyNativeModule(name = "SdPushModule")
public class SdPushModule extends SdNativeModuleBase
{
    /**
     * Taken from SdGlobalConfigs once, in the constructor, and shared by both methods.
     */
    private SdPushAdapter pushAdapter;

    public SdPushModule(HippyEngineContext context)
    {
        super(context);
        pushAdapter = SdGlobalConfigs.getPushAdapter();
    }

    @HippyMethod(name = "getPushSettingInfo")
    public void getPushSettingInfo(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        Context context = getAppContext(paramMap);
        pushAdapter.registerPush(context, paramMap, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "openPush")
    public void openPush(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        Context context = getAppContext(paramMap);
        pushAdapter.unregisterPush(context, paramMap, SdUtil.promiseToCallback(promise));
    }
}
