// Stand-in for the Hippy UI framework's HippyJavaScriptModule: marks an interface implemented on the script side.
package com.tencent.mtt.hippy.modules.javascriptmodules;

public interface HippyJavaScriptModule {
}
