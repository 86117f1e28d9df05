/*
 * Clips its own background and its children to a rounded rectangle of the given radius over the
 * view's bounds. radius and clipBackground come from the rlRadius and rlClipBackground attributes,
 * with defaults 0 and true, and bounds is set in onSizeChanged. On API 28 and later, drawing goes
 * through canvas.clipPath. Before that, each pass draws into an offscreen layer and then paints
 * the rounded path with a DST_IN paint. draw clips the background only when clipBackground is
 * true, while dispatchDraw always clips the children.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.portfolio.func_marketmodule.R;

public class RoundRelativeLayout extends RelativeLayout {

    private boolean clipBackground;
    private float radius;
    private Path clipPath;
    private Paint paint;
    private RectF bounds;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.RoundRelativeLayout);
        this.radius = t.getDimension(R.styleable.RoundRelativeLayout_rlRadius, 0f);
        this.clipBackground = t.getBoolean(R.styleable.RoundRelativeLayout_rlClipBackground, true);
        t.recycle();
        clipPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
        // DST_IN keeps layer pixels only where the painted path covers them, so everything outside
        // the rounded rect turns transparent when the layer is restored.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(
                PorterDuff.Mode.DST_IN);
        paint.setXfermode(porterDuffXfermode);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // bounds stays as it is, so the new radius shows on the next draw pass.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw also runs dispatchDraw, so when clipBackground is true the children pass
        // through both this clip and the one in dispatchDraw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawWithClip(canvas);
        } else {
            drawWithMaskLayer(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dispatchWithClip(canvas);
        } else {
            dispatchWithMaskLayer(canvas);
        }
    }

    private void drawWithMaskLayer(Canvas canvas) {
        if (clipBackground) {
            canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.drawPath(buildRoundPath(), paint);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    private void drawWithClip(Canvas canvas) {
        if (clipBackground) {
            canvas.save();
            canvas.clipPath(buildRoundPath());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    private void dispatchWithMaskLayer(Canvas canvas) {
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.drawPath(buildRoundPath(), paint);
        canvas.restore();
    }

    private void dispatchWithClip(Canvas canvas) {
        canvas.save();
        canvas.clipPath(buildRoundPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    private Path buildRoundPath() {
        // One Path is reset and refilled on each call, so no Path is allocated per frame. Before
        // onSizeChanged, bounds is empty and the path encloses nothing.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        return clipPath;
    }
}
