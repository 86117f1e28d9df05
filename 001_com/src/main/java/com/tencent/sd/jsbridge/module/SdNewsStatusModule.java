/*
 * Lets Hippy scripts ask the host for the current news tab state through one method,
 * getCurrentNewsTabs. The adapter is read from SdGlobalConfigs once, in the constructor, and
 * reused for every call. The converted parameter map goes to it unchanged, so the adapter alone
 * decides what to send back through the callback.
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
import com.tencent.sd.jsbridge.adapter.SdNewsStatusAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

@HippyNativeModule(name = "SdNewsStatusModule")
public class SdNewsStatusModule extends SdNativeModuleBase
{
    private SdNewsStatusAdapter newsStatusAdapter = null;

    public SdNewsStatusModule(HippyEngineContext context)
    {
        super(context);
        this.newsStatusAdapter = SdGlobalConfigs.getNewsStatusAdapter();
    }

    @HippyMethod(name = "getCurrentNewsTabs")
    public void getCurrentNewsTabs(HippyMap params, Promise promise)
    {
        HashMap<String, Object> paramMap = SdUtil.hippyMapToMap(params);
        Context context = getAppContext(paramMap);
        SdLog.debug("SdNewsStatusModule", "SdNewsStatusModule getCurrentNewsTabs：" + params.toString());

        // The adapter answers through the callback built from the script's promise; this module
        // adds nothing to the result.
        newsStatusAdapter.getNewsStatus(context, paramMap, SdUtil.promiseToCallback(promise));
    }
}
