/*
 * Turns an image view into a rounded-corner image by clipping the canvas to a rounded rectangle
 * before the normal image drawing runs. The corner radius is read from the view's XML attributes
 * at construction. onLayout caches the view size, and onDraw builds the clip path from that size.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.tpwidget.R;

public class ShareRoundImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Corner radius in pixels. 12 is a raw pixel value; it is replaced only when the image_radius
     * attribute is present, and that attribute is converted to whole pixels.
     */
    private int radius = 12;
    /**
     * Cached by onLayout. They stay 0 until the first layout, so onDraw skips clipping before
     * then.
     */
    private float width, height;


    public ShareRoundImageView(Context context) {
        // The one- and two-argument constructors delegate down to the three-argument one and then
        // call init again. init therefore runs once per constructor in the chain, rereading the
        // same attribute each time.
        this(context, null);
        init(context, null);
    }

    public ShareRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public ShareRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 关闭硬件加速
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Canvas.clipPath is not supported on hardware-accelerated canvases before API 18, so
            // older devices render this view in software.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShareRoundImageView, 0, 0);
        int attrIndexCount = ta.getIndexCount();
        // Only attributes actually set in XML are iterated, so radius keeps its default when
        // image_radius is absent.
        for (int position = 0; position < attrIndexCount; position++) {
            int attr = ta.getIndex(position);
            if (attr == R.styleable.ShareRoundImageView_image_radius) {
                radius = ta.getDimensionPixelSize(attr, radius);
            }
        }
        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clips only when the view is at least as wide as the radius and taller than it.
        // Otherwise, or before layout when both sizes are 0, the image draws unclipped.
        if (width >= radius && height > radius) {
            Path path = new Path();
            // Traces the rectangle clockwise, with a quadratic curve at each corner controlled by
            // that corner point. For example, at 100x50 with radius 12 the top edge runs from
            // (12,0) to (88,0), then curves through control point (100,0) to (100,12).
            path.moveTo(radius, 0);
            path.lineTo(width - radius, 0);
            path.quadTo(width, 0, width, radius);
            path.lineTo(width, height - radius);
            path.quadTo(width, height, width - radius, height);
            path.lineTo(radius, height);
            path.quadTo(0, height, 0, height - radius);
            path.lineTo(0, radius);
            path.quadTo(0, 0, radius, 0);
            // The clip must be set before super.onDraw so that the image drawing is confined to
            // the rounded shape.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

}
