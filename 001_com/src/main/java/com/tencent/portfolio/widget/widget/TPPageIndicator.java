/*
 * Measures itself from the dot count and draws a centred row of dots, painting the dot at mPage in
 * the selected colour and the rest in the normal one. The dot radius (3 dp) and gap (10 dp) are
 * fixed at construction from the display density.
 */
package com.tencent.portfolio.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 引导页的圆点页码：共 maxPage 个点，当前页的点高亮
 */
public class TPPageIndicator extends View {

    private int mMaxPage;
    private int mPage;
    private final float mRadius;
    private final float mSpace;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelectedColor = Color.WHITE;
    /**
     * White at 0x66 alpha, about 40% opacity.
     */
    private int mNormalColor = 0x66FFFFFF;

    public TPPageIndicator(Context context) {
        this(context, null);
    }

    public TPPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    public void setMaxPage(int maxPage) {
        // Negative counts clamp to 0; requestLayout is needed because the measured width depends
        // on the count.
        mMaxPage = Math.max(0, maxPage);
        requestLayout();
        invalidate();
    }

    public void setPage(int page) {
        mPage = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 (radius 6 px, gap 20 px) with 4 pages: 4*12 + 3*20 = 108 px plus
        // horizontal padding. resolveSize then honours an exact or at-most parent spec.
        int width = (int) Math.ceil(mMaxPage * 2 * mRadius + Math.max(0, mMaxPage - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = mMaxPage * 2 * mRadius + Math.max(0, mMaxPage - 1) * mSpace;
        // Starts at the first dot's centre: half the spare width across the view, plus one radius.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mMaxPage; i++) {
            // A page outside 0..mMaxPage-1 leaves every dot in the normal colour.
            mPaint.setColor(i == mPage ? mSelectedColor : mNormalColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpace;
        }
    }
}
