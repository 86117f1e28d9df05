/*
 * Draws a 20-day pressure/support chart: a five-line price grid with a centre divider, a legend
 * band above it, start and end dates below it, a candlestick per bar, and two polylines for each
 * bar's 20-day stress and support values. setHsQuoteChangeData stores the bar list, turns its
 * extremes into five padded price levels and requests a redraw. Each onDraw recomputes the grid's
 * pixel rows from the measured height and draws the frame. When bars exist it then draws candles,
 * lines and price labels by mapping prices linearly between those rows and levels. It records the
 * line points into a shared result object and hands that object to the listener.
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

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisBollingDrawData;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 个股诊断「20日压力位/支撑位」图
 * <p>
 * 绘制价格网格、K线柱、压力位线与支撑位线，以及网格上的价格备注和横轴两端的标签。
 */

public class DiagnosisPressSupportView extends View {

    private final int defaultTextColor = 0xFF98A0B3; // #98A0B3

    // ==================== 回调接口 ====================
    interface IDrawPolylineFinish {
        /**
         * Called at the end of every onDraw that gets past the data check; it receives the same
         * pressSupportData instance each time, whose point lists drawPolyline has just refilled
         * for this frame.
         */
        void onDrawFinish(DiagnosisPressSupportDrawData pressSupportData);
    }

    // ==================== 成员变量 ====================

    // 手势识别区域
    private Rect gestureRect = new Rect();

    // 数据
    private HsDiagnosisBollingDrawData drawData = new HsDiagnosisBollingDrawData();
    /**
     * One reused object: setHsQuoteChangeData points its bollingDrawData at the current data, and
     * drawPolyline clears and refills its point lists and dataSize on each draw.
     */
    private DiagnosisPressSupportDrawData pressSupportData = new DiagnosisPressSupportDrawData();

    // 视图尺寸
    private int viewWidth;
    /**
     * Stored on each onDraw; only drawLastPoint reads viewWidth, to right-align the end-of-line
     * price text.
     */
    private int viewHeight;

    // 画笔
    private Paint borderPaint;              // 边框画笔
    private TextPaint labelTextPaint;       // 标签文字画笔
    private TextPaint legendTextPaint;      // 图例文字画笔
    private TextPaint lastPointTextPaint;   // 最新点文字画笔
    private Paint linePaint;                // 图例线画笔
    /**
     * No colour is set here; drawPolyline sets the press or support colour before each segment.
     */
    private Paint polylinePaint;            // 折线画笔
    private Paint barPaint;                 // 柱子画笔
    private Paint pointPaint;               // 点画笔

    // 颜色
    private int pressLineColor;
    private int supportLineColor;
    private int borderColor;
    private int labelTextColor;
    private int riseColor;
    private int fallColor;

    // 尺寸
    private float klineWidth;

    // 文本尺寸
    private float axisTextSize;              // 坐标文本大小
    private float labelTextSize;             // 标签文本大小
    private float priceTextSize;             // 价格文本大小
    private float legendTextSize;            // 图例文本大小
    /**
     * Pixel length of each coloured sample line in the legend; scaled down on narrow screens
     * together with the text sizes.
     */
    private float legendLineLength;
    private float lastPointTextSize;         // 最新点文本大小

    // 数据显示区域（实际屏幕像素Y坐标）
    private float gridTop;                  // 网格上边界
    private float gridBottom;               // 网格下边界
    /**
     * gridY2, gridY3 and gridY4 are the inner horizontal lines at one, two and three quarters of
     * the way down the grid; computeGridLines resets them on every draw.
     */
    private float gridY2;
    private float gridY3;
    private float gridY4;


    // 价格范围（网格刻度）
    private double minPrice = Double.MIN_VALUE;
    private double priceLevel1 = Double.MIN_VALUE;
    private double priceLevel2 = Double.MIN_VALUE;
    private double priceLevel3 = Double.MIN_VALUE;
    private double maxPrice = Double.MIN_VALUE;

    // 回调
    private IDrawPolylineFinish drawFinishListener;

    // ==================== 构造函数 ====================

