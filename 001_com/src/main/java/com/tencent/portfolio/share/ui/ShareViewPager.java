/*
 * A MultiPointViewPager whose onSizeChanged override is empty and never calls super, so the
 * parent's size-change handling does not run for this pager. The public nested listener is
 * registered as an OnLayoutChangeListener instead. Each layout pass hands the new width to a
 * private handler, which rescales the horizontal scroll so the pager keeps the same relative
 * position.
 */
package com.tencent.portfolio.share.ui;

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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 屏蔽父类的尺寸变化处理
    }

    private static class SizeChangeHandler {
        /**
         * Content width from the previous layout; 0 means none has been recorded yet, so the first
         * non-zero width is only stored.
         */
        private int lastWidth;

        public void onWidthChanged(ViewPager viewPager, int newWidth) {
            int newContentWidth = newWidth - viewPager.getPaddingLeft() - viewPager.getPaddingRight();

            // 如果新宽度为0,则为无效的宽度情况
            if (newContentWidth == 0) {
                return;
            }

            // 如果旧宽度为0,则记录初始宽度
            if (lastWidth == 0) {
                lastWidth = newContentWidth;
                return;
            }

            // 如果新宽度和旧宽度相同,则为宽度未变的情况,无需调节
            if (lastWidth == newContentWidth) {
                return;
            }

            // 按新旧宽度比例调整横向滚动
            scrollProportionally(viewPager, viewPager.getScrollX(), newContentWidth, lastWidth);

            // 替换旧宽度为新的宽度
            lastWidth = newContentWidth;
        }

        // 按比例滚动
        private void scrollProportionally(ViewPager viewPager, int oldScroll, int newWidth, int oldWidth) {
            // 按比例计算新的滚动值
            int newScroll = (int) ((oldScroll / (float) oldWidth) * newWidth);
            // Example: scrollX 1000 with an old content width of 500 and a new one of 800 gives
            // 1000 / 500 × 800 = 1600, the same fraction of the width.
            viewPager.scrollTo(newScroll, viewPager.getScrollY());
        }
    }

    public static class ViewPagerLayoutChangeListener implements View.OnLayoutChangeListener {

        private SizeChangeHandler sizeHandler = new SizeChangeHandler();

        /**
         * Package-private, so only code in this package can create the listener.
         */
        ViewPagerLayoutChangeListener() {
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int
                oldTop, int oldRight, int oldBottom) {
            // The view must be a ViewPager or the cast throws. Only the width is passed, so a
            // height-only change leaves the scroll alone.
            sizeHandler.onWidthChanged((ViewPager) view, right - left);
        }
    }
}
