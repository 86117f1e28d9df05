/*
 * ViewPager that pages vertically through NoScrollVerticalViewPager$VerticalPageTransformer and
 * can have touch paging switched off with setScrollLocked.
 */
package com.tencent.portfolio.groups.util;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollVerticalViewPager extends ViewPager {

    /**
     * When true, this pager neither handles nor intercepts touches; code can still change pages
     * with setCurrentItem.
     */
    private boolean scrollLocked = false;

    public NoScrollVerticalViewPager(Context context)
    {
        super(context);
        // Passing true draws pages in reverse order, and OVER_SCROLL_NEVER removes the edge glow.
        // Both constructors repeat this so XML and code instances behave the same.
        setPageTransformer(true, new NoScrollVerticalViewPager$VerticalPageTransformer(this));
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public NoScrollVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new NoScrollVerticalViewPager$VerticalPageTransformer(this));
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setScrollLocked(boolean scrollLocked) {
        this.scrollLocked = scrollLocked;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, false is returned before ViewPager sees the event, so a drag cannot move
        // the pages.
        return !scrollLocked && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Declining to intercept while locked leaves touches to the child views.
        return !scrollLocked && super.onInterceptTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

}
