/*
 * Draws a fixed-height pie chart of four fund-flow slices, each with an arrow, a coloured square
 * holding its percentage and a name above or below that square. init loads the colours, dimensions
 * and centre bitmap, and derives the view height and the pie centre from them. onMeasure reports
 * that height for any width. The pie part of onDraw runs only when startAngles and sweepAngles are
 * set, and it reads percentages, midAngles, arrowPoints and labelPoints by the same slice index.
 * Without startAngles or sweepAngles only the centre bitmap is drawn. One Paint is reset and
 * reused for every step of a draw.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.TPBitmapFactory;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class PieCharViewSecond extends View {
    private Path arrowPath;
    private Point[] arrowPoints;
    private float arrowLength;
    private float arrowWidth;
    private Bitmap centerBitmap;
    private Point bitmapOrigin;
    /**
     * One colour per slice, indexed like sweepAngles and sliceLabels; the order depends on the
     * show mode read in init.
     */
    private int[] sliceColors;
    private Point[] labelPoints;
    /**
     * Slice names in index order: retail outflow, main outflow, main inflow, retail inflow.
     */
    private String[] sliceLabels = {"散户流出", "主力流出", "主力流入", "散户流入"};
    private Paint paint;
    private Point center;
    private float pieRadius;
    private float labelWidth;
    private float labelHeight;
    private float titleTextSize;
    private float percentTextSize;
    private int viewHeight;
    private float leaderLength;
    private Resources resources;
    private float labelGap;
    private int textHeight;
    private RectF pieRect;
    /**
     * Per-slice angles in degrees, clockwise from the 3 o'clock direction as Canvas.drawArc
     * measures them.
     */
    private float[] startAngles;
    private float[] sweepAngles;
    private float[] midAngles;
    /**
     * Whole-number percentage per slice; a zero hides that slice's arrow, square and name.
     */
    private int[] percentages;

    public PieCharViewSecond(Context context) {
        super(context);
        init();
    }

    public PieCharViewSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        resources = PConfiguration.sApplicationContext.getResources();
        //箭头的path
        arrowPath = new Path();
        centerBitmap = TPBitmapFactory.decodeDrawable(SkinResourcesUtils.a_4(R.drawable.fundflow_pie_center), "PieCharViewSecond_1#");

        sliceColors = new int[4];
        // Show mode 0 maps the sector colours 3, 1, 2, 4 to slices 0 to 3, and any other mode
        // reverses that order, so the same slice index gets a different colour.
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            sliceColors[0] = SkinResourcesUtils.a(R.color.fundflow_pie_sector_3);
            sliceColors[1] = SkinResourcesUtils.a(R.color.fundflow_pie_sector_1);
            sliceColors[2] = SkinResourcesUtils.a(R.color.fundflow_pie_sector_2);
            sliceColors[3] = SkinResourcesUtils.a(R.color.fundflow_pie_sector_4);
        } else {
            sliceColors[3] = SkinResourcesUtils.a(R.color.fundflow_pie_sector_3);
            sliceColors[2] = SkinResourcesUtils.a(R.color.fundflow_pie_sector_1);
            sliceColors[1] = SkinResourcesUtils.a(R.color.fundflow_pie_sector_2);
            sliceColors[0] = SkinResourcesUtils.a(R.color.fundflow_pie_sector_4);
        }

        pieRadius = this.resources.getDimension(R.dimen.fundflow_pie_radius);
        arrowWidth = this.resources.getDimension(R.dimen.fundflow_arrow_width);
        arrowLength = this.resources.getDimension(R.dimen.fundflow_arrow_length);
        labelWidth = this.resources.getDimension(R.dimen.fundflow_labelwidth);
        labelHeight = this.resources.getDimension(R.dimen.fundflow_labelheight);
        percentTextSize = this.resources.getDimension(R.dimen.fundflow_labeltext_size);
        titleTextSize = this.resources.getDimension(R.dimen.fundflow_labeltitle_size);
        leaderLength = this.resources.getDimension(R.dimen.fundflow_leader_length);
        labelGap = this.resources.getDimension(R.dimen.fundflow_label_gap);

        paint.setTextSize(titleTextSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the full line height, rounded up to whole
        // pixels.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // The height covers radius, leader, arrow, half a label, one title line, 2 px and the gap
        // on each side of the centre, truncated before doubling. For example 100+10+8+20+15+2+4 =
        // 159 gives 318, and the centre then sits at y = 159.
        viewHeight = (int) ((pieRadius + leaderLength + arrowLength + labelWidth / 2.0f + textHeight + 2.0f + labelGap)) * 2;

        // The centre x is half the screen width rather than half the measured width.
        center = new Point((int) (JarEnv.sScreenWidth / 2.0f), (viewHeight / 2));
        pieRect = new RectF(center.x - pieRadius, center.y - pieRadius, center.x + pieRadius, center.y + pieRadius);

        arrowPoints = new Point[4];
        labelPoints = new Point[4];
        midAngles = new float[4];
        if (centerBitmap != null) {
            // Half the bitmap height is used as the offset on both axes, which centres a square
            // bitmap on the pie centre.
            int oRadius = centerBitmap.getHeight() / 2;
            bitmapOrigin = new Point(center.x - oRadius, center.y - oRadius);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any width from the parent is accepted; the height is always the value fixed in init.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears stroke width, text size and alignment left by the previous draw, since the same
        // Paint serves every step.
        paint.reset();
        paint.setAntiAlias(true);//消除锯齿
        paint.setFilterBitmap(true);
        if (sweepAngles != null && startAngles != null) {
            // 绘制扇形
            for (int i = 0; i < sweepAngles.length; i++) {
                // Zero-width slices are skipped, so no divider is drawn for them either.
                if (sweepAngles[i] != 0.0f) {
                    paint.setColor(sliceColors[i]);
                    canvas.drawArc(pieRect, startAngles[i], sweepAngles[i], true, paint);

                    // Slice 0 gets no divider here because the 0° edge is drawn once after the
                    // loop.
                    if (i > 0) {
                        // 绘制辅助线
                        paint.setColor(Color.BLACK);
                        paint.setStrokeWidth(2);
                        canvas.save();
                        // Rotating the canvas about the centre lets one horizontal radius serve as
                        // the divider at any start angle; restore undoes the rotation for the next
                        // slice.
                        canvas.rotate(startAngles[i], center.x, center.y);
                        canvas.drawLine(center.x, center.y, center.x + pieRadius, center.y, paint);
                        canvas.restore();
                    }
                }
            }
            // 绘制边框
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(2);
            // Draws the radius at 0°, the 3 o'clock edge.
            canvas.drawLine(center.x, center.y, center.x + pieRadius, center.y, paint);

            // 绘制中心背景
            if (centerBitmap != null) {
                canvas.drawBitmap(centerBitmap, bitmapOrigin.x, bitmapOrigin.y, paint);
            }

            float halfLabelWidth = labelWidth / 2.0f;
            float halfLabelHeight = labelHeight / 2.0f;
            // The half-angle subtended by the label's half-sizes; for example half sizes 10 and 20
            // give about 26.57°.
            double degree = Math.toDegrees(Math.atan(halfLabelHeight / halfLabelWidth));

            // 绘制箭头
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(percentTextSize);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Each label's height in whole pixels, used below to centre the percentage text
            // vertically in its square.
            int percentTextHeight = (int) Math.ceil(fm.descent - fm.ascent);
            for (int i = 0; i < sweepAngles.length; i++) {
                if (percentages[i] != 0) {
                    paint.setColor(sliceColors[i]);
                    canvas.save();
                    // After rotating by the mid angle, the triangle has its tip at arrowPoints[i]
                    // and its base arrowLength further along that direction. If the point lies on
                    // the slice's mid ray, the tip therefore faces the centre.
                    canvas.rotate(midAngles[i], arrowPoints[i].x, arrowPoints[i].y);
                    arrowPath.reset();
                    arrowPath.moveTo(arrowPoints[i].x, arrowPoints[i].y);
                    arrowPath.lineTo(arrowPoints[i].x + arrowLength, arrowPoints[i].y - arrowWidth / 2.0f);
                    arrowPath.lineTo(arrowPoints[i].x + arrowLength, arrowPoints[i].y + arrowWidth / 2.0f);
                    arrowPath.close();
                    canvas.drawPath(arrowPath, paint);
                    canvas.restore();
                    // 绘制标签方块
                    canvas.drawRect(labelPoints[i].x - halfLabelHeight,
                            labelPoints[i].y - halfLabelWidth,
                            labelPoints[i].x + halfLabelHeight,
                            labelPoints[i].y + halfLabelWidth, paint);
                    // The square keeps the slice colour; only the percentage text is white.
                    paint.setColor(Color.WHITE);
                    // Half the text height minus descent puts the baseline so the glyphs sit
                    // centred on the square's centre y.
                    canvas.drawText(percentages[i] + "%",
                            labelPoints[i].x,
                            labelPoints[i].y + percentTextHeight / 2 - fm.descent, paint);
                }
            }

            // 绘制类别名字
            paint.setColor(SkinResourcesUtils.a(R.color.f1_x_flow_table_top_bg_1));
            paint.setTextSize(titleTextSize);
            fm = paint.getFontMetrics();
            int titleTextHeight = (int) Math.ceil(fm.descent - fm.ascent);
            for (int i = 0; i < sweepAngles.length; i++) {
                if (percentages[i] != 0) {
                    // 在270-degree与270+degree之间，标签绘制到正上面，否则标签绘制到正下面
                    if (midAngles[i] > 270 + degree || midAngles[i] < 270 - degree) {
                        canvas.drawText(sliceLabels[i], labelPoints[i].x,
                                labelPoints[i].y + halfLabelWidth + labelGap + titleTextHeight / 2 + fm.descent - 2, paint);
                    } else {
                        canvas.drawText(sliceLabels[i], labelPoints[i].x,
                                labelPoints[i].y - halfLabelWidth - labelGap, paint);
                    }
                }
            }
        } else if (centerBitmap != null) {
            canvas.drawBitmap(centerBitmap, bitmapOrigin.x, bitmapOrigin.y, paint);
        }
    }
}
