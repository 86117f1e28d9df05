/*
 * Listens to one ViewPager at a time and redraws a filled rectangle from three values the pager's
 * callbacks keep current: the page index, the fraction scrolled past it, and the scroll state.
 * Nothing draws until setViewPager has attached a pager whose adapter reports at least one page.
 * The page count is read afresh on each draw, so an adapter change shows on the next invalidate.
 */
package com.tencent.portfolio.widget.pager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A bar one page wide (the view's width divided by the page count) that follows the pager as it
 * scrolls. With fades on, it shows only while the pager moves.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mPositionOffset;
    private boolean mFades = true;
    /**
     * Starts idle, so with fades on the bar stays hidden until the pager first starts to move.
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setColor(0xFF3077EC);
    }

    public void setSelectedColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setFades(boolean fades) {
        mFades = fades;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Returning early on the same pager keeps this view from being added twice as its
        // listener.
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            // Takes the pager's current item so the bar sits on the right page before any scroll
            // callback arrives.
            mCurrentPage = viewPager.getCurrentItem();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0 || (mFades && mScrollState == ViewPager.SCROLL_STATE_IDLE)) {
            return;
        }
        float left = getPaddingLeft();
        float pageWidth = (getWidth() - left - getPaddingRight()) / (float) count;
        // Worked example: 300 px wide with no padding and 3 pages gives a pageWidth of 100; on
        // page 1 scrolled halfway (offset 0.5) the bar spans 150 to 250.
        float start = left + pageWidth * (mCurrentPage + mPositionOffset);
        canvas.drawRect(start, getPaddingTop(), start + pageWidth, getHeight() - getPaddingBottom(), mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager scrolls, onPageScrolled already tracks the position frame by frame, so a
        // selection moves the bar at once only when the pager is idle.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mPositionOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        invalidate();
    }
}
