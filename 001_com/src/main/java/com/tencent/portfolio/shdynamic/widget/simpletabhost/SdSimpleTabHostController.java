/*
 * A Hippy controller, registered under the name "SdSimpleTabHost", that builds SdSimpleTabHost
 * views and wires their children as they are added. createViewImpl delegates to createTabHost,
 * which a subclass can override to supply a different host. addView attaches the child through the
 * superclass first. Then, when the parent is a host, it passes a tab view or pager child to the
 * matching setter.
 */
package com.tencent.portfolio.shdynamic.widget.simpletabhost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPager;

@HippyController(name = SdSimpleTabHostController.CLASS_NAME)
public class SdSimpleTabHostController extends HippyGroupController<SdSimpleTabHost> {

    public static final String CLASS_NAME = "SdSimpleTabHost";

    @Override
    protected View createViewImpl(Context context) {
        return createTabHost(context);
    }

    protected SdSimpleTabHost createTabHost(Context context) {
        return new SdSimpleTabHost(context);
    }

    @Override
    protected void addView(ViewGroup parentView, View child, int index) {
        // The superclass attaches the child first, so the host links only views that are already
        // in its hierarchy.
        super.addView(parentView, child, index);
        if (parentView instanceof SdSimpleTabHost && child instanceof SdSimpleTabView) {
            ((SdSimpleTabHost) parentView).setPageTab((SdSimpleTabView) child);
        }
        if (parentView instanceof SdSimpleTabHost && child instanceof HippyViewPager) {
            ((SdSimpleTabHost) parentView).setViewPager((HippyViewPager) child);
        }
    }
}
