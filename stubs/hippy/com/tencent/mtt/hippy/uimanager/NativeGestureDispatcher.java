// Stand-in for the Hippy UI framework's NativeGestureDispatcher: passes a view's touch gestures to the
// script side. With no script engine in this build it consumes nothing.
package com.tencent.mtt.hippy.uimanager;

import android.view.MotionEvent;

public class NativeGestureDispatcher {
    public boolean handleTouchEvent(MotionEvent event) {
        return false;
    }
}
