/*
 * Draws a fixed grid in the light divider colour: a border, one horizontal line through the middle
 * and one vertical line through the middle. It holds no data, so its drawing depends only on its
 * size.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;

public class HsDaPanAnalysisNorthFlowGridView extends View {
    private Paint paint;

    public HsDaPanAnalysisNorthFlowGridView(Context context) {
        super(context);
        initPaint();
    }

    public HsDaPanAnalysisNorthFlowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public HsDaPanAnalysisNorthFlowGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(DesignSpecificationColorUtil.getColor(TPColor.LightDivider));
        paint.setStyle(Paint.Style.FILL);
        // A one-pixel line width is used for all six lines.
        paint.setStrokeWidth(1);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The shift halves and rounds down, e.g. a height of 101 gives 50.
        int half = h >> 1;

        canvas.drawLine(0, 0, w, 0, paint);
        canvas.drawLine(0, half, w, half, paint);
        // The bottom and right edges are drawn at h - 1 and w - 1 because a line at h or w would
        // fall just outside the view.
        canvas.drawLine(0, h - 1, w, h - 1, paint);
        canvas.drawLine(0, 0, 0, h, paint);
        canvas.drawLine(w - 1, 0, w - 1, h, paint);
        canvas.drawLine(w >> 1, 0, w >> 1, h, paint);
    }
}
