/*
 * Fills a circular icon whose path is drawn in a 1024-unit space, scaled evenly to fit a box,
 * centered and shifted by the alignment offset, in the caller's color. draw fits a scale against a
 * 200 by 200 base and writes it into the path through a matrix. A fixed canvas scale of 0.2 then
 * maps the 1024-unit coordinates onto that base. configurePaint rebuilds both paints and reapplies
 * any tint from setColorTint, so tint changes show on the next draw.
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

public class InfoSvgCanvas {

    private final Paint fillPaint = new Paint();
    private final Paint strokePaint = new Paint();
    private final Path path = new Path();
    private final Matrix matrix = new Matrix();
    protected ColorFilter colorFilter = null;
    /**
     * Written by draw so that configurePaint code 2 can derive the miter limit; it is 0 until the
     * first draw.
     */
    private float scale;

    public void setColorTint(int color) {
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The color argument is ignored.
     */
    public void clearColorTint(int color) {
        colorFilter = null;
    }

    public void draw(Canvas canvas, int width, int height, int color) {
        draw(canvas, width, height, 0, 0, color);
    }

    public void draw(Canvas canvas, int width, int height, int alignX, int alignY, int color) {
        float baseWidth = 200f;
        float baseHeight = 200f;
        float factorWidth = width / baseWidth;
        float factorHeight = height / baseHeight;
        // Width 40 and height 60 give ratios 0.2 and 0.3, so scale is 0.2.
        scale = factorWidth < factorHeight ? factorWidth : factorHeight;
        configurePaint();
        canvas.save();
        // In that example translateX is (40 - 200 * 0.2) / 2 = 0 and translateY is (60 - 40) / 2 =
        // 10.
        float translateX = (width - (baseWidth * scale)) / 2f;
        float translateY = (height - (baseHeight * scale)) / 2f;
        canvas.translate(translateX + alignX, translateY + alignY);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // A fully transparent stroke leaves the fill as the only visible result.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);

        // Together with the path's own scale the total factor is scale times 0.2; at scale 0.2
        // that is 0.04, so the outer circle's span from 39.38 to 984.62 lands between about 1.6
        // and 39.4, inside the 40 by 40 box.
        canvas.scale(0.200000f, 0.200000f);

        canvas.save();
        fillPaint.setColor(color);
        path.reset();
        // A small closed loop around roughly (595, 300), traced in the same turning direction as
        // the outer circle.
        path.moveTo(598.65f, 236.31f);
        path.cubicTo(559.26f, 236.31f, 527.75f, 267.82f, 527.75f, 303.26f);
        path.cubicTo(527.75f, 338.71f, 551.38f, 362.34f, 586.83f, 362.34f);
        path.cubicTo(626.22f, 362.34f, 661.66f, 334.77f, 661.66f, 295.38f);
        path.cubicTo(661.66f, 256f, 634.09f, 236.31f, 598.65f, 236.31f);
        path.moveTo(618.34f, 645.91f);
        path.cubicTo(606.52f, 645.91f, 555.32f, 716.8f, 531.69f, 716.8f);
        path.cubicTo(523.82f, 716.8f, 519.88f, 712.86f, 519.88f, 704.98f);
        path.cubicTo(519.88f, 693.17f, 527.75f, 669.54f, 535.63f, 657.72f);
        path.lineTo(598.65f, 492.31f);
        path.cubicTo(630.15f, 413.54f, 590.77f, 389.91f, 551.38f, 389.91f);
        path.cubicTo(500.18f, 389.91f, 452.92f, 413.54f, 417.48f, 445.05f);
        path.cubicTo(405.66f, 456.86f, 378.09f, 500.18f, 378.09f, 515.94f);
        path.cubicTo(378.09f, 519.88f, 382.03f, 527.75f, 389.91f, 527.75f);
        path.cubicTo(405.66f, 527.75f, 437.17f, 445.05f, 468.68f, 445.05f);
        path.cubicTo(476.55f, 445.05f, 484.43f, 452.92f, 476.55f, 468.68f);
        path.lineTo(413.54f, 618.34f);
        path.cubicTo(405.66f, 634.09f, 378.09f, 681.35f, 378.09f, 724.68f);
        path.cubicTo(378.09f, 756.18f, 401.72f, 791.63f, 433.23f, 791.63f);
        path.cubicTo(523.82f, 791.63f, 626.22f, 685.29f, 626.22f, 661.66f);
        path.cubicTo(630.15f, 653.78f, 622.28f, 645.91f, 618.34f, 645.91f);
        // This inner circle runs opposite to the outer one. Under the default winding fill rule,
        // the band between the two circles is filled and the inside of this circle is not, except
        // where a loop traced like the first one adds winding back.
        path.moveTo(512f, 917.66f);
        path.cubicTo(287.51f, 917.66f, 106.34f, 736.49f, 106.34f, 512f);
        path.cubicTo(106.34f, 287.51f, 287.51f, 110.28f, 512f, 110.28f);
        path.cubicTo(736.49f, 110.28f, 917.66f, 291.45f, 917.66f, 512f);
        path.cubicTo(917.66f, 736.49f, 736.49f, 917.66f, 512f, 917.66f);
        path.moveTo(512f, 39.38f);
        path.cubicTo(252.06f, 39.38f, 39.38f, 252.06f, 39.38f, 512f);
        path.cubicTo(39.38f, 771.94f, 252.06f, 984.62f, 512f, 984.62f);
        path.cubicTo(771.94f, 984.62f, 984.62f, 771.94f, 984.62f, 512f);
        path.cubicTo(984.62f, 252.06f, 771.94f, 39.38f, 512f, 39.38f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);

        canvas.drawPath(path, strokePaint);

        canvas.restore();
        // This runs after the path is drawn, so it only sets the paints' leftover state, and the
        // bare configurePaint call below resets them again.
        configurePaint(1, 3, 0, 2);
        fillPaint.setColor(color);
        canvas.restore();
        configurePaint();
        canvas.restore();
    }

    /**
     * Uses the same reset-then-reapply scheme as IndicatorSvgCanvas, but the codes mean different
     * things: 0 miter join, 1 transparent stroke, 2 miter limit of four times scale, 3 butt cap.
     * There is no fill code, unknown codes are ignored, and a null element throws when unboxed.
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
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }
                case 1: {
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                }
                case 2: {
                    strokePaint.setStrokeMiter(scale * 4f);
                    break;
                }
                case 3: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
            }
        }
    }
}
