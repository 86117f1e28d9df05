// Stand-in for the Hippy UI framework's HippyViewPagerController: makes HippyViewPagers and adds their pages.
package com.tencent.mtt.hippy.views.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.uimanager.HippyViewController;

public class HippyViewPagerController extends HippyViewController<HippyViewPager> {
    @Override
    protected View createViewImpl(Context context) {
        return new HippyViewPager(context);
    }

    @Override
    protected void addView(ViewGroup parentView, View view, int index) {
        if (parentView instanceof HippyViewPager && view instanceof HippyViewPagerItem) {
            ((HippyViewPager) parentView).addViewToAdapter((HippyViewPagerItem) view, index);
        }
    }

    @Override
    protected void deleteChild(ViewGroup parentView, View childView) {
        if (parentView instanceof HippyViewPager && childView instanceof HippyViewPagerItem) {
            ((HippyViewPager) parentView).removeViewFromAdapter((HippyViewPagerItem) childView);
        }
    }

    @Override
    public int getChildCount(HippyViewPager view) {
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
    }

    @Override
    public View getChildAt(HippyViewPager view, int index) {
        return view.getViewFromAdapter(index);
    }
}
