/*
 * Hippy controller that registers the SdSyncScrollView component and builds
 * SdSyncHorizontalScrollView instances for it. A syncKey in the initial props makes the view join
 * its sync group at creation, and destroying the view removes it from the group. The scrollTo and
 * scrollToWithOptions calls from script are converted from dp to pixels before scrolling.
 */
package com.tencent.portfolio.shdynamic.widget.scrollView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewController;
import com.tencent.mtt.hippy.utils.PixelUtil;
import com.tencent.mtt.hippy.views.scroll.HippyScrollView;

@HippyController(name = (SdSyncScrollViewController.CLASS_NAME))
public class SdSyncScrollViewController extends HippyViewController<SdSyncHorizontalScrollView> {

    public static final String CLASS_NAME = "SdSyncScrollView";

    @Override
    protected void addView(ViewGroup parentView, View view, int index) {
        super.addView(parentView, view, index);
    }

    @Override
    protected View createViewImpl(Context context, HippyMap iniProps) {
        // A missing syncKey yields null, and the view then joins no group.
        return new SdSyncHorizontalScrollView(context, iniProps.getString("syncKey"));
    }

    @Override
    protected View createViewImpl(Context context) {
        return new SdSyncHorizontalScrollView(context);
    }

    @HippyControllerProps(defaultType = HippyControllerProps.STRING, name = "syncKey")
    public void setSyncKey(HippyScrollView hippyScrollView, String syncKey) {
        // Only the two sync view types are handled, and any other view passed in is ignored.
        if (hippyScrollView instanceof SdSyncHorizontalScrollView)
            ((SdSyncHorizontalScrollView) hippyScrollView).setSyncKey(syncKey);
        else if (hippyScrollView instanceof SdSyncVerticalScrollView)
            ((SdSyncVerticalScrollView) hippyScrollView).setSyncKey(syncKey);
    }

    @Override
    public void onViewDestroy(SdSyncHorizontalScrollView s) {
        super.onViewDestroy(s);
        // Drops the view's entry from its group, so later scrolls of the group no longer move it.
        s.unregisterSync();
    }

    @Override
    public void dispatchFunction(SdSyncHorizontalScrollView scrollView, String functionName, HippyArray dataArray) {
        super.dispatchFunction(scrollView, functionName, dataArray);
        // The extra handling below runs only when the view is also a HippyScrollView. Otherwise
        // only the base dispatch applies.
        if (scrollView instanceof HippyScrollView) {
            if (TextUtils.equals("scrollTo", functionName)) {
                // Arguments are (x dp, y dp, animated). Each coordinate is converted with
                // PixelUtil.dp2px and rounded, so 10 dp at a density of 3 becomes 30 px.
                int x = Math.round(PixelUtil.dp2px(dataArray.getDouble(0)));
                int y = Math.round(PixelUtil.dp2px(dataArray.getDouble(1)));
                if (dataArray.getBoolean(2)) {
                    ((HippyScrollView) scrollView).callSmoothScrollTo(x, y, 0);
                } else {
                    scrollView.scrollTo(x, y);
                }
            }

            if (TextUtils.equals("scrollToWithOptions", functionName)) {
                if (dataArray != null && dataArray.size() > 0) {
                    HippyMap options = dataArray.getMap(0);
                    int x = Math.round(PixelUtil.dp2px(options.getInt("x")));
                    int y = Math.round(PixelUtil.dp2px(options.getInt("y")));
                    // Any positive duration selects callSmoothScrollTo, which is passed 0 as its
                    // duration. A duration of zero or less jumps straight to the position.
                    if (options.getInt("duration") > 0) {
                        ((HippyScrollView) scrollView).callSmoothScrollTo(x, y, 0);
                    } else {
                        scrollView.scrollTo(x, y);
                    }
                }

            }
        }

    }


}
