/*
 * A CardView that rounds each corner by its own radius instead of one shared radius. The
 * constructor zeroes CardView's own radius, reads four corner radii from XML attributes (each
 * defaulting to 0) and installs an uncoloured background. Each draw then clips the canvas to a
 * rounded rectangle built from those radii before CardView draws, so the shape is rebuilt from the
 * current drawing rect every frame.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.tencent.portfolio.tradex.hs.R;

public class TradeRadiusCardView extends CardView {
    //顶部左侧圆角半径
    private float topLeftRadius;
    //顶部右侧圆角半径
    private float topRightRadius;
    //底部右侧圆角半径
    private float bottomRightRadius;
    //底部左侧圆角半径
    private float bottomLeftRadius;

    /**
     * Reused across frames and reset on each draw instead of being allocated again.
     */
    private Path clipPath;

    public TradeRadiusCardView(@NonNull Context context) {
        this(context, null);
    }

    public TradeRadiusCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.cardViewStyle);
    }

    public TradeRadiusCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Zero card radius keeps CardView's uniform rounding from competing with the per-corner
        // clip.
        setRadius(0);
        clipPath = new Path();
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView);
        topLeftRadius = arr.getDimension(R.styleable.RadiusCardView_rcv_topLeftRadiu, 0);
        topRightRadius = arr.getDimension(R.styleable.RadiusCardView_rcv_topRightRadiu, 0);
        bottomRightRadius = arr.getDimension(R.styleable.RadiusCardView_rcv_bottomRightRadiu, 0);
        bottomLeftRadius = arr.getDimension(R.styleable.RadiusCardView_rcv_bottomLeftRadiu, 0);
        arr.recycle();
        // A ColorDrawable created without a colour is transparent, so the clipped area shows no
        // fill of its own.
        setBackground(new ColorDrawable());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = getRectF();
        // Path.addRoundRect takes eight values as x/y radius pairs, clockwise from the top-left. A
        // topLeftRadius of 8 sets floats[0] and floats[1] to 8, giving a circular corner.
        float[] floats = new float[8];
        floats[0] = floats[1] = topLeftRadius;
        floats[2] = floats[3] = topRightRadius;
        floats[4] = floats[5] = bottomRightRadius;
        floats[6] = floats[7] = bottomLeftRadius;
        clipPath.reset();
        clipPath.addRoundRect(rect, floats, Path.Direction.CW);
        // The clip is set before super.onDraw, so what CardView draws is confined to the rounded
        // shape.
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }

    /**
     * getDrawingRect gives the visible area in this view's coordinates, including any scroll
     * offset, so the clip follows the visible region.
     */
    private RectF getRectF() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        RectF rectF = new RectF(rect);
        return rectF;
    }
}
