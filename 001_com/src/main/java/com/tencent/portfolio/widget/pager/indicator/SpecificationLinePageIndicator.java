/*
 * Overrides only the sizes, the cap and onDraw; page tracking and measuring come from
 * LinePageIndicator.
 */
package com.tencent.portfolio.widget.pager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The design-spec page indicator: lines with rounded ends, the selected one twice as long.
 */
public class SpecificationLinePageIndicator extends LinePageIndicator {
    public SpecificationLinePageIndicator(Context context) {
        this(context, null);
    }

    public SpecificationLinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The parent constructor sets the defaults first, and these lines then replace the sizes and
     * stroke widths.
     */
    public SpecificationLinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mLineWidth = 6 * density;
        mGapWidth = 3 * density;
        mStrokeWidth = 3 * density;
        mPaintSelected.setStrokeWidth(mStrokeWidth);
        mPaintUnselected.setStrokeWidth(mStrokeWidth);
        mPaintSelected.setStrokeCap(Paint.Cap.ROUND);
        mPaintUnselected.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        int selected = getCurrentPage() % count;
        // count + 1 line widths because the selected line is twice as long. For example, 3 pages
        // at density 1 give 4*6 + 2*3 = 30 px.
        float total = (count + 1) * mLineWidth + (count - 1) * mGapWidth;
        // Round caps reach half a stroke past each end point. So the start moves in by half a
        // stroke, and each line is drawn a full stroke shorter, which keeps its painted length at
        // `length`.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f + mStrokeWidth / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float length = i == selected ? 2 * mLineWidth : mLineWidth;
            drawLine(canvas, x, y, x + length - mStrokeWidth, i == selected ? mPaintSelected : mPaintUnselected);
            x += length + mGapWidth;
        }
    }
}
