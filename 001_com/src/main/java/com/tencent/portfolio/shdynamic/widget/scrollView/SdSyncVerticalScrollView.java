/*
 * Vertical Hippy scroll view that joins a sync group only through setSyncKey. On every scroll
 * change it moves the group's other views to the same offset through SdSyncScrollViewUtils.
 */
package com.tencent.portfolio.shdynamic.widget.scrollView;

import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.views.scroll.HippyVerticalScrollView;

public class SdSyncVerticalScrollView extends HippyVerticalScrollView implements HippyViewBase {

    private String syncKey;

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
        SdSyncScrollViewUtils.getInstance().registerView(syncKey, this);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        SdSyncScrollViewUtils.getInstance().scrollOthers(syncKey, this, l, t);
    }

    protected SdSyncVerticalScrollView() {
        super(null);
    }
}
