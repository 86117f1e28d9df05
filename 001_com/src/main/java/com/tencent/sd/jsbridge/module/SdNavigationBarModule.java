/*
 * Forwards navigation bar requests from Hippy pages to the configured navigation bar adapter.
 * Arguments are converted and a Context is resolved through the base class first, and the promise
 * is wrapped as the adapter's callback.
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
import com.tencent.sd.jsbridge.adapter.SdNavigationBarAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

/**
 * 导航栏标题和按钮相关能力
 */

@HippyNativeModule(name = "SdNavigationBarModule")
public class SdNavigationBarModule extends SdNativeModuleBase {


    /**
     * May be null if not configured; both methods then do nothing, and the promise is never
     * settled.
     */
    private SdNavigationBarAdapter navigationBarAdapter;

    public SdNavigationBarModule(HippyEngineContext engineContext) {
        super(engineContext);
        navigationBarAdapter = SdGlobalConfigs.getNavigationBarAdapter();
    }

    @HippyMethod(name = "setTitle")
    public void setTitle(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        // The null check comes after argument conversion and context lookup, so those run even
        // when the call is dropped.
        if (navigationBarAdapter != null) {
            navigationBarAdapter.setNavBar(context, params, SdUtil.promiseToCallback(promise));
        }
    }

    @HippyMethod(name = "setNavigationBarButtons")
    public void setNavigationBarButtons(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        if (navigationBarAdapter != null) {
            navigationBarAdapter.getNavBar(context, params, SdUtil.promiseToCallback(promise));
        }
    }
}
