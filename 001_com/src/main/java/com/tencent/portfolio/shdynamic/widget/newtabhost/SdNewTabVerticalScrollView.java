/*
 * A Hippy vertical scroll view subclass that adds only a constructor; SdNewTabScrollViewController
 * creates it as a distinct component type.
 */
package com.tencent.portfolio.shdynamic.widget.newtabhost;

import android.content.Context;

import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.views.scroll.HippyVerticalScrollView;

public class SdNewTabVerticalScrollView extends HippyVerticalScrollView implements HippyViewBase {
    public SdNewTabVerticalScrollView(Context context) {
        super(context);
    }
}
