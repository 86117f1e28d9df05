// Stand-in for the PullToRefresh fork (com.handmark.pulltorefresh.library): a small working pull-to-refresh widget; no registry serves the fork.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.portfolio.widget.AnimatedExpandableListView;

/** The pull-to-refresh widgets around an AnimatedExpandableListView (shortened class name). */
public abstract class d extends PullToRefreshAdapterViewBase<AnimatedExpandableListView> {

    public d(Context context) {
        super(context);
    }

    public d(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public d(Context context, Mode mode) {
        super(context, mode);
    }
}
