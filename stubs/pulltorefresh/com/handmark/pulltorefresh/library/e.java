// Stand-in for the PullToRefresh fork (com.handmark.pulltorefresh.library): a small working pull-to-refresh widget; no registry serves the fork.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/** The pull-to-refresh widgets around an ExpandableListView (shortened class name). */
public abstract class e extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public e(Context context) {
        super(context);
    }

    public e(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public e(Context context, Mode mode) {
        super(context, mode);
    }
}
