/*
 * A HorizontalScrollView that passes every scroll change to the listeners held by its observer,
 * then runs the standard scroll handling. Callers register through addOnScrollChangedListener, and
 * listeners receive only the new left and top offsets, not the old ones.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Field initializers run after the superclass constructor returns, so observer is still null
     * for any scroll callback made during construction.
     */
    MyHorizontalScrollView$ScrollViewObserver observer = new MyHorizontalScrollView$ScrollViewObserver(this);

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The null check covers callbacks that arrive before observer is assigned.
        if (observer != null) {
            observer.notifyScrollChanged(l, t);
        }
        // Listeners are notified before the superclass processes the change.
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void addOnScrollChangedListener(MyHorizontalScrollView$OnScrollChangedListener l) {
        observer.addListener(l);
    }

}
