/*
 * A ViewPager whose height follows the page being shown. Pages are registered by position with
 * addPageView. onMeasure sizes the pager to the current page's natural height, and setCurrentPage
 * writes that measured height into the pager's layout params, so callers register pages first and
 * call setCurrentPage when the page changes.
 */
package com.tencent.portfolio.graphics.pankou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomScrollViewPager extends ViewPager {
    private int pageHeight = 0;
    private int currentPage;

    /**
     * Keyed by page position; registering the same position again replaces the earlier view.
     */
    private HashMap<Integer,View> pageViews = new LinkedHashMap<>();

    public CustomScrollViewPager(Context context){
        super(context);
    }

    public CustomScrollViewPager(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int heightSmt =  heightMeasureSpec;
        // Runs only when more pages are registered than the current position; otherwise the
        // parent's height spec passes through unchanged.
        if(pageViews.size() > currentPage) {

            // The page is measured at the pager's width with no height limit, and its natural
            // height then becomes an exact height for the pager.
            View pageView = pageViews.get(currentPage);
            //wrap_content of heightMeasureSpec
            pageView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pageHeight = pageView.getMeasuredHeight();

            //fix height
            heightSmt = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightSmt);
    }

    public void setCurrentPage(int current){
        currentPage = current;

        // Uses the pageHeight left by the latest measure. The cast requires the pager's parent to
        // be a LinearLayout, and setLayoutParams also requests a new layout.
        if(pageViews.size() > currentPage) {
            LinearLayout.LayoutParams vpLayoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
            if (vpLayoutParams == null) {
                vpLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pageHeight);
            } else {
                vpLayoutParams.height = pageHeight;
            }

            this.setLayoutParams(vpLayoutParams);
        }
    }

    public void addPageView(View pageView, int position){
        pageViews.put(position,pageView);
    }
}
