package com.tencent.portfolio.tradex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A cover laid over a camera preview: the subclass builds the frame's outline for the view's size
 * in updatePath, and the cover colour (set with setBackgroundColor) is painted everywhere but
 * inside that outline, so the preview shows through the frame.
 */
public abstract class AbstractOverlayView extends View {

    private final Path framePath = new Path();

    private final Paint coverPaint = new Paint();

    public AbstractOverlayView(Context context) {
        super(context);
    }

    public AbstractOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds the frame's outline for a view of the given size to path (reset before each call).
     */
    protected abstract void updatePath(Path path, int width, int height);

    /**
     * The frame's bounds in view coordinates.
     */
    public abstract Rect getMaskBounds();

    /**
     * The cover's colour; the frame stays clear.
     */
    @Override
    public void setBackgroundColor(int color) {
        coverPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        framePath.reset();
        updatePath(framePath, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.clipOutPath(framePath);
        canvas.drawPaint(coverPaint);
        canvas.restore();
    }
}
