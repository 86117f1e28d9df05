/*
 * Forwards a single red-dot status query from Hippy pages to the configured community status
 * adapter, after converting the arguments and resolving a Context through the base class; the
 * adapter answers through a callback wrapping the promise.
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
import com.tencent.sd.jsbridge.adapter.SdCommunityStatusAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

/**
 * 社区红点状态相关能力
 */

@HippyNativeModule(name = "SdCommunityStatusModule")
public class SdCommunityStatusModule extends SdNativeModuleBase {


    /**
     * Fetched once in the constructor from SdGlobalConfigs.
     */
    private SdCommunityStatusAdapter communityStatusAdapter;

    public SdCommunityStatusModule(HippyEngineContext engineContext) {
        super(engineContext);
        communityStatusAdapter = SdGlobalConfigs.getCommunityStatusAdapter();
    }

    @HippyMethod(name = "getCommunityRedDotStatus")
    public void getCommunityRedDotStatus(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        // Logs the raw HippyMap before forwarding, so the log shows exactly what the page sent,
        // including keys the adapter ignores.
        SdLog.debug("SdCommunityStatusModule","SdCommunityStatusModule getCommunityRedDotStatus：" + map.toString());
        communityStatusAdapter.getCommunityStatus(context, params, SdUtil.promiseToCallback(promise));
    }
}
