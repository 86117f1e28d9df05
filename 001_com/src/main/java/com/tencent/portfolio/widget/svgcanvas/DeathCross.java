/*
 * Fills a downward-pointing triangle with rounded corners, drawn on a 14 by 9 grid, scaled evenly
 * to fit the given box, centered in it and shifted by the alignment offset. paint rebuilds the
 * paint through resetPaint, so a tint stored by setColorTint or dropped by clearColorTint takes
 * effect on the next paint call.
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

public class DeathCross {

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

        // The smaller ratio keeps the whole shape inside the box; width 28 and height 27 give
        // ratios 2 and 3, so factor is 2 and the shape is 28 by 18.
        float factor = Math.min(width / baseWidth, height / baseHeight);

        // Spare space is split evenly; in that example translateX is 0 and translateY is (27 - 18)
        // / 2 = 4.5.
        float translateX = (width - (factor * baseWidth)) / 2f;
        float translateY = (height - (factor * baseHeight)) / 2f;

        canvas.save();
        canvas.translate(translateX + alignX, translateY + alignY);
        scaleMatrix.reset();
        scaleMatrix.setScale(factor, factor);
        matrix.set(scaleMatrix);
        // The path is a reused field, so without this reset each call would append another
        // outline.
        path.reset();

        LinkedList<Matrix> transforms = new LinkedList<>();
        path.moveTo(6.60532f, 8.49256f);
        path.cubicTo(6.80550f, 8.74993f, 7.19450f, 8.74993f, 7.39468f, 8.49256f);
        path.lineTo(13.3724f, 0.80697f);
        path.cubicTo(13.6278f, 0.478541f, 13.3938f, 0.0f, 12.9777f, 0.0f);
        path.lineTo(1.02232f, 0.0f);
        path.cubicTo(0.606246f, 0.0f, 0.372199f, 0.478541f, 0.627644f, 0.806971f);
        path.lineTo(6.60532f, 8.49256f);
        path.close();
        // With the empty list, matrix becomes the scale alone, which is then written into the path
        // coordinates rather than applied through the canvas.
        applyTransform(transforms);
        path.transform(matrix);
        paint.setColor(Color.argb(204, 28, 170, 60));
        canvas.drawPath(path, paint);

        canvas.restore();
    }
    /**
     * SRC_IN makes the tint's color replace the paint color, with the tint's alpha multiplied by
     * the paint alpha of 204 of 255.
     */
    public void setColorTint(int color) {
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The argument is ignored; only the stored filter is dropped.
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
