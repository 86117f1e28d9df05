/*
 * A Hippy view group that pairs a tab strip view with a pager and links them once both are
 * present, whichever is set first. Each setter stores its argument and, if the other half is
 * already held, calls setViewPager on the tab view. It also holds the gesture dispatcher that the
 * Hippy view contract asks for.
 */
package com.tencent.portfolio.shdynamic.widget.simpletabhost;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.uimanager.NativeGestureDispatcher;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPager;

public class SdSimpleTabHost extends ViewGroup implements HippyViewBase {

    private HippyViewPager viewPager;
    public SdSimpleTabView pageTab;
    private NativeGestureDispatcher gestureDispatcher;

    public SdSimpleTabHost(Context context) {
        super(context);
    }

    /**
     * Calling this again replaces the stored tab view and links the new one to any pager already
     * held; the earlier tab view stays linked.
     */
    public void setPageTab(SdSimpleTabView pageTab) {
        this.pageTab = pageTab;
        if (viewPager != null) {
            this.pageTab.setViewPager(viewPager);
        }

    }

    public void setViewPager(HippyViewPager viewPager) {
        this.viewPager = viewPager;
        if (pageTab != null) {
            pageTab.setViewPager(this.viewPager);
        }

    }

    @Override
    public NativeGestureDispatcher getGestureDispatcher() {
        return gestureDispatcher;
    }

    @Override
    public void setGestureDispatcher(NativeGestureDispatcher gestureDispatcher) {
        this.gestureDispatcher = gestureDispatcher;
    }

    /**
     * The body is empty, so this view never positions its children itself.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
