/*
 * Draws a row of lines whose count and highlight follow a ViewPager. setViewPager moves the
 * page-change listener from any old pager to the new one and copies its current item.
 * onPageSelected then keeps mCurrentPage in step. onMeasure asks for just enough width for the
 * lines, and onDraw centres them inside the padding. Subclasses reuse the paints, sizes and
 * getters, and may override onDraw or drawLine.
 */
package com.tencent.portfolio.widget.pager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tencent.portfolio.skin.attr.base.ColorPaintView;

import java.util.List;

/**
 * One short line per page of its ViewPager, centred in the view; the current page's line is drawn
 * in the selected colour. Skinned through "setPaintColor" with [selected, unselected].
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener, ColorPaintView {
    /**
     * Protected so subclasses can restyle the paints and sizes after this constructor runs.
     */
    protected final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mLineWidth;
    protected float mGapWidth;
    protected float mStrokeWidth;
    private ViewPager mViewPager;
    /**
     * Index of the highlighted line. onDraw takes it modulo the page count.
     */
    private int mCurrentPage;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mLineWidth = 12 * density;
        mGapWidth = 4 * density;
        mStrokeWidth = 2 * density;
        // Default colours until setSelectedColor, setUnselectedColor or setPaintColor changes
        // them.
        mPaintSelected.setColor(0xFF3077EC);
        mPaintUnselected.setColor(0xFFBBBBBB);
        mPaintSelected.setStrokeWidth(mStrokeWidth);
        mPaintUnselected.setStrokeWidth(mStrokeWidth);
    }

    public void setViewPager(ViewPager viewPager) {
        // Setting the same pager again does nothing, so the listener is not added twice.
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            mCurrentPage = viewPager.getCurrentItem();
        }
        invalidate();
    }

    /**
     * The index is stored even without a pager, so the highlight still moves.
     */
    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        mCurrentPage = item;
        invalidate();
    }

    public void setSelectedColor(int color) {
        mPaintSelected.setColor(color);
        invalidate();
    }

    public void setUnselectedColor(int color) {
        mPaintUnselected.setColor(color);
        invalidate();
    }

    /**
     * Expects [selected, unselected]. A null list or one with fewer than two entries changes
     * nothing.
     */
    @Override
    public void setPaintColor(List<Integer> colors) {
        if (colors != null && colors.size() >= 2) {
            mPaintSelected.setColor(colors.get(0));
            mPaintUnselected.setColor(colors.get(1));
            invalidate();
        }
    }

    /**
     * Zero without a pager or adapter, and onDraw then draws nothing.
     */
    protected int getPageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    protected int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Total width is the lines plus the gaps between them. For example, 3 pages at density 1
        // give 3*12 + 2*4 = 44 px, so in a 100 px view with no padding, drawing starts at 28.
        float total = count * mLineWidth + (count - 1) * mGapWidth;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float start = left + i * (mLineWidth + mGapWidth);
            drawLine(canvas, start, y, start + mLineWidth, i == mCurrentPage % count ? mPaintSelected : mPaintUnselected);
        }
    }

    protected void drawLine(Canvas canvas, float startX, float y, float stopX, Paint paint) {
        canvas.drawLine(startX, y, stopX, y, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured for at least one line, so the view keeps a size before it has a pager.
        int count = Math.max(getPageCount(), 1);
        // Adding 0.5 before the int cast rounds to the nearest pixel.
        int wantWidth = (int) (getPaddingLeft() + getPaddingRight() + count * mLineWidth + (count - 1) * mGapWidth + 0.5f);
        // Height is only the stroke plus the padding.
        int wantHeight = (int) (getPaddingTop() + getPaddingBottom() + mStrokeWidth + 0.5f);
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    /**
     * Scroll progress is not used; the highlight changes only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
