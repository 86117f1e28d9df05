/*
 * A pager built on MultiPointViewPager whose touch paging can be switched off with setNoScroll,
 * and whose pages appear to slide vertically. Both constructors install a page transformer that
 * cancels each page's horizontal offset and moves it vertically instead, and they turn off
 * overscroll. When noScroll is true, or when the base class throws IllegalArgumentException while
 * handling a touch, the event is neither intercepted nor consumed; setCurrentItem still changes
 * pages from code.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
* 可禁止手势滑动的纵向切换ViewPager
**/

public class NoScrollVerticalViewPager extends MultiPointViewPager {
    /**
     * Starts false, so touch paging works until setNoScroll(true) is called.
     */
    private boolean noScroll = false;

    public NoScrollVerticalViewPager(Context context) {
        super(context);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public NoScrollVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try{
	        if (noScroll){
	            return false;
	        }
	        else
	            return super.onTouchEvent(ev);
	    }catch (IllegalArgumentException e) {
			// An IllegalArgumentException from the base touch handling is swallowed and the event
			// is reported as unhandled.
			return false;
		}
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	try{
	        if (noScroll){
	            return false;
	        }
	        else
	            return super.onInterceptTouchEvent(ev);
    	} catch (IllegalArgumentException e) {
			return false;
		}
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * 定义Viewpager的切换动画
     */
    private class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            // position is the page's offset from the current page in page widths; below -1 or
            // above 1 the page is fully off screen and hidden.
            if (position < -1) {
                view.setAlpha(0);

            } else if (position <= 1) {
                view.setAlpha(1);

                // -position times width cancels the pager's horizontal offset, and position times
                // height moves the page vertically instead: for position 0.5 on a 1080x1920 page,
                // X is -540 and Y is 960, so the page sits half a page below.
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());
            } else {
                view.setAlpha(0);
            }
        }
    }
}
