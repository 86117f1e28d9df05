/*
 * Draws a two-series line chart from GFundLineData. One series comes from each item's openValue
 * and one from its highValue, both scaled to the priceLabel lower..upper range. The chart also
 * gets a zero line, a centre line, max/min percentage labels, a two-entry legend with fixed texts
 * and a left/centre/right time axis. Drawing applies layout 5 through ScaleProxyVirtical, with the
 * chart in rect 2 and the axis in rect 1. At the end it writes the bounds, the ratio range and
 * reset cursor values into the public statics that GraphicEngine.drawTongLeiLineChart copies into
 * its own globals.
 */
package com.tencent.portfolio.graphics.vertical.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GFundLineItem;
import com.tencent.portfolio.graphics.vertical.uiconfig.ScaleProxyVirtical;

/**
 * 通用图形绘制:同类趋势K线
 */

public class TongLeiLineGraphics {

    // 全局记录数
    public static Rect graphRect = new Rect();
    /**
     * Set to 2 at the end of each draw that passes the early return.
     */
    public static int drawState;
    public static float maxRatio;
    public static float minRatio;
    /**
     * lastX, lastY and lastScale are reset to 0 at the end of each completed draw.
     */
    public static float lastX;
    public static float lastY;
    public static float pendingOffset;
    public static float lastScale;
    public static Rect graphRectCopy = new Rect();
    public static Rect axisRect = new Rect();

