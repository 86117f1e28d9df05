/*
 * Routes ad loading and ad event handling from Hippy pages to the globally configured ad adapter;
 * both methods convert the arguments, resolve a Context through the base class and let the adapter
 * reply through a promise-backed callback.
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
import com.tencent.sd.jsbridge.adapter.SdGdtAdAdapter;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

/**
 * 广点通广告相关能力
 */

@HippyNativeModule(name = "SdGdtAdModule")
public class SdGdtAdModule extends SdNativeModuleBase {

    /**
     * Read once in the constructor; an adapter configured later is not picked up by an existing
     * module.
     */
    private SdGdtAdAdapter gdtAdAdapter;

    public SdGdtAdModule(HippyEngineContext engineContext) {
        super(engineContext);
        gdtAdAdapter = SdGlobalConfigs.getGdtAdAdapter();
    }

    @HippyMethod(name = "loadAd")
    public void loadAd(HippyMap map, Promise promise) {
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        gdtAdAdapter.loadAd(context, params, SdUtil.promiseToCallback(promise));
    }

    @HippyMethod(name = "handleEvent")
    public void handleEvent(HippyMap map, Promise promise) {
        // Same argument path as loadAd: the whole converted map goes to the adapter, which reads
        // its own keys from it.
        HashMap<String, Object> params = SdUtil.hippyMapToMap(map);
        Context context = getAppContext(params);
        gdtAdAdapter.handleAdEvent(context, params, SdUtil.promiseToCallback(promise));
    }
}
