/*
 * Before the children draw, paints one shadowed rectangle over the bounds of each visible child. A
 * single paint is used, and its shadow layer is reset from the current colour, radius and offsets
 * on every pass. The setters only store a value and invalidate.
 */
package com.tencent.portfolio.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a blurred shadow of the given colour and radius behind each child,
 * offset by dx/dy.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mShadowColor = Color.parseColor("#1A000000");
    private int mShadowRadius = 0;
    private int mDx = 0;
    private int mDy = 0;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // Before API 28, hardware acceleration draws shadow layers only on text, so the whole view
        // is rendered in a software layer to get shadows on rectangles.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mShadowPaint.setColor(Color.TRANSPARENT);
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
        invalidate();
    }

    public void setShadowRadius(int radius) {
        mShadowRadius = radius;
        invalidate();
    }

    public void setDx(int dx) {
        mDx = dx;
        invalidate();
    }

    public void setDy(int dy) {
        mDy = dy;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A radius of 0 or less skips the shadow pass entirely.
        if (mShadowRadius > 0) {
            mShadowPaint.setShadowLayer(mShadowRadius, mDx, mDy, mShadowColor);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                // Child bounds are in this layout's coordinates, so the rectangle sits right under
                // the child and only the blur and the dx/dy offset show around it. For example, a
                // radius of 8 with dy 4 spreads the blur about 8 px past a rectangle moved 4 px
                // down.
                mRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                canvas.drawRect(mRect, mShadowPaint);
            }
        }
        // Runs last so each child paints over its own shadow rectangle.
        super.dispatchDraw(canvas);
    }
}