    public DiagnosisPressSupportView(Context context) {
        super(context);

        // 初始化颜色
        pressLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_press_line_color);
        supportLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_support_line_color);
        borderColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_border_line_color);
        labelTextColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_label_text_color);

        // These sizes are raw pixel values and must be assigned before initPaints, which divides
        // all but lastPointTextSize by 1.32 on narrow screens; the other two constructors repeat
        // this setup, so a change here must be mirrored there.
        axisTextSize = 30f;
        labelTextSize = 24;
        priceTextSize = 24f;
        legendTextSize = 27f;
        legendLineLength = 40f;
        lastPointTextSize = 27f;
        initPaints(context);
    }

    public DiagnosisPressSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化颜色
        pressLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_press_line_color);
        supportLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_support_line_color);
        borderColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_border_line_color);
        labelTextColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_label_text_color);

        axisTextSize = 30f;
        labelTextSize = 24;
        priceTextSize = 24f;
        legendTextSize = 27f;
        legendLineLength = 40f;
        lastPointTextSize = 27f;
        initPaints(context);
    }

    public DiagnosisPressSupportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化颜色
        pressLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_press_line_color);
        supportLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_support_line_color);
        borderColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_border_line_color);
        labelTextColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_label_text_color);
        axisTextSize = 30f;
        labelTextSize = 24f;
        priceTextSize = 24f;
        legendTextSize = 27f;
        legendLineLength = 40f;
        lastPointTextSize = 27f;
        initPaints(context);
    }

    // ==================== 初始化 ====================

    /**
     * 初始化所有画笔
     */
    private void initPaints(Context context) {
        // 适配屏幕 1000 作为分界阈值
        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            // Applies only when the screen width is known (non-zero) and below 1000 px; for
            // example an axis size of 30 becomes about 22.7. klineWidth and lastPointTextSize are
            // not scaled.
            axisTextSize /= 1.32f;
            labelTextSize /= 1.32f;
            priceTextSize /= 1.32f;
            legendTextSize /= 1.32f;
            legendLineLength /= 1.32f;
        }

        // 初始化边框画笔
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(2f);

        // 初始化标签文字画笔
        labelTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelTextPaint.setColor(labelTextColor);
        // This initial size is replaced on every draw: drawLabelText sets labelTextSize and
        // drawPriceAxis sets priceTextSize on the same paint.
        labelTextPaint.setTextSize(axisTextSize);
        labelTextPaint.setTextAlign(Paint.Align.LEFT);

        legendTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The legend colour is a fixed literal, so refreshColors does not change it.
        legendTextPaint.setColor(0xFF98A0B3);
        legendTextPaint.setTextSize(legendTextSize);
        legendTextPaint.setTextAlign(Paint.Align.LEFT);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(borderColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(4f);

        polylinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        polylinePaint.setStyle(Paint.Style.FILL);
        polylinePaint.setStrokeWidth(2f);

        // 初始化柱子画笔
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeWidth(2f);

        // 初始化点画笔
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);

        // 初始化最新点画笔
        lastPointTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        lastPointTextPaint.setTextSize(lastPointTextSize);
        lastPointTextPaint.setTextAlign(Paint.Align.LEFT);

        // K线柱宽度
        klineWidth = context.getResources().getDimension(R.dimen.hs_diagnosis_stock_price_press_kline_width);

        // Show mode 0 maps rises to red and falls to green; any other mode swaps them. These two
        // colours are read only here, so refreshColors does not update them.
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            // 红涨绿跌
            riseColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_red_bar_color);
            fallColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_green_bar_color);
        } else {
            // 绿涨红跌
            riseColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_green_bar_color);
            fallColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_red_bar_color);
        }
    }


    /**
     * 根据数据计算价格范围
     */
    private void updatePriceRange() {
        QLog.dd("DiagnosisPressSupportView", "updateDrawingDataStructure: 刷新 20日压力位/支撑位View的数据结构");

        // With no data the method returns early, so the previous price levels stay in place.
        if (null == drawData || null == drawData.getSsLine()) return;

        List<HSDiagnosisTechnologyData.SsLineBean> kLineData = drawData.getSsLine();
        // These locals shadow the fields of the same name; the fields change only through
        // computePriceLevels. Open and close are not scanned, only stress, support, high and low.
        double maxPrice = Double.MIN_VALUE;
        double minPrice = Double.MAX_VALUE;

        for (int i = 0; i < kLineData.size(); i++) {
            HSDiagnosisTechnologyData.SsLineBean ele = kLineData.get(i);

            // 更新最高价
            if (ele.getStress20Days() > maxPrice) maxPrice = ele.getStress20Days();
            if (ele.getSupport20Days() > maxPrice) maxPrice = ele.getSupport20Days();
            if (ele.getHigh() > maxPrice) maxPrice = ele.getHigh();
            if (ele.getLow() > maxPrice) maxPrice = ele.getLow();

            // 更新最低价
            if (ele.getStress20Days() < minPrice) minPrice = ele.getStress20Days();
            if (ele.getSupport20Days() < minPrice) minPrice = ele.getSupport20Days();
            if (ele.getHigh() < minPrice) minPrice = ele.getHigh();
            if (ele.getLow() < minPrice) minPrice = ele.getLow();
        }

        // For an empty list the loop never runs and the sentinels are passed on unchanged; onDraw
        // still skips the price labels then, because hasData is false.
        computePriceLevels(maxPrice, minPrice);
    }

    private void computePriceLevels(double max, double min) {
        // Pads the range by an eighth on each side and splits it into quarters. Example: max 12,
        // min 10 gives diff 0.25, so the range runs from 9.75 to 12.25 with levels at 10.375, 11.0
        // and 11.625. If max equals min, all five levels are equal.
        double diff = (max - min) / 8;
        max += diff;
        min -= diff;

        minPrice = min;
        priceLevel1 = min + (max - min) / 4;
        priceLevel2 = min + 2 * (max - min) / 4;
        priceLevel3 = min + 3 * (max - min) / 4;
        maxPrice = max;
    }

    private void computeGridLines(int height) {
        // The grid spans 10% to 90% of the height; the top band holds the legend and the bottom
        // band the date labels. Example: height 400 gives gridTop 40, gridBottom 360 and inner
        // lines at 120, 200 and 280.
        gridTop = height * 0.1f;
        gridBottom = 0.90000004f * height;

        float gridLineHeight = gridBottom - gridTop;
        gridY4 = gridTop + gridLineHeight * 3 / 4;
        gridY3 = gridTop + gridLineHeight * 2 / 4;
        gridY2 = gridTop + gridLineHeight * 1 / 4;
    }

    // ==================== onDraw 标准回调 ====================

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The measured size is read on every draw, so the layout follows any resize without extra
        // hooks; computeGridLines runs before any drawing because every later step uses the grid
        // rows.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        viewWidth = width;
        viewHeight = height;

        // 计算网格线位置
        computeGridLines(height);

        // 1. 绘制数据区网格
        drawGrid(canvas, width);

        // 2. 绘制标签文字
        drawLabelText(canvas, width);

        // 3. 绘制图例
        drawLegend(canvas, width, height);

        // 下面的内容依赖于数据
        if (!hasData()) return;

        // 4. 绘制K柱线
        drawBars(canvas, width);

        // 5. 绘制压力位线
        drawPolyline(canvas, width, 1000);

        // 6. 绘制支撑位线
        drawPolyline(canvas, width, 1001);

        // 7. 绘制价格坐标轴
        drawPriceAxis(canvas);

        // Runs only after both polylines are drawn, so the listener sees this frame's points. It
        // is never reached when there is no data, because of the early return above. Bars are
        // drawn before the lines and price text last, so later layers paint over earlier ones.
        if (drawFinishListener != null) {
            drawFinishListener.onDrawFinish(pressSupportData);
        }
    }

    // ==================== 数据绑定 ====================

    /**
     * 手势区域
     *
     * @return 触摸区域，在数据区范围内
     */
    public Rect getGestureRect() {
        // drawGrid fills in this rectangle, so it is all zeros before the first draw. The same
        // instance is returned each time, so a holder sees later updates.
        return gestureRect;
    }

    /**
     * 设置数据并刷新
     */
    public void setHsQuoteChangeData(HsDiagnosisBollingDrawData data) {
        // A null argument is ignored, and the previous data and price levels are kept.
        if (data == null) return;

        drawData = data;
        pressSupportData.bollingDrawData = drawData;
        // The price levels are computed before invalidate, so the next onDraw maps prices with the
        // new range.
        updatePriceRange();
        invalidate();
    }

    /**
     * 设置折线绘制完成的回调
     */
    public void setDrawPolylineFinishListener(IDrawPolylineFinish listener) {
        // Passing null turns the callback off.
        this.drawFinishListener = listener;
    }

    /**
     * 皮肤切换后重新读取颜色
     */
    public void refreshColors() {
        // Only the fields and the label paint change here. The border and legend paints pick up
        // the new colours because drawGrid and drawLegend set them on every draw. No redraw is
        // requested, so the new colours appear on the next draw.
        pressLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_press_line_color);
        supportLineColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_support_line_color);
        borderColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_border_line_color);
        labelTextColor = SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_label_text_color);
        labelTextPaint.setColor(labelTextColor);
    }


    // ==================== 绘制方法 ====================

    private void drawGrid(Canvas canvas, int width) {
        // 设置画笔属性
        borderPaint.setColor(borderColor);
        // The border paint is reset on every draw, so a colour change from refreshColors takes
        // effect here.
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(2f);

        // 顶边
        canvas.drawLine(0, gridTop, width, gridTop, borderPaint);
        // 中间横线
        canvas.drawLine(0, gridY2, width, gridY2, borderPaint);


        canvas.drawLine(0, gridY3, width, gridY3, borderPaint);


        canvas.drawLine(0, gridY4, width, gridY4, borderPaint);


        // 底边
        canvas.drawLine(0, gridBottom, width, gridBottom, borderPaint);


        // 左边
        canvas.drawLine(0, gridTop, 0, gridBottom, borderPaint);

        // 右边
        canvas.drawLine(width, gridTop, width, gridBottom, borderPaint);

        // 中间竖线
        int verticalLineX = width / 2;

        // The vertical centre divider splits the grid into two halves regardless of how many bars
        // there are.
        canvas.drawLine(verticalLineX, gridTop, verticalLineX, gridBottom, borderPaint);
        // 记录，用于给手势模块使用
        gestureRect.left = 0;
        // The touch area matches the grid, across the full width and from gridTop to gridBottom,
        // with the y edges cut to int.
        gestureRect.right = width;
        gestureRect.top = (int) gridTop;
        gestureRect.bottom = (int) gridBottom;
    }

    /**
     * 绘制横轴两端的标签
     */
    private void drawLabelText(Canvas canvas, int width) {
        // getDataStrLabel never returns null; it returns either an empty list or exactly two
        // dates, so the size check below skips drawing when there is no data.
        ArrayList<String> dataStrLabel = getDataStrLabel();

        // The text size is set before the early return, so the paint is resized even when nothing
        // is drawn.
        labelTextPaint.setTextSize(labelTextSize);

        if (dataStrLabel == null || dataStrLabel.size() < 2) {
            return;
        }

        try {
            // 1. 左标签
            String textStart = dataStrLabel.get(0);
            Rect r = new Rect();
            labelTextPaint.getTextBounds(textStart, 0, textStart.length(), r);
            int textHeight = r.height();
            // The baseline sits the text height plus 15 px below the grid bottom, so the top of
            // the glyphs starts about 15 px under the bottom line.
            float labelY = gridBottom + 15 + textHeight;

            labelTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(textStart, 0, labelY, labelTextPaint);

            // 2. 右标签
            String textEnd = dataStrLabel.get(1);
            // The end date is right-aligned at the view's right edge, while the start date is
            // left-aligned at x = 0.
            labelTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(textEnd, width, labelY, labelTextPaint);
        } catch (Exception e) {
            // Any exception while drawing the dates is logged and swallowed, so the rest of onDraw
            // still runs.
            QLog.de("DiagnosisPressSupportView", "drawLabelText cause exception!!! ");
        }
    }

    private ArrayList<String> getDataStrLabel() {
        // With one bar its date is used for both ends; otherwise the first and last bars' dates
        // are used.
        ArrayList<String> ret = new ArrayList<>(2);

        if (drawData == null || drawData.getSsLine() == null || drawData.getSsLine().size() < 1) {
            return ret;
        }


        if (drawData.getSsLine().size() == 1) {

            ret.add(drawData.getSsLine().get(0).getDate());
            ret.add(drawData.getSsLine().get(0).getDate());
        } else {

            final int size = drawData.getSsLine().size();
            ret.add(drawData.getSsLine().get(0).getDate());
            ret.add(drawData.getSsLine().get(size - 1).getDate());
        }

        return ret;
    }

    
    /**
     * Draws two sample lines with their captions in the band above gridTop, support first and
     * press second; the height argument is not read.
     */
    private void drawLegend(Canvas canvas, int width, int height) {
        // 顶部图例
        RectF r = new RectF();
        r.left = 0f;
        r.top = 0;
        r.right = width;
        r.bottom = gridTop;

        Rect rect = new Rect();
        legendTextPaint.getTextBounds("支撑位", 0, "支撑位".length(), rect);

        int textHeight = rect.height();
        // The baseline is one text height below the top of the view, so the caption's glyphs start
        // at the top edge.
        float legendTextY1 = r.top + textHeight;
        // 绘制支撑位图例线
        linePaint.setColor(supportLineColor);
        // textHeight / 2 is integer division; the line sits at about the middle of the caption,
        // nudged 4 px down.
        float line1Y = legendTextY1 - textHeight / 2 + 4;
        canvas.drawLine(r.left, line1Y, r.left + legendLineLength, line1Y, linePaint);

        // The caption starts 10 px after the end of the sample line.
        float temp = (r.left + legendLineLength + 10);
        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("支撑位", temp, legendTextY1, legendTextPaint);

        float pressTextLength = legendTextPaint.measureText("支撑位");

        // 绘制压力位图例线
        linePaint.setColor(pressLineColor);

        // The second sample line starts 40 px after the first caption ends. Example: a line length
        // of 40 and a caption 81 px wide put it at 40 + 10 + 81 + 40 = 171 px.
        float supportLineStartX = temp + pressTextLength + 40;
        canvas.drawLine(supportLineStartX, line1Y, supportLineStartX + legendLineLength, line1Y, linePaint);

        canvas.drawText("压力位", supportLineStartX + legendLineLength + 10, legendTextY1, legendTextPaint);
    }

    /**
     * 在网格线左侧绘制价格备注
     */
    private void drawPriceAxis(Canvas canvas) {
        // Skipped until computePriceLevels has replaced every sentinel.
        if (!hasPriceLevels()) return;

        labelTextPaint.setTextSize(priceTextSize);
        labelTextPaint.setTextAlign(Paint.Align.LEFT);

        // 价位备注
        Rect rect = new Rect();
        // The height used for vertical centring is measured on legendTextPaint, not on
        // labelTextPaint, which draws these labels.
        legendTextPaint.getTextBounds("450", 0, "450".length(), rect);

        int textHeight = rect.height();
        // The pattern gives two decimals and at least one integer digit, for example 9.75 becomes
        // "9.75" and 0.5 becomes "0.50".
        DecimalFormat formatDecimalFormat = new DecimalFormat("#0.00");
        // 左边距
        float leftPadding = 0 + 10;
        {
            //底部
            float labelY4 = gridBottom - 5;
            // The minimum price sits 5 px above the bottom line, inside the grid, rather than
            // centred on it.
            String label = formatDecimalFormat.format(minPrice);
            canvas.drawText(label, leftPadding, labelY4, labelTextPaint);
        }

        // 价格文字与网格线垂直居中
        {
            //第四个价位，第一块分割处，
            float labelY3 = gridY4 + textHeight / 2;
            // Screen y grows downward, so the lowest inner level priceLevel1 belongs to the lowest
            // inner line gridY4. Adding half the text height puts the text's middle on the line.
            String label = formatDecimalFormat.format(priceLevel1);
            canvas.drawText(label, leftPadding, labelY3, labelTextPaint);
        }
        {
            //第三个价位，第二块分割处
            float labelY3 = gridY3 + textHeight / 2;
            String label = formatDecimalFormat.format(priceLevel2);
            canvas.drawText(label, leftPadding, labelY3, labelTextPaint);
        }
        {
            //第二个价位，第三块分割处
            float labelY2 = gridY2 + textHeight / 2;
            String label = formatDecimalFormat.format(priceLevel3);
            canvas.drawText(label, leftPadding, labelY2, labelTextPaint);
        }

        //顶部最高价, 注意只画文字，不画线
        float labelY1 = gridTop + 5 + textHeight;

        // The top label sits inside the grid just below gridTop and carries a fixed suffix, for
        // example "12.25(股价-前复权)".
        String labelMax = getPriceLabel();
        canvas.drawText(labelMax, leftPadding, labelY1, labelTextPaint);

    }


    private String getPriceLabel() {
        DecimalFormat formatDecimalFormat = new DecimalFormat("#0.00");
        String strMaxPriceRendering = formatDecimalFormat.format(maxPrice);
        return strMaxPriceRendering + "(股价-前复权)";
    }

    /**
     * @param width
     * @param paintIndex 1000=压力位线，1001=支撑位线
     */
    private void drawPolyline(Canvas canvas, int width, int paintIndex) {
        // With fewer than two bars there is no segment to draw. Both point lists are emptied and
        // dataSize becomes 0 or 1, so the listener never sees stale points.
        if (drawData == null || drawData.getSsLine() == null || drawData.getSsLine().size() <= 1) {
            pressSupportData.pressPoints.clear();
            pressSupportData.supportPoints.clear();
            pressSupportData.dataSize = hasData() ? drawData.getSsLine().size() : 0;
            return;
        }
        
        final int size = drawData.getSsLine().size();
        pressSupportData.dataSize = size;

        // Spacing between bar centres. Example: width 1000, klineWidth 10 and 21 bars give 49.5
        // px. The centres then run from 5 to 995, so the last candle ends exactly at the right
        // edge. drawBars uses the same formula, so the line points sit over the candle centres.
        float eachPricePixel = (width - klineWidth) / (size - 1);

        // Only the list for the line being drawn is cleared; any other code returns without
        // drawing or touching either list.
        if (1000 == paintIndex) {
            pressSupportData.pressPoints.clear();
        } else if (1001 == paintIndex) {
            pressSupportData.supportPoints.clear();
        } else {
            return;
        }

        // Each pass draws the segment from bar i to bar i + 1, so n bars give n - 1 segments.
        for (int i = 0; i < drawData.getSsLine().size() - 1; ++i) {

            HSDiagnosisTechnologyData.SsLineBean curData = drawData.getSsLine().get(i);

            HSDiagnosisTechnologyData.SsLineBean nextData = drawData.getSsLine().get(i + 1);

            float eachItem = 0;

            double minPrice = this.minPrice;
            double maxPrice = this.maxPrice;

            {
                double curPrice;
                double nextPrice = 0;
                int drawColor = 0;

                if (1000 == paintIndex) {
                    curPrice = curData.getStress20Days();
                    nextPrice = nextData.getStress20Days();
                    drawColor = pressLineColor;
                } else if (1001 == paintIndex) {
                    curPrice = curData.getSupport20Days();
                    nextPrice = nextData.getSupport20Days();
                    drawColor = supportLineColor;
                } else {
                    return;
                }

                polylinePaint.setColor(drawColor);

                // Maps minPrice to gridBottom and maxPrice to gridTop linearly. Example: in the
                // range 9.75 to 12.25, a price of 11.0 is at fraction 0.5 and lands on gridY3.
                // When max equals min the division is not finite, and the branches below replace
                // the result.
                float y_1 = gridBottom - (float) ((gridBottom - gridTop) * ((curPrice - minPrice) / (maxPrice - minPrice)));
                float y_2 = gridBottom - (float) ((gridBottom - gridTop) * ((nextPrice - minPrice) / (maxPrice - minPrice)));


                // All-zero levels put the line on the bottom edge. Equal non-zero levels put it in
                // the vertical middle of the grid.
                if (maxPrice == 0 && minPrice == 0) {
                    // 无有效价格时贴底
                    y_1 = gridBottom;
                    y_2 = gridBottom;
                } else if ((maxPrice - minPrice == 0) && maxPrice != 0 && minPrice != 0) {
                    // 价格全部相同时居中
                    y_1 = (gridBottom + gridTop) / 2;
                    y_2 = (gridBottom + gridTop) / 2;
                }


                // Segment endpoints are bar centres: i times the spacing plus half a candle width.
                float x_1 = (i + eachItem) * eachPricePixel + klineWidth / 2;

                float x_2 = (i + 1 + eachItem) * eachPricePixel + klineWidth / 2;

                canvas.drawLine(x_1, y_1, x_2, y_2, polylinePaint);


                // The final segment ends at the last bar, where the marker and the latest value
                // are drawn for this line.
                if (i == drawData.getSsLine().size() - 2) {
                    // 在尾巴处画一个点
                    PointF pPointF = new PointF(x_2, y_2);
                    drawLastPoint(pPointF, nextPrice, paintIndex, canvas);
                }

                // 记录，
                if (1000 == paintIndex) {

                    // Each segment records its start point, and the final one also records its end
                    // point. The list therefore holds one point per bar, in left-to-right order.
                    pressSupportData.pressPoints.add(new PointF(x_1, y_1));
                    if (i == drawData.getSsLine().size() - 2) {
                        pressSupportData.pressPoints.add(new PointF(x_2, y_2));
                    }
                } else if (1001 == paintIndex) {
                    pressSupportData.supportPoints.add(new PointF(x_1, y_1));
                    if (i == drawData.getSsLine().size() - 2) {
                        pressSupportData.supportPoints.add(new PointF(x_2, y_2));
                    }
                } else {
                    return;
                }

            }
        }
    }

    // 价格刻度是否都已计算
    private boolean hasPriceLevels() {
        // Returns false if any level still equals the Double.MIN_VALUE sentinel.
        return !(minPrice == Double.MIN_VALUE || priceLevel1 == Double.MIN_VALUE ||
                priceLevel2 == Double.MIN_VALUE || priceLevel3 == Double.MIN_VALUE || maxPrice == Double.MIN_VALUE);
    }

    // 是否有可绘制的数据
    private boolean hasData() {
        // True only for a non-empty bar list; onDraw uses it to skip every data-dependent layer.
        return drawData != null && drawData.getSsLine() != null && drawData.getSsLine().size() > 0;
    }

    // ==================== 绘制方法 ====================

    /**
     * 绘制K线柱子
     *
     * @param canvas 画布
     */
    private void drawBars(Canvas canvas, int width) {

        // At least two bars are required because the spacing divides by size - 1. A single bar
        // therefore draws no candle, although its date labels still appear.
        if (drawData == null || drawData.getSsLine() == null || drawData.getSsLine().size() <= 1) {
            return;
        }

        int size = drawData.getSsLine().size();
        float eachPricePixel = (width - klineWidth) / (size - 1);
        for (int i = 0; i < drawData.getSsLine().size(); i++) {
            HSDiagnosisTechnologyData.SsLineBean curData = drawData.getSsLine().get(i);

            float marginCnter = i + 0;
            // The body spans klineWidth from i times the spacing, and the wick runs down its
            // centre. Example: with a spacing of 49.5 and a width of 10, bar 2 covers 99 to 109
            // with its wick at 104.
            float marginLeft = marginCnter * eachPricePixel;
            float marginRight = marginLeft + klineWidth;
            float marginCrossLine = (marginLeft + marginRight) / 2;

            // The type codes select open, close, high and low inside valueToY; all four share the
            // same price mapping as the polylines.
            float openY = valueToY(curData, 1003);
            float closeK = valueToY(curData, 10014);
            float maxY = valueToY(curData, 1001);
            float minY = valueToY(curData, 1002);

            // The rise test sets both the colour and, for rising bars, whether the body may be
            // hollow.
            boolean isRise = isRisingBar(i);

            barPaint.setColor(isRise ? riseColor : fallColor);

            if (isRise) {
                // 涨：上半部分 = 收盘 -> 最高；下半部分 = 开盘 -> 最低
                canvas.drawLine(marginCrossLine, closeK, marginCrossLine, maxY, barPaint);
                canvas.drawLine(marginCrossLine, openY, marginCrossLine, minY, barPaint);
                // 绘制实体（上涨：开盘 -> 收盘），模式为1时空心
                // 空心：使用描边
                Paint.Style saveStyle = barPaint.getStyle();
                // Rising bars become hollow only in K-line style 1 (StockPageRunningStatus), not
                // the mode used for the colors. The style is restored afterwards because barPaint
                // is shared by the wicks.
                if (StockPageRunningStatus.getInstance().getKlineStyle() == 1) {
                    // Rising bodies become hollow only in K-line style 1 from
                    // StockPageRunningStatus, not in the mode used for the colours.
                    barPaint.setStyle(Paint.Style.STROKE);
                }
                // 如果跨度太小，至少保留 1px
                if (openY - closeK < 1f) {
                    // If close and open are less than 1 px apart, a 1 px-high body is drawn at the
                    // close so the bar stays visible.
                    canvas.drawRect(marginLeft, closeK, marginRight, closeK + 1f, barPaint);
                } else {
                    canvas.drawRect(marginLeft, closeK, marginRight, openY, barPaint);
                }
                // The saved style is restored because the same paint draws the wicks of the next
                // bar.
                barPaint.setStyle(saveStyle);
            } else {
                // 跌：上半部分 = 开盘 -> 最高；下半部分 = 收盘 -> 最低
                canvas.drawLine(marginCrossLine, openY, marginCrossLine, maxY, barPaint);
                // For a falling bar the open is higher. The upper wick goes from the open to the
                // high and the lower one from the close to the low. The body is always filled.
                canvas.drawLine(marginCrossLine, minY, marginCrossLine, closeK, barPaint);
                //绘制实体（下跌：收盘 -> 开盘，实心）
                // 实心：直接填充
                barPaint.setStyle(Paint.Style.FILL);
                // 如果跨度太小，至少保留 1px 的实体
                if (closeK - openY < 1f) {
                    // If close and open are less than 1 px apart, as for an unchanged bar classed
                    // as falling, a 1 px body is drawn at the open.
                    canvas.drawRect(marginLeft, openY, marginRight, openY + 1f, barPaint);
                } else {
                    canvas.drawRect(marginLeft, openY, marginRight, closeK, barPaint);
                }
            }
        }

    }
    

    /**
     * 将数据值转换为Y坐标
     *
     * @param data 数据点
     * @param type 数据类型 (1003=开盘, 10014=收盘, 1001=最高, 1002=最低)
     * @return Y坐标
     */
    private float valueToY(HSDiagnosisTechnologyData.SsLineBean data, int type) {
        // Unknown type codes return 0, the top of the view rather than the top of the grid.
        double value = 0;
        // 全统一为价格坐标。
        double maxValue = maxPrice;
        double minValue = minPrice;
        switch (type) {
            case 1003:
                value = data.getOpen();
                break;
            case 10014:
                value = data.getClose();
                break;
            case 1001:
                value = data.getHigh();
                break;
            case 1002:
                value = data.getLow();
                break;
            default:
                return 0f;
        }

        // Example: gridTop 40, gridBottom 360, range 9.75 to 12.25 and a high of 12.25 give y =
        // 40, the top grid line.
        float axisY = gridBottom - (float) ((gridBottom - gridTop) * ((value - minValue) / (maxValue - minValue)));

        // These cases match drawPolyline: all-zero levels pin the value to the bottom line, and
        // equal non-zero levels centre it.
        if (maxValue == 0 && minValue == 0) {
            // 无有效价格时贴底
            axisY = gridBottom;
        } else if ((maxValue - minValue == 0) && maxValue != 0 && minValue != 0) {
            // 价格全部相同时居中
            axisY = (gridBottom + gridTop) / 2;
        }


        return axisY;

    }

    /**
     * 判断柱子是涨还是跌
     *
     * @param index 柱子索引
     * @return true-涨，false-跌
     */
    private boolean isRisingBar(int index) {
        // Close against open decides first. On a tie, the close is compared with the previous
        // bar's close. For the first bar it is compared with the close of getFirstSslLineItem. An
        // equal close counts as falling.
        try {
            HSDiagnosisTechnologyData.SsLineBean curData = drawData.getSsLine().get(index);

            if (curData.getClose() > curData.getOpen()) {
                return true;
            } else if (curData.getClose() < curData.getOpen()) {
                return false;
            } else {
                /*
开盘收盘相同：
有前一根K线时，与前一根的收盘比较；
否则与昨收比较，大于为涨，否则为跌
                 */
                if (index - 1 >= 0) {

                    HSDiagnosisTechnologyData.SsLineBean preData = drawData.getSsLine().get(index - 1);
                    return curData.getClose() > preData.getClose();
                } else {
                    HSDiagnosisTechnologyData.SsLineBean firstData = drawData.getFirstSslLineItem();
                    if (firstData != null) {
                        return curData.getClose() > firstData.getClose();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading the bars counts as rising.
            return true;
        }
        // Reached when the first bar ties and getFirstSslLineItem is null; such a bar counts as
        // falling.
        return false;
    }

    /**
     * 绘制折线末尾的点及其价格：压力位文字在点上方，支撑位文字在点下方
     */
    private void drawLastPoint(PointF point, double price, int type, Canvas canvas) {

        // Type 1000 uses the press colours; any other type uses the support colours.
        if (type == 1000) {
            pointPaint.setColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_press_last_point_color));
        } else {
            pointPaint.setColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_support_last_point_color));
        }
        // The marker radius is 2 dp converted to pixels, so its size is the same across screen
        // densities.
        float radius = JarEnv.dip2pix(2.0f);
        canvas.drawCircle(point.x, point.y, radius, pointPaint);


        String formattedPrice = formatPrice(price);
        Rect rect = new Rect();
        Rect rect1 = new Rect();
        lastPointTextPaint.getTextBounds(formattedPrice, 0, formattedPrice.length(), rect);
        lastPointTextPaint.getTextBounds(formattedPrice, 0, formattedPrice.length(), rect1);

        int rectWidth = rect.right - rect.left;
        int rectHeight = rect.bottom - rect.top;

        float drawX;
        float drawY;

        // 压力位：文字高于点
        if (type == 1000) {

            // The text is right-aligned 4 px inside the view's right edge rather than at the
            // point's x. Its baseline sits just above the marker for the press line, and for the
            // support line its glyph top sits just below the marker.
            drawX = viewWidth - rectWidth - 4;
            drawY = point.y - radius ;

            pointPaint.setColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_press_last_bg_color));
            lastPointTextPaint.setColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_press_last_point_color));
        } else {
            // 支撑位：文字低于点
            drawX = viewWidth - rectWidth - 4;
            drawY = point.y + radius + rectHeight ;

            pointPaint.setColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_support_last_bg_color));
            lastPointTextPaint.setColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_stock_price_support_last_point_color));
        }
        canvas.drawText(formattedPrice, drawX, drawY, lastPointTextPaint);
    }

    /**
     * 格式化价格显示
     *
     * @param price 价格
     * @return 格式化后的字符串
     */
    private String formatPrice(double price) {
        // The value from NumberUtil.setScales with 2 places is concatenated onto an empty string
        // to give the label text.
        return "" + NumberUtil.setScales(price, 2);
    }

}
