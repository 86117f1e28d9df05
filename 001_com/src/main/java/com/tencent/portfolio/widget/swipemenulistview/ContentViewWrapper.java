package com.tencent.portfolio.widget.swipemenulistview;

import android.view.View;

/**
 * A row's content view as the adapter returns it, and whether it is the recycled view it was
 * handed (so the swipe row around it can be kept) or a new one.
 */
public class ContentViewWrapper {

    private final View mView;
    private final boolean mReUsable;

    public ContentViewWrapper(View view, boolean reUsable) {
        mView = view;
        mReUsable = reUsable;
    }

    public View getView() {
        return mView;
    }

    public boolean isReUsable() {
        return mReUsable;
    }
}
