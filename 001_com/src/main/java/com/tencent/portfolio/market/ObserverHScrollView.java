/*
 * A HorizontalScrollView that reports every change in its scroll position to any number of
 * registered listeners. Each change goes to the listeners first and then to the base class. Touch
 * handling is left as HorizontalScrollView implements it. Listeners are added through
 * addOnScrollChangedListener and kept in a shared ScrollViewObserver, and there is no removal
 * method.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class ObserverHScrollView extends HorizontalScrollView {

    /**
     * Created with the view and never reassigned, so addOnScrollChangedListener can use it without
     * a null check.
     */
    ScrollViewObserver scrollObserver = new ScrollViewObserver();

    public ObserverHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObserverHScrollView(Context context) {
        this(context, null);
    }

    public ObserverHScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }

    public static class ScrollViewObserver {
        /**
         * Duplicates are allowed, so a listener added twice is called twice for each change.
         */
        List<OnScrollChangedListener> listeners = new ArrayList<OnScrollChangedListener>();

        public void addListener(OnScrollChangedListener listener) {
            listeners.add(listener);
        }

        public void dispatchScrollChanged(int l, int t, int oldl, int oldt) {
            if (listeners == null || listeners.size() == 0) {
                return;
            }
            // Listeners run in the order they were added, and null entries are skipped rather than
            // failing the loop.
            for (int i = 0; i < listeners.size(); i++) {
                if (listeners.get(i) != null) {
                    listeners.get(i).onScrollChanged2(l, t, oldl, oldt);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Listeners see the new offsets l and t and the previous ones, oldl and oldt, before
        // HorizontalScrollView's own onScrollChanged runs.
        if (scrollObserver != null) {
            scrollObserver.dispatchScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollObserver.addListener(listener);
    }


}
