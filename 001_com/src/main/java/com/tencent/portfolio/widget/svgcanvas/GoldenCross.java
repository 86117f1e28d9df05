/*
 * Fills an upward-pointing triangle with rounded corners, drawn on a 14 by 9 grid, scaled evenly
 * to fit the given box, centered in it and shifted by the alignment offset. paint rebuilds the
 * paint through resetPaint, which reapplies any tint stored by setColorTint, so tint changes show
 * from the next paint call.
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

import java.util.LinkedList;

public class GoldenCross {

    private final Paint paint = new Paint();
    private final Paint strokePaint = new Paint();
    private final Path path = new Path();
    private final Matrix matrix = new Matrix();
    private final Matrix scaleMatrix = new Matrix();
    private ColorFilter colorFilter = null;

    public void paint(Canvas canvas, int width, int height, int alignX, int alignY) {

        resetPaint();

        float baseWidth = 14f;
        float baseHeight = 9f;

        // Taking the smaller ratio fits both sides; width 42 and height 18 give ratios 3 and 2, so
        // factor is 2 and the shape is 28 by 18.
        float factor = Math.min(width / baseWidth, height / baseHeight);

        // In that example translateX is (42 - 28) / 2 = 7 and translateY is 0.
        float translateX = (width - (factor * baseWidth)) / 2f;
        float translateY = (height - (factor * baseHeight)) / 2f;

        // The matching restore undoes the translation, leaving the caller's canvas matrix as it
        // was.
        canvas.save();
        canvas.translate(translateX + alignX, translateY + alignY);
        scaleMatrix.reset();
        scaleMatrix.setScale(factor, factor);
        matrix.set(scaleMatrix);
        // Reset first, because the field path would otherwise keep outlines from earlier calls.
        path.reset();

        LinkedList<Matrix> transforms = new LinkedList<>();
        path.moveTo(7.39468f, 0.507441f);
        path.cubicTo(7.19450f, 0.250068f, 6.80550f, 0.250068f, 6.60532f, 0.507441f);
        path.lineTo(0.627644f, 8.19303f);
        path.cubicTo(0.372198f, 8.52146f, 0.606246f, 9.0f, 1.02232f, 9.0f);
        path.lineTo(12.9777f, 9.0f);
        path.cubicTo(13.3938f, 9.0f, 13.6278f, 8.52146f, 13.3724f, 8.19303f);
        path.lineTo(7.39468f, 0.507441f);
        path.close();
        // An empty list leaves matrix equal to scaleMatrix; a head matrix would be applied before
        // the scale, since postConcat appends the scale after it.
        applyTransform(transforms);
        path.transform(matrix);
        paint.setColor(Color.argb(204, 230, 53, 53));
        canvas.drawPath(path, paint);

        canvas.restore();
    }
    public void setColorTint(int color) {
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The color argument has no effect.
     */
    public void clearColorTint(int color) {
        colorFilter = null;
    }

    private void applyTransform(LinkedList<Matrix> transforms) {
        if (transforms.peek() != null) {
            matrix.set(transforms.peek());
            matrix.postConcat(scaleMatrix);
        } else {
            matrix.set(scaleMatrix);
        }
    }

    private void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        strokePaint.reset();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        if (null != colorFilter) {
            paint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
    }
}
