// Stand-in for the Hippy UI framework's HippyViewBase: a native view that holds its gesture dispatcher.
package com.tencent.mtt.hippy.uimanager;

public interface HippyViewBase {
    NativeGestureDispatcher getGestureDispatcher();

    void setGestureDispatcher(NativeGestureDispatcher dispatcher);
}
