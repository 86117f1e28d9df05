/*
 * Draws a bubble with a number in it at a spot along the view's width. setIndicatorIndex stores
 * the index and total and asks for a redraw. onDraw then places the bubble in proportion to index
 * over total. Nothing is drawn while the total is zero or negative.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.portfolio.R;

public class SeekBarIndicatorView extends View {
    private Drawable mBubbleBg;
    private float mDotRadius;
    private int mIndex;
    private Paint mPaint = new Paint();
    private int mTotal;

    public SeekBarIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mPaint.setTextSize(getResources().getDimension(R.dimen.password_set_indicator_textsize));
        this.mPaint.setColor(-2828578);
        this.mPaint.setAntiAlias(true);
        this.mPaint.setTextAlign(Paint.Align.CENTER);
        this.mDotRadius = getResources().getDimension(R.dimen.password_set_dot_radius);
        this.mBubbleBg = getResources().getDrawable(R.drawable.transaction_set_password_bubble);
    }

    public void setIndicatorIndex(int index, int total) {
        this.mIndex = index;
        this.mTotal = total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mTotal > 0) {
            // Spreads positions over the width minus one radius at each end. For width 200, radius
            // 10, total 6 and index 3, this gives 10 + 180/6*3 = 100.
            int start = (int) (this.mDotRadius + ((((double) (((float) getWidth()) - (this.mDotRadius * 2.0f))) / ((double) this.mTotal)) * ((double) this.mIndex)));
            // ascent is negative, so subtracting it and descent from the height and halving the
            // result puts the baseline where the glyphs sit centred vertically.
            int startY = (((int) ((((float) getHeight()) - this.mPaint.descent()) - this.mPaint.ascent())) / 2);
            if (this.mBubbleBg != null) {
                // The bubble is two radii wide, spans the full height and is centred on start.
                this.mBubbleBg.setBounds(start - ((int) this.mDotRadius), 0, ((int) this.mDotRadius) + start, getHeight());
                this.mBubbleBg.draw(canvas);
            }
            canvas.drawText(String.valueOf(this.mIndex), (float) start, (float) startY, this.mPaint);
        }
    }
}
