package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;

/**
 * The timeline beside one news item: a dot with the line running through it. Style 1 (first
 * item) draws the line only below the dot, style 2 (last item) only above it, style 0 both ways.
 */
public class TimelineView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int style = 0;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFD8D8D8);
        linePaint.setStrokeWidth(JarEnv.dip2pix(1.0f));
        dotPaint.setColor(0xFF4A90E2);
    }

    public void setStyle(int style) {
        this.style = style;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2.0f;
        float radius = JarEnv.dip2pix(3.0f);
        float dotY = JarEnv.dip2pix(8.0f) + radius;
        float top = style == 1 ? dotY : 0;
        float bottom = style == 2 ? dotY : getHeight();
        canvas.drawLine(x, top, x, bottom, linePaint);
        canvas.drawCircle(x, dotY, radius, dotPaint);
    }
}
