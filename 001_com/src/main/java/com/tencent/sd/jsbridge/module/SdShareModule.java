/*
 * Relays a share request from a Hippy script to the share adapter configured in SdGlobalConfigs.
 * shareTo converts the HippyMap, resolves a Context from it, and passes the full map with a
 * promise-backed callback. What is shared, and where, is whatever the script put in its
 * parameters.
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
import com.tencent.sd.jsbridge.adapter.SdShareAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

@HippyNativeModule(name = "SdShareModule")
public class SdShareModule extends SdNativeModuleBase
{
    private SdShareAdapter shareAdapter = null;

    public SdShareModule(HippyEngineContext context)
    {
        super(context);
        // Captured once, so a different adapter registered later in SdGlobalConfigs is not picked
        // up by an existing module.
        shareAdapter = SdGlobalConfigs.getShareAdapter();
    }

    /**
     * 分享触发事件
     *
     * @param params  调用方传入的分享参数
     * @param promise
     */
    @HippyMethod(name = "shareTo")
    public void shareTo(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        Context context = getAppContext(paramMap);
        shareAdapter.shareContent(context, paramMap, SdUtil.promiseToCallback(promise));
    }
}
