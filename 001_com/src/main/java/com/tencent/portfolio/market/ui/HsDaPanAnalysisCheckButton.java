/*
 * Round check-mark view that draws a 2 px outlined circle and, when checked, a filled circle 5 px
 * smaller inside it. setCheckState and setCheckedColor store the new value and request a redraw.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;

public class HsDaPanAnalysisCheckButton extends View {

    private int normalColor     = DesignSpecificationColorUtil.getColor(TPColor.Icon2);
    /**
     * This color equals the outline color until setCheckedColor is called.
     */
    private int checkedColor    = normalColor;

    private boolean checked = false;

    private Paint paint;

    public HsDaPanAnalysisCheckButton(Context context) {
        super(context);

        initPaint();
    }

    public HsDaPanAnalysisCheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public HsDaPanAnalysisCheckButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw Stroke
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(normalColor);

        // The radius comes from the width alone, so a non-square view still centres the circle but
        // sizes it by width. For example, width 40 gives radius 18 and an inner radius of 13.
        float radius = (getWidth() >> 1) - 2;

        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, radius, paint);

        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(checkedColor);
            canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, radius - 5, paint);
        }
    }

    public void setCheckState(boolean checked)
    {
        this.checked = checked;
        // postInvalidate lets these setters be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setCheckedColor(int color)
    {
        this.checkedColor = color;
        postInvalidate();
    }
}