    public static void drawTongLeiLine(Canvas canvas, Paint paint, int dotX, int dotY, BaseStockData currentStock, GFundLineData data, int type) {
        // When this returns early, nothing is drawn and the statics keep the values from the
        // previous draw.
        if (data == null || data.lineArray == null || data.labelCursor == 5) return;
        ScaleProxyVirtical.applyScale(5, dotX, dotY);
        RectF clipBounds = ScaleProxyVirtical.getRectByIndex(2);
        GraphicHelper.setBounds(clipBounds);
        GraphicHelper.drawFrame(canvas, paint, clipBounds);
        // 数据个数
        int dataSize = data.lineArray.getCount();
        if (dataSize > 1) {
            int effectiveCount = dataSize;
            // For type 68 the window is capped at three times verticalFullShowCount. For example,
            // 400 items with a show count of 60 draw only the newest 180.
            if (type == 68 &&  dataSize > data.verticalFullShowCount * 3) {
                effectiveCount = data.verticalFullShowCount * 3;
            }
            float minVal = data.priceLabel.lower;
            float maxVal = data.priceLabel.upper;
            // 计算每个点的间隔
            float w = clipBounds.width();
            // dataSize > 1 keeps effectiveCount - 1 above zero. A width of 300 with 61 points
            // gives 5px steps.
            float stepX = w / (effectiveCount - 1);
            // 计算单位数值对应的高度
            float h = clipBounds.height();
            // Pixels per unit of value across the priceLabel range.
            float stepY = h / (maxVal - minVal);
            // 绘制0点线
            float posY = clipBounds.bottom - (0 - minVal) * stepY;
            canvas.drawLine(clipBounds.left, posY, clipBounds.right, posY, paint);
            // 绘制中间线
            float posX = clipBounds.left + effectiveCount/2 * stepX;
            canvas.drawLine(posX, clipBounds.top, posX, clipBounds.bottom, paint);
            // 绘制走势线
            int startIndex = data.wndDataLeftPos;   // 显示开始位置
            // Without the cap the window starts at wndDataLeftPos. With it, the window is the
            // newest effectiveCount items, ending at getMaxIndex().
            if (effectiveCount < data.lineArray.getCount()) {
                startIndex = data.lineArray.getMaxIndex() - effectiveCount + 1;
            }
            // The start is stored so the time axis below labels the same window.
            data.verticalWndLeftPos = startIndex;
            for (int i = 0; i < effectiveCount - 1; i++) {
                GFundLineItem curItem = data.lineArray.getItem(startIndex + i);
                GFundLineItem nxtItem = data.lineArray.getItem(startIndex + i + 1);
                float startX = clipBounds.left + i * stepX;            // 当前index X
                float endX = startX + stepX;                        // 下一个index X
                // 基金
                float startY = clipBounds.bottom - (curItem.openValue - minVal) * stepY;
                float endY = clipBounds.bottom - (nxtItem.openValue - minVal) * stepY;
                // 画基金跟大盘升降线
                paint.setColor(0xffa7cde4);
                canvas.drawLine(startX, startY, endX, endY, paint);
                // 绘制沪深300
                float startYD = clipBounds.bottom - (curItem.highValue - minVal) * stepY;
                float endYD = clipBounds.bottom - (nxtItem.highValue - minVal) * stepY;
                paint.setColor(0xff3d76b8);
                canvas.drawLine(startX, startYD, endX, endYD, paint);
            }
            // 绘制网格：最大/最小
            paint.setTextSize(JarEnv.dip2pix(10.0F));
            paint.setStyle(Paint.Style.FILL);       // 正常填充
            paint.setColor(0xff878f96);
            // The limits are ratios; multiplied by 100, 0.1234 prints as 12.34%.
            String txtMax = String.format("%.02f%%", maxVal * 100);
            String txtMin = String.format("%.02f%%", minVal * 100);
            // ascent() is negative, so subtracting it places the text's top 2px below the box top.
            float yMax = clipBounds.top - paint.ascent() + 2;       // 增加两个像素间隔
            canvas.drawText(txtMax, clipBounds.left + 5, yMax, paint);
            canvas.drawText(txtMin, clipBounds.left + 5, clipBounds.bottom - 5, paint);
            //-------绘制--基金------+++++++++++++-------------------------
            float rectSize = 8;  // 示范圆点半径
            float startX = clipBounds.left + 5 + paint.measureText(txtMax) + 40;          // 绘制曲线示范，起点
            // Legend dots are centred vertically on the first text row.
            float startY = clipBounds.top + 2 + (paint.descent() - paint.ascent()) / 2;
            paint.setColor(0xffa7cde4);
            canvas.drawCircle(startX, startY, rectSize, paint);         // 绘制示范圆点
            //-----------绘制文本 基金----------------------
            startX += 20;
            String fund = "基金";
            paint.setColor(0xff878f96);
            canvas.drawText(fund, startX, yMax, paint);
            //-----------------绘制沪深线Flags---------------------------------
            startX += paint.measureText(fund) + 40;
            paint.setColor(0xff3d76b8);
            canvas.drawCircle(startX, startY, rectSize, paint);         // 绘制示范圆点
            //-----------绘制文本 沪深300----------------------
            startX += 20;
            paint.setColor(0xff878f96);
            String hushen3 = "沪深300";
            canvas.drawText(hushen3, startX, yMax, paint);
        }
        // 绘制时间轴:左、中、右三个刻度
        RectF rectTime = ScaleProxyVirtical.getRectByIndex(1);
        // This also runs when dataSize is 1 or less. left is the stored verticalWndLeftPos, kept
        // within the stored items (currBlockTail, maxIndex].
        int right = data.lineArray.getMaxIndex();
        int left = Math.max(data.lineArray.getCurrBlockTail() + 1, Math.min(data.verticalWndLeftPos, right));
        // Integer midpoint of the window; for items 10..20 it is 15.
        int center = (right + left) / 2;
        //设置文本大小
        paint.setTextSize(PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.vertical_graph_grid_rect_textsize));
        float textDescent = paint.descent();
        float textAscent = paint.ascent();
        // Free space around one text line in the axis rect, halved to centre the labels; ascent is
        // negative.
        float axisY = (rectTime.height() - textDescent + textAscent) / 2;
        // 绘制文本
        paint.setStyle(Paint.Style.FILL);       // 正常填充
        paint.setColor(0xff878f96);
        // 时间刻度文本
        if (dataSize > 0) {
            // Guarded by dataSize > 0 because each label reads an item's time.
            String rightStr = data.lineArray.getItem(right).time.toString();
            String leftStr = data.lineArray.getItem(left).time.toString();
            String centerStr = data.lineArray.getItem(center).time.toString();
            canvas.drawText(leftStr, rectTime.left, rectTime.bottom - axisY - textDescent, paint);
            // The right label is offset by its own width so it ends at the right edge.
            canvas.drawText(rightStr, rectTime.right - paint.measureText(rightStr), rectTime.bottom - axisY - textDescent, paint);
            canvas.drawText(centerStr, (rectTime.left + rectTime.right)/ 2 - paint.measureText(centerStr)/2, rectTime.bottom - axisY - textDescent, paint);
        }
        //记录绘制区域
        graphRect.left = (int) clipBounds.left;
        graphRect.top = (int) clipBounds.top;
        graphRect.right = (int) clipBounds.right;
        graphRect.bottom = (int) clipBounds.bottom;
        graphRectCopy.left = (int) clipBounds.left;
        graphRectCopy.top = (int) clipBounds.top;
        graphRectCopy.right = (int) clipBounds.right;
        graphRectCopy.bottom = (int) clipBounds.bottom;
        axisRect.left = (int) rectTime.left;
        axisRect.top = (int) rectTime.top;
        axisRect.right = (int) rectTime.right;
        axisRect.bottom = (int) rectTime.bottom;
        // The exposed ratio range is the same priceLabel range that was used for vertical scaling.
        maxRatio = data.priceLabel.upper;
        minRatio = data.priceLabel.lower;
        lastX = 0;
        lastY = 0;
        lastScale = 0;
        drawState = 2;
    }

}
