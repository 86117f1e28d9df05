// Stand-in for the Hippy UI framework's HippyNativeModuleBase: base of the native modules scripts call.
package com.tencent.mtt.hippy.modules.nativemodules;

import com.tencent.mtt.hippy.HippyEngineContext;

public class HippyNativeModuleBase {
    protected HippyEngineContext mContext;

    public HippyNativeModuleBase(HippyEngineContext context) {
        mContext = context;
    }

    /** Called by the engine when the module is torn down. */
    public void destroy() {
    }
}
