/*
 * Keeps a pager's page position when its width changes by rescaling the horizontal scroll offset.
 * The layout-change listener passes each new width to its own handler, which remembers the last
 * content width. onSizeChanged is overridden with an empty body and no super call, so the
 * superclass's resize handling does not run.
 */
package com.tencent.portfolio.trade.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tencent.portfolio.widget.MultiPointViewPager;

public class ShareViewPager extends MultiPointViewPager {
    public ShareViewPager(Context context) {
        super(context);
    }

    public ShareViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static class SizeChangeHandler {
        private int lastWidth;
        public void onViewWidthChanged(ViewPager viewPager, int newWidth) {
            // Content width excludes padding; a zero width is ignored, so lastWidth never becomes
            // a zero divisor and the first non-zero width is only recorded.
            int w = newWidth - viewPager.getPaddingLeft() - viewPager.getPaddingRight();

            if (w == 0) {
                return;
            }
            if (lastWidth == 0) {
                lastWidth = w;
            } else {
                if (lastWidth != w) {
                    scrollProportionally(viewPager, viewPager.getScrollX(), w, lastWidth);
                    lastWidth = w;
                }
            }
        }

        private void scrollProportionally(ViewPager viewPager, int scrollX, int newWidth, int lastWidth) {
            // Keeps the same fraction of the scroll: scrollX 1000 at width 500 becomes 800 at
            // width 400.
            int x = (int) ((float) scrollX / lastWidth * newWidth);
            viewPager.scrollTo(x, viewPager.getScrollY());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    public static class ViewPagerLayoutChangeListener implements View.OnLayoutChangeListener {
        private SizeChangeHandler sizeChangeHandler = new SizeChangeHandler();
        ViewPagerLayoutChangeListener() {

        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                   int oldTop, int oldRight, int oldBottom) {
            ViewPager vp = (ViewPager) v;
            int newWidth = right - left;
            sizeChangeHandler.onViewWidthChanged(vp, newWidth);
        }
    }
}
