/*
 * Lets an outer ViewPager hold horizontally scrollable children without taking their drags. Inner
 * ViewPager, HippyViewPager and SdOverFlowView views are reported as scrollable, and exceptions
 * from the base interception logic are swallowed. Multi-finger events are dispatched with
 * interception briefly allowed, even when a child has blocked it. The disallowIntercept flag ties
 * these together: requestDisallowInterceptTouchEvent writes it, ACTION_DOWN clears it and
 * dispatchTouchEvent reads it.
 */
package com.tencent.portfolio.shdynamic.viewpager;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.utility.QLog;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPager;
import com.tencent.sd.views.overflow.SdOverFlowView;

public class HippyOuterContainerViewPager extends ViewPager {

    // 记录子View是否请求了禁止拦截
    private boolean disallowIntercept = false;

    public HippyOuterContainerViewPager(Context context) {
        super(context);
    }

    public HippyOuterContainerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Recorded before passing on so dispatchTouchEvent can read the child's current request.
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;

        try {
            // Any exception from the base logic is logged and treated as not intercepting, so the
            // event still goes on to the child.
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 多指触摸时临时放开拦截限制后再分发，分发完恢复
        boolean result = false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with interception allowed, as the base ViewGroup resets it.
            disallowIntercept = false;
        }
        if (ev.getPointerCount() > 1 && disallowIntercept) {
            // Both calls go through the override above, so the flag ends up true again and the
            // child's block stays in force after this event.
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            result = handled;
        }
        else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // 内部的ViewPager、HippyViewPager、SdOverFlowView视为可滑动
        QLog.d("NewsCustomViewPager", "view: " + v);
        boolean result = false;
        // The v != this test matters because ViewPager first calls canScroll on itself; since this
        // class is a ViewPager, matching itself would stop it from ever taking a drag for paging.
        if (v != this && (v instanceof ViewPager || v instanceof HippyViewPager || v instanceof SdOverFlowView)) {
            result = true;
        }
        else {
            result = super.canScroll(v, checkV, dx, x, y);
        }
        return result;
    }
}
