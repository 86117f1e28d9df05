/*
 * Fills a right-pointing chevron, drawn on an 8 by 14 grid, scaled evenly to fit a box, centered
 * and shifted by the alignment offset, in the caller's color. draw computes the scale, resets both
 * paints through configurePaint, scales the path by a matrix and fills it. A tint from
 * setColorTint is reapplied each time configurePaint runs, so it replaces the fill color from the
 * next draw on. Each canvas save inside draw is restored before it returns.
 */
package com.tencent.portfolio.widget.svgcanvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class IndicatorSvgCanvas {

    private final Paint fillPaint = new Paint();
    private final Paint strokePaint = new Paint();
    private final Path path = new Path();
    private final Matrix matrix = new Matrix();
    protected ColorFilter colorFilter = null;
    /**
     * Written by each draw before configurePaint reads it; until the first draw it is 0, so code 3
     * would set a miter limit of 0.
     */
    private float scale;

    public void setColorTint(int color) {
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void clearColorTint(int color) {
        colorFilter = null;
    }

    public void draw(Canvas canvas, int width, int height, int color) {
        draw(canvas, width, height, 0, 0, color);
    }

    public void draw(Canvas canvas, int width, int height, int alignX, int alignY, int color) {
        float baseWidth = 8f;
        float baseHeight = 14f;
        float factorWidth = width / baseWidth;
        float factorHeight = height / baseHeight;
        // Width 16 and height 14 give ratios 2 and 1, so scale is 1 and the chevron is drawn at 8
        // by 14.
        scale = factorWidth < factorHeight ? factorWidth : factorHeight;
        configurePaint();
        canvas.save();
        // In that example translateX is (16 - 8) / 2 = 4 and translateY is 0.
        float translateX = (width - (baseWidth * scale)) / 2f;
        float translateY = (height - (baseHeight * scale)) / 2f;
        canvas.translate(translateX + alignX, translateY + alignY);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        fillPaint.setColor(Color.argb(0, 0, 0, 0));
        // The stroke is fully transparent, so the fill is what shows.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);

        canvas.scale(1f, 1f);

        canvas.save();
        fillPaint.setColor(color);
        path.reset();
        path.moveTo(5.08f, 6.29f);
        path.cubicTo(5.47f, 6.68f, 5.47f, 7.32f, 5.08f, 7.71f);
        path.lineTo(0.48f, 12.3f);
        path.cubicTo(0.16f, 12.63f, 0.16f, 13.16f, 0.48f, 13.48f);
        path.cubicTo(0.81f, 13.81f, 1.33f, 13.81f, 1.66f, 13.48f);
        path.lineTo(7.44f, 7.71f);
        path.cubicTo(7.83f, 7.32f, 7.83f, 6.68f, 7.44f, 6.29f);
        path.lineTo(1.66f, 0.52f);
        path.cubicTo(1.33f, 0.19f, 0.81f, 0.19f, 0.48f, 0.52f);
        path.cubicTo(0.16f, 0.84f, 0.16f, 1.37f, 0.48f, 1.7f);
        path.lineTo(5.08f, 6.29f);
        // The scale is written into the path coordinates, so the canvas carries only the centering
        // translation.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);

        canvas.drawPath(path, strokePaint);

        canvas.restore();
        // These settings come after drawing, so they only set the state the paints are left in;
        // the plain configurePaint call below resets them again.
        configurePaint(4, 0, 1, 2, 3);
        fillPaint.setColor(color);
        canvas.restore();
        configurePaint();
        canvas.restore();
    }

    /**
     * Resets both paints, then reapplies the current tint, antialiasing and fill or stroke style,
     * so no earlier setting leaks into a draw. Each code adds one setting: 0 transparent stroke, 1
     * butt cap, 2 miter join, 3 miter limit of four times scale, 4 transparent fill. Other codes
     * are ignored, and a null element throws when unboxed in the switch.
     */
    private void configurePaint(Integer... paint) {
        fillPaint.reset();
        strokePaint.reset();
        if (null != colorFilter) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (Integer p : paint) {
            switch (p) {
                case 0: {
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                }
                case 1: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
                case 2: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }
                case 3: {
                    strokePaint.setStrokeMiter(scale * 4f);
                    break;
                }
                case 4: {
                    fillPaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                }
            }
        }
    }
}
