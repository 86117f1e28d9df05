/*
 * Draws a fixed 28-by-28 unit icon on an Android Canvas: a rounded-square outline stroked in
 * opaque RGB 255,137,30, then a filled glyph of several subpaths in the same colour. paint scales
 * the icon to fit the given box, centres it and shifts it by the offsets. Both shapes reuse one
 * Path that is scaled in place by the shared matrix. Any tint from setColorTint is attached to the
 * paints at the start of each paint call.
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

public class Ji {
    /**
     * Fill paint for the glyph and stroke paint for the outline; resetPaint rebuilds both on every
     * paint call, so no colour or filter carries over between draws.
     */
    private final Paint paint = new Paint();
    private final Paint strokePaint = new Paint();
    private final Path path = new Path();
    private final Matrix matrix = new Matrix();
    private final Matrix scaleMatrix = new Matrix();
    private ColorFilter colorFilter = null;

    /**
     * The Canvas matrix is saved and restored here, so the caller's transform is unchanged
     * afterwards.
     */
    public void paint(Canvas canvas, int width, int height, int offsetX, int offsetY) {
        // 重置画笔
        resetPaint();

        // 计算缩放比例
        float w = width;
        float h = height;
        // Uniform scale that fits the 28-unit icon in the smaller dimension, e.g. width 56 and
        // height 40 give min(2.0, 1.43) = 1.43; a zero width or height gives scale 0 and nothing
        // visible.
        float scale = Math.min(w / 28.0F, h / 28.0F);
        canvas.save();
        float size = 28.0F * scale;
        // Centres the scaled icon in the larger dimension: in the example above size is 40, so x
        // shifts by (56 - 40) / 2 = 8 and y by 0, each plus its offset.
        canvas.translate((w - size) / 2.0F + offsetX, (h - size) / 2.0F + offsetY);

        // 生成缩放矩阵
        scaleMatrix.reset();
        scaleMatrix.setScale(scale, scale);

        // 初始化变换矩阵
        matrix.set(scaleMatrix);

        // Created empty and never pushed to here, so applyTransform always falls back to the plain
        // scale matrix.
        LinkedList<Matrix> matrixStack = new LinkedList<>();

        // The Path is shared across shapes and calls, so it must be cleared before each new shape
        // or the old contours would be drawn again.
        this.path.reset();
        // Outline is inset by 0.5 units so a 1-unit stroke stays within 0..28; each corner is a
        // quarter circle of radius 3.5 approximated by a cubic whose control points lie 3.5 ×
        // 0.552 ≈ 1.933 from the corner ends (4.0 - 1.933 = 2.067).
        this.path.moveTo(0.5F, 4.0F);
        this.path.cubicTo(0.5F, 2.067F, 2.067F, 0.5F, 4.0F, 0.5F);
        this.path.lineTo(24.0F, 0.5F);
        this.path.cubicTo(25.933F, 0.5F, 27.5F, 2.067F, 27.5F, 4.0F);
        this.path.lineTo(27.5F, 24.0F);
        this.path.cubicTo(27.5F, 25.933F, 25.933F, 27.5F, 24.0F, 27.5F);
        this.path.lineTo(4.0F, 27.5F);
        this.path.cubicTo(2.067F, 27.5F, 0.5F, 25.933F, 0.5F, 24.0F);
        this.path.lineTo(0.5F, 4.0F);
        this.path.close();
        applyTransform(matrixStack);
        // Scales the path coordinates themselves; the Canvas only holds the translation.
        this.path.transform(matrix);
        // 设置画笔
        this.strokePaint.setColor(Color.argb(255, 255, 137, 30));
        // Because the scale is baked into the path rather than the Canvas, this width stays one
        // canvas unit at any icon size.
        this.strokePaint.setStrokeWidth(1.0F);
        this.strokePaint.setStrokeCap(Paint.Cap.BUTT);
        this.strokePaint.setStrokeJoin(Paint.Join.MITER);
        this.strokePaint.setStrokeMiter(4.0F);
        this.strokePaint.setPathEffect(null);
        // 画路径
        canvas.drawPath(this.path, this.strokePaint);

        this.path.reset();
        this.path.moveTo(6.44F, 8.21F);
        this.path.lineTo(6.098F, 6.59F);
        this.path.cubicTo(8.168F, 6.392F, 10.022F, 5.996F, 11.66F, 5.402F);
        this.path.lineTo(12.254F, 7.004F);
        this.path.cubicTo(11.624F, 7.202F, 10.958F, 7.382F, 10.256F, 7.562F);
        this.path.lineTo(10.256F, 10.028F);
        this.path.lineTo(12.29F, 10.028F);
        this.path.lineTo(12.29F, 11.666F);
        this.path.lineTo(10.256F, 11.666F);
        this.path.lineTo(10.256F, 12.44F);
        this.path.cubicTo(11.084F, 13.232F, 11.912F, 14.132F, 12.758F, 15.122F);
        this.path.lineTo(11.804F, 16.562F);
        this.path.cubicTo(11.21F, 15.518F, 10.688F, 14.636F, 10.256F, 13.952F);
        this.path.lineTo(10.256F, 21.782F);
        this.path.lineTo(8.636F, 21.782F);
        this.path.lineTo(8.636F, 14.222F);
        this.path.cubicTo(8.024F, 15.77F, 7.232F, 17.174F, 6.278F, 18.452F);
        this.path.lineTo(5.576F, 16.652F);
        this.path.cubicTo(6.944F, 15.176F, 7.934F, 13.52F, 8.564F, 11.666F);
        this.path.lineTo(6.134F, 11.666F);
        this.path.lineTo(6.134F, 10.028F);
        this.path.lineTo(8.636F, 10.028F);
        this.path.lineTo(8.636F, 7.886F);
        this.path.cubicTo(7.916F, 8.012F, 7.196F, 8.12F, 6.44F, 8.21F);
        this.path.close();
        // Outer rectangle of the glyph, traced clockwise on screen.
        this.path.moveTo(13.154F, 6.176F);
        this.path.lineTo(21.308F, 6.176F);
        this.path.lineTo(21.308F, 14.96F);
        this.path.lineTo(13.154F, 14.96F);
        this.path.lineTo(13.154F, 6.176F);
        this.path.close();
        // Traced in the opposite direction to the rectangle above, so under the default winding
        // fill rule, which this code never changes, this area is cut out as a hole.
        this.path.moveTo(19.634F, 13.34F);
        this.path.lineTo(19.634F, 7.814F);
        this.path.lineTo(14.846F, 7.814F);
        this.path.lineTo(14.846F, 13.34F);
        this.path.lineTo(19.634F, 13.34F);
        this.path.close();
        this.path.moveTo(14.72F, 15.824F);
        this.path.lineTo(16.214F, 16.544F);
        this.path.cubicTo(15.386F, 18.632F, 14.432F, 20.414F, 13.316F, 21.926F);
        this.path.lineTo(11.858F, 20.9F);
        this.path.cubicTo(12.974F, 19.478F, 13.928F, 17.786F, 14.72F, 15.824F);
        this.path.close();
        this.path.moveTo(19.508F, 15.734F);
        this.path.cubicTo(20.804F, 17.696F, 21.812F, 19.406F, 22.514F, 20.864F);
        this.path.lineTo(21.056F, 21.872F);
        this.path.cubicTo(20.336F, 20.288F, 19.364F, 18.542F, 18.14F, 16.598F);
        this.path.lineTo(19.508F, 15.734F);
        this.path.close();
        applyTransform(matrixStack);
        this.path.transform(matrix);
        // 设置画笔
        this.paint.setColor(Color.argb(255, 255, 137, 30));
        // 画路径
        canvas.drawPath(this.path, this.paint);
        canvas.restore();
    }

    /**
     * SRC_IN keeps each drawn pixel's alpha but replaces its colour with the tint; the filter
     * reaches the paints only on the next paint call.
     */
    public void setColorTint(int color) {
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * resetPaint clears the filter from both paints, so the original colours return on the next
     * paint call.
     */
    public void clearColorTint() {
        colorFilter = null;
    }

    /**
     * Prepends the top stack matrix to the scale when one exists; with an empty stack the result
     * is the scale alone.
     */
    private void applyTransform(LinkedList<Matrix> matrixStack) {
        if (matrixStack.peek() != null) {
            matrix.set(matrixStack.peek());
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
        // Paint.reset has already removed any earlier filter, so a cleared tint leaves both paints
        // unfiltered.
        if (colorFilter != null) {
            paint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
    }
}
