/*
 * Masks an ImageView's drawing to a rounded rectangle or a circle. initFromAttributes reads a
 * shape type and corner radius from XML. On a changed layout, onLayout builds a RoundRectShape
 * from that radius, or for type 2 from half the shorter side, and resizes it to the view. onDraw
 * then paints that shape over the image with a DST_IN paint, so only pixels under the shape
 * remain; types other than 1 and 2 draw the image unmasked.
 */
package com.tencent.portfolio.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.portfolio.R;

import java.util.Arrays;

/**
 * 按形状类型（圆角或圆形）裁剪显示的图片
 */
public class ShapedImageView extends ImageView {
    public ShapedImageView(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    private Shape s;
    private int tp = 0;
    private float rd = (float) 0.0;

    private Paint mPaint;

    private void initFromAttributes(AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A hardware layer gives the view its own offscreen buffer, so the DST_IN mask acts on
            // this view's pixels.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShapedImageView);
            // Attribute index 1 gives the type and index 0 the radius; both stay 0 when attrs is
            // null or the attribute is absent.
            tp = typedArray.getInt(1, 0);
            rd = typedArray.getDimension(0, 0.0f);
            typedArray.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            //圆形，半径指定为宽高最小值的一半
            if (tp != 1) {
                if (tp == 2) {
                    // Example: a 120 by 120 view gives rd 60, a full circle; a 200 by 120 view
                    // also gives rd 60, which makes a pill shape.
                    rd = Math.min(getWidth(), getHeight()) / 2f;
                }
            }
            // The shape is built once, with the radius known at the first changed layout; later
            // layouts only resize it.
            if (s == null) {
                float[] radius = new float[8];
                Arrays.fill(radius, rd);
                s = new RoundRectShape(radius, null, null);
            }
            s.resize(getWidth(), getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to the count taken before save undoes any canvas state that super.onDraw
        // leaves behind.
        int cnt = canvas.getSaveCount();
        canvas.save();
        super.onDraw(canvas);
        if (tp == 1 || tp == 2) {
            if (s != null) {
                s.draw(canvas, mPaint);
            }
        }
        canvas.restoreToCount(cnt);
    }
}
