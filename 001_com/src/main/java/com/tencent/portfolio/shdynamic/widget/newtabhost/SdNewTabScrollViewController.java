/*
 * Hippy controller that creates SdNewTabVerticalScrollView for the SdNewTabHostScrollView
 * component, the scroll view that the host drives.
 */
package com.tencent.portfolio.shdynamic.widget.newtabhost;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

@HippyController(name = SdNewTabScrollViewController.CLASS_NAME)
public class SdNewTabScrollViewController extends HippyViewController<SdNewTabVerticalScrollView> {

    public static final String CLASS_NAME = "SdNewTabHostScrollView";

    @Override
    protected View createViewImpl(Context context) {
        return new SdNewTabVerticalScrollView(context);
    }
}
