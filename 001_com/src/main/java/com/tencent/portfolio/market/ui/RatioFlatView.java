/*
 * Draws a horizontal bar split into two filled quadrilaterals whose widths follow the share
 * leftValue/totalValue. setValues stores the numbers and onMeasure picks the height. On every
 * pass, onDraw rebuilds the corner points from the measured size and hands each set of four
 * corners to drawPolygon. The two shapes share one slanted edge offset by gap, and each side takes
 * either an explicitly set colour or the current skin default.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.example.func_widgetmodule.R;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class RatioFlatView extends View
{
    /**
     * Only a starting value; onDraw replaces it with the measured width before any point is
     * computed.
     */
    private float viewWidth = JarEnv.sScreenWidth - JarEnv.dip2pix(20);
    private float viewHeight;
    private float leftValue;
    private float rightValue;
    private float totalValue;
    private List<PointF> leftPoints = new ArrayList<PointF>();
    private List<PointF> rightPoints = new ArrayList<PointF>();
    /**
     * Subtracted from the width before the split point is scaled; it stays 0 here, so the split
     * spans the full width.
     */
    private float leftOffset = 0;

    /**
     * Horizontal shift between the bottom and top ends of the dividing edge; both shapes use the
     * same two points for it, so the boundary slants rather than leaving empty space.
     */
    private float gap = JarEnv.dip2pix(5);//两个柱子的间隙

    /**
     * Corner objects reused on every draw; the point lists hold references to these same instances
     * and are cleared at the start of onDraw.
     */
    private PointF leftPointOne = new PointF();
    private PointF leftPointTwo = new PointF();
    private PointF leftPointThree = new PointF();
    private PointF leftPointFour = new PointF();
    private PointF rightPointOne = new PointF();
    private PointF rightPointTwo = new PointF();
    private PointF rightPointThree = new PointF();
    private PointF rightPointFour = new PointF();
    private Paint fillPaint = new Paint();
    /**
     * Null means no colour was set, so drawing falls back to the skin default looked up at draw
     * time.
     */
    private Integer leftPartColor;
    private Integer rightPartColor;

    /*左侧颜色*/
    public static int getLeftPartColor() {
        return SkinResourcesUtils.getColor(R.color.ratio_flatview_left_color_default);
    }

    /*右侧颜色*/
    public static int getRightPartColor() {
        return SkinResourcesUtils.getColor(R.color.ratio_flatview_right_color_default);
    }

    /**
     * Stores the override and invalidates so the next draw picks it up.
     */
    public void setLeftPartColor(int color)
    {
        leftPartColor = color;
        invalidate();
    }

    public void setRightPartColor(int color)
    {
        rightPartColor = color;
        invalidate();
    }

    public RatioFlatView(Context context)
    {
        super(context);
    }

    public RatioFlatView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RatioFlatView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Takes the left amount and the total; the right amount is derived as total minus left. No
     * invalidate is issued here, so a new split shows only when the view is next drawn.
     */
    public void setValues(float leftValue, float totalValue)
    {
        this.leftValue = leftValue;
        if (this.totalValue < this.leftValue)
        {
            this.totalValue = this.leftValue;
        }
        this.totalValue = totalValue;
        this.rightValue = this.totalValue - this.leftValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Width follows the parent's spec; height is the spec size only under EXACTLY, otherwise
        // 7dp, as with wrap_content.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (mode == MeasureSpec.EXACTLY) ? height : JarEnv.dip2pix(7));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        this.viewWidth = this.getMeasuredWidth();
        this.viewHeight = this.getMeasuredHeight();

        leftPoints.clear();
        rightPoints.clear();

        // Values within 0.000001 of zero count as zero, which also keeps the division in the split
        // branch away from a zero total.
        if (Math.abs(leftValue) < 0.000001 || Math.abs(totalValue) < 0.000001)
        {//左侧值或总值为0时只绘制右侧柱体
            rightPointOne.set(0, viewHeight);
            rightPointFour.set(0, 0);
            rightPointTwo.set(viewWidth, viewHeight);
            rightPointThree.set(viewWidth, 0);

            rightPoints.add(rightPointOne);
            rightPoints.add(rightPointTwo);
            rightPoints.add(rightPointThree);
            rightPoints.add(rightPointFour);

            if (rightPoints.size() > 0)
            {
                drawPolygon(canvas, rightPoints, rightPartColor != null ? rightPartColor : getRightPartColor());
            }

        } else if (leftValue < totalValue)
        {//常规左右柱均绘制
            leftPointOne.set(0, viewHeight);
            leftPointFour.set(0, 0);
            // Split point x = leftValue / totalValue × width; e.g. 30 of 100 on a 300px view gives
            // 90, so the boundary runs from (90, bottom) to (90 + gap, top).
            leftPointTwo.set((leftValue / totalValue) * (viewWidth - leftOffset), viewHeight);
            leftPointThree.set((leftValue / totalValue) * (viewWidth - leftOffset) + gap, 0);
            rightPointOne.set((leftValue / totalValue) * (viewWidth - leftOffset), viewHeight);
            rightPointFour.set((leftValue / totalValue) * (viewWidth - leftOffset) + gap, 0);
            rightPointTwo.set(viewWidth, viewHeight);
            rightPointThree.set(viewWidth, 0);

            leftPoints.add(leftPointOne);
            leftPoints.add(leftPointTwo);
            leftPoints.add(leftPointThree);
            leftPoints.add(leftPointFour);

            rightPoints.add(rightPointOne);
            rightPoints.add(rightPointTwo);
            rightPoints.add(rightPointThree);
            rightPoints.add(rightPointFour);

            if (leftPoints.size() > 0)
            {
                drawPolygon(canvas, leftPoints, leftPartColor != null ? leftPartColor : getLeftPartColor());
            }

            if (rightPoints.size() > 0)
            {
                drawPolygon(canvas, rightPoints, rightPartColor != null ? rightPartColor : getRightPartColor());
            }

        } else
        {//左侧值不小于总值时只绘制左侧柱体
            // Reached when leftValue is at least totalValue, so the left colour fills the whole
            // bar; the corners are listed in a different order but still trace the full rectangle.
            leftPointFour.set(0, viewHeight);
            leftPointOne.set(0, 0);
            leftPointThree.set(viewWidth, viewHeight);
            leftPointTwo.set(viewWidth, 0);

            leftPoints.add(leftPointOne);
            leftPoints.add(leftPointTwo);
            leftPoints.add(leftPointThree);
            leftPoints.add(leftPointFour);

            if (leftPoints.size() > 0)
            {
                drawPolygon(canvas, leftPoints, leftPartColor != null ? leftPartColor : getLeftPartColor());
            }

        }


    }

    /**
     * Fills the closed outline through the first four points of the list in order, so the list
     * must hold at least four; the shared paint is reconfigured on every call.
     */
    private void drawPolygon(Canvas canvas, List<PointF> pointList, int color)
    {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(color);

        Path redPath = new Path();

        redPath.moveTo(pointList.get(0).x, pointList.get(0).y);
        int pointNum = 4;
        for (int k = 1; k < pointNum; k++)
        {
            redPath.lineTo(pointList.get(k).x, pointList.get(k).y);
        }

        redPath.close();

        canvas.drawPath(redPath, fillPaint);

    }
}
