/*
 * Registers the Hippy component name SdSegmentHeaderView and builds a native SdSegmentHeaderView
 * for it; as a group controller it lets script place child views inside the header.
 */
package com.tencent.portfolio.shdynamic.widget.newtabhost;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;

@HippyController(name = SdSegmentHeaderViewController.CLASS_NAME)
public class SdSegmentHeaderViewController extends HippyGroupController<SdSegmentHeaderView> {
    public static final String CLASS_NAME = "SdSegmentHeaderView";

    @Override
    protected View createViewImpl(Context context) {
        return createSegmentHeaderView(context);
    }

    /**
     * Overridable factory so a subclass can return its own header view type.
     */
    protected SdSegmentHeaderView createSegmentHeaderView(Context context) {
        return new SdSegmentHeaderView(context);
    }
}
