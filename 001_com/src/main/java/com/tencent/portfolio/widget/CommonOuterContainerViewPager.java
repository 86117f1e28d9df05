/*
 * An outer ViewPager that hosts nested pagers and other touch-hungry children. It records whether
 * a child asked it not to intercept touches, and lets multi-touch gestures through to its own
 * intercept logic anyway. It treats inner ViewPagers as always scrollable so horizontal drags go
 * to them.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CommonOuterContainerViewPager extends ViewPager {

    private boolean mIsDisallowIntercept = false;

    public CommonOuterContainerViewPager(Context context) {
        super(context);
    }

    public CommonOuterContainerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The flag is kept because the disallow state set in the parent class cannot be read back.
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Exceptions from the parent's intercept logic are printed and treated as "do not
            // intercept".
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int pointerCount = ev.getPointerCount();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with the flag cleared, in line with how the framework resets
            // the disallow state on touch down.
            mIsDisallowIntercept = false;
        }
        // With two or more pointers, interception is allowed again for this one dispatch and then
        // restored. The child's request still applies to later events.
        if (pointerCount > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }

    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Any ViewPager other than this one is reported as scrollable, so the outer pager never
        // takes over a drag that starts on an inner pager.
        if (v != this && (v instanceof ViewPager)) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }



}
