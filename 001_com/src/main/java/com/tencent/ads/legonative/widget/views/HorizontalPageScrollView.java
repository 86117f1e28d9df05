/*
 * Lays child views from a PagerAdapter side by side in one horizontal LinearLayout and scrolls
 * them one page at a time. dispatchTouchEvent records where a touch went down. On release it
 * compares the finger travel with posInPage to pick the previous, next or current page.
 * scrollToPage posts an animated scroll, updates currentPage, tells the listener and appends the
 * next pages. The injected MyScroller fixes the duration of those scrolls and keeps flings inside
 * the current page, while onScrollChanged fades each page by how much of it is visible.
 */
package com.tencent.ads.legonative.widget.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.tencent.ads.legonative.LNManager;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;

public class HorizontalPageScrollView extends HorizontalScrollView implements PageScrollView {

    private static final String TAG = HorizontalPageScrollView.class.getSimpleName();

    /**
     * Duration in milliseconds that MyScroller.startScroll forces on every smoothScrollTo
     * animation.
     */
    private static final int PAGE_SCROLL_TIME = 1000;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the origin for move deltas and the
     * release swipe distance.
     */
    int lastX = -1;
    int lastY = -1;

    int scrollY = 0;

    private LinearLayout contentLayout;

    /**
     * Index into contentLayout of the page that snapping and MyScroller.fling are bounded to.
     */
    private int currentPage;

    private PagerAdapter adapter;

    private OnPageChangeListener listener;

    public HorizontalPageScrollView(Context context) {
        super(context);
        this.setSmoothScrollingEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        injectScroller();
        initView();
    }

    /**
     * Replaces the base view's scroller field with a MyScroller through Utils.setFieldValue, so
     * the page timing and fling bounds below apply to the view's own scrolling.
     */
    private void injectScroller() {
        Utils.setFieldValue(this, "mScroller", new MyScroller(getContext(), this));
    }

    private void initView() {
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);

