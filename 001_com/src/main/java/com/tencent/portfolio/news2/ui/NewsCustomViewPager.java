/*
 * Lets a ViewPager keep seeing multi-finger touches after a child has asked it not to intercept.
 * It does this by remembering that request and lifting it for each such event.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NewsCustomViewPager extends ViewPager {

    private boolean disallowIntercept = false;

    public NewsCustomViewPager(Context context) {
        super(context);
    }

    public NewsCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Remembered so that dispatchTouchEvent knows a child has blocked interception.
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with interception allowed.
            disallowIntercept = false;
        }
        // Allows interception again only while this event is dispatched, then restores the child's
        // request.
        if (ev.getPointerCount() > 1 && disallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

}
