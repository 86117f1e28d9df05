/*
 * Makes QSSCSafeAssetView usable as a Hippy view by storing the gesture dispatcher that Hippy sets
 * on it. All three constructors only delegate to the parent, so asset display and loading behave
 * as in QSSCSafeAssetView.
 */
package com.tencent.portfolio.shdynamic.widget.tradeasset;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.portfolio.tradex.safecontainer.advanced.asset.QSSCSafeAssetView;

public class SdSafeAssetView extends QSSCSafeAssetView implements HippyViewBase {
    /**
     * Stays null until setGestureDispatcher is called, and is returned unchanged by
     * getGestureDispatcher.
     */
    private NativeGestureDispatcher gestureDispatcher;

    public SdSafeAssetView(Context context) {
        super(context);
    }

    public SdSafeAssetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SdSafeAssetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return gestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher nativeGestureDispatcher) {
        this.gestureDispatcher = nativeGestureDispatcher;
    }

}
