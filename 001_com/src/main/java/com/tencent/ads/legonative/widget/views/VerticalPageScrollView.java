/*
 * Lays child views from a PagerAdapter top to bottom in one vertical LinearLayout and scrolls them
 * one page at a time. Touches are tracked in dispatchTouchEvent; on release the vertical finger
 * travel and posInPage decide whether to move to the page above or below, or snap back.
 * scrollToPage posts an animated scroll, updates currentPage, notifies the listener and appends
 * upcoming pages. MyScroller, injected in place of the base scroller, sets the animation length
 * and limits flings to the current page, and onScrollChanged sets each page's alpha from how much
 * of it shows.
 */
package com.tencent.ads.legonative.widget.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.tencent.ads.legonative.LNManager;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;

public class VerticalPageScrollView extends ScrollView implements PageScrollView {

    private static final String TAG = VerticalPageScrollView.class.getSimpleName();

    /**
     * Milliseconds used by MyScroller.startScroll for each smoothScrollTo animation in place of
     * the base duration.
     */
    private static final int PAGE_SCROLL_TIME = 1000;

    /**
     * Raw screen position of the last ACTION_DOWN; moves and the release swipe are measured from
     * here.
     */
    int lastX = -1;
    int lastY = -1;
    int scrollY = 0;

    private LinearLayout contentLayout;

    /**
     * Index of the page that snapping, fling limits and onPageScrolled reports refer to.
     */
    private int currentPage;

    private PagerAdapter adapter;

    private OnPageChangeListener listener;

    public VerticalPageScrollView(Context context) {
        super(context);
        this.setSmoothScrollingEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        injectScroller();
        initView();
    }

    /**
     * Utils.setFieldValue swaps the inherited scroller field for a MyScroller, which is what makes
     * the fixed duration and fling limits take effect.
     */
    private void injectScroller() {
        Utils.setFieldValue(this, "mScroller", new MyScroller(getContext(), this));
    }

    private void initView() {
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        addView(contentLayout);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The first page is appended only when the layout has no children; scrollToPage(0) then
        // selects it and pre-builds the pages after it.
        this.adapter = adapter;
        initPage(0);
        scrollToPage(0);
    }

