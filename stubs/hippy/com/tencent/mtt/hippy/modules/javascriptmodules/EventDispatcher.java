// Stand-in for the Hippy UI framework's EventDispatcher: the script-side module native events go to.
package com.tencent.mtt.hippy.modules.javascriptmodules;

public interface EventDispatcher extends HippyJavaScriptModule {
    void receiveNativeEvent(String eventName, Object params);

    void receiveUIComponentEvent(int id, String eventName, Object params);
}
