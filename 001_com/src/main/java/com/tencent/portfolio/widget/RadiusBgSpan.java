/*
 * Draws a run of text inside a rounded-rectangle outline, using its own text size and colours.
 * getSize reports the width the span takes in the line: the text width, plus inner padding on both
 * sides, plus outer padding once, which leaves a gap after the tag. draw outlines the box between
 * the line's ascent and descent, inset vertically, and then centres the text in it. All paddings
 * are dp values converted through the Context's display metrics.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

public class RadiusBgSpan extends ReplacementSpan {

    public static final int STYLE_FILL = 0;

    public static final int STYLE_STROCK = 1;

    private int mTxtColor;

    private  int mBgColor;

    private  Context mContext;

    private  int mRadius;

    private int mSize;

    private float mTextSize;

    private int mStyle = STYLE_FILL;

    private static final float PADDING_INNER_X = 4;

    private static final float PADDING_OUTER_X = 4;

    private static final float PADDING_Y = 2;

    public RadiusBgSpan(Context context, float textSize, int txtColor, int bgColor, int radius, int style) {

        mBgColor = bgColor;
        mTextSize = textSize;
        mTxtColor = txtColor;
        mRadius = radius;
        mStyle = style;
        mContext = context;
    }

    public RadiusBgSpan(Context context, int textSize, int txtColor, int bgColor, int radius) {

        mBgColor = bgColor;
        mTxtColor = txtColor;
        mTextSize = textSize;
        mRadius = radius;
        mContext = context;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {

        // A copy is used so the size, colour and style set here do not carry over to the paint
        // that draws the rest of the line.
        Paint p = new Paint(paint);
        p.setStyle(Paint.Style.STROKE);
        p.setTextSize(mTextSize);
        p.setColor(mBgColor);

        float padding_y = dp2px(PADDING_Y);
        float padding_inner_x = dp2px(PADDING_INNER_X);


        int rect_width = getRectWidth(text, start, end, p);
        float rct_left = x;
        // The ascent is negative, so the top lies above the baseline; adding padding_y to the top
        // and subtracting it from the bottom shrinks the box by twice the padding.
        float rct_top =  y + paint.ascent() + padding_y;
        float rct_right = x + rect_width;
        float rct_bottom = y+ paint.descent() - padding_y;

        RectF rect = new RectF(rct_left, rct_top, rct_right, rct_bottom);

        canvas.drawRoundRect(rect, mRadius, mRadius, p);
        p.setColor(mTxtColor);

        p.setStyle(Paint.Style.FILL);

        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        // Example: font top -20 and bottom 5 give a total of 25 and offY 7.5, so the baseline sits
        // 7.5 below the box centre and the glyph box (-12.5 to +12.5) is centred on it.
        float offY = fontTotalHeight / 2 - fontMetrics.bottom;
        float newY = rect.centerY() + offY;

        // The text starts one inner padding right of x, matching the padding counted in the box
        // width.
        canvas.drawText(text, start, end, x + padding_inner_x, newY, p);

    }

    private int getRectWidth(CharSequence text, int start, int end, Paint paint) {
        float width = paint.measureText(text, start, end);
        float padding_inner_x = dp2px(PADDING_INNER_X);
        return Math.round(width + padding_inner_x * 2);
    }

    /**
     * Example at density 2: each padding becomes 8 px, so text 50 px wide reserves 50+8+16=74 px
     * while the drawn box is 66 px, leaving 8 px free after it.
     */
    private int getTagWidth(CharSequence text, int start, int end, Paint paint) {
        float padding_outer_x = dp2px(PADDING_OUTER_X);
        float width = paint.measureText(text, start, end);
        float padding_inner_x = dp2px(PADDING_INNER_X);
        return Math.round(width + padding_outer_x + padding_inner_x * 2);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Paint p = new Paint(paint);
        p.setTextSize(mTextSize);

        // Null text reserves no width in the line.
        if (text == null){
            return 0;
        }
        return getTagWidth(text, start, end, p);
    }

    /**
     * Uses the Context given to the constructor; at density 3, 4 dp becomes 12 px.
     */
    public float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }


}
