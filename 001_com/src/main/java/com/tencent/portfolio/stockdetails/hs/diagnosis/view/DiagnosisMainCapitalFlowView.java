/*
 * Draws a combined chart for up to five days of main capital flow: one bar per day for the amount,
 * a dotted line for the ratio, and four horizontal percentage gridlines with labels on the left.
 * setHSDiagnosisFinanceData keeps the last five entries, converts them to arrays and hands them to
 * setValues, which runs computeBars and then computeLines to turn values into pixel points stored
 * in fields, then requests a new layout. computeBars fixes zeroLineY, and computeLines shifts its
 * gridlines and line points so one gridline lands on that line, so the two must run in that order.
 * onMeasure, onDraw and the draw helpers only read these precomputed fields.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFinanceData;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class DiagnosisMainCapitalFlowView extends View
{
    /**
     * Screen width minus the width margin on both sides; it is also the measured width and the
     * right end of every gridline.
     */
    private int chartWidth; // 图宽
    /**
     * Height of the plotting band shared by the parts above and below zero; fixed to the
     * top-margin dimension in initPaints.
     */
    private float chartHeight; // 图高

    private Paint paint;
    private TextPaint textPaint;

    private float barWidth; // 柱宽
    private int positiveColor; // 正的颜色
    private int negativeColor; // 负的颜色
    private int positiveTextColor; // 正的字体颜色
    private int negativeTextColor; // 负的字体颜色
    private float labelGap; // 文字和图的间隔

    /**
     * Each array starts with five null slots, so before data arrives drawBars skips every slot for
     * its null date and the other draws skip null points.
     */
    private String[] dateLabels = new String[5];// 底部日期坐标标签
    private double[] barValues = new double[5]; // 柱子的值
    private double[] lineValues = new double[5]; // 折线的值

    private PointF[] barTopPoints = new PointF[5];// 柱子的顶部坐标点

    private PointF[] barLabelPoints = new PointF[5];// 柱子的文字坐标点
    private PointF[] linePoints = new PointF[5]; // 折线的坐标点
    private PointF[] lineLabelPoints = new PointF[5]; // 折线标签的坐标点

    /**
     * Four gridlines evenly spaced in value; the arrays stay at size 4 whatever the data length
     * and are refilled in place by computeLines.
     */
    private double[] axisValues = new double[4]; // 坐标轴的值
    private PointF[] axisPoints = new PointF[4]; // 坐标轴
    /**
     * Bars grow up from two pixels above this line and down from one pixel below it, and
     * computeLines shifts the ratio scale to match it.
     */
    private int zeroLineY; // 分割线的Y位置

    /**
     * Set twice per update, first from the label size and then from the axis size; the later value
     * is the one onMeasure and the date labels use.
     */
    private int textHeight; // 文字的高度
    private float chartTopMargin; // 图表顶部留白边距
    private float dateTextSize; // 日期文字大小
    private float axisTextSize; // 坐标轴文字大小
    private float labelTextSize; // 标签文字大小
    private float bottomMargin; // 底部留白边距
    private float leftMargin; // 左侧留白边距
    /**
     * Left end of the gridlines; axis labels are right-aligned ten pixels left of it, and bars
     * start this far plus leftMargin from the left.
     */
    private float startX; // 画图起始的左边Margin


    public DiagnosisMainCapitalFlowView(Context context) {
        super(context);
        initPaints();
    }

    public DiagnosisMainCapitalFlowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();
    }

    public DiagnosisMainCapitalFlowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Ignores the parent's specs: height is the plot band plus the bottom margin, room for
        // four text lines and 2 more pixels. textHeight is 0 until data is set.
        setMeasuredDimension(chartWidth, 
        		(int) (chartHeight + bottomMargin + textHeight * 4 + 2));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The order sets the layering: gridlines under the bars, and the ratio line over both.
        drawAxis(canvas);
        drawBars(canvas);
        drawLines(canvas);
    }

    // 设置数据源为[HSDiagnosisFinanceData]
    public void setHSDiagnosisFinanceData(HSDiagnosisFinanceData data) {
        // Null or empty data leaves the previous chart in place.
        if (data == null || data.getCapital5days() == null || data.getCapital5days().size() == 0) {
            return;
        }
        // 截取最后5天数据
        int len;
        if (data.getCapital5days().size() > 5) {
            len = 5;
        } else {
            len = data.getCapital5days().size();
        }
        // 转换为当前控件的数据格式
        String[] dateLabels = new String[len];
        double[] barValues = new double[len];
        double[] lineValues = new double[len];

        for (int i = 0; i < len; ++i) {
            // j indexes the tail of the list: with 7 entries len is 5, and i = 0..4 reads indices
            // 2..6.
            int j = data.getCapital5days().size() - len + i;
            HSDiagnosisFinanceData.Capital5daysBean bean = data.getCapital5days().get(j);
            try {
                dateLabels[i] = bean.getDate();
                barValues[i] = TPDouble.parseDouble(bean.getAmount());
                lineValues[i] = TPDouble.parseDouble(bean.getRatio());
            } catch (Exception e) {
                // A parse failure only logs; fields assigned before the failing call keep their
                // values, the rest stay 0 or null, and a null date later becomes an empty label
                // that drawBars skips.
                QLog.de("MainCapitalFlowView", "setHSDiagnosisFinanceData cause exception！");
            }
        }
        setValues(barValues, dateLabels, lineValues);
    }
    
    
    private void initPaints()
    {
        // Dimensions and colors are read from the application context's resources, not from the
        // view's own context.
        Resources resources = PConfiguration.sApplicationContext.getResources();
        paint = new Paint();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        textPaint = new TextPaint();
        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);

        labelGap = resources
                .getDimension(R.dimen.diagnosis_main_capital_view_label_gap);
        bottomMargin = resources
                .getDimension(R.dimen.diagnosis_main_capital_view_bottom_margin);
        
        // 设置柱子的颜色
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            // Show mode 0 uses this pairing; any other mode swaps the positive and negative pairs,
            // so rising and falling bars trade colors.
            positiveColor = SkinResourcesUtils.a(
                    R.color.skin_stockdetail_superstoke_color);
            negativeColor = 
                    SkinResourcesUtils.a(R.color.skin_stockdetail_kline_minus5_fillcolor);
            positiveTextColor = SkinResourcesUtils.a(R.color.skin_stockdetail_superstoke_textColor);
            negativeTextColor = SkinResourcesUtils.a(R.color.skin_stockdetail_kline_minus5_line_color);
        } else {
            positiveColor = SkinResourcesUtils.a(R.color.skin_stockdetail_kline_minus5_fillcolor);
            negativeColor = SkinResourcesUtils.a(R.color.skin_stockdetail_superstoke_color);
            positiveTextColor = SkinResourcesUtils.a(R.color.skin_stockdetail_kline_minus5_line_color);
            negativeTextColor = SkinResourcesUtils.a(R.color.skin_stockdetail_superstoke_textColor);
        }

        float widthMargin = resources
                .getDimension(R.dimen.diagnosis_main_capital_view_width_margin);
        float widthTempMargin = resources.getDimension(
                R.dimen.diagnosis_main_capital_view_start_temp_margin);
        this.chartTopMargin = resources
                .getDimension(R.dimen.diagnosis_main_capital_view_chart_height_margin);
        this.barWidth = resources
                .getDimension(R.dimen.diagnosis_main_capital_view_bar_width);
        this.labelTextSize = resources
                .getDimension(R.dimen.diagnosis_main_capital_view_label_text_size);
        this.dateTextSize = resources
                .getDimension(R.dimen.diagnosis_main_capital_view_date_text_size);
        this.axisTextSize = resources
                .getDimension(2131296901);
        this.leftMargin = resources
                .getDimension(R.dimen.diagnosis_main_capital_view_width_margin);

        // The width depends only on the screen width and the margin, not on the parent's measure
        // specs.
        this.chartWidth = (int) ((JarEnv.sScreenWidth - 2 * widthMargin));
        // The band height stays constant; computeBars and computeLines split it between the part
        // above zero and the part below.
        this.chartHeight = this.chartTopMargin;

        this.startX = widthTempMargin;
        this.zeroLineY = (int) this.chartHeight;
        QLog.dd("MainCapitalFlowView", "init setValues: mDividerLineYPosition = " + zeroLineY);
    }

    // 直接设置chart的图标数据
    private void setValues(double[] barValues, String[] dateValues, double[] lineValues) {
        // A null or empty array, or bar and date counts that differ, drops the update and keeps
        // the old chart.
        if (barValues == null || barValues.length == 0) {
            return;
        }
        if (dateValues == null || dateValues.length == 0) {
            return;
        }
        if (barValues.length != dateValues.length) {
            return;
        }
        if (lineValues == null || lineValues.length == 0) {
            return;
        }
        // computeLines reads the zeroLineY that computeBars has just set, so this order is
        // required; requestLayout then remeasures with the new textHeight.
        computeBars(barValues, dateValues);
        computeLines(lineValues);
        requestLayout();

    }

    private void computeBars(double[] values, String[] dateValues){
        
        Paint textPaint = new Paint();
        textPaint.setTextSize(labelTextSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        this.dateLabels = shortDates(dateValues);
        this.barValues = values;
        double maxValue = 0;
        double minValue = 0;
        // maxValue ends as the largest non-negative value and minValue as the most negative one;
        // both start at 0, so the range always includes zero.
        for (int i = 0; i < values.length; i++) {
            if (values[i] >= 0) {
                if (maxValue >= Math.abs(values[i])) {
                    continue;
                }
                maxValue = values[i];
            } else {
                if (minValue < values[i]) {
                    continue;
                }
                minValue = values[i];
            }
        }
        // 按照值的占总值范围大小分配图表顶部高度
        double topPercent = maxValue / (maxValue - minValue);
        double bottomPercent = - minValue / (maxValue - minValue);
        // When every value is zero both shares are 0/0, which is NaN, so they are reset to an even
        // split.
        if (maxValue == 0 && minValue == 0) {
            topPercent = 0.5;
            bottomPercent = 0.5;
        }

        // Example: values 300, -100 and 200 give max 300 and min -100, so shares of 0.75 and 0.25;
        // a 200-pixel band then has 150 pixels above zero and 50 below.
        float topChartHeight = (float) (topPercent * chartHeight);
        float bottomChartHeight = (float) (bottomPercent * chartHeight);
        // The zero line sits one text height plus the label gap below the top part, which leaves
        // room for the label above the tallest bar.
        this.zeroLineY = (int) topChartHeight + textHeight
                + (int) labelGap;
        QLog.dd("MainCapitalFlowView", "setValues: mDividerLineYPosition = " + zeroLineY);
        barTopPoints = new PointF[values.length];
        barLabelPoints = new PointF[values.length];
        float targetBarWidth = barWidth / 2;
        // The width left after leftMargin on both sides, every bar and startX, split into four
        // gaps. Example: chartWidth 1000, leftMargin 40, startX 100, bar width 60 and five bars
        // give (1000 - 80 - 300 - 100) / 4 = 130, so bars start at x = 140, 330, 520, 710 and 900,
        // and the last ends at 960, which is chartWidth minus leftMargin.
        float barSplit = (chartWidth - leftMargin * 2 - barWidth * values.length - startX) / 4;
        for (int i = 0; i < values.length; i++) {

            // 计算柱形图点
            barTopPoints[i] = new PointF();
            barTopPoints[i].x = leftMargin + i * (barWidth + barSplit) + startX;

            // 计算柱形图标签点
            barLabelPoints[i] = new PointF();
            // The label x is the bar's center, where drawBars draws the text center-aligned.
            barLabelPoints[i].x = barTopPoints[i].x + targetBarWidth;

            if (values[i] > 0) {
                // Positive bars are scaled against maxValue, so the largest rises topChartHeight
                // above zeroLineY - 2; its label baseline sits labelGap above the top, lifted by
                // the font descent.
                barTopPoints[i].y = (float) (zeroLineY -2) - (float) (values[i] / maxValue
                        * topChartHeight);
                barLabelPoints[i].y = barTopPoints[i].y - labelGap - fontMetrics.descent;
            } else if (values[i] < 0) {
                // A negative value divided by the negative minValue gives a positive ratio, so the
                // bar extends down from zeroLineY + 1, and its label baseline goes one text height
                // plus the gap below the bar's end.
                barTopPoints[i].y = (float) (zeroLineY + 1) + (float) (values[i] / minValue
                        * bottomChartHeight);
                barLabelPoints[i].y = barTopPoints[i].y + labelGap + textHeight - fontMetrics.descent - 2;
            } else if (values[i] == 0) {
                // A zero value gets a fixed point six pixels above the zero line, so its label
                // still sits above the axis.
                barTopPoints[i].y = zeroLineY - 2 - 4;
                barLabelPoints[i].y = barTopPoints[i].y - labelGap - fontMetrics.descent;
            }
        }
    }

    private void computeLines(double[] values) {

        this.lineValues = values;
        Paint textPaint = new Paint();
        textPaint.setTextSize(axisTextSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        double maxValue = 0;
        double minValue = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] >= 0) {
                if (maxValue >= values[i]) {
                    continue;
                }
                maxValue = values[i];
            } else {
                if (minValue < values[i]) {
                    continue;
                }
                minValue = values[i];
            }
        }

        // The range is padded by an eighth on each side so the outermost points fall inside the
        // top and bottom gridlines. Example: ratios up to 0.08 and down to -0.04 give range 0.12
        // and padded bounds of 0.095 and -0.055.
        double range = maxValue - minValue;
        maxValue = maxValue + range / 8;
        minValue = minValue - range / 8;

        // Four gridlines need three steps; in the example the step is 0.05, giving axis values
        // -0.055, -0.005, 0.045 and 0.095.
        double axisChangeDeta = (maxValue - minValue) / (4 - 1);

        for (int i = 0; i < 4; i++) {
            axisValues[i] = minValue + i * axisChangeDeta;
        }

        double topPercent = maxValue / (maxValue - minValue);
        double bottomPercent = - minValue / (maxValue - minValue);
        // The range stays zero only when every ratio is zero; the shares are then reset from NaN,
        // and every point and gridline below is placed on the zero line.
        if (maxValue == 0 && minValue == 0) {
            topPercent = 0.5;
            bottomPercent = 0.5;
        }
        float topChartHeight = (float) (topPercent * chartHeight) - 25;
        float bottomChartHeight = (float) (bottomPercent * chartHeight) - 25;

        // A zero line for the ratio scale alone, computed like the bar zero line; the alignment
        // step at the end moves the results onto zeroLineY.
        int mZeroLineYPosition = (int) topChartHeight + textHeight + (int) labelGap;
        QLog.dd("MainCapitalFlowView", "setValues: mDividerLineYPosition = " + zeroLineY);
        linePoints = new PointF[values.length];
        lineLabelPoints = new PointF[values.length];

        float targetBarWidth = barWidth / 2;
        float barSplit = (chartWidth - leftMargin * 2 - values.length * barWidth - startX) / 4;
        for (int i = 0; i < values.length; i++) {

            // 计算折线点
            linePoints[i] = new PointF();
            // Line points sit at the bar centers, using the same spacing formula as computeBars.
            linePoints[i].x = leftMargin + i * (barWidth + barSplit) + targetBarWidth
                    + startX;

            // 计算折线标签点
            lineLabelPoints[i] = new PointF();
            lineLabelPoints[i].x = linePoints[i].x;

            if (maxValue == 0 && minValue == 0) {
                if (values[i] >= 0) {
                    linePoints[i].y = mZeroLineYPosition;
                    lineLabelPoints[i].y = linePoints[i].y - labelGap
                            - fontMetrics.descent;
                } else if (values[i] < 0) {
                    linePoints[i].y = mZeroLineYPosition;
                    lineLabelPoints[i].y = linePoints[i].y + labelGap + textHeight
                            - fontMetrics.descent - 2;
                }
                continue;
            }
            if (values[i] >= 0) {
                linePoints[i].y = (float) (mZeroLineYPosition - 2) - (float) (values[i] / maxValue
                        * topChartHeight);
                lineLabelPoints[i].y = linePoints[i].y - labelGap - fontMetrics.descent;
            } else if (values[i] < 0) {
                linePoints[i].y = (float) (mZeroLineYPosition+1) + (float) (values[i] / minValue
                        * bottomChartHeight);
                lineLabelPoints[i].y = linePoints[i].y + labelGap + textHeight
                        - fontMetrics.descent - 2;
            }
        }

        // 计算坐标轴的点
        for (int i = 0; i < axisValues.length; i++) {
            // Gridlines use the same scale as the line points, so each label gives the ratio at
            // that height.
            axisPoints[i] = new PointF();
            if (maxValue == 0 && minValue == 0) {
                axisPoints[i].y = mZeroLineYPosition;
                continue;
            }
            if (axisValues[i] >= 0) {
                axisPoints[i].y = (float) (mZeroLineYPosition - 2) - (float) (axisValues[i] / maxValue
                        * topChartHeight);
            } else if (axisValues[i] < 0) {
                axisPoints[i].y = (float) (mZeroLineYPosition + 1) + (float) (axisValues[i] / minValue
                        * bottomChartHeight);
            }
        }

        // 图标和左轴对齐
        // 先找到最接近原点的点
        int minDetaPosition = 0;
        double minDeta = Double.MAX_VALUE;
        for (int i = 0; i < axisPoints.length; i++) {
            // Finds the gridline closest to the bar zero line. Example: gridlines at y 300, 220,
            // 140 and 60 with zeroLineY 200 pick 220.
            if (Math.abs(axisPoints[i].y - zeroLineY) < minDeta) {
                minDeta = Math.abs(axisPoints[i].y - zeroLineY);
                minDetaPosition = i;
            }
        }
        // In that example trans is 20; subtracting it moves every gridline and line point up 20
        // pixels, so one gridline lies on the bar zero line and the spacing of the ratio scale is
        // kept.
        float trans = axisPoints[minDetaPosition].y - zeroLineY;
        // 所有的点都减去这个trans
        for (int i = 0; i < axisValues.length; i++) {
            axisPoints[i].y -= trans;
        }
        for (int i = 0; i < linePoints.length; i++) {
            linePoints[i].y -= trans;
        }

    }

    /**
     * 分别画每根柱子，高度由数据决定最高高度，总高度由控件决定
     */
    private void drawBars(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < barTopPoints.length; i++) {
            if (dateLabels[i] == null || dateLabels[i].length() <= 0) {
                continue;
            }
            // 画柱子
            if (barValues[i] > 0) {
                paint.setColor(positiveColor);
                // Positive bars run from their top down to zeroLineY - 2, and negative bars from
                // zeroLineY + 1 down to their end, leaving a three-pixel gap at the zero line.
                canvas.drawRect(barTopPoints[i].x, barTopPoints[i].y, barTopPoints[i].x
                        + barWidth, zeroLineY - 2, paint);
                // The text color follows the bar's sign and is used for the amount label drawn
                // below.
                textPaint.setColor(positiveTextColor);
            } else if (barValues[i] < 0) {
                paint.setColor(negativeColor);
                canvas.drawRect(barTopPoints[i].x, zeroLineY + 1, barTopPoints[i].x
                        + barWidth, barTopPoints[i].y, paint);
                textPaint.setColor(negativeTextColor);
            } else if (barValues[i] == 0) {
                // Zero bars use the horizontal-line skin color for both the stub and its label.
                paint.setColor(
                        SkinResourcesUtils.a(R.color.skin_common_horizontalline));
                canvas.drawRect(barTopPoints[i].x, zeroLineY + 1, barTopPoints[i].x
                        + barWidth, barTopPoints[i].y, paint);
                textPaint.setColor(
                        SkinResourcesUtils.a(R.color.skin_common_horizontalline));
            }
            // 画柱子顶部的标签
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(labelTextSize);
            // formatAmount divides by 10,000 first, so the label shows the amount divided by
            // 10,000.
            canvas.drawText(formatAmount(barValues[i]), barLabelPoints[i].x,
                    barLabelPoints[i].y, textPaint);
            // 画日期标签
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(
                    SkinResourcesUtils.a(R.color.skin_up_down_view_barchart_text_color));
            textPaint.setTextSize(dateTextSize);
            // The date baseline is four pixels above the measured bottom of the view.
            canvas.drawText(dateLabels[i], barLabelPoints[i].x, chartHeight
                    + bottomMargin + textHeight * 4 - 2, textPaint);
        }
    }

    private void drawLines(Canvas canvas) {
        // Each non-null point gets a dot of radius 6 and a segment to the next point; the last
        // point gets only its dot.
        for (int i = 0; i < linePoints.length; i++) {
            if (linePoints[i] == null) {
                continue;
            }
            paint.setColor(
                    SkinResourcesUtils.a(R.color.skin_stockdetail_ma10_line_color));

            canvas.drawCircle(linePoints[i].x, linePoints[i].y, 6, paint);

            // Stroke width matters only for the segments; the dots are filled, because the paint
            // keeps the fill style it got from reset.
            paint.setStrokeWidth(4);
            if (i < linePoints.length - 1) {
                canvas.drawLine(linePoints[i].x, linePoints[i].y, linePoints[i + 1].x,
                        linePoints[i + 1].y, paint);
            }

        }
    }

    // 短日期，去掉年
    private String shortDate(String date)
    {
        if (date != null) {
            // Strings of 10 or more characters drop their first five, so a 'yyyy-MM-dd' string
            // becomes 'MM-dd'; shorter strings come back unchanged and null becomes an empty
            // string.
            if (date.length() >= 10) {
                date = date.substring(5);
            }
        } else {
            date = "";
        }
        return date;
    }
    

    // 短日期
    private String[] shortDates(String[] dates)
    {
        String[] labelArray = null;
        // Returns null for null or empty input; setValues has already returned before such input
        // could reach here.
        if (dates == null || dates.length <= 0) {
            return labelArray;
        }
        labelArray = new String[dates.length];
        for (int i = 0; i < dates.length; i++) {
            labelArray[i] = shortDate(dates[i]);
        }
        return labelArray;
    }
    
    // 格式化数字
    private String formatAmount(double amount)
    {
        // Divides by 10,000 before calling TextViewUtil.toCutNumber with 1 as its second argument.
        return TextViewUtil.toCutNumber(amount/10000.0, 1);
    }
    
    // 格式化百分比
    private String formatPercent(double amount)
    {
        // Treats the value as a fraction: 0.045 becomes 4.5 before formatting with 2 as the second
        // argument and a % suffix.
        return TextViewUtil.toCutNumber(amount * 100, 2) + "%";
    }

    // 画左侧坐标轴
    private void drawAxis(Canvas canvas) {
        paint.setStrokeWidth(2);
        paint.setColor(
                SkinResourcesUtils.a(R.color.skin_stockdetail_kline_axis_color));

        for (int i = 0; i < axisPoints.length; i++) {
            if (axisPoints[i] == null) {
                continue;
            }
            canvas.drawLine(startX, axisPoints[i].y, chartWidth, axisPoints[i].y, paint);
        }

        textPaint.setTextSize(axisTextSize);
        textPaint.setColor(
                SkinResourcesUtils.a(R.color.skin_up_down_view_barchart_text_color));
        textPaint.setTextAlign(Paint.Align.RIGHT);

        Rect rect = new Rect();
        // The sample label '100%' is measured to get a text height for vertical placement.
        String longestString = "100%";
        textPaint.getTextBounds(longestString, 0, longestString.length(), rect);
        int height = rect.bottom - rect.top;
        for (int i = 0; i < axisPoints.length; i++) {
            if (axisPoints[i] == null) {
                continue;
            }
            // A label that fits when centered on its gridline gets its baseline half a text height
            // below the line; one near the top, where centering would cross y = 0, is drawn fully
            // below the line.
            if (axisPoints[i].y - height / 2 > 0) {
                canvas.drawText(formatPercent(axisValues[i]), startX - 10,
                        axisPoints[i].y + height / 2, textPaint);
            } else if (axisPoints[i].y - height / 2 < 0) {
                canvas.drawText(formatPercent(axisValues[i]), startX - 10,
                        axisPoints[i].y + height, textPaint);
            }
        }
    }
}
