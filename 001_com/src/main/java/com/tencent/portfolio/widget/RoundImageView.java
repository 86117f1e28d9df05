/*
 * Draws the image clipped to a rounded rectangle the size of the view. One Path and one RectF are
 * reused for every frame, and setRadius changes the corner radius and redraws.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * An ImageView drawn inside a rounded rectangle; the corner radius is 2dp unless set.
 */
public class RoundImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Corner radius in pixels. A value of 0 or below turns the clipping off.
     */
    private float mRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This is 2dp in pixels: at a density of 3 it gives 6px.
        mRadius = 2 * context.getResources().getDisplayMetrics().density;
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no radius, or before the view has a size, there is nothing to round, so the image
        // draws as usual.
        if (mRadius > 0 && getWidth() > 0 && getHeight() > 0) {
            mClipPath.reset();
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
            // The save/restore pair limits the clip to the image drawing, so anything drawn on the
            // canvas afterwards is not cut.
            canvas.save();
            canvas.clipPath(mClipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
