/*
 * Bare ViewGroup that Hippy hosts as SdSegmentHeaderView. It stores the gesture dispatcher Hippy
 * assigns and returns it on request, and it positions no children itself.
 */
package com.tencent.portfolio.shdynamic.widget.newtabhost;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;

public class SdSegmentHeaderView extends ViewGroup implements HippyViewBase {
    private NativeGestureDispatcher gestureDispatcher;

    public SdSegmentHeaderView(Context context) {
        super(context);
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return this.gestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher dispatcher) {
        this.gestureDispatcher = dispatcher;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
