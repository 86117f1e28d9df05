// Stand-in for the Hippy UI framework's HippyVerticalScrollView: the vertical scroll view of a page.
package com.tencent.mtt.hippy.views.scroll;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;

public class HippyVerticalScrollView extends ScrollView implements HippyViewBase, HippyScrollView {
    private NativeGestureDispatcher mGestureDispatcher;
    private boolean mScrollEnabled = true;

    public HippyVerticalScrollView(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return mGestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
        mGestureDispatcher = dispatcher;
    }

    /** Scrolls smoothly to (x, y); a duration of 0 or less leaves the speed to the scroll view. */
    @Override
    public void callSmoothScrollTo(int x, int y, int duration) {
        smoothScrollTo(x, y);
    }
}