    @Override
    public void setOnPageChangeListenr(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCurrentPage(int page) {
        scrollToPage(page);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int count = contentLayout.getChildCount();
        for(int i=0;i<count;i++) {
            View child = contentLayout.getChildAt(i);
            float viewY = child.getY();
            int viewHeight = child.getHeight();
            // Visibility is measured against the device height, not this view's height.
            float rate = computeShow(t, Utils.deviceHeight(), (int) viewY, viewHeight);
            // Alpha is the square of the visible share, so a page with a quarter visible gets
            // 0.0625.
            child.setAlpha(rate * rate);
            Log.d(TAG, "onScrollChanged - view:" + i + " setAlpha:" + rate);
            if(listener != null && i == currentPage) {
                // Reports the page's top edge relative to the viewport top; it goes negative as
                // the page scrolls up and out.
                listener.onPageScrolled(i, rate, (int) (viewY - t));
            }
        }
        if(listener != null) {
            listener.onPageScrolling(t);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Screen-based raw coordinates keep the deltas independent of this view's scroll offset.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = x;
                lastY = y;
                updateScrollY();
            }break;
            case MotionEvent.ACTION_MOVE: {
                // Both deltas are absolute, so the listener always receives a non-negative
                // distance along the dominant axis.
                float deltaX = Math.abs(x - lastX);
                float deltaY = Math.abs(y - lastY);
                if(listener != null) {
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        listener.onPageTouchMove(false, deltaX);
                    } else {
                        listener.onPageTouchMove(true, deltaY);
                    }
                }
            }break;
            case MotionEvent.ACTION_UP: {
                // A swipe of more than 100 px switches page only when the viewport already extends
                // past the current page on that side; a downward swipe with the viewport above the
                // page goes to the previous page.
                int posInPage = posInPage(currentPage);
                if (y - lastY > 100) {
                    if (posInPage == -1) {
                        scrollToPage(currentPage-1);
                    }
                } else if (y - lastY <= -100) {
                    if (posInPage == 1) {
                        scrollToPage(currentPage+1);
                    }
                } else {
                    // Short drags that left the viewport outside the page snap it back to the page
                    // top.
                    if (posInPage != 0) {
                        scrollToPage(currentPage);
                    }
                }
            }break;
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture always returns to the current page's top.
                scrollToPage(currentPage);
            }break;
            default:
                break;
        }

        // The base ScrollView still receives every event, so ordinary drag and fling scrolling
        // keeps working beneath the snapping logic.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns -2 if no such child exists, -1 if the viewport top is above the page, 1 if it is
     * below the point where page bottom and viewport bottom line up, else 0. A page at y=1920,
     * 3840 tall, in a 1920-tall view gives 0 for scrollY 1920..3840.
     */
    private int posInPage(int position) {
        int scrollY = getScrollY();
        View view = contentLayout.getChildAt(position);
        if(view == null) {
            return -2;
        }
        int viewY = (int) view.getY();
        if (scrollY < viewY) {
            return -1;
        }
        if (scrollY - viewY > view.getHeight() - getHeight()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Rejected indexes, negative or not yet built, leave currentPage and the listener untouched.
     */
    private void scrollToPage(int postion) {
        if(adapter == null || postion < 0) {
            Log.w(TAG, "scroll to page - " + postion + " failed: adapter - " + adapter);
            return;
        }
        View view = contentLayout.getChildAt(postion);
        if(view == null) {
            Log.w(TAG, "scroll to page - " + postion + " failed: get child view return null");
            return;
        }
        // currentPage changes immediately, while the scroll runs only once the posted runnable
        // executes.
        scrollToY((int) view.getY());
        currentPage = postion;
        if(listener != null) {
            listener.onPageSelected(postion);
        }
        // Appends up to buffer pages after the target; positions already present are refused by
        // initPage and only the next unbuilt index is added.
        int buffer = LNManager.getPagerPreInitBuffer();
        for(int i=1;i<=buffer;i++) {
            initPage(postion+i);
        }
    }

    /**
     * Enforces strict in-order building: only the index equal to the child count may be added, one
     * at a time.
     */
    private void initPage(int position) {
        if(contentLayout.getChildCount() != position) {
            Log.w(TAG, "init page failed: can only init next page");
            return;
        }
        if(adapter == null) {
            Log.w(TAG, "init page failed: adapte is null");
            return;
        }
        View view = adapter.getPageView(position);
        if(view != null) {
            contentLayout.addView(view);
        } else {
            Log.w(TAG, "init page failed: get page view return null");
        }
    }

    /**
     * smoothScrollTo runs from the view's message queue, after the caller returns.
     */
    private void scrollToY(final int y) {
        post(new Runnable() {
            @Override
            public void run() {
                VerticalPageScrollView.this.smoothScrollTo(0, y);
            }
        });
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    private void updateScrollY() {
        scrollY = getScrollY();
    }

    /**
     * With a device height of 1920 and a child at 1920 that is 1920 tall, scroll 960 gives (1920 -
     * 960) / 1920 = 0.5 and scroll 1920 gives 1.
     */
    private float computeShow(int parentPos, int parentHeight, int childPos, int childHeight) {
        if(parentPos > childPos + childHeight) {
            return 0;
        } else if(parentPos < childPos - childHeight){
            return 0;
        }
        float px = 0;
        // The viewport top lies within or below the child top, so the visible part is the child
        // height remaining below the viewport top, capped at 1.
        if(parentPos >= childPos) {
            px = childHeight - (parentPos - childPos);
            if(px >= parentHeight) {
                return 1;
            }
        } else {
            // The child starts below the viewport top, so the visible part is the viewport height
            // left beneath the child's top.
            px = parentHeight - (childPos - parentPos);
            if(px <= 0) {
                return 0;
            }
        }
        return px / parentHeight;
    }

    /**
     * Keeps a reference to the owning view so fling can look up the current page's bounds.
     */
    class MyScroller extends OverScroller {

        VerticalPageScrollView pageScrollView;

        public MyScroller(Context context, VerticalPageScrollView pageScrollView) {
            super(context);
            this.pageScrollView = pageScrollView;
        }

        /**
         * The four-argument startScroll is replaced with the fixed PAGE_SCROLL_TIME duration.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, PAGE_SCROLL_TIME);
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // With a current page present, the vertical fling range becomes the page top to where
            // the page bottom meets the viewport bottom, and overscroll is removed.
            View currentView = pageScrollView.contentLayout.getChildAt(pageScrollView.currentPage);
            if(currentView != null) {
                int newMinY = (int) currentView.getY();
                int newMaxY = (int) (currentView.getY() + currentView.getHeight() - VerticalPageScrollView.this.getHeight());
                Log.d(TAG, "fling - newMinY:" + newMinY + " newMaxY:" + newMaxY + " overX:" + overX + " overY:" + overY);
                super.fling(startX, startY, velocityX, velocityY, minX, maxX, newMinY, newMaxY, 0, 0);
            } else {
                super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
            }

        }
    }

}
