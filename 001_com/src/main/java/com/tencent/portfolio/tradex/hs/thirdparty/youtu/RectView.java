/*
 * Overlay view that outlines one quadrilateral with a 6-pixel green stroke. setPoints replaces the
 * outline and schedules a redraw from any thread.
 */
package com.tencent.portfolio.tradex.hs.thirdparty.youtu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class RectView extends View {

    public RectView(Context context) {
        super(context);
        initPaint();
    }

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

    }

    private Paint paint;
    private Path path;

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        path = new Path();
    }

    /**
     * Null clears the outline, and exactly four points draw a closed shape in the given order. Any
     * other count keeps the previous outline, though a redraw is still requested.
     */
    public void setPoints(Point[] points){
        if (points == null) {
            path.reset();
        }else if(points.length==4){
            path.reset();
            path.moveTo(points[0].x, points[0].y);
            path.lineTo(points[1].x, points[1].y);
            path.lineTo(points[2].x, points[2].y);
            path.lineTo(points[3].x, points[3].y);
            path.close();
        }
        refresh();
    }

    /**
     * invalidate may only be called on the main thread, so other threads use postInvalidate, which
     * queues the redraw there.
     */
    private void refresh() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty path draws nothing, so after a null reset the view shows no outline.
        if (!path.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GREEN);
            paint.setStrokeWidth(6);
            canvas.drawPath(path, paint);
        }
    }
}
