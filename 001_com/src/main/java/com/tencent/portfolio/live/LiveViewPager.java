/*
 * Extends ViewPager so that user swipes can be switched on or off with setScanScroll, while paging
 * from code always goes through. When swiping is off, touch and intercept calls return false
 * without reaching ViewPager, and an IllegalArgumentException thrown by ViewPager's handlers is
 * caught and treated as unhandled.
 */
package com.tencent.portfolio.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LiveViewPager extends ViewPager {
    /**
     * Starts false, so swipes are ignored until setScanScroll(true) is called.
     */
    private boolean scanScrollEnabled = false;  // 是否可滚动

    public LiveViewPager(Context context) {
        super(context);
    }

    public LiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean enabled) {
        scanScrollEnabled = enabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // When disabled, the event is reported as unhandled, so ViewPager never starts a drag.
            if (scanScrollEnabled) {
                return super.onTouchEvent(ev);
            }
        } catch (IllegalArgumentException ex) {

        }
        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // setCurrentItem does not check the flag, so code can change pages while swiping is
        // disabled.
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }


    // 仅在允许滚动时拦截事件，忽略父类抛出的 IllegalArgumentException
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            if (scanScrollEnabled) {
                return super.onInterceptTouchEvent(motionEvent);
            }
        } catch (IllegalArgumentException ex) {

        }
        return false;
    }
}
