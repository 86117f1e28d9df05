/*
 * Reads the color, arrow side, arrow size, arrow offset and corner radius once at construction.
 * Whenever the bounds change, it rebuilds a single filled path: the arrow triangle sits in a strip
 * arrowHeight deep cut from the chosen side, and the rounded body fills the rest. bindView pads
 * the host view by that strip, and draw only fills the cached path.
 */
package com.tencent.portfolio.transformerstip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.portfolio.R;

/**
 * Tip bubble background: a rounded rectangle with a triangular arrow on one edge, styled from the
 * view's XML attributes (ArrowDrawable styleable).
 */
public class ArrowDrawable extends Drawable {

    /**
     * These values are compared with the int read from arrow_gravity; any other value falls into
     * the top branch of onBoundsChange.
     */
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int arrowGravity;
    private final float arrowWidth;
    private final float arrowHeight;
    private final float arrowOffset;
    private final float radius;

    public ArrowDrawable(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArrowDrawable);
        paint.setColor(a.getColor(R.styleable.ArrowDrawable_arrow_bg_color, 0xCC000000));
        arrowGravity = a.getInt(R.styleable.ArrowDrawable_arrow_gravity, GRAVITY_TOP);
        arrowWidth = a.getDimension(R.styleable.ArrowDrawable_arrow_width, dp(context, 12));
        arrowHeight = a.getDimension(R.styleable.ArrowDrawable_arrow_height, dp(context, 6));
        // A negative offset, which is the default, centers the arrow on its side. A non-negative
        // offset is the distance from the body's start to the arrow's near edge.
        arrowOffset = a.getDimension(R.styleable.ArrowDrawable_arrow_offset, -1);
        radius = a.getDimension(R.styleable.ArrowDrawable_arrow_radius, dp(context, 4));
        // Every attribute is read before recycle, since the TypedArray must not be used
        // afterwards.
        a.recycle();
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Adds the arrow's height to the view's padding on the arrow side, so content stays in the
     * rectangle.
     */
    public void bindView(View view) {
        int extra = (int) arrowHeight;
        view.setPadding(view.getPaddingLeft() + (arrowGravity == GRAVITY_LEFT ? extra : 0),
                view.getPaddingTop() + (arrowGravity == GRAVITY_TOP ? extra : 0),
                view.getPaddingRight() + (arrowGravity == GRAVITY_RIGHT ? extra : 0),
                view.getPaddingBottom() + (arrowGravity == GRAVITY_BOTTOM ? extra : 0));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The path is reset first so that repeated bounds changes do not stack old shapes.
        path.reset();
        RectF body = new RectF(bounds);
        boolean vertical = arrowGravity == GRAVITY_TOP || arrowGravity == GRAVITY_BOTTOM;
        float length = vertical ? body.width() : body.height();
        // Example of a top arrow with width 12, height 6 and bounds from 0,0 to 200,80: with a
        // negative offset, center is 100, body.top moves to 6, the triangle runs 94,6 to 100,0 to
        // 106,6, and the rounded body spans 0,6 to 200,80. With offset 20, center is 26, which
        // puts the arrow's left edge 20 from the body's left.
        float center = arrowOffset >= 0 ? arrowOffset + arrowWidth / 2 : length / 2;
        switch (arrowGravity) {
            case GRAVITY_BOTTOM:
                body.bottom -= arrowHeight;
                path.moveTo(body.left + center - arrowWidth / 2, body.bottom);
                path.lineTo(body.left + center, bounds.bottom);
                path.lineTo(body.left + center + arrowWidth / 2, body.bottom);
                break;
            case GRAVITY_LEFT:
                body.left += arrowHeight;
                path.moveTo(body.left, body.top + center - arrowWidth / 2);
                path.lineTo(bounds.left, body.top + center);
                path.lineTo(body.left, body.top + center + arrowWidth / 2);
                break;
            case GRAVITY_RIGHT:
                body.right -= arrowHeight;
                path.moveTo(body.right, body.top + center - arrowWidth / 2);
                path.lineTo(bounds.right, body.top + center);
                path.lineTo(body.right, body.top + center + arrowWidth / 2);
                break;
            default:
                body.top += arrowHeight;
                path.moveTo(body.left + center - arrowWidth / 2, body.top);
                path.lineTo(body.left + center, bounds.top);
                path.lineTo(body.left + center + arrowWidth / 2, body.top);
                break;
        }
        path.close();
        // The closed triangle and the rounded rect share one path and one fill, so they draw as a
        // single shape.
        path.addRoundRect(body, radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Paint.setAlpha replaces the alpha of the color read from arrow_bg_color.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The drawable is reported as translucent whatever the color, because the arrow strip
        // leaves parts of the bounds uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
