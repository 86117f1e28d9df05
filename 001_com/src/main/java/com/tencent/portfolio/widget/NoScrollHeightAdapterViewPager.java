/*
 * A pager whose height follows the page being shown. Callers pass the page views in with
 * setPageViews, and onMeasure measures the view at the current index and takes the pager height
 * from it. A page-selected listener requests a new layout, so the height is worked out again on
 * each page change. The list is read by the pager's current index, so it has to be in page order.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class NoScrollHeightAdapterViewPager extends NoScrollViewPager {

    private ArrayList<? extends View> views = new ArrayList<>();

    public NoScrollHeightAdapterViewPager(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Without this re-layout the pager would keep the height of the previous page.
                requestLayout();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    public NoScrollHeightAdapterViewPager(Context context) {
        this(context, null);
    }

    public void setPageViews(ArrayList<? extends View> views) {
        this.views = views;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View view = null;
        int index = this.getCurrentItem();

        // If the list is null or too short for the current index, the size set by the super call
        // stands unchanged.
        if (views != null && index < views.size()) {
            view = views.get(index);
            if (view != null) {
                // The page is measured with the pager's own specs, so its height reflects the
                // space the pager was offered.
                view.measure(widthMeasureSpec, heightMeasureSpec);
            }
            int height = measureHeight(heightMeasureSpec, view);

            int width = getMeasuredWidth();

            setMeasuredDimension(width, height);
        }
    }

    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Example: EXACTLY 500 gives 500 whatever the page; AT_MOST 500 gives 320 for a page 320
        // high and 500 for one 800 high; UNSPECIFIED gives the page's own height, or 0 when the
        // page is null.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (view != null) {
                result = view.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
}
