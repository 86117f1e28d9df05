/*
 * A ViewPager whose swiping can be switched off. While scanScroll is false it neither intercepts
 * nor handles touch events, so child views receive the gestures and the user cannot drag between
 * pages. Paging in code through setCurrentItem works in either state.
 */
package com.tencent.portfolio.live;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LiveViewPager extends ViewPager {
    /**
     * Starts false, so swiping stays disabled until setScanScroll(true) is called.
     */
    private boolean scanScroll = false;

    public LiveViewPager(Context context) {
        super(context);
    }

    public LiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean enabled) {
        this.scanScroll = enabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.scanScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }

    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * Returning false leaves the touch stream to the child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.scanScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

}
