/*
 * A ListView whose children are clipped to a rounded rectangle, with an optional height cap. The
 * radius and the cap are set through setters. Each draw rebuilds the clip from the current size,
 * and measuring only changes the height spec when the cap is enabled.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class RoundCornerListView extends ListView {
    private boolean enableMaxHeight;
    /**
     * With the default radius of 0 the clip is a plain rectangle.
     */
    private float cornerRadius = 0.0f;
    private float maxHeightDp = 346.0f;
    private float maxHeightPx;

    public RoundCornerListView(Context context) {
        super(context);
        this.enableMaxHeight = false;
    }

    public RoundCornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enableMaxHeight = false;
    }

    public RoundCornerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.enableMaxHeight = false;
    }

    public RoundCornerListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.enableMaxHeight = false;
    }

    public void setRadius(float radius) {
        this.cornerRadius = radius;
    }

    public void setEnableMaxHeight(boolean isEnable) {
        this.enableMaxHeight = isEnable;
    }

    public void setMaxHeightDp(float maxHeightDp) {
        this.maxHeightDp = maxHeightDp;
    }

    /**
     * This pixel value is the one `onMeasure` uses as the cap. It stays 0 until it is set.
     */
    public void setMaxHeightPixel(float maxHeightPx) {
        this.maxHeightPx = maxHeightPx;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on every draw so the clip follows the current width and height.
        Path path = new Path();
        RectF rect = new RectF(0.0f, 0.0f, getWidth(), getHeight());
        path.addRoundRect(rect, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.enableMaxHeight) {
            try {
                // `Integer.MIN_VALUE` is the AT_MOST mode, so the list can be as tall as its
                // content but no taller than `maxHeightPx`. For example, a cap of 600 px and
                // content of 900 px gives a 600 px list. The parent's height spec is dropped and
                // the width spec passes through unchanged.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) this.maxHeightPx, Integer.MIN_VALUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
