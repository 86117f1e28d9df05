/*
 * Draws a one-line legend for the radar chart at 90% of the view's height. The stock name, or a
 * fallback text when it is null or empty, is right-aligned to end 30px left of center with a
 * stock-colored dot before it. An industry-colored dot sits 30px right of center, followed by a
 * fixed industry-average caption. onDraw reads the name each time, but setStockName does not
 * trigger a redraw itself.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class HsRadarLabelLineView extends View {
    private Paint linePaint;
    private TextPaint labelPaint;
    private Context context;

    private PointF center;
    private String stockName;

    public HsRadarLabelLineView(Context context) {
        this(context, null);
    }

    public HsRadarLabelLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HsRadarLabelLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    void setStockName(String stockName){
        this.stockName = stockName;
    }

    private void initPaints(){
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(5);

        labelPaint = new TextPaint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(0xff899198);
        labelPaint.setTextSize(dpToPx(12));
    }

    private float dpToPx(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halves of the size; onDraw reads center, so layout must set it first.
        center = new PointF(w / 2, h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLabelLine(canvas);
    }

    private void drawLabelLine(Canvas canvas){
        float x = center.x;
        // center.y * 2 is the view height, so the baseline sits at 90% of it; for example, a
        // height of 100 gives y = 90.
        float y = center.y * 2 * (float)0.9;
        String label;
        if (stockName != null && stockName.length() > 0){
            label = stockName;
        } else {
            label = "个股数据";
        }
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        float padding = 30;
        canvas.drawText(label, x - padding, y, labelPaint);
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // ascent is negative, so half of descent plus ascent lifts the dots to the text's vertical
        // middle: ascent -28 and descent 7 give -10.5.
        float offY = (fontMetrics.descent + fontMetrics.ascent) / 2;
        float offX = labelPaint.measureText(label);
        float circleGap = 14;
        float circleR = 9;
        float lineMargin = 14;

        linePaint.setColor(Color.parseColor("#d2882f"));
        // The dot's right edge sits circleGap left of the name's left edge. With x at 200 and a
        // 100px name, its center x is 200 - 30 - 100 - 14 - 9 = 47.
        canvas.drawCircle(x - padding - offX - circleGap - circleR, offY + y, circleR, linePaint);

        linePaint.setColor(Color.parseColor("#3d76b8"));
        canvas.drawCircle(x + padding + circleR, offY + y, circleR, linePaint);

        labelPaint.setTextAlign(Paint.Align.LEFT);
        // The caption starts lineMargin past the right dot's right edge.
        canvas.drawText("行业均值", x + padding + circleR * 2 + lineMargin, y, labelPaint);

    }
}
