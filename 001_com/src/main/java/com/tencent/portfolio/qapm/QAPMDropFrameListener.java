/*
 * Abstract list scroll listener holding a label set at construction; concrete subclasses must
 * still implement onScroll.
 */
package com.tencent.portfolio.qapm;

import android.widget.AbsListView;

public abstract class QAPMDropFrameListener implements AbsListView.OnScrollListener {
    private String label;

    public QAPMDropFrameListener(String targetLabel) {
        this.label = targetLabel;
    }

    /**
     * Scroll-state changes do nothing here unless a subclass overrides this.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
