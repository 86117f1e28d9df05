/*
 * Renders a profit/loss history as a line chart inside a custom View. setHistoryData stores the
 * data and invalidates, onSizeChanged builds vertical gradients for the two fill paints, and
 * onDraw works out the padded content box and a base line before passing to drawLineGraph.
 * drawLineGraph maps each entry's sum linearly between the maximum and minimum onto the content
 * box, strokes the polyline, and fills the area between curve and base line as separate polygons
 * above and below it. It also marks entries whose sum is the maximum or minimum object with a
 * circle and a pill-shaped label. The content bounds are fields written by onDraw and read by
 * drawLineGraph, so drawing must go through onDraw.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.portfolio.profitloss2.data.GraphicHistoryData;

public class ProfitLossStatisicsHistoryGraphicView extends View {
    /**
     * Set only through setHistoryData; null or an empty list makes onDraw draw nothing.
     */
    private GraphicHistoryData historyData;
    /**
     * Padded drawing bounds in pixels, recomputed at the start of every onDraw; drawLineGraph
     * reads them, so they only hold current values during a draw pass.
     */
    private int contentLeft;
    private int contentRight;
    private int contentTop;
    private int contentBottom;

    private Paint zeroLinePaint;        // 线图 0 轴线画笔
    private Paint dashedGridPaint;        // 虚线 画笔，现在不会用到
    private Paint linePaint;            // 线条画笔
    private Paint positiveFillPaint;    // 盈利填充画笔
    private Paint negativeFillPaint;    // 亏损填充画笔
    private Paint pointFillPaint;       // 端点填充画笔
    private Paint labelPaint;           // label画笔

    private float pointRadius;          // 端点半径
    private float unitSize;             // 基础单位大小
    private float dashLength;           // 虚线长度
    private float labelTextSize;        // label字体大小

    /**
     * Sizes come from dimension resources, so they scale with screen density; the fill paints get
     * their shaders later in onSizeChanged because the gradients depend on the view height.
     */
    public ProfitLossStatisicsHistoryGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.zeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dashedGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.positiveFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.negativeFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.pointFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.pointRadius = getResources().getDimension(2131297177);
        this.unitSize = getResources().getDimensionPixelOffset(2131297176);
        this.dashLength = getResources().getDimension(2131297182);
        this.labelTextSize = getResources().getDimensionPixelOffset(2131297186);

        this.linePaint.setStrokeWidth(getResources().getDimension(2131297175));
        this.linePaint.setColor(0xFF17769D);
        this.linePaint.setStyle(Paint.Style.STROKE);

        this.dashedGridPaint.setStrokeWidth(1);
        this.dashedGridPaint.setColor(0xFF0B2B47);
        this.dashedGridPaint.setStyle(Paint.Style.STROKE);
        this.dashedGridPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength, dashLength, dashLength}, 1));

        this.zeroLinePaint.setStrokeWidth(getResources().getDimension(2131297185));
        this.zeroLinePaint.setColor(0xFF0D3548);
        this.zeroLinePaint.setStyle(Paint.Style.STROKE);

        this.positiveFillPaint.setStyle(Paint.Style.FILL);
        this.negativeFillPaint.setStyle(Paint.Style.FILL);

        this.pointFillPaint.setStrokeWidth(getResources().getDimension(2131297175));
        this.pointFillPaint.setColor(0xFF0B2A45);
        this.pointFillPaint.setStyle(Paint.Style.FILL);
    }

    public void setHistoryData(GraphicHistoryData historyData) {
        this.historyData = historyData;
        invalidate();
    }

    /**
     * Checks the list only, not maxValue or minValue, so it can return true while onDraw still
     * returns early because an extreme is null.
     */
    public boolean hasData() {
        return null != historyData && null != historyData.historyCopyList && historyData.historyCopyList.size() > 0;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The positive gradient runs from the first color at the bottom edge to the second at the
        // top, and the negative one runs the other way, so both fills shift toward the second
        // color at the outer edges of the view.
        LinearGradient shader = new LinearGradient(0, h, 0, 0, new int[]{0x4C101F30, 0x4C004F99}, new float[]{0, 1}, Shader.TileMode.MIRROR);
        positiveFillPaint.setShader(shader);
        shader = new LinearGradient(0, 0, 0, h, new int[]{0x4C101F30, 0x4C004F99}, new float[]{0, 1}, Shader.TileMode.MIRROR);
        negativeFillPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are refreshed before the data check so they always reflect the current size and
        // padding.
        this.contentLeft = getPaddingLeft();
        this.contentRight = getWidth() - getPaddingRight();
        this.contentTop = getPaddingTop();
        this.contentBottom = getHeight() - getPaddingBottom();

        // Both extremes are needed for the y mapping; without them nothing is drawn, not even the
        // zero line.
        if (null == historyData || null == historyData.historyCopyList || historyData.historyCopyList.size() <= 0 || null == historyData.maxValue || null == historyData.minValue)
            return;

        // The base line is where the fills start and end. With mixed signs it is the vertical
        // middle, matching the symmetric range in drawLineGraph. If all values are zero it is also
        // the middle. If no value is negative it is the bottom. Otherwise (all values at or
        // below zero) it stays 0, the top. These positions use the full height, not the padded
        // content area.
        float yBasePixPos = 0; // 折线底边界
        if (historyData.maxValue.doubleValue > 0 && historyData.minValue.doubleValue < 0) {
            yBasePixPos = getHeight() / 2;
            // The zero line is drawn only when the values straddle zero.
            drawHorizontalLine(canvas, zeroLinePaint, yBasePixPos);
        } else if (historyData.minValue.doubleValue == 0 && historyData.maxValue.doubleValue == 0) {
            yBasePixPos = getHeight() / 2;
        } else if (historyData.minValue.doubleValue >= 0) {
            yBasePixPos = getHeight();
        }
        drawLineGraph(canvas, linePaint, yBasePixPos);
    }


    // draw horizontal line
    private void drawHorizontalLine(Canvas canvas, Paint paint, float yPixPos) {
        canvas.drawLine(0.f, yPixPos, getWidth(), yPixPos, paint);
    }

    // draw line graph
    private void drawLineGraph(Canvas canvas, Paint paint, float yBasePixPos) {
        // Example: max 30 and min -10 become 30 and -30, so zero lands halfway down the content
        // box; only these local copies change, historyData keeps its values.
        double yMaxValue = historyData.maxValue.doubleValue;
        double yMinValue = historyData.minValue.doubleValue;
        if (yMaxValue > 0 && yMinValue < 0) {
            if (Math.abs(yMaxValue) > Math.abs(yMinValue))
                yMinValue = -Math.abs(yMaxValue);
            else if (Math.abs(yMaxValue) < Math.abs(yMinValue))
                yMaxValue = Math.abs(yMinValue);
        }
        Path linePath = null; // 主曲线路径
        Path zeroPath = null; // 0轴线路径,只有一个点或 yMax == yMin 时有效
        Path fillPath = new Path();
        // Fills start at the left view edge on the base line, not at contentLeft, so the first
        // region closes back to x 0.
        fillPath.moveTo(0, yBasePixPos);
        // x where the open fill polygon begins on the base line, used to close it back along the
        // base.
        float prevPostiveX = 0f; // 当前填充区域起点X坐标
        // Equality is tested after the symmetric widening; this branch also keeps the y mapping
        // below from dividing by a zero range.
        if (historyData.historyCopyList.size() == 1 || yMaxValue == yMinValue) {
            if (null == zeroPath) {
                zeroPath = new Path();
                zeroPath.moveTo(0, getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.5f);
            }
            zeroPath.lineTo(getWidth(), getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.5f);
            // Example: all sums positive puts the base at the view bottom, so the band from one
            // pixel below the middle line down to the bottom gets the positive fill; when the base
            // equals the middle nothing is filled.
            float yPixPosTemp = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.5f;
            if (yBasePixPos > yPixPosTemp) {// 如果底边界大于以高度一半为值的y轴坐标
                yPixPosTemp += 1.f;
                fillPath.lineTo(0, yPixPosTemp);
                fillPath.lineTo(getWidth(), yPixPosTemp);
                fillPath.lineTo(getWidth(), yBasePixPos);
                fillPath.lineTo(0, yBasePixPos);
                canvas.drawPath(fillPath, positiveFillPaint);
            } else if (yBasePixPos < yPixPosTemp) {// 如果底边界小于以高度一半为值的y轴坐标
                yPixPosTemp -= 1.f;
                fillPath.lineTo(0, yPixPosTemp);
                fillPath.lineTo(getWidth(), yPixPosTemp);
                fillPath.lineTo(getWidth(), yBasePixPos);
                fillPath.lineTo(0, yBasePixPos);
                canvas.drawPath(fillPath, negativeFillPaint);
            }
            if (null != zeroPath)
                canvas.drawPath(zeroPath, paint);
        } else {
            boolean isStart = true; // 表示尚未开始一段填充区域
            boolean previousAbove = false; // 表示上一个点是否在0轴线上
            int dataSize = historyData.historyCopyList.size();
            for (int i = 0; i < dataSize - 1; ++i) {
                // Entries are spaced evenly across the content width; the last x is set to
                // contentRight directly rather than computed, so the curve ends exactly at the
                // right edge.
                float currentX = (float) (contentLeft + ((double) i / (dataSize - 1)) * (contentRight - contentLeft));// 当前点X轴坐标
                float nextX = (i + 1 == dataSize - 1 ? contentRight : (float) (contentLeft + ((double) (i + 1) / (dataSize - 1)) * (contentRight - contentLeft)));// 下一点X轴坐标
                // Larger sums map to smaller y. Example: with range 30 to -30 and content from 0
                // to 200, a sum of 15 gives (30-15)/60*200 = 50.
                float currentY = (float) (contentTop + (yMaxValue - historyData.historyCopyList.get(i).getSum().doubleValue) / (yMaxValue - yMinValue) * (contentBottom - contentTop));// 当前点Y轴坐标
                float nextY = (float) (contentTop + (yMaxValue - historyData.historyCopyList.get(i + 1).getSum().doubleValue) / (yMaxValue - yMinValue) * (contentBottom - contentTop));// 下一点Y轴坐标
                if (null == linePath) {
                    linePath = new Path();
                    linePath.moveTo(currentX, currentY);
                }
                // draw line
                linePath.lineTo(nextX, nextY);
                // draw fill area
                if (isStart) {
                    // A fill region opens at the first point off the base line; previousAbove is
                    // true when the point lies above it on screen (smaller y), which selects the
                    // positive paint.
                    if (yBasePixPos < currentY) {
                        isStart = false;
                        previousAbove = false;
                        fillPath.lineTo(currentX, currentY);
                    } else if (yBasePixPos > currentY) {
                        isStart = false;
                        previousAbove = true;
                        fillPath.lineTo(currentX, currentY);
                    }
                }

                if (!isStart) {
                    if (previousAbove) {
                        // Staying on the same side extends the polygon; a next point exactly on
                        // the base neither extends nor closes it.
                        if (yBasePixPos > nextY) {
                            fillPath.lineTo(nextX, nextY);
                        } else if (yBasePixPos < nextY) {
                            //interpolation
                            float tempTime = Math.abs(yBasePixPos - currentY)
                                    / Math.abs(nextY - currentY);
                            // Crossing x by linear interpolation. Example: currentX 0, currentY
                            // 80, nextX 50, nextY 130 and base 100 give t = 20/50 = 0.4 and a
                            // crossing at x 20.
                            float tempPix = currentX + tempTime * (nextX - currentX);
                            fillPath.lineTo(tempPix, yBasePixPos);
                            // Closes the polygon along the base back to where it started and
                            // paints it, then starts the next region at the crossing; isStart
                            // makes the next iteration reopen it from the following point.
                            fillPath.lineTo(prevPostiveX, yBasePixPos);
                            canvas.drawPath(fillPath, positiveFillPaint);
                            fillPath = new Path();
                            fillPath.moveTo(tempPix, yBasePixPos);
                            isStart = true;
                            prevPostiveX = tempPix;
                            previousAbove = false;
                        }
                    } else {
                        if (yBasePixPos < nextY) {
                            fillPath.lineTo(nextX, nextY);
                        } else if (yBasePixPos > nextY) {
                            //interpolation
                            float tempTime = Math.abs(yBasePixPos - currentY)
                                    / Math.abs(nextY - currentY);
                            // Mirror of the branch above for a region below the base, painted with
                            // the negative paint.
                            float tempPix = currentX + tempTime * (nextX - currentX);
                            fillPath.lineTo(tempPix, yBasePixPos);
                            fillPath.lineTo(prevPostiveX, yBasePixPos);
                            canvas.drawPath(fillPath, negativeFillPaint);
                            fillPath = new Path();
                            fillPath.moveTo(tempPix, yBasePixPos);
                            isStart = true;
                            prevPostiveX = tempPix;
                            previousAbove = true;
                        }
                    }
                } else {
                    // Reached only when the current point lay on the base: the region opens at the
                    // next point if that leaves the base, otherwise the pen moves and the region
                    // start slides to nextX.
                    if (yBasePixPos < nextY) {
                        isStart = false;
                        previousAbove = false;
                        fillPath.lineTo(nextX, nextY);
                    } else if (yBasePixPos > nextY) {
                        isStart = false;
                        previousAbove = true;
                        fillPath.lineTo(nextX, nextY);
                    } else {
                        fillPath.moveTo(nextX, nextY);
                        prevPostiveX = nextX;
                    }
                }
                // The final segment closes whatever region is open down to the base and paints it
                // by the side of the last point; after a crossing in this same segment it adds the
                // last piece from the crossing to the end point.
                if (i + 1 == dataSize - 1) {
                    fillPath.lineTo(nextX, nextY);
                    fillPath.lineTo(nextX, yBasePixPos);
                    fillPath.lineTo(prevPostiveX, yBasePixPos);
                    if (previousAbove)
                        canvas.drawPath(fillPath, positiveFillPaint);
                    else
                        canvas.drawPath(fillPath, negativeFillPaint);
                }
            }
            if (null != linePath)
                canvas.drawPath(linePath, paint);
            //draw points
            for (int i = 0; i < dataSize; ++i) {
                // Compares references, not values, so a marker appears only where an entry's sum
                // is the same object as maxValue or minValue; every such entry gets one.
                if (historyData.historyCopyList.get(i).getSum() == historyData.maxValue ||
                        historyData.historyCopyList.get(i).getSum() == historyData.minValue) {
                    float pixPosX = contentRight;
                    if (i != dataSize - 1)
                        pixPosX = (float) (contentLeft + ((double) i / (dataSize - 1)) * (contentRight - contentLeft));
                    // Uses the widened range, so markers sit on the curve.
                    float pixPosY = (float) (contentTop + (yMaxValue - historyData.historyCopyList.get(i).getSum().doubleValue) / (yMaxValue - yMinValue) * (contentBottom - contentTop));
                    // Filled circle first, then the stroked outline from linePaint on top, so the
                    // outline stays visible.
                    canvas.drawCircle(pixPosX, pixPosY, pointRadius, pointFillPaint);
                    canvas.drawCircle(pixPosX, pixPosY, pointRadius, linePaint);
                    String strTemp = historyData.historyCopyList.get(i).getSum().toString();
                    // Labels in the right half extend leftward and those in the left half extend
                    // rightward, keeping them toward the inside of the view.
                    if (pixPosX >= getWidth() / 2)
                        drawLeftLabel(canvas, pixPosX, pixPosY, strTemp);
                    else
                        drawRightLabel(canvas, pixPosX, pixPosY, strTemp);
                }
            }
        }
    }

    // show as extremum
    private void drawLeftLabel(Canvas canvas, float pixPosX, float pixPosY, String text) {
        // labelPaint is shared with drawRightLabel and is left white after the text, so style and
        // color are reset first.
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(0xFF17769D);
        // dots
        canvas.drawCircle((pixPosX - unitSize * 3 - pointRadius), pixPosY, unitSize, labelPaint);
        // Three dots spaced 4 units apart start 3 units plus the point radius left of the point;
        // with a unit of 2 and radius 4 they sit at x-10, x-18 and x-26.
        canvas.drawCircle((pixPosX - unitSize * 3 - pointRadius - unitSize * 4 * 1), pixPosY, unitSize, labelPaint);
        canvas.drawCircle((pixPosX - unitSize * 3 - pointRadius - unitSize * 4 * 2), pixPosY, unitSize, labelPaint);

        labelPaint.setColor(0xFF17769D);
        labelPaint.setTextSize(labelTextSize);
        //rect
        float right = (pixPosX - unitSize * 3 - pointRadius - unitSize * 4 * 2 - unitSize * 2);
        float textWidth = labelPaint.measureText(text);
        float paddingLR = unitSize * 4;
        float paddingTB = unitSize * 7;
        RectF rectF = new RectF();
        // The pill's right edge lies 13 units plus the radius left of the point (x-30 in that
        // example), and its width is the text plus 4 units of padding on each side.
        rectF.left = (right - textWidth - 2 * paddingLR);
        rectF.top = (pixPosY - paddingTB);
        rectF.right = (right);
        rectF.bottom = (pixPosY + paddingTB);
        // Corner radius equals half the height of 14 units, so both ends are fully rounded.
        canvas.drawRoundRect(rectF, paddingTB, paddingTB, labelPaint);
        // text
        labelPaint.setColor(Color.WHITE);
        float top = rectF.top;
        // ascent is negative, so the baseline works out to about pixPosY + (|ascent| - descent)/2,
        // truncated to whole pixels, which centers the glyphs on the point's y.
        int textHeight = (int) (paddingTB * 2 - labelPaint.descent() - labelPaint.ascent());
        int offsetY = textHeight / 2;
        top += offsetY;
        canvas.drawText(text, 0, text.length(), (right - textWidth - paddingLR), top, labelPaint);
    }

    // show as extremum
    private void drawRightLabel(Canvas canvas, float pixPosX, float pixPosY, String text) {
        // Mirror of drawLeftLabel: the dots run rightward and the pill's left edge sits 13 units
        // plus the point radius right of the point.
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(0xFF17769D);
        // dots
        canvas.drawCircle((pixPosX + unitSize * 3 + pointRadius), pixPosY, unitSize, labelPaint);
        canvas.drawCircle((pixPosX + unitSize * 3 + pointRadius + unitSize * 4 * 1), pixPosY, unitSize, labelPaint);
        canvas.drawCircle((pixPosX + unitSize * 3 + pointRadius + unitSize * 4 * 2), pixPosY, unitSize, labelPaint);

        labelPaint.setColor(0xFF17769D);
        labelPaint.setTextSize(labelTextSize);
        // rect
        float left = (pixPosX + unitSize * 3 + pointRadius + unitSize * 4 * 2 + unitSize * 2);
        float textWidth = labelPaint.measureText(text);
        float paddingLR = unitSize * 4;
        float paddingTB = unitSize * 7;
        RectF rect = new RectF();
        rect.left = (left);
        rect.top = (pixPosY - paddingTB);
        rect.right = (left + textWidth + 2 * paddingLR);
        rect.bottom = (pixPosY + paddingTB);
        canvas.drawRoundRect(rect, paddingTB, paddingTB, labelPaint);
        // text
        labelPaint.setColor(Color.WHITE);
        float top = rect.top;
        int textHeight = (int) (paddingTB * 2 - labelPaint.descent() - labelPaint.ascent());
        int offsetY = textHeight / 2;
        top += offsetY;
        // Text starts 4 units inside the pill's left edge.
        canvas.drawText(text, 0, text.length(), (left + paddingLR), top, labelPaint);
    }
}
