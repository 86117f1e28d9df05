/*
 * Draws a filled downward arrow onto a Canvas. The arrow path is defined in a 13 by 14 unit box,
 * scaled uniformly to fit the given size, centered, and shifted by an optional offset. The paints,
 * path and matrix are fields reused on every draw, and configurePaints resets the paints before
 * each use. An optional tint set through setColorTint is copied into both paints whenever they are
 * reset. The stroke paint is transparent, so only the fill is visible.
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

public class ArrowDownwardSvgCanvas {
    /**
     * Fit factor from the latest draw; configurePaints reads it for style code 4.
     */
    private float scale;
    private final Paint fillPaint = new Paint();
    private final Paint strokePaint = new Paint();
    private final Path path = new Path();
    private final Matrix matrix = new Matrix();
    /**
     * Null means no tint; otherwise configurePaints applies it to both paints.
     */
    protected ColorFilter colorFilter = null;

    /**
     * SRC_IN keeps the arrow's coverage and replaces its color with tintColor. It takes effect at
     * the next draw, when configurePaints copies it into the paints.
     */
    public void setColorTint(int tintColor) {
        colorFilter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The tintColor argument is ignored; only the filter is dropped.
     */
    public void clearColorTint(int tintColor) {
        colorFilter = null;
    }

    /**
     * Same as the full overload with no offset.
     */
    public void draw(Canvas canvas, int canvasViewWidth, int canvasViewHeight, int strokeColor) {
        draw(canvas, canvasViewWidth, canvasViewHeight, 0, 0, strokeColor);
    }

    /**
     * The smaller ratio keeps the 13:14 shape undistorted. Example: 26 by 42 gives ratios 2 and 3,
     * so scale is 2, the arrow is 26 by 28, translateX is 0 and translateY is (42 - 28) / 2 = 7. A
     * zero width or height gives scale 0 and nothing visible.
     */
    public void draw(Canvas canvas, int canvasViewWidth, int canvasViewHeight, int offsetX, int offsetY, int strokeColor) {
        float ratioWidth = (float) canvasViewWidth / 13;
        float ratioHeight = (float) canvasViewHeight / 14;
        scale = (ratioWidth < ratioHeight) ? ratioWidth : ratioHeight;

        float translateX = ((float) canvasViewWidth - scale * 13) / 2;
        float translateY = ((float) canvasViewHeight - scale * 14) / 2;

        // Must run before any colors are set, because it resets both paints.
        configurePaints();

        // Three saves here and below are matched by the three restores at the end, leaving the
        // caller's canvas state as it was.
        canvas.save();
        canvas.translate(translateX + offsetX, translateY + offsetY);

        // Scaling is applied to the path coordinates through this matrix, not to the canvas.
        matrix.reset();
        matrix.setScale(scale, scale);

        // Draw Path
        canvas.save();

        // Paths Style
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        // The stroke color was set transparent just above, so the stroke pass adds nothing visible
        // and the fill alone shows the shape.
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4);

        // Canvas Transform
        canvas.scale(1.0f, 1.0f);
        // Layer 1
        canvas.save();

        // Fills
        fillPaint.setColor(strokeColor);

        // Reset is required because transform below rewrites the path in place; without it, each
        // draw would stack its scaling onto the last. Coordinates trace a shaft from x 4.36 to
        // 9.36 starting at y 0, then a head from x 1.31 to 12.49 narrowing to a point near the
        // bottom.
        path.reset();
        path.moveTo(5.36f, 0);
        path.cubicTo(4.81f, 0, 4.36f, 0.45f, 4.36f, 1);
        path.lineTo(4.36f, 7);
        path.lineTo(2, 7);
        path.cubicTo(1.1f, 7, 0.66f, 8.1f, 1.31f, 8.72f);
        path.lineTo(6.18f, 13.35f);
        path.cubicTo(6.56f, 13.71f, 7.17f, 13.72f, 7.55f, 13.35f);
        path.lineTo(12.49f, 8.73f);
        path.cubicTo(13.15f, 8.11f, 12.71f, 7, 11.8f, 7);
        path.lineTo(9.36f, 7);
        path.lineTo(9.36f, 1);
        path.cubicTo(9.36f, 0.45f, 8.92f, 0, 8.36f, 0);
        path.lineTo(5.36f, 0);

        // Converts the design units to pixels by the current scale.
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.restore();

        // Codes are applied in order: 0 makes the fill transparent, 2 the stroke, 3 sets a butt
        // cap, 1 a miter join and 4 a miter limit of 4 * scale.
        configurePaints(0, 2, 3, 1, 4);
        // Fills
        fillPaint.setColor(strokeColor);

        canvas.restore();
        configurePaints();
        canvas.restore();
    }

    /**
     * Each call first wipes both paints, then restores the tint, anti-aliasing and fill or stroke
     * style. The codes passed in are applied in order; codes outside 0 to 4 are ignored, and
     * passing none leaves default colors.
     */
    private void configurePaints(Integer... style) {
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int fillStyle : style) {
            switch (fillStyle) {
                case 0:
                    fillPaint.setColor(Color.argb(0, 0, 0, 0));
                    break;

                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;

                case 2:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;

                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;

                case 4:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
            }
        }
    }
}
