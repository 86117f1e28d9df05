/*
 * Draws one tab label as a View with a fixed width. The owner sets the text and the item width,
 * then passes its own Paint to one of three drawing methods. Each method centers the text
 * horizontally within the given left–right span and puts the baseline marginBottom above the
 * span's height. Two of them also draw either a small red dot or a smaller subtext just past the
 * upper right end of the text.
 */
package com.tencent.portfolio.shdynamic.widget.simpletabhost;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;

public class SdSimpleTabViewWrapper extends View {

    private String text;
    private int itemWidth;
    private float textWidth;

    /**
     * circlePaint fills the dot in drawTextWithCircle. init sets the dot radius, the subtext size
     * and the bottom margin by converting fixed dp values to pixels.
     */
    private Paint circlePaint = new Paint();
    private float circleRadius;

    private float selectedTextSize;

    private float marginBottom;

    public SdSimpleTabViewWrapper(Context context) {
        super(context);
        init();
    }

    public SdSimpleTabViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SdSimpleTabViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    private void init() {
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0xFFFF0000);
        circleRadius = JarEnv.dip2pix(3);
        selectedTextSize = JarEnv.dip2pix(7);
        marginBottom = JarEnv.dip2pix(9);
    }

    public void setItem(String text, int itemWidth) {
        this.text = text;
        this.itemWidth = itemWidth;
    }

    public float getTextWidth() {
        return textWidth;
    }

    public void setTextWidth(float mTextWidth) {
        this.textWidth = mTextWidth;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width is forced to itemWidth whatever the parent allows, while height takes the size
        // from the incoming spec regardless of its mode.
        super.onMeasure(MeasureSpec.EXACTLY | itemWidth,
                heightMeasureSpec);
        setMeasuredDimension(itemWidth, MeasureSpec.getSize(heightMeasureSpec));
    }

    public void drawText(Canvas canvas, int left, int top, int right, int bottom,
                         Paint paint) {
        // Example: left 0, right 100 and text 40 px wide give startX 30. The baseline is measured
        // within the span's height, so a height of 120 with a margin of 27 gives 93.
        int startX = (int) (left + (right - left - paint.measureText(text)) / 2.0f);
        int startY = (int) (bottom - top - marginBottom);
        canvas.drawText(text, startX, startY, paint);
    }

    public void drawTextWithCircle(Canvas canvas, int left, int top, int right, int bottom,
                                   Paint paint) {
        int startX = (int) (left + (right - left - paint.measureText(text)) / 2.0f);
        int startY = (int) (bottom - top - marginBottom);
        canvas.drawText(text, startX, startY, paint);

        // circleStartX is the right end of the text; with the numbers above it is 100 − 30 = 70.
        // The dot's center sits two radii to the right of that point and one radius below the top
        // of the text.
        int circleStartX = (int) (right - (right - left - paint.measureText(text)) / 2.0f);
        int circleStartY = (int) (startY - paint.getTextSize());
        canvas.drawCircle(circleStartX + circleRadius * 2, circleStartY + circleRadius,
                circleRadius, circlePaint);
    }

    public void drawTextAndSubtext(Canvas canvas, int left, int top, int right, int bottom,
                                   String subtext,
                                   Paint paint) {
        int startX = (int) (left + (right - left - paint.measureText(text)) / 2.0f);
        int startY = (int) (bottom - top - marginBottom);
        canvas.drawText(text, startX, startY, paint);

        // This raises the subtext baseline by half the difference between the two text sizes, less
        // 2 dp, so the smaller subtext sits toward the top of the main text.
        int center = (int) ((paint.getTextSize() - selectedTextSize) / 2.0f) - JarEnv.dip2pix(2);
        int circleStartX = (int) (right - (right - left - paint.measureText(text)) / 2.0f);
        int circleStartY = startY - center;
        // This changes the caller's Paint, which keeps selectedTextSize after the call returns.
        paint.setTextSize(selectedTextSize);
        canvas.drawText(subtext, circleStartX + circleRadius, circleStartY, paint);
    }

}
