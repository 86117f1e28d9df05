/*
 * Scroller that ignores any requested duration and always scrolls over a fixed 1000 ms.
 * attachToPager places it into a ViewPager by reflection, so that pager's page changes animate at
 * this fixed speed.
 */
package com.tencent.portfolio.splash;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerScroller extends Scroller {
    private int duration = 1000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is replaced with the fixed field value.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public void attachToPager(ViewPager viewPager) {
        try {
            // If the private field cannot be found or set, the exception is printed and the pager
            // keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
