/*
 * A view that strokes a closed four-sided outline. setPoints replaces the path and requests a
 * redraw from any thread. onDraw strokes the path with an anti-aliased line of width 6, and draws
 * nothing while the path is empty.
 */
package com.tencent.portfolio.transaction.utils.youtu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class RectView extends View {
    private Paint drawPaint;
    private Path fillPath;

    public RectView(Context context) {
        super(context);
        initUI();
    }

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public RectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    private void initUI() {
        this.drawPaint = new Paint();
        this.drawPaint.setColor(-16711936);
        this.drawPaint.setStyle(Paint.Style.STROKE);
        this.drawPaint.setAntiAlias(true);
        this.fillPath = new Path();
    }

    /**
     * A null array clears the outline. An array whose length is not 4 keeps the previous outline
     * but still triggers a redraw. Points are joined in array order, so they must go around the
     * shape rather than across it.
     */
    public void setPoints(Point[] pts) {
        if (pts == null) {
            this.fillPath.reset();
        } else if (pts.length != 4) {
        } else {
            this.fillPath.reset();
            this.fillPath.moveTo(pts[0].x, pts[0].y);
            this.fillPath.lineTo(pts[1].x, pts[1].y);
            this.fillPath.lineTo(pts[2].x, pts[2].y);
            this.fillPath.lineTo(pts[3].x, pts[3].y);
            this.fillPath.close();
        }
        invalidateView();
    }

    /**
     * invalidate may only be called on the main thread, so calls from other threads use
     * postInvalidate.
     */
    private void invalidateView() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.fillPath.isEmpty()) {
            return;
        }
        this.drawPaint.setStyle(Paint.Style.STROKE);
        this.drawPaint.setColor(-16711936);
        this.drawPaint.setStrokeWidth(6.0f);
        canvas.drawPath(this.fillPath, this.drawPaint);
    }
}
