/*
 * A ScrollView that forwards every scroll-position change to one optional listener, after the
 * ScrollView's own handling, passing the new and old horizontal and vertical offsets.
 */
package com.tencent.portfolio.graphics.pankou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class HoldTabScrollView extends ScrollView {

    private OnHoldTabScrollViewScrollChanged scrollListener;


    public HoldTabScrollView(Context context) {
        this(context,null);
    }

    public HoldTabScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HoldTabScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds a single listener; a later call replaces it, and null stops forwarding.
     */
    public void setOnObservableScrollViewScrollChanged(OnHoldTabScrollViewScrollChanged l){
        scrollListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if(scrollListener != null){
            scrollListener.onObservableScrollViewScrollChanged(l,t,oldl,oldt);

        }
    }

    /**
     * l and t are the new scroll offsets, and oldl and oldt the previous ones.
     */
    public interface OnHoldTabScrollViewScrollChanged{
        public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt);
    }
}
