/*
 * Clips child drawing to a rounded rectangle rebuilt from the view's current width and height on
 * every draw, so size changes need no extra handling. setCornerRadius stores the radius and
 * requests a redraw; a radius of zero or less skips clipping entirely.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose children are drawn inside a rounded rectangle of the corner radius set.
 */
public class RoundRelativeLayout extends RelativeLayout {
    private int mCornerRadius = 0;
    /**
     * Reused across draws and reset each time rather than allocated per frame.
     */
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(int cornerRadius) {
        mCornerRadius = cornerRadius;
        // Without invalidating, the new radius would only show after some unrelated redraw.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mCornerRadius > 0) {
            mClipPath.reset();
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
            // Saving first lets restore drop the clip, so anything drawn after the children stays
            // unclipped.
            canvas.save();
            canvas.clipPath(mClipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
