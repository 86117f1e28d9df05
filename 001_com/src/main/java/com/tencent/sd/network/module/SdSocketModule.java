/*
 * Exposes a send call to Hippy JavaScript that passes the arguments, as a HashMap, and the
 * promise, as an SdCallback, to the socket adapter from the global configuration.
 */
package com.tencent.sd.network.module;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.network.adapter.SdSocketAdapter;
import com.tencent.sd.utils.SdUtil;

@HippyNativeModule(name = "SdSocketModule")
public class SdSocketModule extends HippyNativeModuleBase {

    public SdSocketModule(HippyEngineContext context) {
        super(context);
    }

    @HippyMethod(name = "send")
    public void send(HippyMap hippyMap, Promise promise) {
        // The adapter is looked up on each call rather than cached, so one set in the global
        // configuration later is still used; with none configured the call does nothing.
        final SdSocketAdapter socketAdapter = SdGlobalConfigs.getSocketAdapter();
        if (socketAdapter != null) {
            socketAdapter.send(SdUtil.hippyMapToMap(hippyMap), SdUtil.promiseToCallback(promise));
        }
    }
}
