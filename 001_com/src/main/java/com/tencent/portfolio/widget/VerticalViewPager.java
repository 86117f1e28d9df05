package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A view pager that pages up and down: each page is moved into place vertically, and touches are
 * handed to the pager with their x and y swapped, so a vertical swipe turns the page.
 */
public class VerticalViewPager extends ViewPager {

    /** The pager's scroll state (SCROLL_STATE_IDLE, _DRAGGING or _SETTLING), as it last reported it. */
    protected int mScrollState = SCROLL_STATE_IDLE;

    /** The pager's own scroller, which runs its settle animation. */
    protected Scroller mScroller;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Undo the horizontal slide and slide by the same share of the height instead.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
            }
        });
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            mScroller = (Scroller) scroller.get(this);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /** The pager's own switch for its children's drawing cache while it scrolls. */
    protected void setScrollingCacheEnabled(boolean enabled) {
        callPager("setScrollingCacheEnabled", enabled);
    }

    /** Sets the pager's scroll state and reports the change to its page-change listeners. */
    protected void setScrollState(int newState) {
        callPager("setScrollState", newState);
    }

    private void callPager(String name, Object arg) {
        try {
            Method method = ViewPager.class.getDeclaredMethod(name,
                    arg instanceof Boolean ? boolean.class : int.class);
            method.setAccessible(true);
            method.invoke(this, arg);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Give the children back the event as it was.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
