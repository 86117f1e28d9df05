/*
 * Draws a two-scale history chart: a price polyline read against the left labels and net-inflow
 * bars that grow up or down from the middle grid line, read against the right labels. setFlowData
 * stores the data in both flowData and drawData, computes the price and capital axis bounds once,
 * and calls invalidate. Each onDraw then recomputes the grid heights from the measured height and
 * draws the grid, titles and legend. Only when data is present does it go on to the polyline,
 * bars, labels and dates, and then pass drawData with its plotted points to the listener. The
 * paints are shared between the draw steps, so each step sets the text size and alignment it needs
 * before drawing.
 */
package com.tencent.portfolio.market;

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
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.HGTZjlxFlowData;
import com.tencent.portfolio.market.data.HGTZjlxFlowDrawData;
import com.tencent.portfolio.market.data.HGTZjlxFlowItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HGTFianceHistoryView extends View {
    /**
     * Read once for the whole class, so refreshTheme never updates it; the two colors below are
     * read per instance at construction and are not re-read by refreshTheme either.
     */
    private static final int bottomTxtColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_bottom_txt_color);
    private final int topTxtColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_top_txt_color);
    private final int priceLineColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_price_line_color);
    private TextPaint axisTextPaint;
    private Paint gridPaint;
    private Paint barPaint;
    private TextPaint labelPaint;
    private Paint indicatorPaint;
    private Paint linePaint;
    private int totalWidth;
    private float topY;//上分割线的坐标点 横纵坐标共有5条线
    private float line1Y;//y方向第二条线坐标点（也可以叫格子线）
    private float line2Y;//y方向第三条线的坐标点（中间线）
    private float line3Y;//y方向第四条线的坐标点（格子线）
    /**
     * All five lines are set by initCoordinates on every draw, in the order topY < line1Y < line2Y
     * < line3Y < bottomY. Axis maxima sit at topY, minima at bottomY, the capital zero at line2Y.
     */
    private float bottomY;//y方向第五条线（边框线）
    private HGTFianceHistoryView.IDrawHistorylineFinish drawFinishListener;
    private HGTZjlxFlowData flowData;
    /**
     * Shared with the listener: it carries the same flowData reference plus the mainPoints list
     * that drawPolyline clears and refills on every draw.
     */
    private HGTZjlxFlowDrawData drawData = new HGTZjlxFlowDrawData();
    private int sampleCount = 30;

    /**
     * Double.MIN_VALUE acts as the not-yet-computed marker that hasCapAxis tests for;
     * computeCapAxis overwrites all five, with the zero entry set to 0.0.
     */
    private double capAxisMin = Double.MIN_VALUE;//资金最小值
    private double capAxisUpper = Double.MIN_VALUE;//资金单位1 l
    private double capAxisZero = Double.MIN_VALUE;//资金流零轴
    private double capAxisLower = Double.MIN_VALUE;//资金单位2 l
    private double capAxisMax = Double.MIN_VALUE;//资金轴最大值

    /**
     * The same not-yet-computed marker, tested by hasPriceAxis and replaced by computePriceAxis.
     */
    private double priceAxisMin = Double.MIN_VALUE;//最低价格lp
    private double priceAxisLow = Double.MIN_VALUE;//价格单位1 lpl
    private double priceAxisMid = Double.MIN_VALUE;//价格单位2  lpm
    private double priceAxisHigh = Double.MIN_VALUE;//价格单位3 lph
    private double priceAxisMax = Double.MIN_VALUE;//最高价格 lpmax

    /**
     * These sizes are in pixels, because they go straight into Paint.setTextSize.
     */
    private float titleTextSize = 30;//文本坐标大小
    private float dateTextSize = 24;//文本日期大小
    private float axisTextSize = 24;//坐标轴文本大小
    // 曲线和柱图的颜色
    private int inflowColor;
    /**
     * Both flow colors are picked by initPaints and refreshTheme from the show mode: mode 0 gives
     * red inflow and green outflow, any other mode swaps them.
     */
    private int outflowColor;
    private int zeroColor;

    // 样式配置
    private int dividerColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_devider_color);

    private int labelTextSize = 28;//文本总览大小
    /**
     * Length of the price-line sample drawn in the legend; the text-fitting loop also counts it as
     * space beside the title.
     */
    private float legendGap = 40;

    /**
     * Rewritten by drawGrid on every draw to the plot area between topY and bottomY;
     * getGestureRect hands out this same object.
     */
    private Rect gestureRect = new Rect();
    /**
     * Any value other than "north" picks the second legend title in drawLegend.
     */
    private String marketMode = "north";

    public HGTFianceHistoryView(Context context) {
        super(context);
        // Every constructor builds the paints here, so they exist before the first onDraw.
        this.initPaints();
    }

    public HGTFianceHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public HGTFianceHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaints();
    }

    public void setMarketMode(String mode) {
        // Only drawLegend reads this, and nothing invalidates here, so the new title appears on
        // the next redraw.
        this.marketMode = mode;
    }

    public void setFlowData(HGTZjlxFlowData flowData) {
        this.flowData = flowData;
        this.drawData.flowData = this.flowData;
        // The axis bounds are computed here rather than in onDraw, so they change only when new
        // data is set. A null flowData or null item list leaves the previous bounds untouched, but
        // hasEffectiveData then turns off all data drawing.
        this.updateDataStructure();
        this.invalidate();
    }

    private void initPaints() {
        // 文字画笔
        this.axisTextPaint = new TextPaint(1);
        this.axisTextPaint.setColor(this.topTxtColor);
        this.axisTextPaint.setTextSize(this.titleTextSize);
        this.axisTextPaint.setTextAlign(Paint.Align.LEFT);

        // 格子线画笔
        this.gridPaint = new Paint(1);
        this.gridPaint.setColor(this.dividerColor);
        this.gridPaint.setStyle(Paint.Style.FILL);
        this.gridPaint.setStrokeWidth(1f);

        // 图例标签画笔
        this.labelPaint = new TextPaint(1);
        this.labelPaint.setColor(bottomTxtColor);
        this.labelPaint.setTextSize(this.labelTextSize);
        this.labelPaint.setTextAlign(Paint.Align.LEFT);

        // 指示线画笔
        this.indicatorPaint = new Paint(1);
        this.indicatorPaint.setColor(this.dividerColor);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
        this.indicatorPaint.setStrokeWidth(2f);

        // 曲线画笔
        this.linePaint = new Paint(1);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setStrokeWidth(2);
        // Show mode 0 maps inflow to red and outflow to green; any other mode swaps them.
        // refreshTheme repeats the same choice.
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            this.inflowColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
            this.outflowColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
        } else {
            this.inflowColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
            this.outflowColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
        }
        // Bars whose net inflow is exactly zero reuse the price line color.
        this.zeroColor = this.priceLineColor;

        //柱状画笔
        this.barPaint = new Paint(1);
        this.barPaint.setStyle(Paint.Style.FILL);
        this.barPaint.setStrokeWidth(2);
    }

    public void refreshTheme() {
        // Only the divider and flow colors are refreshed here; the legend's indicator paint takes
        // its color again on every drawLegend call.
        this.dividerColor = SkinResourcesUtils.getColor(R.color.hgt_zjlx_devider_color);
        this.gridPaint.setColor(this.dividerColor);
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            this.inflowColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
            this.outflowColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
        } else {
            this.inflowColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
            this.outflowColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
        }
        this.invalidate();
    }

    //初始化 根据实际的设备尺寸调整格子线的y方向的坐标点
    private void initCoordinates(int totalHeight) {
        QLog.dd("HGTFianceHistoryView", "initCoordinate totalHeight--" + totalHeight);
        // The top 10% holds the axis titles and the bottom 15% holds the dates and legend.
        // Example: a height of 1000 gives topY 100, bottomY 850, a step of 187.5, line1Y 287.5,
        // line2Y 475 and line3Y 662.5.
        this.topY = (float) totalHeight * 0.1F;
        this.bottomY = (float) totalHeight * 0.85F;
        float horizontalLineHeight = (this.bottomY - this.topY) / 4.0F;
        this.line3Y = this.topY + horizontalLineHeight * 3.0F;
        this.line2Y = this.topY + horizontalLineHeight * 2.0F;
        this.line1Y = this.topY + horizontalLineHeight * 1.0F;
        QLog.dd("HGTFianceHistoryView", "initCoordinate horizontalLineHeight1--" + this.topY);
    }

    private void updateDataStructure() {
        //更新图形所需要的最大值 最小值等坐标信息
        QLog.dd("HGTFianceHistoryView", "updateDrawingDataStructure: 刷新数据结构");
        // With no data or no item list, nothing is recomputed and the axis fields keep their
        // earlier values.
        if (this.flowData != null && this.flowData.items != null) {
            ArrayList<HGTZjlxFlowItem> items = this.flowData.items;
            int count = items.size();
            // A single pass over the items collects the extreme prices and net inflows; the max
            // trackers start low and the min trackers start high, so the first item replaces them.
            double maxStockPrice = Double.MIN_VALUE;
            double minStockPrice = Double.MAX_VALUE;
            double maxCapitalInflow = Double.MIN_VALUE;
            double minCapitalInflow = Double.MAX_VALUE;
            QLog.dd("HGTFianceHistoryView", "updateDrawingDataStructure: mHGTZjlxFlowData-size-" + count);

            for (int i = 0; i < count; ++i) {
                HGTZjlxFlowItem item = items.get(i);
                double inflow = item.netInflow;
                if (inflow > maxCapitalInflow) {
                    maxCapitalInflow = inflow;
                }

                if (inflow < minCapitalInflow) {
                    minCapitalInflow = inflow;
                }

                if (item.price > maxStockPrice) {
                    maxStockPrice = item.price;
                }

                if (item.price < minStockPrice) {
                    minStockPrice = item.price;
                }
            }

            this.computePriceAxis(maxStockPrice, minStockPrice);
            QLog.dd("HGTFianceHistoryView", "updateDrawingDataStructure: maxStockPrice:" + maxStockPrice + "--minStockPrice:" + minStockPrice);
            // The larger magnitude of the peak inflow and the peak outflow becomes the symmetric
            // capital range. Example: a max of 6 and a min of -8 give 8, which computeCapAxis pads
            // to an axis of ±9.
            Double sharpInflow = Math.abs(maxCapitalInflow);
            Double sharpOutflow = Math.abs(minCapitalInflow);
            sharpInflow = sharpInflow < sharpOutflow ? sharpOutflow : sharpInflow;
            this.computeCapAxis(sharpInflow.doubleValue());
            QLog.dd("HGTFianceHistoryView", "updateDrawingDataStructure: maxCapitalInflow:" + sharpInflow);
        }
    }

    //计算价格轴
    private void computePriceAxis(double maxPrice, double minPrice) {
        // Pads the price range by one eighth on each side, then splits it into four equal steps
        // matched to the five grid lines. Example: 90..110 pads to 87.5..112.5 with a step of
        // 6.25, giving 87.5, 93.75, 100, 106.25 and 112.5. Data then fills the middle 80% of the
        // plot. If max equals min, the step is zero and all five values are equal.
        double tempLength = (maxPrice - minPrice) / 8.0D;
        maxPrice += tempLength;
        minPrice -= tempLength;
        tempLength = (maxPrice - minPrice) / 4.0D;
        this.priceAxisMin = minPrice;//最低价格
        this.priceAxisLow = minPrice + tempLength;//低价格
        this.priceAxisMid = minPrice + 2.0D * tempLength;//中间价格
        this.priceAxisHigh = minPrice + 3.0D * tempLength;//高价格
        this.priceAxisMax = maxPrice;//最高价格
    }

    //计算资金流坐标轴
    private void computeCapAxis(double minPrice) {
        // The peak magnitude is padded by one eighth and the axis is made symmetric around zero.
        // Example: a peak of 8 gives 9, a step of 4.5, min -9 and max 9, upper -4.5 and lower
        // 4.5. Upper is drawn at line3Y and lower at line1Y.
        minPrice += minPrice / 8.0D;
        double tempLength = minPrice / 2.0D;
        this.capAxisMin = -minPrice;
        this.capAxisUpper = -minPrice + tempLength;
        this.capAxisZero = 0.0D;
        this.capAxisLower = minPrice - tempLength;
        this.capAxisMax = minPrice;
    }

    /*绘制图形轴结构布局顺序：
     *１、绘制网格　２、绘制正上方标题　３、绘制底部图例　４、绘制曲线图　５、绘制长条图　６、绘制坐标轴的标签
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The grid is drawn first so the line and bars paint over it. Coordinates come from the
        // measured size on every pass, so a size change needs no extra hook.
        super.onDraw(canvas);
        int totalHeight = this.getMeasuredHeight();
        int totalWidth = this.getMeasuredWidth();
        this.totalWidth = totalWidth;
        QLog.dd("HGTFianceHistoryView", "onDraw--mTotalWidth--" + this.totalWidth);
        this.initCoordinates(totalHeight);
        this.drawGrid(canvas, totalWidth);
        this.drawAxisTitles(canvas, totalWidth);
        this.drawLegend(canvas, totalWidth, totalHeight);
        // Without data only the frame, titles and legend appear, and the listener is not called.
        if (this.hasEffectiveData()) {
            QLog.dd("HGTFianceHistoryView", "onDraw--hasEffectiveData--");
            this.drawPolyline(canvas, totalWidth);
            this.drawBars(canvas, totalWidth);
            this.drawPriceLabels(canvas);
            this.drawCapLabels(canvas, totalWidth);
            this.drawDateLabels(canvas, totalWidth);
            // Called synchronously inside onDraw, after drawPolyline has refilled
            // drawData.mainPoints for this frame.
            if (this.drawFinishListener != null) {
                this.drawFinishListener.onDrawFinish2(this.drawData);
            }
        }
    }

    // 绘制分隔线,面板
    private void drawGrid(Canvas canvas, int width) {
        // Five horizontal lines, the two side borders, and two verticals at the thirds, found by
        // integer division. Example: width 1000 puts them at 333 and 666, the same x values
        // drawDateLabels uses.
        canvas.drawLine(0.0F, this.topY, (float) width, this.topY, this.gridPaint);
        canvas.drawLine(0.0F, this.line1Y, (float) width, this.line1Y, this.gridPaint);
        canvas.drawLine(0.0F, this.line2Y, (float) width, this.line2Y, this.gridPaint);
        canvas.drawLine(0.0F, this.line3Y, (float) width, this.line3Y, this.gridPaint);
        canvas.drawLine(0.0F, this.bottomY, (float) width, this.bottomY, this.gridPaint);
        canvas.drawLine(0.0F, this.topY, 0.0F, this.bottomY, this.gridPaint);
        canvas.drawLine((float) width, this.topY, (float) width, this.bottomY, this.gridPaint);
        canvas.drawLine((float) (width / 3), this.topY, (float) (width / 3), this.bottomY, this.gridPaint);
        canvas.drawLine((float) (width * 2 / 3), this.topY, (float) (width * 2 / 3), this.bottomY, this.gridPaint);
        // The y bounds are truncated to int, so the rect can sit up to a pixel inside the drawn
        // grid.
        this.gestureRect.left = 0;
        this.gestureRect.right = width;
        this.gestureRect.top = (int) this.topY;
        this.gestureRect.bottom = (int) this.bottomY;
    }

    //绘制标题
    private void drawAxisTitles(Canvas canvas, int width) {
        // Size and alignment are reset here because the label and date steps change them on this
        // shared paint.
        this.axisTextPaint.setTextSize(this.titleTextSize);
        this.axisTextPaint.setTextAlign(Paint.Align.LEFT);
        // Both titles sit 15 px above topY, inside the top 10% band, one left-aligned at x 0 and
        // one right-aligned at the view width.
        canvas.drawText("指数价格", 0.0F, this.topY - 15.0F, this.axisTextPaint);
        this.axisTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("金额（亿）", (float) width, this.topY - 15.0F, this.axisTextPaint);
    }

    //绘制左边价格轴坐标
    private void drawPriceLabels(Canvas canvas) {
        if (this.hasPriceAxis()) {
            this.axisTextPaint.setTextSize(this.axisTextSize);
            this.axisTextPaint.setTextAlign(Paint.Align.LEFT);
            Rect rect = new Rect();
            // The height of "450" is measured with labelPaint, which holds the size drawLegend
            // last set. Half of it, by integer division, shifts each inner label's baseline down
            // so the text straddles its grid line.
            this.labelPaint.getTextBounds("450", 0, 3, rect);
            int height = rect.height();
            // Prices print with three decimals, and the capital labels below use two.
            DecimalFormat decimalFormat = new DecimalFormat("#0.000");
            //绘制坐标轴
            canvas.drawText(decimalFormat.format(this.priceAxisMin), 10.0F, this.bottomY + 0.0F - 5.0F, this.axisTextPaint);
            canvas.drawText(decimalFormat.format(this.priceAxisLow), 10.0F, this.line3Y + 0.0F + (float) (height / 2), this.axisTextPaint);
            canvas.drawText(decimalFormat.format(this.priceAxisMid), 10.0F, this.line2Y + 0.0F + (float) (height / 2), this.axisTextPaint);
            canvas.drawText(decimalFormat.format(this.priceAxisHigh), 10.0F, this.line1Y + 0.0F + (float) (height / 2), this.axisTextPaint);
            canvas.drawText(decimalFormat.format(this.priceAxisMax), 10.0F, this.topY + 0.0F + (float) height + 5.0F, this.axisTextPaint);
        }

    }

    //绘制右边资金轴坐标
    private void drawCapLabels(Canvas canvas, int width) {
        if (this.hasCapAxis()) {
            this.axisTextPaint.setTextSize(this.axisTextSize);
            // Right alignment at width - 10 keeps the capital labels 10 px in from the right
            // border, mirroring the price labels 10 px in from the left.
            this.axisTextPaint.setTextAlign(Paint.Align.RIGHT);
            Rect rect = new Rect();
            this.labelPaint.getTextBounds("450", 0, 3, rect);
            int height = rect.height();
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            canvas.drawText(decimalFormat.format(this.capAxisMin), (float) (width - 10), this.bottomY + 0.0F - 5.0F, this.axisTextPaint);
            canvas.drawText(decimalFormat.format(this.capAxisUpper), (float) (width - 10), this.line3Y + 0.0F + (float) (height / 2), this.axisTextPaint);
            canvas.drawText(decimalFormat.format(this.capAxisZero), (float) (width - 10), this.line2Y + 0.0F + (float) (height / 2), this.axisTextPaint);
            canvas.drawText(decimalFormat.format(this.capAxisLower), (float) (width - 10), this.line1Y + 0.0F + (float) (height / 2), this.axisTextPaint);
            canvas.drawText(decimalFormat.format(this.capAxisMax), (float) (width - 10), this.topY + 0.0F + (float) height + 5.0F, this.axisTextPaint);
        }

    }

    //绘制底部总览栏目
    private void drawLegend(Canvas canvas, int width, int height) {

        RectF legendRect = new RectF();
        legendRect.left = 0.0F;
        legendRect.top = 0.85F * (float) height;
        legendRect.right = (float) width;
        legendRect.bottom = (float) height;
        String title = "north".equals(this.marketMode) ? "上证指数价格" : "恒生指数价格";
        int baseStartX = 100;
        int baseEndX = 100;
        int baseBoxSize = 16;
        // The 100 px side margins and the 16 px box are removed, and a third of the rest is the
        // room for the title. Example: width 1080 gives (1080 - 216) / 3 = 288.
        float remainingWidth = ((float) width - (float) baseStartX - (float) baseEndX - (float) baseBoxSize) / 3.0F;

        // 缩小文字直到标题能放进可用宽度
        int textSize = this.labelTextSize;
        this.labelPaint.setTextSize((float) textSize);
        // Shrinks labelPaint one pixel at a time until legendGap, the title width and 10 px
        // together fit under remainingWidth, stopping at size 1. The shrunk size then serves all
        // three legend texts and stays until the next drawLegend resets it.
        for (float gap =
                this.legendGap + this.labelPaint.measureText(title); gap + 10.0F >= remainingWidth && textSize > 1; gap = this.legendGap + this.labelPaint.measureText(title)) {
            --textSize;
            this.labelPaint.setTextSize((float) textSize);
        }

        Rect rect = new Rect();
        this.labelPaint.getTextBounds(title, 0, title.length(), rect);

        // The outflow entry is centered: 26 is the 16 px box plus a 10 px gap. Example: width 1080
        // and a label 140 px wide give startX = 540 - 83 = 457.
        float  labelWidth = this.labelPaint.measureText("净流出金额");
        float startX = (float) ((double) width / 2.0D) - (labelWidth
                + 26.0F) / 2.0F;
        this.barPaint.setColor(this.outflowColor);
        RectF barRect = new RectF();
        barRect.right = startX + (float) baseBoxSize;
        barRect.left = startX;
        int textHeight = rect.height();
        // Centers the 16 px box on the middle of the text, whose baseline is 10 px above the
        // bottom, then nudges it down 3 px. The inflow box reuses the same top and bottom.
        barRect.top = legendRect.bottom - 10.0F - (float) (textHeight / 2) - (float) (baseBoxSize / 2) + (float) (3);
        barRect.bottom = legendRect.bottom - 10.0F - (float) (textHeight / 2) + (float) (baseBoxSize / 2) + (float) (3);
        canvas.drawRect(barRect, this.barPaint);
        this.labelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("净流出金额", startX + 26.0F, legendRect.bottom - 10.0F, this.labelPaint);
        RectF inflowBox = new RectF();
        // The inflow entry is pinned at x 100 on the left, with its label starting at 126.
        inflowBox.right = (float) (100 + baseBoxSize);
        inflowBox.left = 100.0F;
        inflowBox.top = barRect.top;
        inflowBox.bottom = barRect.bottom;
        this.barPaint.setColor(this.inflowColor);
        canvas.drawRect(inflowBox, this.barPaint);
        this.labelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("净流入金额", 100.0F + (float) baseBoxSize + 10.0F, legendRect.bottom - 10.0F, this.labelPaint);

        // The title is placed left-aligned at its measured width so it ends 100 px from the right
        // edge. The price-line sample, legendGap long, ends 10 px before the title at the text's
        // middle height plus 2 px.
        float rightLabelWidth = (float) width - 100.0F - this.labelPaint.measureText(title) - 10.0F;
        canvas.drawText(title, (float) width - 100.0F - this.labelPaint.measureText(title), legendRect.bottom - 10.0F, this.labelPaint);
        // This uses the polyline's color, so the legend sample matches the drawn line.
        this.indicatorPaint.setColor(this.priceLineColor);
        canvas.drawLine(rightLabelWidth - this.legendGap, legendRect.bottom - 10.0F - (float) (rect.height() / 2) + 2.0F, rightLabelWidth, legendRect.bottom - 10.0F - (float) (rect.height() / 2) + 2.0F, this.indicatorPaint);
    }

    //绘制指数价格曲线
    //price用线形表示 bottomY是曲线的基线，减去价格对应的高度得到y坐标
    private void drawPolyline(Canvas canvas, int width) {
        if (this.flowData != null && this.flowData.items != null && this.flowData.items.size() != 0) {
            int count = this.flowData.items.size();
            this.drawData.drawHeight = count;
            // The width is cut into 2n+1 slots, and item i owns odd slot 2i+1. Example: width 1000
            // and 4 items give a unitWidth of 111.1; bar 0 spans 111.1 to 222.2, and its price
            // point sits at its center, 166.7.
            float unitWidth = (float) width / (float) (count * 2 + 1);
            float range = this.bottomY - this.topY;
            double nextPrice;
            double currentPrice;
            float beginY;
            float endY;
            float startX;
            if (count > 1) {
                this.drawData.drawWidth = count;
                this.drawData.mainPoints.clear();
                QLog.dd("HGTFianceHistoryView", "onDraw--drawPolyline--size:" + count);

                for (int i = 0; i < count - 1; ++i) {
                    HGTZjlxFlowItem currentItem = this.flowData.items.get(i);
                    HGTZjlxFlowItem nextItem = this.flowData.items.get(i + 1);
                    this.linePaint.setColor(this.priceLineColor);
                    nextPrice = nextItem.price;
                    currentPrice = currentItem.price;
                    // Linear map from price to y. Example: an axis of 87.5..112.5 with height 1000
                    // (range 750) sends a price of 100 to 850 - 375 = 475, which is line2Y.
                    beginY = this.bottomY - (float) (range * ((currentPrice - this.priceAxisMin) / (this.priceAxisMax - this.priceAxisMin)));
                    endY = this.bottomY - (float) (range * ((nextPrice - this.priceAxisMin) / (this.priceAxisMax - this.priceAxisMin)));
                    // When both axis ends are 0, the mapping divides zero by zero, so the y values
                    // are replaced with bottomY; an equal non-zero max and min pins the line to
                    // mid-height instead.
                    if (this.priceAxisMax == 0.0D && this.priceAxisMin == 0.0D) {
                        endY = this.bottomY;
                        beginY = this.bottomY;
                    } else if (this.priceAxisMax - this.priceAxisMin == 0.0D && this.priceAxisMax != 0.0D && this.priceAxisMin != 0.0D) {
                        endY = (this.bottomY + this.topY) / 2.0F;
                        beginY = (this.bottomY + this.topY) / 2.0F;
                    }

                    startX = (float) (i * 2 + 1) * unitWidth + 0.5F * unitWidth;
                    float endX = startX + 2.0F * unitWidth;
                    canvas.drawLine(startX, beginY, endX, endY, this.linePaint);
                    QLog.dd("HGTFianceHistoryView", "onDraw--drawPolyline--startX:" + startX + "--beginY:" + beginY + "--endX:" + endX + "--endY:" + endY);
                    // Stores the start of every segment and, on the last segment, its end too, so
                    // mainPoints ends with exactly count points for the listener.
                    this.drawData.mainPoints.add(new PointF(startX, beginY));
                    if (i == count - 2) {
                        this.drawData.mainPoints.add(new PointF(endX, endY));
                    }
                }

                QLog.dd("HGTFianceHistoryView", "onDraw--mHGTZjlxFlowDrawData drawPolyline--size1:" + this.drawData.mainPoints.size());
            } else {
                // A single item becomes one point at the center of its only bar slot. Example:
                // width 1000 gives unitWidth 333.3 and x 500. The same two degenerate axis cases
                // apply.
                HGTZjlxFlowItem currentItem = this.flowData.items.get(0);
                beginY = this.bottomY;
                currentPrice = currentItem.price;
                double stockPriceRange = this.priceAxisMax - this.priceAxisMin;
                beginY -= (float) (range * ((currentPrice - this.priceAxisMin) / stockPriceRange));
                if (this.priceAxisMax == 0.0D && this.priceAxisMin == 0.0D) {
                    beginY = this.bottomY;
                } else if (this.priceAxisMax - this.priceAxisMin == 0.0D && this.priceAxisMax != 0.0D && this.priceAxisMin != 0.0D) {
                    beginY = (this.bottomY + this.topY) / 2.0F;
                }

                this.drawData.drawWidth = count;
                this.drawData.mainPoints.clear();
                this.drawData.mainPoints.add(new PointF(unitWidth * 1.5F, beginY));
                canvas.drawPoint(unitWidth * 1.5F, beginY, this.linePaint);
            }
        }

    }

    //绘制资金柱
    private void drawBars(Canvas canvas, int width) {
        // The scale maps capAxisMax onto the distance from line2Y up to topY. Because the axis is
        // symmetric, the same scale reaches down to bottomY. Example: a peak of 8 pads to 9, and
        // with a range of 375 that is 41.67 px per unit, so a value of 8 draws 333 px tall. A
        // capAxisMax of 0 leaves the scale at 0.
        if (this.flowData != null && this.flowData.items.size() > 0) {
            int count = this.flowData.items.size();
            float unitWidth = (float) width / (float) (count * 2 + 1);
            float scale = 0.0F;
            float range = this.line2Y - this.topY;
            if (this.capAxisMax != 0.0D) {
                scale = (float) ((double) range / this.capAxisMax);
            }

            for (int i = 0; i < count; ++i) {
                HGTZjlxFlowItem item = this.flowData.items.get(i);
                // Each bar fills its whole odd slot, leaving an empty slot between neighbors and
                // at both ends.
                float startX = (float) (i * 2 + 1) * unitWidth;
                float endX = startX + unitWidth;
                float baseline = this.line2Y;
                float barTop;
                // Positive values grow up from the middle line in the inflow color and negative
                // values grow down in the outflow color. Zero still gets a 2 px strip so that day
                // stays visible.
                if (item.netInflow > 0.0D) {
                    this.barPaint.setColor(this.inflowColor);
                    barTop = baseline - (float) ((double) scale * item.netInflow);
                    canvas.drawRect(startX, barTop, endX, baseline, this.barPaint);
                } else if (item.netInflow < 0.0D) {
                    this.barPaint.setColor(this.outflowColor);
                    barTop = baseline + (float) ((double) scale * Math.abs(item.netInflow));
                    canvas.drawRect(startX, baseline, endX, barTop, this.barPaint);
                } else {
                    this.barPaint.setColor(this.zeroColor);
                    barTop = baseline - 2.0F;
                    canvas.drawRect(startX, barTop, endX, baseline, this.barPaint);
                }

                QLog.dd("HGTFianceHistoryView", "onDraw--drawPolyline--startX:" + startX + "--startY:" + baseline + "--endX:" + endX + "--endY:" + barTop);
            }
        }

    }

    //绘制底部日期总览
    private void drawDateLabels(Canvas canvas, int width) {
        // The first date is always drawn, left-aligned at x 0. Only with 4 or more items are the
        // dates at count/3 and 2*count/3 added, centered under the third lines, plus the last date
        // right-aligned. Example: 30 items use indexes 0, 10, 20 and 29. Each date used must be at
        // least 5 characters long, or substring throws.
        if (this.hasEffectiveData()) {
            this.axisTextPaint.setTextSize(this.dateTextSize);
            Rect rect = new Rect();
            // The sample sets the text height, and the date baseline sits that height plus 15 px
            // below bottomY.
            this.axisTextPaint.getTextBounds("09--09", 0, 6, rect);
            int textHeight = rect.height();
            int count = this.flowData.items.size();
            String startLabel = this.flowData.items.get(0).date;
            startLabel = startLabel.substring(5);
            float labelY = this.bottomY + 15.0F + (float) textHeight;
            this.axisTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(startLabel, 0.0F, labelY, this.axisTextPaint);
            if (count >= 4) {
                int firstThirdIndex = count / 3;
                int secondThirdIndex = count * 2 / 3;
                String firstThirdLabel = this.flowData.items.get(firstThirdIndex).date;
                firstThirdLabel = firstThirdLabel.substring(5);
                String secondThirdLabel = this.flowData.items.get(secondThirdIndex).date;
                secondThirdLabel = secondThirdLabel.substring(5);
                this.axisTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(firstThirdLabel, (float) (width / 3), labelY, this.axisTextPaint);
                canvas.drawText(secondThirdLabel, (float) (width * 2 / 3), labelY, this.axisTextPaint);
                String endLabel = this.flowData.items.get(count - 1).date;
                endLabel = endLabel.substring(5);
                this.axisTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(endLabel, (float) width, labelY, this.axisTextPaint);
            }
        }

    }

    /**
     * True only after computePriceAxis has replaced all five marker values.
     */
    private boolean hasPriceAxis() {
        return Double.MIN_VALUE != this.priceAxisMin && Double.MIN_VALUE != this.priceAxisLow && Double.MIN_VALUE != this.priceAxisMid && Double.MIN_VALUE != this.priceAxisHigh && Double.MIN_VALUE != this.priceAxisMax;
    }

    private boolean hasCapAxis() {
        return Double.MIN_VALUE != this.capAxisMin && Double.MIN_VALUE != this.capAxisUpper && Double.MIN_VALUE != this.capAxisZero && Double.MIN_VALUE != this.capAxisLower && Double.MIN_VALUE != this.capAxisMax;
    }

    /**
     * Checks drawData.flowData, which setFlowData always sets to the same object as flowData.
     */
    private boolean hasEffectiveData() {
        return this.drawData != null && this.drawData.flowData != null && this.drawData.flowData.items != null && this.drawData.flowData.items.size() > 0;
    }

    /**
     * Returns the live object that drawGrid rewrites; before the first draw it is an empty rect.
     */
    public Rect getGestureRect() {
        return this.gestureRect;
    }

    /**
     * Only one listener is kept; a new call replaces it, and null stops the callbacks.
     */
    public void setDrawPolylineFinishListener(HGTFianceHistoryView.IDrawHistorylineFinish listener) {
        this.drawFinishListener = listener;
    }

    /**
     * Receives the shared drawData, whose mainPoints list is cleared and refilled on the next
     * draw, so copy any points that must outlive the callback.
     */
    interface IDrawHistorylineFinish {
        void onDrawFinish2(HGTZjlxFlowDrawData drawData);
    }
}
