// Stand-in for the PullToRefresh fork (com.handmark.pulltorefresh.library): a small working pull-to-refresh widget; no registry serves the fork.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The pull-to-refresh widgets around a pinned-section ListView (shortened class name). */
public abstract class f extends PullToRefreshAdapterViewBase<ListView> {

    public f(Context context) {
        super(context);
    }

    public f(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public f(Context context, Mode mode) {
        super(context, mode);
    }
}
