/*
 * Draws a fixed 28-by-28 unit icon on an Android Canvas: a rounded-square outline stroked in
 * opaque RGB 230,53,53, then a filled glyph of four subpaths in the same colour. paint picks one
 * scale that fits the icon in the given box, centres it, adds the offsets, and draws inside a
 * Canvas save/restore pair. Each shape is built in one reused Path and scaled in place by the
 * shared matrix before drawing. A tint set through setColorTint is attached to both paints when
 * the next paint call resets them.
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

public class Tu {
    /**
     * Both paints are rebuilt by resetPaint at the start of every paint call, so settings from a
     * previous draw never leak into the next.
     */
    private final Paint paint = new Paint();
    private final Paint strokePaint = new Paint();
    private final Path path = new Path();
    /**
     * Working matrix that applyTransform rebuilds from scaleMatrix before each shape is
     * transformed.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix scaleMatrix = new Matrix();
    private ColorFilter colorFilter = null;

    /**
     * width and height define the target box in canvas units; offsetX and offsetY move the centred
     * icon after fitting.
     */
    public void paint(Canvas canvas, int width, int height, int offsetX, int offsetY) {
        // 重置画笔
        resetPaint();

        // 计算缩放比例
        float w = width;
        float h = height;
        // Uniform fit into the smaller side: width 28 and height 84 give min(1.0, 3.0) = 1.0, so
        // the icon keeps its native size; zero for either side collapses everything to a point.
        float scale = Math.min(w / 28.0F, h / 28.0F);
        canvas.save();
        float size = 28.0F * scale;
        // With the example above size is 28, so x shifts by 0 and y by (84 - 28) / 2 = 28, each
        // plus its offset, leaving the icon centred vertically.
        canvas.translate((w - size) / 2.0F + offsetX, (h - size) / 2.0F + offsetY);

        // 生成缩放矩阵
        scaleMatrix.reset();
        scaleMatrix.setScale(scale, scale);

        // 初始化变换矩阵
        matrix.set(scaleMatrix);

        // Stays empty during paint, so each applyTransform call reduces to copying scaleMatrix
        // into matrix.
        LinkedList<Matrix> matrixStack = new LinkedList<>();

        // Clearing is required because the same Path object holds every shape across shapes and
        // calls.
        this.path.reset();
        // Outline inset by half the 1-unit stroke so it stays inside 0..28 at scale 1; each corner
        // is a cubic of radius 3.5 whose control points sit 1.933 from the corner ends, giving
        // 2.067 and 25.933.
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
        // The scale is applied to the path coordinates, while the Canvas carries only the centring
        // translation.
        this.path.transform(matrix);
        // 设置画笔
        this.strokePaint.setColor(Color.argb(255, 230, 53, 53));
        // Stroke width is not scaled by the path transform, so the outline stays one canvas unit
        // thick at every size.
        this.strokePaint.setStrokeWidth(1.0F);
        this.strokePaint.setStrokeCap(Paint.Cap.BUTT);
        this.strokePaint.setStrokeJoin(Paint.Join.MITER);
        this.strokePaint.setStrokeMiter(4.0F);
        this.strokePaint.setPathEffect(null);
        // 画路径
        canvas.drawPath(this.path, this.strokePaint);

        // The second shape is a filled glyph of four closed subpaths, all drawn by the one
        // drawPath call below.
        this.path.reset();
        this.path.moveTo(15.674F, 8.768F);
        this.path.cubicTo(17.78F, 9.704F, 19.706F, 10.838F, 21.47F, 12.17F);
        this.path.lineTo(20.57F, 13.538F);
        this.path.cubicTo(18.698F, 12.062F, 16.79F, 10.892F, 14.828F, 10.028F);
        this.path.lineTo(15.674F, 8.768F);
        this.path.close();
        this.path.moveTo(12.272F, 8.732F);
        this.path.lineTo(13.298F, 9.902F);
        this.path.cubicTo(11.624F, 11.324F, 9.572F, 12.512F, 7.16F, 13.448F);
        this.path.lineTo(6.422F, 11.882F);
        this.path.cubicTo(8.798F, 11.09F, 10.742F, 10.028F, 12.272F, 8.732F);
        this.path.close();
        // Longest subpath, mixing straight edges and cubic curves; each curve's end point is the
        // start of the following segment.
        this.path.moveTo(16.862F, 11.972F);
        this.path.cubicTo(17.654F, 12.764F, 18.248F, 13.448F, 18.68F, 14.024F);
        this.path.lineTo(17.78F, 14.636F);
        this.path.lineTo(21.794F, 14.636F);
        this.path.lineTo(21.794F, 16.22F);
        this.path.lineTo(15.404F, 16.22F);
        this.path.cubicTo(16.916F, 18.2F, 19.202F, 19.586F, 22.28F, 20.342F);
        this.path.lineTo(21.344F, 21.836F);
        this.path.cubicTo(17.906F, 20.864F, 15.35F, 19.01F, 13.676F, 16.31F);
        this.path.cubicTo(13.334F, 17.102F, 12.938F, 17.822F, 12.47F, 18.452F);
        this.path.cubicTo(11.39F, 19.928F, 9.446F, 21.116F, 6.674F, 21.98F);
        this.path.lineTo(6.008F, 20.396F);
        this.path.cubicTo(8.348F, 19.676F, 10.058F, 18.668F, 11.102F, 17.354F);
        this.path.cubicTo(11.372F, 16.994F, 11.606F, 16.616F, 11.822F, 16.22F);
        this.path.lineTo(6.224F, 16.22F);
        this.path.lineTo(6.224F, 14.636F);
        this.path.lineTo(12.452F, 14.636F);
        this.path.cubicTo(12.722F, 13.736F, 12.902F, 12.728F, 13.01F, 11.648F);
        this.path.lineTo(14.702F, 11.81F);
        this.path.cubicTo(14.594F, 12.818F, 14.45F, 13.772F, 14.234F, 14.636F);
        this.path.lineTo(17.24F, 14.636F);
        this.path.cubicTo(16.808F, 14.042F, 16.268F, 13.412F, 15.62F, 12.746F);
        this.path.lineTo(16.862F, 11.972F);
        this.path.close();
        // Last subpath, closed back to its start at 21.722, 6.662.
        this.path.moveTo(21.722F, 6.662F);
        this.path.lineTo(21.722F, 9.902F);
        this.path.lineTo(20.048F, 9.902F);
        this.path.lineTo(20.048F, 8.246F);
        this.path.lineTo(7.934F, 8.246F);
        this.path.lineTo(7.934F, 10.208F);
        this.path.lineTo(6.26F, 10.208F);
        this.path.lineTo(6.26F, 6.662F);
        this.path.lineTo(13.01F, 6.662F);
        this.path.cubicTo(12.83F, 6.212F, 12.614F, 5.798F, 12.38F, 5.402F);
        this.path.lineTo(14.144F, 5.114F);
        this.path.cubicTo(14.342F, 5.582F, 14.522F, 6.086F, 14.702F, 6.662F);
        this.path.lineTo(21.722F, 6.662F);
        this.path.close();
        applyTransform(matrixStack);
        // Must follow applyTransform so the glyph gets the same scale as the outline and lines up
        // with it.
        this.path.transform(matrix);
        // 设置画笔
        this.paint.setColor(Color.argb(255, 230, 53, 53));
        // 画路径
        canvas.drawPath(this.path, this.paint);
        // Undoes the translate above together with the save call at the top of paint.
        canvas.restore();
    }

    public void setColorTint(int color) {
        // SRC_IN recolours every drawn pixel to the tint while keeping its alpha; the new filter
        // reaches the paints only when resetPaint runs on the next paint call.
        colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void clearColorTint() {
        // Takes effect on the next paint call, where Paint.reset drops the old filter and none is
        // set again.
        colorFilter = null;
    }

    private void applyTransform(LinkedList<Matrix> matrixStack) {
        // When a matrix sits on top of the stack it is applied first and the scale after it;
        // otherwise the scale is used alone.
        if (matrixStack.peek() != null) {
            matrix.set(matrixStack.peek());
            matrix.postConcat(scaleMatrix);
        } else {
            matrix.set(scaleMatrix);
        }
    }

    /**
     * Fill paint draws the glyph and stroke paint the outline; both are anti-aliased.
     */
    private void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        strokePaint.reset();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The filter goes on both paints, so a tint recolours the outline and the glyph alike.
        if (colorFilter != null) {
            paint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
    }
}
