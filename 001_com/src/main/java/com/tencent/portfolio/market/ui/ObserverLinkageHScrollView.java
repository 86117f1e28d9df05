/*
 * A HorizontalScrollView that, on each scroll change, first notifies its registered listeners and
 * then scrolls one linked view to the same offsets, so a group of views scroll together.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用ScrollViewObserver，观察同步滚动的多个ScrollView
 */
public class ObserverLinkageHScrollView extends HorizontalScrollView {

    private View linkageView;
    /**
     * Listeners are added through addScrollListener and are never removed.
     */
    ScrollViewObserver scrollObserver = new ScrollViewObserver(); // 滚动事件观察者

    public ObserverLinkageHScrollView(Context context) {
        this(context, null);
    }

    public ObserverLinkageHScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObserverLinkageHScrollView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        if (scrollObserver != null) {
            scrollObserver.dispatchScroll(l, t, oldl, oldt);
        }

        if (linkageView != null) {
            // View.scrollTo does nothing when the position is unchanged, so two views linked to
            // each other stop after one echo instead of looping.
            linkageView.scrollTo(l, t); // 一组组件滚动同步
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setLinkageView(View linkageView) {
        this.linkageView = linkageView;
    }

    /**
     * 添加扩展监听器
     *
     * @param listener 扩展监听HScrollView事件
     */
    public void addScrollListener(OnScrollChangedListener listener) {
        scrollObserver.addListener(listener);
    }

    public interface OnScrollChangedListener {
        /**
         * 扩展监听的事件
         */
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    private static class ScrollViewObserver {

        /**
         * Kept in insertion order; a listener added twice is called twice.
         */
        List<OnScrollChangedListener> listeners = new ArrayList<>();

        ScrollViewObserver() {
        }

        void addListener(OnScrollChangedListener listener) {
            listeners.add(listener);
        }

        void dispatchScroll(int l, int t, int oldl, int oldt) {
            if (listeners == null || listeners.size() == 0) return;
            for (int i = 0; i < listeners.size(); i++) {
                // Null entries are skipped, and the rest are still called.
                if (listeners.get(i) != null) {
                    listeners.get(i).onScrolled(l, t, oldl, oldt);
                }
            }
        }
    }
}
