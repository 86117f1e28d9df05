/*
 * Horizontal scroll view that copies each scroll position onto one linked view, so the two move
 * together.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class LinkageHorizontalScrollView extends HorizontalScrollView {

    private View linkedView;  //被联动的view
    private int currentX = 0;  //当前x坐标

    public LinkageHorizontalScrollView(Context context) {
        this(context, null);
    }

    public LinkageHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkageHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (linkedView != null) {
            linkedView.scrollTo(l, t);
            // currentX is updated only while a linked view is set, so without one it stays at its
            // last value.
            currentX = l;
        }
    }

    public int getCurrentPositionX() {
        return currentX;
    }

    public void setLinkageView(View view) {
        this.linkedView = view;
    }


}
