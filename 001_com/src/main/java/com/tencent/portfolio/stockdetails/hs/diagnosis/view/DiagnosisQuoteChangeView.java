/*
 * Custom view that plots three cumulative change series (stock, industry board and market) from
 * one list of daily records as polylines over a five-line grid, with the first and last dates
 * below it, a colour legend above it and percentage tick labels on the left. setHsQuoteChangeData
 * stores the data, scans every record for the overall minimum and maximum to fix five evenly
 * spaced axis values, then invalidates. onDraw lays out the grid rows from the current height and
 * draws the grid, dates and legend. When records exist it also draws the axis labels and each
 * series, storing the plotted points in a shared DiagnosisQuoteChangeDrawData that is passed to
 * the optional finish listener.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DiagnosisQuoteChangeView extends View {
    private static final String TAG = "DiagnosisQuoteChangeView";
    /**
     * Copied from the measured size at the start of every onDraw.
     */
    private int viewWidth;
    private int viewHeight;
    // 当前股票数据
    private BaseStockData stockData;
    /**
     * Replaced only by a non-null argument to setHsQuoteChangeData, and every reader checks
     * getZdfLine for null before using it.
     */
    private HSDiagnosisTechnologyData technologyData = new HSDiagnosisTechnologyData();

    // 手势可以触及的区域
    private Rect gestureRect = new Rect();

    /**
     * One instance reused for the view's lifetime: it holds the current data and stock, and
     * drawPolyline clears and refills its point lists on each draw, so the listener receives this
     * same object every time.
     */
    private DiagnosisQuoteChangeDrawData drawData = new DiagnosisQuoteChangeDrawData();

    // region 关于large的控制的内容
    private float largeTextSize = 30;

    /**
     * Sizes are in pixels and are divided by 1.32 in initPaints on narrow screens, e.g. 24 becomes
     * about 18.2.
     */
    private float labelTextSize = 24;

    private float valueTextSize = 24;
    private float titleTextSize = 27;

    /**
     * Length of the coloured sample line before each legend label.
     */
    private float legendLineLength = 40;
    // endregion

    // region 属性
    private double axisMin = Double.MIN_VALUE;
    /**
     * Double.MIN_VALUE marks an axis value as not yet computed; hasAxisRange checks all five, and
     * computeAxisRange sets them together.
     */
    private double axisTick1 = Double.MIN_VALUE;
    private double axisTick2 = Double.MIN_VALUE;
    private double axisTick3 = Double.MIN_VALUE;
    private double axisMax = Double.MIN_VALUE;

    /**
     * Static, so these colours are resolved once when the class is initialised, not per view or
     * per skin change.
     */
    private static final int stockLineColor = SkinResourcesUtils.getColor(
            R.color.hs_diagnosis_stock_line_color);
    private static final int industryLineColor = SkinResourcesUtils.getColor(
            R.color.hs_diagnosis_industry_line_color);
    private static final int indexLineColor = SkinResourcesUtils.getColor(
            R.color.hs_diagnosis_index_line_color);
    // 边界线的颜色
    private static final int borderLineColor = SkinResourcesUtils.getColor(
            R.color.hs_diagnosis_draw_view_border_line_color);
    // 图例label的颜色
    private static final int labelTextColor = SkinResourcesUtils.getColor(
            R.color.hs_diagnosis_draw_view_label_text_color);

    private TextPaint labelTextPaint;
    private TextPaint titleTextPaint;
    private Paint linePaint;
    private Paint borderPaint;
    private Paint polylinePaint;

    /**
     * Rows from top to bottom are top, second, third, fourth, bottom; layoutGridLines recomputes
     * them on every draw before anything reads them.
     */
    private float topLineY;
    private float bottomLineY;
    private float fourthLineY;
    private float thirdLineY;
    private float secondLineY;

    /**
     * Optional; called after each draw that has data, once all three series are plotted.
     */
    private IDrawPolylineFinish drawPolylineFinishListener;
    // endregion

    public DiagnosisQuoteChangeView(Context context) {
        super(context);
        initPaints();
    }

    public DiagnosisQuoteChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DiagnosisQuoteChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Returns the live rectangle, which drawGridLines overwrites on every draw; before the first
     * draw all its sides are zero.
     */
    public Rect getGestureRect() {
        return gestureRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The order matters: the row positions must be set before the grid, legend, labels and
        // lines use them.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        this.viewWidth = width;
        this.viewHeight = height;

        // 根据高度计算各条线的位置
        layoutGridLines(height);

        drawGridLines(canvas, width); // 画线
        drawDateLabels(canvas, width); // 画左右时间标签
        drawStockLegend(canvas, width, height); // 画股票的label
        // The finish callback runs only after all three drawPolyline calls, so drawData holds the
        // points of every series by then.
        if (hasData()) {
            // 刻画Y轴
            drawAxisLabels(canvas);
            // 1000, 1001 and 1002 choose the stock, industry and market series; drawPolyline
            // returns at once for any other code.
            drawPolyline(canvas, width, 1000);
            drawPolyline(canvas, width, 1001);
            drawPolyline(canvas, width, 1002);

            if (this.drawPolylineFinishListener != null) {
                this.drawPolylineFinishListener.onPolylineFinish(drawData);
            }
        }
    }

    /**
     * A null argument is ignored, so the view keeps its previous data. Otherwise the axis range is
     * rebuilt before invalidate, so the next onDraw sees matching ticks.
     */
    public void setHsQuoteChangeData(HSDiagnosisTechnologyData technologyData) {
        if (null != technologyData) {
            this.technologyData = technologyData;
            this.drawData.techData = technologyData;
            updateDrawingData();
            invalidate();
        }
    }

    public void setDrawPolylineFinishListener(IDrawPolylineFinish drawPolylineFinishListener) {
        this.drawPolylineFinishListener = drawPolylineFinishListener;
    }

    //设置标题股票信息
    public void setCurrentBaseStockData(BaseStockData baseStockData) {
        // Nothing is redrawn here; the new name appears in the legend on the next draw.
        if (null != baseStockData) {
            stockData = baseStockData;
            this.drawData.stockData = baseStockData;
        }
    }

    private void initPaints() {
        // A width of 0 means no screen size is known, so no scaling is done; only known widths
        // below 1000 shrink the text sizes and legend line.
        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            largeTextSize /= 1.32f;
            labelTextSize /= 1.32f;
            valueTextSize /= 1.32f;
            titleTextSize /= 1.32f;

            legendLineLength /= 1.32f;
        }

        //边框画笔
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.borderPaint.setColor(borderLineColor);
        this.borderPaint.setStyle(Paint.Style.FILL);
        this.borderPaint.setStrokeWidth(2);

        // 初始化label画笔
        this.labelTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.labelTextPaint.setColor(labelTextColor);
        this.labelTextPaint.setTextSize(largeTextSize);
        this.labelTextPaint.setTextAlign(Paint.Align.LEFT);

        // 初始化标题画笔
        this.titleTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.titleTextPaint.setColor(0xFF9599A1); // 9599A1
        this.titleTextPaint.setTextSize(titleTextSize);
        this.titleTextPaint.setTextAlign(Paint.Align.LEFT);

        // 画右上角图例的画笔
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.linePaint.setColor(borderLineColor);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setStrokeWidth(2);

        // 折线
        polylinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        polylinePaint.setStyle(Paint.Style.FILL); // 设置实心
        polylinePaint.setStrokeWidth(2); // 设置画笔宽度
    }

    //更新表格数据结构
    //这里主要是更新Y轴的基准线
    private void updateDrawingData() {
        QLog.dd(TAG, "updateDrawingDataStructure: 刷新月累计涨跌幅View的数据结构");
        // Without line data the method returns early and the previous axis values stay in place.
        if (null == this.technologyData || null == this.technologyData.getZdfLine()) {
            return;
        }

        List<HSDiagnosisTechnologyData.ZdfLineBean> zdList = this.technologyData.getZdfLine();
        // Starting the maximum at -MAX_VALUE and the minimum at MAX_VALUE lets the first value
        // seen replace both.
        double maxval = -Double.MAX_VALUE;
        double minval = Double.MAX_VALUE;

        // All three series share one axis, so every record's board, market and stock values widen
        // the same range.
        for (int i = 0; i < zdList.size(); i++) {
            HSDiagnosisTechnologyData.ZdfLineBean zdLine = zdList.get(i);
            if (zdLine.getBoardZdf() > maxval) {
                maxval = zdLine.getBoardZdf();
            }
            if (zdLine.getMarketZdf() > maxval) {
                maxval = zdLine.getMarketZdf();
            }
            if (zdLine.getStockZdf() > maxval) {
                maxval = zdLine.getStockZdf();
            }
            if (zdLine.getBoardZdf() < minval) {
                minval = zdLine.getBoardZdf();
            }
            if (zdLine.getMarketZdf() < minval) {
                minval = zdLine.getMarketZdf();
            }
            if (zdLine.getStockZdf() < minval) {
                minval = zdLine.getStockZdf();
            }
        }

        // 更新坐标第一个刻度（底部）和最大的刻度
        computeAxisRange(maxval, minval);
    }

    /**
     * 计算坐标的各个刻度
     * 上下各多留出原范围1/8的空间
     */
    private void computeAxisRange(double maxval, double minval) {
        // Example: max 8 and min -8 give a margin of 16 / 8 = 2, so the range becomes -10..10. The
        // tick step is 20 / 4 = 5, giving ticks -10, -5, 0, 5, 10.
        double axistickWidth = (maxval - minval) / 8.0;

        // 最大坐标
        maxval += axistickWidth;
        // 最小坐标
        minval -= axistickWidth;

        // The step is taken over the padded range, so the five values split it into four equal
        // bands that match the four grid bands.
        axistickWidth = (maxval - minval) / 4.0;

        this.axisMin = minval;
        this.axisTick1 = minval + axistickWidth;
        this.axisTick2 = minval + 2 * axistickWidth;
        this.axisTick3 = minval + 3 * axistickWidth;
        this.axisMax = maxval;
    }

    /**
     * 计算边框和横线的大小
     *
     * @param height View的height
     */
    private void layoutGridLines(int height) {
        // The grid fills the middle 80% of the height. Example: height 500 gives top 50 and bottom
        // 450 with a 100-pixel step, so the second, third and fourth rows fall at 150, 250 and
        // 350.
        topLineY = height * 0.1f;
        bottomLineY = height * 0.90000004f;
        fourthLineY = topLineY + 3 * ((bottomLineY - topLineY) / 4); // 第四条线
        thirdLineY = topLineY + 2 * ((bottomLineY - topLineY) / 4); // 第三条线
        secondLineY = topLineY + 1 * ((bottomLineY - topLineY) / 4); // 第二条线
    }

    /**
     * 画底下的线条，框框，最底是0%的那个框线在上一步决定了
     *
     * @param canvas Canvas
     * @param width  View的Width
     */
    private void drawGridLines(Canvas canvas, int width) {
        // The five horizontal rows line up one-to-one with axisMax, axisTick3, axisTick2,
        // axisTick1 and axisMin.
        canvas.drawLine(0, topLineY, width, topLineY, borderPaint);
        canvas.drawLine(0, secondLineY, width, secondLineY, borderPaint);
        canvas.drawLine(0, thirdLineY, width, thirdLineY, borderPaint);
        canvas.drawLine(0, fourthLineY, width, fourthLineY, borderPaint);
        canvas.drawLine(0, bottomLineY, width, bottomLineY, borderPaint);

        // 两个侧边框线
        canvas.drawLine(0, topLineY, 0, bottomLineY, borderPaint);
        canvas.drawLine(width, topLineY, width, bottomLineY, borderPaint);

        // 中间的竖线
        canvas.drawLine(width / 2, topLineY, width / 2, bottomLineY, borderPaint);

        // 重新给手势布局赋值
        this.gestureRect.left = 0;
        // The touch area matches the grid box, truncated to whole pixels, and it is refreshed on
        // every draw so it follows size changes.
        this.gestureRect.right = width;
        this.gestureRect.top = (int) topLineY;
        this.gestureRect.bottom = (int) bottomLineY;
    }

    /**
     * 左右两端的日期
     *
     * @param canvas Canvas
     * @param width  Width
     */
    private void drawDateLabels(Canvas canvas, int width) {
        // The label size is set before the early return, so the paint has it even when no dates
        // are drawn.
        ArrayList<String> dataList = getDataStrLabel();
        this.labelTextPaint.setTextSize(labelTextSize);

        // The list holds either no entries or exactly two: the start date and the end date.
        if (null == dataList || dataList.size() < 2) {
            return;
        }
        try {
            String label = dataList.get(0);
            Rect rect = new Rect();
            this.labelTextPaint.getTextBounds(label, 0, label.length(), rect);
            int height = rect.height();
            //左侧第一天开始时间
            float startX = 0;
            // Baseline 15 pixels plus one text height below the bottom row, so the dates sit just
            // under the grid.
            float labelY = bottomLineY + 15 + height;
            this.labelTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, startX, labelY, labelTextPaint);

            //最后一个日期
            label = dataList.get(1);
            //得到文本的位置
            this.labelTextPaint.setTextAlign(Paint.Align.RIGHT);
            // Right alignment makes the end date finish at the view's right edge.
            canvas.drawText(label, width, labelY, labelTextPaint);
        } catch (Exception e) {
            QLog.de(TAG, "drawLabelText cause exception!!! ");
        }
    }

    private ArrayList<String> getDataStrLabel() {
        // Empty when there are no records; with one record that date fills both slots.
        ArrayList<String> array = new ArrayList<>(2);
        if (null == this.technologyData
                || null == this.technologyData.getZdfLine()
                || this.technologyData.getZdfLine().size() < 1) {
            return array;
        }

        if (this.technologyData.getZdfLine().size() == 1) {
            // 只有一个数据时，左右两端都使用该日期
            String startLabel = this.technologyData.getZdfLine().get(0).getDate();
            array.add(startLabel);
            array.add(startLabel);
        } else {
            int leftIndex = 0;
            int rightIndex = this.technologyData.getZdfLine().size() - 1;
            String startLabel = this.technologyData.getZdfLine().get(leftIndex).getDate();

            // 结束
            String endLabel = this.technologyData.getZdfLine().get(rightIndex).getDate();
            array.add(startLabel);
            array.add(endLabel);
        }
        return array;
    }

    // 1.画左上角的股票描述数据||2.行业描述数据||3.指数描述数据
    private void drawStockLegend(Canvas canvas, int width, int height) {
        // The legend band runs from the top of the view to the top grid row.
        RectF frame = new RectF();
        frame.left = 0;
        frame.top = 0;
        frame.right = width;
        frame.bottom = topLineY;

        // 股票名称
        String desc = "个股名称";
        // Without stock data the placeholder name is used as the first label.
        if (stockData != null) {
            desc = stockData.mStockName;
        }

        //文字的高度
        Rect rect = new Rect();
        this.titleTextPaint.getTextBounds(desc, 0, desc.length(), rect);
        int squreHeight = rect.height();
        // The text baseline sits 20 pixels above the top grid row.
        float squreY = frame.bottom - 20;

        // STOCK
        linePaint.setColor(stockLineColor);
        // The sample line sits near the vertical middle of the text. squreHeight / 2 is integer
        // division, so an odd height rounds down.
        float lineY = (float) (squreY - squreHeight / 2 + 2);
        canvas.drawLine(0, lineY, 0 + legendLineLength, lineY, linePaint);
        float labelX = 0 + legendLineLength + 10;
        titleTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(desc, labelX, squreY, titleTextPaint);

        // STOCK的宽度
        float textWidth = titleTextPaint.measureText(desc);

        // INDUSTRY, 40pix的间隔
        //领域的起点
        labelX += textWidth + 40;
        this.linePaint.setColor(industryLineColor);
        canvas.drawLine(labelX, lineY, labelX + legendLineLength, lineY, linePaint);
        labelX += legendLineLength + 10;
        titleTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("所属行业", labelX, squreY, titleTextPaint);
        textWidth = titleTextPaint.measureText("所属行业");

        // INDEX, 40pix的间隔
        labelX += textWidth + 40;
        this.linePaint.setColor(indexLineColor);
        canvas.drawLine(labelX, lineY, labelX + legendLineLength, lineY, linePaint);
        labelX += legendLineLength + 10;
        titleTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("上证指数", labelX, squreY, titleTextPaint);
    }

    //刻画Y轴的百分比坐标刻度
    private void drawAxisLabels(Canvas canvas) {
        // Without a computed range no tick labels are drawn.
        if (!hasAxisRange()) {
            return;
        }

        this.labelTextPaint.setTextSize(this.valueTextSize);
        this.labelTextPaint.setTextAlign(Paint.Align.LEFT);

        Rect rect = new Rect();
        // The height of a sample digit string is used to centre the inner labels on their rows.
        this.titleTextPaint.getTextBounds("450", 0, "450".length(), rect);
        int lineStrokeWidth = 10; // 文字的X坐标
        int paddingY = 5; // Y坐标偏上
        int textHeight = rect.height();
        // Two decimal places, e.g. 12.5 becomes "12.50" and then "12.50%".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");

        // min
        String value = decimalFormat.format(this.axisMin);
        // The bottom label sits just above the bottom row and the top label just below the top
        // row, so both stay inside the grid box. The three middle labels are shifted down by half
        // a text height.
        canvas.drawText(formatPercent(value), lineStrokeWidth, bottomLineY - paddingY, labelTextPaint);

        // Tick1
        value = decimalFormat.format(this.axisTick1);
        canvas.drawText(formatPercent(value), lineStrokeWidth, fourthLineY + textHeight / 2, labelTextPaint);

        // Tick2
        value = decimalFormat.format(this.axisTick2);
        canvas.drawText(formatPercent(value), lineStrokeWidth, thirdLineY + textHeight / 2, labelTextPaint);

        // Tick3
        value = decimalFormat.format(this.axisTick3);
        canvas.drawText(formatPercent(value), lineStrokeWidth, secondLineY + textHeight / 2, labelTextPaint);

        // max
        value = decimalFormat.format(this.axisMax);
        canvas.drawText(formatPercent(value), lineStrokeWidth, topLineY + paddingY + textHeight, labelTextPaint);
    }

    /**
     * plane 是画板宽度，最后一天的坐标画到右边框
     * lineType 是比较产品的名称
     * lineType = {1000 : 股票, 1001 : 行业, 1002 : 指数}
     * 画线,需要连续的折线的画法
     */
    private void drawPolyline(Canvas canvas, int plane, int lineType) {
        // 数据判定, 至少需要两个点
        if (null == this.technologyData || null == this.technologyData.getZdfLine()
                || this.technologyData.getZdfLine().size() <= 1) {
            // At least two records are needed to form a segment; with fewer the point lists keep
            // whatever they held before.
            return;
        }
        int count = this.technologyData.getZdfLine().size();
        // selectedIndex is set to count - 1, the last valid index, before any point is
        // recorded.
        this.drawData.selectedIndex = count - 1;

        float paddingX = 0; // x坐标的偏量
        // The first record sits at x 0 and the last at x = plane. Example: width 1000 with 5
        // records gives a step of 250.
        float averageX = (float) plane / (count - 1);

        // Only the list of the chosen series is cleared, so drawing one series leaves the other
        // two lists intact.
        switch (lineType) {
            case 1000: // 股票
                this.drawData.firstPoints.clear();
                break;
            case 1001: // 行业
                this.drawData.secondPoints.clear();
                break;
            case 1002: // 指数
                this.drawData.thirdPoints.clear();
                break;
            default:
                return;
        }
        // Each pass draws one segment between record i and record i + 1, so n records give n - 1
        // segments.
        for (int i = 0; i < this.technologyData.getZdfLine().size() - 1; i++) {
            HSDiagnosisTechnologyData.ZdfLineBean firLine = this.technologyData.getZdfLine().get(i);
            HSDiagnosisTechnologyData.ZdfLineBean secLine = this.technologyData.getZdfLine().get(i + 1);
            double firstval = 0;
            double secondval = 0;
            double minData = this.axisMin;
            double maxData = this.axisMax;
            float firstY = 0;
            float secondY = 0;
            switch (lineType) {
                case 1000: // 股票
                    this.polylinePaint.setColor(stockLineColor);
                    firstval = firLine.getStockZdf();
                    secondval = secLine.getStockZdf();
                    break;
                case 1001: // 行业
                    this.polylinePaint.setColor(industryLineColor);
                    firstval = firLine.getBoardZdf();
                    secondval = secLine.getBoardZdf();
                    break;
                case 1002: // 指数
                    this.polylinePaint.setColor(indexLineColor);
                    firstval = firLine.getMarketZdf();
                    secondval = secLine.getMarketZdf();
                    break;
                default:
                    return;
            }

            // A value maps linearly between the bottom row (axisMin) and the top row (axisMax).
            // Example: rows 50..450 and range -10..10 put the value 0 at 450 - 400 × 0.5 = 250.
            float viewHeight = bottomLineY - topLineY;
            firstY = bottomLineY - (float) (viewHeight * ((firstval - minData) / (maxData - minData)));
            secondY = bottomLineY - (float) (viewHeight * ((secondval - minData) / (maxData - minData)));

            // 当最大值和最小值都是0的时候, 直接打到0刻度上去
            // 最大值和最小值不同,但是数据一致
            if (maxData == 0 && minData == 0) {
                // With equal axis ends the division above gives no finite position, so these
                // branches replace both Y values.
                firstY = secondY = bottomLineY;
            } else if ((maxData - minData) == 0 && maxData != 0 && minData != 0) {
                // 数据都一样, 出现在线中间去
                firstY = secondY = (bottomLineY + topLineY) / 2;
            }

            // paddingX is 0, so x runs from 0 to plane inclusive.
            float x1 = i * averageX + paddingX;
            float x2 = (i + 1) * averageX + paddingX;

            canvas.drawLine(x1, firstY, x2, secondY, polylinePaint);

            // Each segment adds its start point, and the final segment also adds its end point, so
            // each list ends up with one point per record in order.
            switch (lineType) {
                case 1000:
                    this.drawData.firstPoints.add(new PointF(x1, firstY));
                    if (i == this.technologyData.getZdfLine().size() - 2) {
                        this.drawData.firstPoints.add(new PointF(x2, secondY));
                    }
                    break;
                case 1001:
                    this.drawData.secondPoints.add(new PointF(x1, firstY));
                    if (i == this.technologyData.getZdfLine().size() - 2) {
                        this.drawData.secondPoints.add(new PointF(x2, secondY));
                    }
                    break;
                case 1002:
                    this.drawData.thirdPoints.add(new PointF(x1, firstY));
                    if (i == this.technologyData.getZdfLine().size() - 2) {
                        this.drawData.thirdPoints.add(new PointF(x2, secondY));
                    }
                    break;
                default:
                    return;
            }
        }
    }

    private boolean hasAxisRange() {
        // True only after computeAxisRange has replaced every sentinel.
        return Double.MIN_VALUE != this.axisMin
                && Double.MIN_VALUE != this.axisTick1
                && Double.MIN_VALUE != this.axisTick2
                && Double.MIN_VALUE != this.axisTick3
                && Double.MIN_VALUE != this.axisMax;
    }

    private boolean hasData() {
        // Needs at least one record, while drawPolyline needs two. So a single record gets axis
        // labels and the callback but no lines.
        return null != this.technologyData
                && null != this.technologyData.getZdfLine()
                && this.technologyData.getZdfLine().size() > 0;
    }

    // 在数值后追加百分号, 空值返回空串
    private String formatPercent(String value) {
        // Appends "%" to the formatted number, e.g. "-3.20" becomes "-3.20%"; a null value gives
        // an empty string.
        if (null != value) {
            return value + "%";
        }
        return "";
    }

    /**
     * Package-private callback that receives the shared draw data once per draw that has data.
     */
    interface IDrawPolylineFinish {
        void onPolylineFinish(DiagnosisQuoteChangeDrawData drawData);
    }
}