        addView(contentLayout);
    }

    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // initPage(0) appends page 0 only while contentLayout is still empty; scrollToPage(0) then
        // posts the scroll and pre-builds the following pages.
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
            float viewX = child.getX();
            int viewWidth = child.getWidth();
            // The visible share is measured against the device width rather than this view's
            // width.
            float rate = computeShow(l, Utils.deviceWidth(), (int) viewX, viewWidth);
            // Squaring the share makes pages fade faster near the edges: a half-visible page gets
            // alpha 0.25.
            child.setAlpha(rate * rate);
            if(listener != null && i == currentPage) {
                // The last argument is the page's left edge relative to the viewport; it is
                // negative once the page has scrolled partly off to the left.
                listener.onPageScrolled(i, rate, (int) (viewX - l));
            }
        }
        if(listener != null) {
            listener.onPageScrolling(l);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw coordinates are screen-based, so the deltas are not shifted by this view's own
        // scrolling.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = x;
                lastY = y;
                updateScrollY();
            }break;
            case MotionEvent.ACTION_MOVE: {
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                if(listener != null) {
                    // The dominant axis decides which delta the listener receives; the value is
                    // signed, with rightward movement positive.
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        listener.onPageTouchMove(false, deltaX);
                    } else {
                        listener.onPageTouchMove(true, deltaY);
                    }
                }
            }break;
            case MotionEvent.ACTION_UP: {
                // The release decision combines swipe distance with where the viewport sits in the
                // current page: a swipe of more than 100 px only changes page if the viewport
                // already lies outside the page on that side.
                int posInPage = posInPage(currentPage);
                if (x - lastX > 100) {
                    if (posInPage == -1) {
                        scrollToPage(currentPage-1);
                    }
                } else if (x - lastX <= -100) {
                    if (posInPage == 1) {
                        scrollToPage(currentPage+1);
                    }
                } else {
                    // A short drag that left the viewport past either edge of the page snaps back
                    // to the page start.
                    if (posInPage != 0) {
                        scrollToPage(currentPage);
                    }
                }
            }break;
            case MotionEvent.ACTION_CANCEL: {
                // Cancelled gestures always snap back to the current page's start.
                scrollToPage(currentPage);
            }break;
            default:
                break;
        }

        // Events always continue to the base class, so normal dragging and flinging still run and
        // the page snapping is layered on top.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns -2 when no child exists at that index, -1 when the viewport starts before the page,
     * 1 when it is scrolled past the point where the page's right edge meets the viewport's right
     * edge, and 0 otherwise. For a page at x=1080, 2160 wide, in a 1080-wide view, scrollX
     * 1080..2160 gives 0 and 2200 gives 1.
     */
    private int posInPage(int position) {
        int scrollX = getScrollX();
        View view = contentLayout.getChildAt(position);
        if(view == null) {
            return -2;
        }
        int viewX = (int) view.getX();
        if (scrollX < viewX) {
            return -1;
        }
        if (scrollX - viewX > view.getWidth() - getWidth()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Negative indexes and indexes with no child yet are logged and ignored, leaving currentPage
     * unchanged.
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
        // currentPage and the listener are updated at once, while the scroll itself only starts
        // when the posted runnable runs.
        scrollToX((int) view.getX());
        currentPage = postion;
        if(listener != null) {
            listener.onPageSelected(postion);
        }
        // Pre-builds up to buffer pages after the target. With buffer 2, moving to page 1 when
        // three pages exist logs a refusal for page 2 and appends page 3.
        int buffer = LNManager.getPagerPreInitBuffer();
        for(int i=1;i<=buffer;i++) {
            initPage(postion+i);
        }
    }

    /**
     * Pages can only be appended in order: position must equal the current child count, so
     * already-built or out-of-order positions are logged and skipped.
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
     * Posting defers smoothScrollTo until after the current touch dispatch or setAdapter call
     * returns.
     */
    private void scrollToX(final int x) {
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(x, 0);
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
     * With a 1080 device width and a child at 1080 that is 1080 wide, scroll 540 yields (1080 -
     * 540) / 1080 = 0.5, scroll 1080 yields 1, and scroll 1620 yields (1080 - 540) / 1080 = 0.5.
     */
    private float computeShow(int parentPos, int parentWidth, int childPos, int childWidth) {
        if(parentPos > childPos + childWidth) {
            return 0;
        } else if(parentPos < childPos - childWidth){
            return 0;
        }
        float px = 0;
        // The viewport starts inside or past the child, so the visible part is the child's width
        // left after the viewport's start, capped at 1.
        if(parentPos >= childPos) {
            px = childWidth - (parentPos - childPos);
            if(px >= parentWidth) {
                return 1;
            }
        } else {
            // The child starts to the right of the viewport start, so the visible part is the
            // viewport width left after the child's start.
            px = parentWidth - (childPos - parentPos);
            if(px <= 0) {
                return 0;
            }
        }
        return px / parentWidth;
    }

    /**
     * Holds the owning view explicitly so fling can read its pages and current index.
     */
    class MyScroller extends OverScroller {

        HorizontalPageScrollView pageScrollView;

        public MyScroller(Context context, HorizontalPageScrollView pageScrollView) {
            super(context);
            this.pageScrollView = pageScrollView;
        }

        /**
         * Every four-argument scroll, including those started by smoothScrollTo, takes
         * PAGE_SCROLL_TIME instead of the default duration.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, PAGE_SCROLL_TIME);
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // When the current page exists, a fling cannot leave it: the range runs from the
            // page's left edge to where its right edge meets the viewport's right edge, with no
            // overscroll.
            View currentView = pageScrollView.contentLayout.getChildAt(pageScrollView.currentPage);
            if(currentView != null) {
                int newMinX = (int) currentView.getX();
                int newMaxX = (int) (currentView.getX() + currentView.getWidth() - HorizontalPageScrollView.this.getWidth());
                Log.d(TAG, "fling - newMinX:" + newMinX + " newMaxX:" + newMaxX + " overX:" + overX + " overX:" + overX);
                super.fling(startX, startY, velocityX, velocityY, newMinX, newMaxX, minY, maxY, 0, 0);
            } else {
                super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
            }

        }
    }

}
