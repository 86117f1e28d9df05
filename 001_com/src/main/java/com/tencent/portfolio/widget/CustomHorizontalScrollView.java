/*
 * Forwards each onScrollChanged call, after the superclass has handled it, to at most one listener
 * together with the new and old offsets. This hook works at any API level, while
 * View.setOnScrollChangeListener needs API 23.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports every scroll change to its listener, on every API level.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
    public interface OnCustomScrollChangeListener {
        void onCustomScrollChange(CustomHorizontalScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * A single listener; setting another replaces it, and null stops the callbacks.
     */
    private OnCustomScrollChangeListener mListener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is called after the superclass, so the view's scroll position already
        // matches scrollX and scrollY.
        if (mListener != null) {
            mListener.onCustomScrollChange(this, l, t, oldl, oldt);
        }
    }
}
