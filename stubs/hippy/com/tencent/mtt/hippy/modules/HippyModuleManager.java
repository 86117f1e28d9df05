// Stand-in for the Hippy UI framework's module manager: finds the script-side modules native code calls.
package com.tencent.mtt.hippy.modules;

import com.tencent.mtt.hippy.modules.javascriptmodules.HippyJavaScriptModule;

public interface HippyModuleManager {
    <T extends HippyJavaScriptModule> T getJavaScriptModule(Class<T> cls);
}
