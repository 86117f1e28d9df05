/*
 * A Scroller that gives every ViewPager page animation one fixed duration. initViewPagerScroll
 * uses reflection to swap this object into ViewPager's private mScroller field, saving the
 * scroller it replaces. Both startScroll overloads then ignore the duration they are given and use
 * mScrollDuration. resetScrollDuration puts the saved scroller back. setScrollDuration can be
 * called at any time and applies to the next scroll.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {

    /**
     * In milliseconds, as Scroller measures durations.
     */
    private int mScrollDuration = 1000;// 滑动时长
    private Scroller mDefaultScroller = null;
    private ViewPager mViewPager = null;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator,
                             boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * 设置滑动时长
     *
     * @param duration 时长
     */
    public void setScrollDuration(int duration) {
        mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
                            int duration) {
        // The requested duration is discarded, so swipes and programmatic page changes animate for
        // the same time.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    /**
     * 初始化
     *
     * @param viewpager 要控制的viewPager
     */
    public void initViewPagerScroll(ViewPager viewpager) {
        mViewPager = viewpager;

        try {
            Field mScroller;
            // The field is looked up by name; if that fails, the exception is printed and the
            // pager keeps its own scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            try {
                // If reading fails, this scroller is still installed, but mDefaultScroller stays
                // null and resetScrollDuration then does nothing.
                mDefaultScroller = (Scroller) mScroller.get(viewpager);// 获取默认的Scroller
            } catch (Exception e) {
                e.printStackTrace();
            }
            mScroller.set(viewpager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 恢复ViewPager默认的Scroller
     */
    public void resetScrollDuration() {
        // This does nothing unless initViewPagerScroll ran first and saved the original scroller.
        if (mDefaultScroller != null) {
            if (mViewPager != null) {
                try {
                    Field mScroller;
                    mScroller = ViewPager.class.getDeclaredField("mScroller");
                    mScroller.setAccessible(true);
                    mScroller.set(mViewPager, mDefaultScroller);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
