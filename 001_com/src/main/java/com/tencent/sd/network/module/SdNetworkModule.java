/*
 * Exposes a fetch call to Hippy JavaScript that checks the request has a url and method, then runs
 * it through the HTTP adapter from the global configuration on a background thread from
 * SdThreadUtils.
 */
package com.tencent.sd.network.module;

import android.text.TextUtils;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.network.adapter.SdHttpAdapter;
import com.tencent.sd.utils.SdThreadUtils;
import com.tencent.sd.utils.SdUtil;

import java.util.HashMap;

@HippyNativeModule(name = "SdNetworkModule")
public class SdNetworkModule extends HippyNativeModuleBase {

    public SdNetworkModule(HippyEngineContext context) {
        super(context);
    }

    @HippyMethod(name = "fetch")
    public void fetch(HippyMap hippyMap, Promise promise) {
        if (hippyMap == null) {
            promise.reject("invalid request param");
            return;
        }

        String url = hippyMap.getString("url");
        String method = hippyMap.getString("method");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            promise.reject("no valid url or method for request");
            return;
        }

        final SdHttpAdapter httpAdapter = SdGlobalConfigs.getHttpAdapter();
        if (httpAdapter != null) {
            // Converted on the calling thread, so the background task only reads the finished
            // HashMap.
            final HashMap<String, Object> params = SdUtil.hippyMapToMap(hippyMap);
            SdThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    httpAdapter.request(params, SdUtil.promiseToCallback(promise));
                }
            });
        }
    }

}
