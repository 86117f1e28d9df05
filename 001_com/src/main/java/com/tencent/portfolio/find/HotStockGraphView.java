/*
 * Draws a small chart of two series from HotStockGraphData: a price line with a gradient fill
 * under it, then a volume line with no fill. Each series is scaled to its own max and min.
 * setGraphData stores the data and invalidates the view. onDraw recomputes the bounds from the
 * current size, draws the left, bottom and right edges, then calls drawCurves for each series,
 * recoloring the one line paint between the calls. The fill shader is built in onSizeChanged, so
 * the fill has a gradient only after the view has been laid out.
 */
package com.tencent.portfolio.find;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.portfolio.R;
import com.tencent.portfolio.find.data.HotStockGraphData;
import com.tencent.portfolio.find.data.HotStockGraphItem;

import java.util.ArrayList;

public class HotStockGraphView extends View
{
    //坐标位置
    private int top = 0;
    private int left = 0;
    private int right = 0;
    private int bottom = 0;

    //笔
    private Paint zeroLinePaint; //走势线
    private Paint borderPaint;//画边框
    private Paint textPaint;
    private Paint fillPaint;//走势下面的填充色

    //数据
    private HotStockGraphData graphData;

    /**
     * Top inset in pixels. A series' maximum is drawn at this height, so the line never touches
     * the top edge.
     */
    private float margin = 0;

    public HotStockGraphView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        zeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        margin = getResources().getDimension(R.dimen.find_fragment_function_hotstock_graph_margin);

        //paint
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(getResources().getDimension(R.dimen.profit_loss_graphic_timetext_size));
        zeroLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.profit_loss_graphic_zeroline_width));
        zeroLinePaint.setColor(0xffda3221);
        zeroLinePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(0xff1f252c);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setGraphData(HotStockGraphData graphData)
    {
        this.graphData = graphData;
        invalidate();
    }

    /**
     * Only the price series is checked, so volume data alone counts as no data.
     */
    public boolean hasData()
    {
        return !(graphData == null || graphData.priceItems == null || graphData.priceItems.size() <= 0);
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        // The gradient runs from fully transparent at the bottom to a translucent tint at the top,
        // across the new height.
        LinearGradient lg = new LinearGradient(0,newHeight,0,0, new int[]{0x00000000, 0x44DA3221}, new float[]{0,1}, Shader.TileMode.MIRROR);
        fillPaint.setShader(lg);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // The bounds are reset from the current size on every draw, and drawBorder and drawCurves
        // read these fields.
        left = 0;
        right = getWidth();
        top = 0;
        bottom = getHeight();

        drawBorder(canvas, borderPaint);
        if(graphData != null)
        {
            zeroLinePaint.setColor(0xffda3221);
            drawCurves(canvas, zeroLinePaint, fillPaint, graphData.priceItems, graphData.maxPrice, graphData.minPrice);
            zeroLinePaint.setColor(0xff3d75b7);
            drawCurves(canvas, zeroLinePaint, null, graphData.volumeItems, graphData.maxVolume, graphData.minVolume);
        }

    }

    public void drawBorder(Canvas canvas,  Paint mPaint)
    {
        //坐标
        float tempY0 = top;
        float tempY1 = bottom;
        float tempX0 = left;
        float tempX1 = right;

        //绘制边线（矩形坐标，第一个点）
        canvas.drawLine(tempX0, tempY0, tempX0, tempY1, mPaint);//left
        canvas.drawLine(tempX0, tempY1, tempX1, tempY1, mPaint);//bottom
        canvas.drawLine(tempX1, tempY1, tempX1, tempY0, mPaint);//right
    }

    //走势线
    public void drawCurves(Canvas canvas, Paint linePaint, Paint fillPaint, ArrayList<HotStockGraphItem> items, float max, float min)
    {
        if(items == null || items.size() == 0)return;

        float tempY0 = top;
        float tempY1 = bottom;
        float tempX0 = left;
        float tempX1 = right;

        // Only the top gets the margin; the bottom of the value range is the view's bottom edge.
        tempY0 = (int)margin;

        //求出分时图各个点所占位置宽度
        float xDistancePerSlice= 0;
        float yDistancePerSlice= tempY0;
        int xCount = items.size();
        if(items.size() > 1)
        {
            // Points span the full width, with the first at left and the last at right. For
            // example, width 300 and 4 items give 100 px steps at x 0, 100, 200 and 300.
            xDistancePerSlice = (float)(tempX1 - tempX0) / (xCount - 1);
        }

        float yPixGap = (max == min) ? 1 : (float)((tempY1 - tempY0) / (max - min));
        float yPixRange = max - min;//数值范围
        float yRangePixHeight = tempY1 - tempY0;

        // A single value is drawn as a dot of radius 1 at x 0. It uses the zeroLinePaint field
        // rather than linePaint, so it takes whichever color onDraw set last.
        if(xCount == 1)
        {
            float yCurrent =  0;
            if(yPixRange != 0)
            {
                yCurrent = (max - items.get(0).value) / yPixRange * yRangePixHeight + yDistancePerSlice;
            }
            else
            {
                yCurrent = yDistancePerSlice;
            }
            canvas.drawCircle(0, yCurrent, 1, zeroLinePaint);
            return;
        }

        Path curvePath = null;
        Path fillPath = null;
        float cX , cY;
        for(int i = 0; i < xCount; i++)
        {
            cX = xDistancePerSlice * i + tempX0;
            // Values map linearly from max at the margin down to min at the bottom. For example,
            // max 10, min 0, margin 20 and height 220 give value 5 at (10-5)/10*200+20 = 120. When
            // max equals min, the y scale is 1 px per unit and each point takes the height
            // computed for the previous value.
            cY = yPixRange == 0 ? yDistancePerSlice : ((max - items.get(i).value) / yPixRange * yRangePixHeight + yDistancePerSlice);

            float lastX = cX - xDistancePerSlice;
            if(i > 0)
            {
                // lastY is computed from the previous item, so the path starts at point 0's
                // height placed at point 0's x.
                float lastY = (max - items.get(i - 1).value) * yPixGap + yDistancePerSlice;
                if(yPixRange == 0)
                {
                    cY = lastY;
                }
                // The paths start at the second item, so that moveTo can use the first point, and
                // the curve and fill paths always receive the same points.
                if(curvePath == null)
                {
                    curvePath = new Path();
                    fillPath = new Path();
                    //第一个点
                    curvePath.moveTo(lastX, lastY);
                    fillPath.moveTo(lastX, lastY);
                }

                //连续点
                curvePath.lineTo(cX,cY);
                fillPath.lineTo(cX,cY);
            }
        }

        if(curvePath != null)
        {
            canvas.drawPath(curvePath, linePaint);
        }

        //有填充画笔时填充走势下方区域
        if(fillPath != null && fillPaint != null)
        {
            // The fill is closed down to the bottom-right and bottom-left corners. A fill-style
            // drawPath closes the shape back to the first point.
            fillPath.lineTo(tempX1,tempY1);
            fillPath.lineTo(tempX0,tempY1);
            canvas.drawPath(fillPath, fillPaint);
        }
    }
}
