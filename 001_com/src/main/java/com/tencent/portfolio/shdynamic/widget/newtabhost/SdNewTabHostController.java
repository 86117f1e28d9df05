/*
 * Hippy controller for SdNewTabHost. It creates the host, and after a batch of updates it finds
 * the host's scroll view, header, tab and pager by their position in the tree and hands them to
 * the host. It also cancels the host's animation when the view is destroyed.
 */
package com.tencent.portfolio.shdynamic.widget.newtabhost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;
import com.tencent.mtt.hippy.views.scroll.HippyVerticalScrollView;
import com.tencent.mtt.hippy.views.view.HippyViewGroup;

@HippyController(name = SdNewTabHostController.CLASS_NAME)
public class SdNewTabHostController extends HippyGroupController<SdNewTabHost> {

    /**
     * Name that Hippy uses to map this component to this controller.
     */
    public static final String CLASS_NAME = "SdNewTabHost";

    @Override
    protected View createViewImpl(Context context) {
        return createHost(context);
    }

    /**
     * Protected factory, so a subclass can supply its own host.
     */
    protected SdNewTabHost createHost(Context context) {
        return new SdNewTabHost(context);
    }

    @Override
    public void onViewDestroy(SdNewTabHost protocolView) {
        super.onViewDestroy(protocolView);
        // Stops any running fling animation on the destroyed host.
        protocolView.release();
    }

    @Override
    public void onBatchComplete(SdNewTabHost host) {
        super.onBatchComplete(host);
        // Expected tree: host, then a vertical scroll view as child 0, then a view group as its
        // child 0 whose direct children hold header, tab and pager.
        View scrollList = host.getChildAt(0);
        if (scrollList instanceof HippyVerticalScrollView) {
            HippyVerticalScrollView scrollView = (HippyVerticalScrollView) scrollList;
            View viewGroup = scrollView.getChildAt(0);
            if (viewGroup instanceof HippyViewGroup) {

                HippyViewGroup group = (HippyViewGroup) viewGroup;

                for (int i = 0; i < group.getChildCount(); i++) {
                    View view = group.getChildAt(i);
                    if (view instanceof SdSegmentHeaderView) {
                        host.setHeaderView((SdSegmentHeaderView) view);
                    } else if (view instanceof SdNewTabView) {
                        host.setPageTab((SdNewTabView) view);
                    } else if (view instanceof SdViewPager) {
                        host.setViewPager((SdViewPager) view);
                    }
                }
            }

            // Called after the child scan, and whenever child 0 is a vertical scroll view, even if
            // no header, tab or pager was found.
            host.setScrollView(scrollView);
        }
    }

    @Override
    protected void addView(ViewGroup parentView, View view, int index) {
        super.addView(parentView, view, index);
    }
}
