/*
 * Provides a minute-chart graph view that keeps its parent's behaviour but leaves two setup hooks
 * empty.
 */
package com.tencent.portfolio.graphics.view.minutehistory;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.portfolio.graphics.view.CmnVGraphViewWithTouch;

/**
 *  历史分时视图
 */

public class HistoryMinuteWidget extends CmnVGraphViewWithTouch {

    public HistoryMinuteWidget(Context context) {
        super(context);
    }

    public HistoryMinuteWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryMinuteWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both hooks are overridden with empty bodies, so they add no gesture detector and no extra
     * views.
     */
    @Override
    protected void initGestureDetector() {
    }

    @Override
    public void initExtraViews() {
    }
}
