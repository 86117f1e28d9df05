/*
 * Draws a combined chart from a list of holding items: a closing-price polyline on a left axis and
 * a holding-percentage polyline on a right axis inside a four-row grid, plus a band below with up
 * or down bars for each item's holding change, date labels and a legend. setShareholdingRatio
 * stores the data, records its size, computes padded five-tick ranges for both axes and the
 * net-change extremes, then invalidates. onDraw recomputes bar widths and row positions from the
 * measured size before every drawing step reads them. Each polyline pass refills a point list in
 * the shared drawData object, which is handed to the registered listener after drawing;
 * getGestureRect exposes the touch area set while drawing the grid.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 港股通持股比例对应View
 */

public class HKShareHoldingView extends View {
    /**
     * 2002 selects the "T+2" wording of the update title in drawHeaderLabels; any other value
     * selects the "T日" wording.
     */
    private int settlementType = 2002;

    private int borderLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
    private int labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color);

    /**
     * Text sizes are in pixels and are divided by 1.32 in initPaints on narrow screens.
     */
    private float labelTextSize = 30;//收盘价 和 持股比例
    private static final int bottomTextColor = 0xff9599a1;//底部说明: 持股比例  收盘价  净流入/流出股数
    private float timeTextSize = 24;//日期文本大小
    private float valueTextSize = 24;//收盘价 持股比例 文本大小
    private float shortSaleTextSize = 24;//净流入/流出股数文本大小
    private float legendTextSize = 27;//底部说明: 持股比例  收盘价  净流入/流出股数 文本大小


    private int holdingLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_stock_holding_line_color);
    private int closingPriceLineColor =SkinResourcesUtils.getColor(R.color.stock_detail_hk_closing_price_line_color);
    private int netInColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_net_stock_holding_in_line_color);
    private int netOutColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_net_stock_holding_out_line_color);


    /**
     * Double.MIN_VALUE marks an axis tick as not yet computed; isCloseAxisReady and
     * isHoldingAxisReady compare every tick against it before labels are drawn.
     */
    private double closeAxis0 = Double.MIN_VALUE;
    private double closeAxis1 = Double.MIN_VALUE;
    private double closeAxis2 = Double.MIN_VALUE;
    private double closeAxis3 = Double.MIN_VALUE;
    private double closeAxis4 = Double.MIN_VALUE;
    private double holdingAxis0 = Double.MIN_VALUE;
    private double holdingAxis1 = Double.MIN_VALUE;
    private double holdingAxis2 = Double.MIN_VALUE;
    private double holdingAxis3 = Double.MIN_VALUE;
    private double holdingAxis4 = Double.MIN_VALUE;
    /**
     * Starting extremes for the net change; drawBars and drawMaxLabels draw nothing while both
     * still hold these starting values.
     */
    private double netMax = Double.MIN_VALUE;
    private double netMin = Double.MAX_VALUE;

    private Paint gridPaint;
    private Paint netLinePaint;
    private TextPaint textPaint;
    private TextPaint bottomTextPaint;
    private Paint legendPaint;
    private Paint barPaint;
    private Paint polylinePaint;
    /**
     * Receives drawData at the end of every onDraw, once both polylines have been drawn.
     */
    private IDrawPolylineFinish drawPolylineFinishListener;
    private HKShareholdingRatio shareholdingRatio;
    /**
     * The same Rect instance is returned by getGestureRect and rewritten by drawGrid on each draw,
     * so callers see the bounds from the latest draw.
     */
    private Rect gestureRect = new Rect();

    /**
     * Shared with the listener: holds the item count and the screen points of both polylines from
     * the latest draw.
     */
    private HKShareHoldingDrawData drawData = new HKShareHoldingDrawData();

    // 布局用Y坐标
    private float topY;
    /**
     * These Y positions are set by layoutRows as fractions of the view height and are only
     * meaningful after the first onDraw.
     */
    private float bottomY;
    private float row1Y;//第一行y坐标
    private float row2Y;//第二行y坐标
    private float row3Y;//第三行y坐标
    private float barTop;
    private float barBottom;

    private int viewWidth;
    private int viewHeight;

    /**
     * Set in setShareholdingRatio; bounds the scan in updateAxisRange and divides the width in
     * onDraw.
     */
    private int dataSize;//持股数据 数组长度大小

    /**
     * Bar width and gap are recomputed from the view width at the start of every onDraw.
     */
    private float barWidth = 0;
    //间隔
    private float barGap = 0;

    public HKShareHoldingView(Context context) {
        super(context);
        this.initPaints();
    }

    public HKShareHoldingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public HKShareHoldingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The measured size drives all layout, so the chart scales with the view rather than using
        // fixed pixel positions.
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();
        this.viewWidth = w;
        this.viewHeight = h;
        //bar width and gap
        float barUnitWidth = (float) viewWidth / (dataSize * 23 - 13);
        barWidth = 10 * barUnitWidth;
        barGap = 13 * barUnitWidth;

        //布局用Y轴 坐标运算
        layoutRows(h);
        //网格
        drawGrid(canvas, w);

        //顶部标签
        drawHeaderLabels(canvas, w);

        //底部说明：持股比例 收盘价 净流出股数 净流入股数
        drawLegend(canvas, w, h);

        //左侧坐标轴数值
        drawLeftAxisLabels(canvas);

        //右侧坐标轴数值
        drawRightAxisLabels(canvas, w);

        //底部X坐标日期
        drawDateLabels(canvas, w);

        //柱状图
        drawBars(canvas, h);

        //左上角正值 左下角负值
        drawMaxLabels(canvas, h);

        //收盘价
        drawPolyline(canvas, 1000);

        //持股比例
        drawPolyline(canvas, 1001);
        // Called after both polyline passes so the listener sees this frame's points in drawData.
        if (null != drawPolylineFinishListener) {
            drawPolylineFinishListener.onDrawFinish(drawData);
        }

    }


//---------------------------------------------------public:对外接口---------------------------------------------------

    /**
     * 设置View绘制需要的组合数据
     *
     * @param shareholdingRatio 结合了 持股比例和收盘价的 HKShareholdingRatio 对象
     */
    public void setShareholdingRatio(HKShareholdingRatio shareholdingRatio) {
        // A null argument is ignored: the previous data stays and no redraw is requested.
        if (null != shareholdingRatio) {
            this.shareholdingRatio = shareholdingRatio;
            this.drawData.shareholdingRatio = this.shareholdingRatio;
            // dataSize must be set before updateAxisRange, whose scan loop is bounded by it.
            this.dataSize = this.shareholdingRatio.shareHoldingArray.size();
            updateAxisRange();
            invalidate();
        }
    }

    /**
     * 设置View绘制需要的组合数据
     *
     * @param shareholdingRatio 结合了 持股比例和收盘价的 HKShareholdingRatio 对象
     * @param settlementType    结算类型，2002 为 T+2 结算，其余为 T 日结算
     */
    public void setShareholdingRatio(HKShareholdingRatio shareholdingRatio, int settlementType) {
        // The type is stored even when the ratio is null, in which case it only takes effect on
        // the next redraw.
        this.settlementType = settlementType;
        this.setShareholdingRatio(shareholdingRatio);
    }

    /**
     * 设置 缓存双线的 监听器
     *
     * @param drawPolylineFinishListener 监听回调
     */
    public void setDrawPolylineFinishListener(IDrawPolylineFinish drawPolylineFinishListener) {
        this.drawPolylineFinishListener = drawPolylineFinishListener;
    }

    /**
     * @return 获取手势交互的高亮显示区域
     */
    public Rect getGestureRect() {
        return this.gestureRect;
    }

//---------------------------------------------------private method---------------------------------------------------

    private void initPaints() {
        //字体适配比例
        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            labelTextSize = labelTextSize / 1.32f;
            timeTextSize = timeTextSize / 1.32f;
            valueTextSize = valueTextSize / 1.32f;
            shortSaleTextSize = shortSaleTextSize / 1.32f;
            legendTextSize = legendTextSize / 1.32f;
        }

        // gridPaint gets a dash effect and STROKE style later in drawGrid, which resets the effect
        // at its start.
        this.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.gridPaint.setColor(this.borderLineColor);
        this.gridPaint.setStyle(Style.FILL);
        this.gridPaint.setStrokeWidth(3f);

        // A paint separate from gridPaint keeps the dash effect that drawGrid puts on gridPaint
        // off the bar-band axes.
        this.netLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.netLinePaint.setColor(this.borderLineColor);
        this.netLinePaint.setStyle(Style.FILL);
        this.netLinePaint.setStrokeWidth(3f);

        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(this.labelTextColor);
        this.textPaint.setTextSize(this.labelTextSize);
        this.textPaint.setTextAlign(Align.LEFT);

        this.bottomTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.bottomTextPaint.setColor(bottomTextColor);
        this.bottomTextPaint.setTextSize(this.legendTextSize);
        this.bottomTextPaint.setTextAlign(Align.LEFT);


        // Color, style and stroke width are changed for each legend entry in drawLegend.
        this.legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.legendPaint.setColor(this.borderLineColor);
        this.legendPaint.setStyle(Style.FILL);
        this.legendPaint.setStrokeWidth(4);

        this.barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.barPaint.setColor(this.netInColor);
        this.barPaint.setStyle(Style.FILL);

        // The color is set per pass in drawPolyline.
        this.polylinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.polylinePaint.setStyle(Style.FILL);
        this.polylinePaint.setStrokeWidth(2);
    }

    private void updateAxisRange() {
        QLog.dd("HKShareHoldingView", "updateDrawingDataStructure: 刷新港股通持股比例View的数据结构");
        if (this.shareholdingRatio != null) {
            ArrayList<HKShareHoldingItem> shareHoldingArray = this.shareholdingRatio.shareHoldingArray;
            // The scan starts with the max at the smallest positive double and the min at the
            // largest double, so the first item replaces the min.
            double closePriceMax = Double.MIN_VALUE;
            double closePriceMin = Double.MAX_VALUE;
            double shareHoldingMax = Double.MIN_VALUE;
            double shareHoldingMin = Double.MAX_VALUE;
            double shareHoldingNetMax = Double.MIN_VALUE;
            double shareHoldingNetMin = Double.MAX_VALUE;
            //找收盘价的最大值和最小值
            HKShareHoldingItem shareHoldingItem;
            // One pass over the first dataSize items collects the min and max of close price,
            // holding percent and holding change.
            for (int i = 0; i < this.dataSize; i++) {
                shareHoldingItem = shareHoldingArray.get(i);
                //左侧最大值和最小值
                if (shareHoldingItem.kLineItem.closePrice.doubleValue > closePriceMax) {
                    closePriceMax = shareHoldingItem.kLineItem.closePrice.doubleValue;
                }
                if (shareHoldingItem.kLineItem.closePrice.doubleValue < closePriceMin) {
                    closePriceMin = shareHoldingItem.kLineItem.closePrice.doubleValue;
                }

                //右侧持股比例
                if (shareHoldingItem.shareHoldingItem.holdingPercent > shareHoldingMax) {
                    shareHoldingMax = shareHoldingItem.shareHoldingItem.holdingPercent;
                }
                if (shareHoldingItem.shareHoldingItem.holdingPercent < shareHoldingMin) {
                    shareHoldingMin = shareHoldingItem.shareHoldingItem.holdingPercent;
                }


                //底部柱状图 买入/卖出
                if (shareHoldingItem.shareHoldingItem.holdingChange > shareHoldingNetMax) {
                    shareHoldingNetMax = shareHoldingItem.shareHoldingItem.holdingChange;
                }

                if (shareHoldingItem.shareHoldingItem.holdingChange < shareHoldingNetMin) {
                    shareHoldingNetMin = shareHoldingItem.shareHoldingItem.holdingChange;
                }
            }
            // With no items the min is set equal to the max, so both padded axes get all five
            // ticks equal to Double.MIN_VALUE; the ready checks then fail and no axis labels are
            // drawn.
            if (this.dataSize == 0) {
                closePriceMin = closePriceMax;
                shareHoldingMin = shareHoldingMax;
            }
            //设置左侧坐标轴数据范围
            setCloseAxis(closePriceMax, closePriceMin);
            //设置右侧坐标轴数据范围
            setHoldingAxis(shareHoldingMax, shareHoldingMin);

            //设置最大最小值即可
            this.netMax = shareHoldingNetMax;
            this.netMin = shareHoldingNetMin;

        }
    }


    /**
     * 左侧坐标轴 5个显示的值
     */
    private void setCloseAxis(double max, double min) {
        // The range is widened by one eighth on each side, then split into four equal steps.
        // Example: max 12 and min 4 give range 8 and padding 1, so the axis is 3 to 13 in steps of
        // 2.5 (3, 5.5, 8, 10.5, 13), and the real data spans 1/10 to 9/10 of the chart height.
        double range = max - min;
        double padding = range / 8; //设置顶部、底部 padding
        max += padding;
        min -= padding;
        range = max - min;

        double padded = range / 4;
        closeAxis0 = min;
        closeAxis1 = min + padded;
        closeAxis2 = min + padded * 2;
        closeAxis3 = min + padded * 3;
        closeAxis4 = max;
    }

    /**
     * 右侧坐标轴 5个显示的值
     */
    private void setHoldingAxis(double max, double min) {
        // Same padding and split as setCloseAxis: percentages from 2.0 to 6.0 give padding 0.5 and
        // ticks 1.5, 2.75, 4.0, 5.25, 6.5.
        double range = max - min;
        double padding = range / 8; //设置顶部、底部 padding
        max += padding;
        min -= padding;
        range = max - min;

        double padded = range / 4;
        holdingAxis0 = min;
        holdingAxis1 = min + padded;
        holdingAxis2 = min + padded * 2;
        holdingAxis3 = min + padded * 3;
        holdingAxis4 = max;
    }

    private void layoutRows(int height) {
        this.topY = (float) height * 0.14f;
        this.bottomY = (float) height * 0.69f;
        float rowHeight = (this.bottomY - topY) / 4;
        this.row1Y = this.topY + rowHeight * 1;
        this.row2Y = this.topY + rowHeight * 2;
        this.row3Y = this.topY + rowHeight * 3;
        this.barTop = (float) height * 0.77f;     // 持股变化区开始
        this.barBottom = (float) height * 0.90999997f;   // 持股变化区结束
    }

    private void drawGrid(Canvas canvas, int w) {
        // Clears the dash effect left from the previous draw, otherwise the solid horizontal lines
        // would come out dashed.
        this.gridPaint.setPathEffect(null);
        //上下边线
        canvas.drawLine(0.0F, this.topY, w, this.topY, this.gridPaint);
        canvas.drawLine(0.0F, this.row1Y, w, this.row1Y, this.gridPaint);
        canvas.drawLine(0.0F, this.row2Y, w, this.row2Y, this.gridPaint);
        canvas.drawLine(0.0F, this.row3Y, w, this.row3Y, this.gridPaint);
        canvas.drawLine(0.0F, this.bottomY, w, this.bottomY, this.gridPaint);

        //左右边线
        this.gridPaint.setStrokeWidth(3);
        // The edges sit 1 px inside the view so most of the 3 px stroke stays visible.
        canvas.drawLine(1F, this.topY, 1F, this.bottomY, this.gridPaint);
        canvas.drawLine(w - 1F, this.topY, w - 1F, this.bottomY, this.gridPaint);

        //第一根垂直线
        this.gridPaint.setStyle(Style.STROKE);
        this.gridPaint.setStrokeWidth(3);
        // Dashes 15 px on, 5 px off.
        this.gridPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
        Path pathLine1 = new Path();
        pathLine1.reset();
        pathLine1.moveTo(w / 3, this.topY);
        pathLine1.lineTo(w / 3, this.bottomY);
        canvas.drawPath(pathLine1, this.gridPaint);

        //第二根垂直线
        this.gridPaint.setStyle(Style.STROKE);
        this.gridPaint.setStrokeWidth(3);
        this.gridPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
        Path pathLine2 = new Path();
        pathLine2.reset();
        pathLine2.moveTo(w * 2 / 3, this.topY);
        pathLine2.lineTo(w * 2 / 3, this.bottomY);
        canvas.drawPath(pathLine2, this.gridPaint);

        //柱状图的上中下轴
        canvas.drawLine(0.0F, this.barTop, w, this.barTop, this.netLinePaint);
        // The middle line is the zero axis: drawBars grows positive bars up from it and negative
        // bars down.
        canvas.drawLine(0.0F, (this.barTop + this.barBottom) / 2, w, (this.barTop + this.barBottom) / 2, this.netLinePaint);//0轴的位置
        canvas.drawLine(0.0F, this.barBottom, w, this.barBottom, this.netLinePaint);

        //柱状图的左右轴
        canvas.drawLine(1F, this.barTop, 1F, this.barBottom, this.netLinePaint);
        canvas.drawLine(w - 1F, this.barTop, w - 1F, this.barBottom, this.netLinePaint);

        //gesture touch rect region
        this.gestureRect.left = 0;
        this.gestureRect.right = w;
        this.gestureRect.top = (int) this.topY;
        this.gestureRect.bottom = (int) this.barBottom;

    }


    private void drawHeaderLabels(Canvas canvas, int w) {
        this.textPaint.setTextSize(this.labelTextSize);
        this.textPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color));
        this.textPaint.setTextAlign(Align.LEFT);
        // Titles for the left (close price) and right (holding percent) axes, set 15 px above the
        // top grid line.
        canvas.drawText("收盘价", 0.0F, this.topY - 15.0F, this.textPaint);
        this.textPaint.setTextAlign(Align.RIGHT);
        canvas.drawText("持股比例", w, this.topY - 15.0F, this.textPaint);

        //draw 更新数据时间标题
        String text;
        // The update title is drawn only when there is data, using the date of the last item in
        // the list.
        if (null != this.shareholdingRatio && this.shareholdingRatio.shareHoldingArray != null && this.shareholdingRatio.shareHoldingArray.size() > 0) {
            HKShareHoldingItem item = this.shareholdingRatio.shareHoldingArray.get(this.shareholdingRatio.shareHoldingArray.size() - 1);

            this.textPaint.setTextAlign(Align.LEFT);
            if (this.settlementType == 2002) {
                text = "更新(交易所T+2结算)";
            } else {
                text = "更新(交易所T日结算)";
            }
            //获取text高度
            Rect textRect = new Rect();
            // The text height is measured so that the baseline at 15 + height puts the top of the
            // text about 15 px below the view top.
            this.textPaint.getTextBounds(text, 0, text.length(), textRect);
            int textHeight = textRect.height();
            canvas.drawText(item.shareHoldingItem.date + text, 0.0F, 15 + textHeight, this.textPaint);
        }
    }

    private void drawLegend(Canvas canvas, int w, int h) {
        RectF legendRect = new RectF();
        legendRect.left = 0.0F;
        // The legend occupies the strip from 91% of the height to the bottom, with its baseline 10
        // px above the bottom edge.
        legendRect.top = (float) h * 0.90999997f;
        legendRect.right = (float) w;
        legendRect.bottom = (float) h;
        Rect textRect = new Rect();
        this.bottomTextPaint.getTextBounds("持股比例", 0, 4, textRect);
        int textHeight = textRect.height();
        float textY = legendRect.bottom - 10.0F;

        // 持股比例 注解
        this.legendPaint.setColor(this.holdingLineColor);
        this.legendPaint.setStrokeWidth(4.0F);
        int halfTextHeight = textHeight / 2;
        // Indicator lines and squares are centered near the middle of the text, 4 px lower.
        // Example: text height 20 gives halfTextHeight 10, so the indicator sits 6 px above the
        // baseline.
        float indicatorY = textY - halfTextHeight + 4.0F;
        canvas.drawLine(0.0F, indicatorY, 40.0F, indicatorY, this.legendPaint);
        this.bottomTextPaint.setTextAlign(Align.LEFT);
        canvas.drawText("持股比例", 50.0F, textY, this.bottomTextPaint);
        // The left group runs left to right: a 40 px line, text 10 px after it at x = 50, then 80
        // px of space before the next line.
        float closePriceLineStartX = 50.0F + bottomTextPaint.measureText("持股比例") + 80.0F;

        // 收盘价 注解
        this.legendPaint.setColor(this.closingPriceLineColor);
        float closePriceLineEndX = 40.0F + closePriceLineStartX;
        canvas.drawLine(closePriceLineStartX, indicatorY, closePriceLineEndX, indicatorY, this.legendPaint);
        this.bottomTextPaint.setTextAlign(Align.LEFT);
        canvas.drawText("收盘价", closePriceLineEndX + 10.0F, textY, this.bottomTextPaint);


        // The right group runs right to left from the view's right edge: the outflow text, its
        // square 10 px to its left, 80 px of space, then the inflow text and its square.
        this.bottomTextPaint.setTextAlign(Align.RIGHT);
        canvas.drawText("净流出股数", (float) w, textY, this.bottomTextPaint);
        float netOutRectRight = (float) w - bottomTextPaint.measureText("净流出股数") - 10.0F;
        this.legendPaint.setStyle( Style.FILL);
        this.legendPaint.setStrokeWidth(2F);
        this.legendPaint.setColor(this.netOutColor);
        // 图例方块的半边长
        float halfRectSize = halfTextHeight - 2;
        RectF netOutRect = new RectF();
        netOutRect.right = netOutRectRight;
        netOutRect.left = netOutRect.right - halfRectSize * 2.0F;
        netOutRect.top = indicatorY - halfRectSize;
        netOutRect.bottom = indicatorY + halfRectSize;
        canvas.drawRect(netOutRect, this.legendPaint);

        float netInTextRight = netOutRect.left - 80;//净流入股数 Text文本的 右视图坐标X
        this.bottomTextPaint.setTextAlign(Align.RIGHT);
        canvas.drawText("净流入股数", netInTextRight, textY, this.bottomTextPaint);
        float netInRectRight = netInTextRight - bottomTextPaint.measureText("净流入股数") - 10.0F;

        this.legendPaint.setStyle(Style.FILL);
        this.legendPaint.setStrokeWidth( 2F);
        this.legendPaint.setColor(this.netInColor);
        RectF netInRect = new RectF();
        netInRect.right = netInRectRight;
        netInRect.left = netInRect.right - halfRectSize * 2.0F;
        netInRect.top = netOutRect.top;
        netInRect.bottom = netOutRect.bottom;
        canvas.drawRect(netInRect, this.legendPaint);

    }

    private void drawLeftAxisLabels(Canvas canvas) {
        // Skipped until setCloseAxis has filled all five ticks.
        if (isCloseAxisReady()) {
            this.textPaint.setTextSize(this.valueTextSize);
            this.textPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color));
            this.textPaint.setTextAlign(Align.LEFT);
            Rect textRect = new Rect();
            // Vertical centering uses the height of sample digits measured with bottomTextPaint.
            this.bottomTextPaint.getTextBounds("450", 0, 3, textRect);
            int textHeight = textRect.height();

            // Two decimals are always kept, so 10.5 prints as "10.50".
            DecimalFormat format = new DecimalFormat("#0.00");

            // The top and bottom labels are pushed 5 px into the grid so they stay inside its
            // borders; the middle three are centered on their row lines by half the text height.
            canvas.drawText(format.format(closeAxis0), 10F, bottomY - 5, this.textPaint);
            canvas.drawText(format.format(closeAxis1), 10F, row3Y + textHeight / 2, this.textPaint);
            canvas.drawText(format.format(closeAxis2), 10F, row2Y + textHeight / 2, this.textPaint);
            canvas.drawText(format.format(closeAxis3), 10F, row1Y + textHeight / 2, this.textPaint);
            canvas.drawText(format.format(closeAxis4), 10F, topY + 5 + textHeight, this.textPaint);
        }
    }

    private void drawRightAxisLabels(Canvas canvas, int w) {
        if (isHoldingAxisReady()) {
            this.textPaint.setTextSize(this.valueTextSize);
            this.textPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color));
            this.textPaint.setTextAlign(Align.RIGHT);
            Rect textRect = new Rect();
            this.bottomTextPaint.getTextBounds("450", 0, 3, textRect);
            int textHeight = textRect.height();
            DecimalFormat format = new DecimalFormat("#0.00");

            // Mirrors drawLeftAxisLabels on the right edge, with a "%" suffix on each holding
            // tick.
            canvas.drawText(format.format(holdingAxis0) + "%", w - 10F, bottomY - 5, this.textPaint);
            canvas.drawText(format.format(holdingAxis1) + "%", w - 10F, row3Y + textHeight / 2, this.textPaint);
            canvas.drawText(format.format(holdingAxis2) + "%", w - 10F, row2Y + textHeight / 2, this.textPaint);
            canvas.drawText(format.format(holdingAxis3) + "%", w - 10F, row1Y + textHeight / 2, this.textPaint);
            canvas.drawText(format.format(holdingAxis4) + "%", w - 10F, topY + 5 + textHeight, this.textPaint);

        }
    }


    private void drawDateLabels(Canvas canvas, int w) {
        // At least 4 items are needed. Dates come from the first item, size/3, size*2/3 and the
        // last item: with 30 items, indices 0, 10, 20 and 29 are placed at x = 0, w/3, 2w/3 and w.
        if (this.shareholdingRatio == null || this.shareholdingRatio.shareHoldingArray.size() < 4) {
            return;
        }

        int index2 = this.shareholdingRatio.shareHoldingArray.size() / 3;
        int index3 = this.shareholdingRatio.shareHoldingArray.size() * 2 / 3;
        int index4 = this.shareholdingRatio.shareHoldingArray.size() - 1;

        try {
            this.textPaint.setTextSize(this.timeTextSize);
            this.textPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color));
            Rect textRect = new Rect();
            String text = this.formatDate(this.shareholdingRatio.shareHoldingArray.get(0));
            this.textPaint.getTextBounds(text, 0, text.length(), textRect);
            int textHeight = textRect.height();

            // The baseline sits 15 px below the bottom grid line plus the text height.
            float y = this.bottomY + 15.0F + (float) textHeight;
            // The end labels are left and right aligned so they stay inside the view; the middle
            // two are centered on the dashed lines.
            this.textPaint.setTextAlign(Align.LEFT);
            canvas.drawText(text, 0.0F, y, this.textPaint);
            this.textPaint.setTextAlign(Align.RIGHT);
            text = this.formatDate(this.shareholdingRatio.shareHoldingArray.get(index4));
            canvas.drawText(text, (float) w, y, this.textPaint);
            this.textPaint.setTextAlign(Align.CENTER);

            String text2 = this.formatDate(this.shareholdingRatio.shareHoldingArray.get(index2));
            String text3 = this.formatDate(this.shareholdingRatio.shareHoldingArray.get(index3));
            canvas.drawText(text2, (float) w / 3.0F, y, this.textPaint);
            canvas.drawText(text3, (float) w * 2.0F / 3.0F, y, this.textPaint);
        } catch (Exception e) {
            QLog.de("HKShareHoldingView", "drawDataTimeLabel cause exception!!!");
        }
    }

    private void drawMaxLabels(Canvas canvas, int h) {
        this.textPaint.setTextSize(this.shortSaleTextSize);
        this.textPaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_short_sale_text_color));
        // No labels while no item has been scanned, as in drawBars.
        if (netMax == Double.MIN_VALUE && netMin == Double.MAX_VALUE) {
            return;
        }
        // Both labels show the same magnitude because the band is symmetric around zero. Example:
        // a magnitude of 1234567 prints as "123.46万股" at the top and "-123.46万股" at the bottom.
        String max = formatHolding(getMaxFbsHolding());
        Rect textRect = new Rect();
        this.textPaint.getTextBounds(max, 0, max.length(), textRect);
        int textHeight = textRect.height();
        this.textPaint.setTextAlign(Align.LEFT);
        // h × 0.77 and h × 0.90999997 are barTop and barBottom, so the labels sit just inside the
        // top and bottom band edges.
        canvas.drawText(max, 0, (float) h * 0.77f + textHeight, this.textPaint);
        String min = "-" + formatHolding(getMaxFbsHolding());
        canvas.drawText(min, 0, (float) h * 0.90999997f, this.textPaint);

    }

    /**
     * The larger absolute value of netMax and netMin is what a bar reaching the band edge stands
     * for; netMax 5e5 and netMin -8e5 give 8e5.
     */
    private double getMaxFbsHolding() {
        return (Math.abs(netMax) > Math.abs(netMin) ? Math.abs(netMax) : Math.abs(netMin));
    }

    private String formatHolding(double value) {
        try {
            // The value is divided by 10000 and suffixed with "万股"; "#.##" drops trailing zeros,
            // so 50000 becomes "5万股".
            DecimalFormat format = new DecimalFormat("#.##");
            return format.format(value / 10000) + "万股";
        } catch (Exception e) {
            QLog.de("HKShareHoldingView", "formatStockHoldingValue cause exception!");
            return "";
        }
    }


    //柱状图
    private void drawBars(Canvas canvas, int h) {
        if (netMax == Double.MIN_VALUE && netMin == Double.MAX_VALUE) {
            return;
        }

        // One bar per item, with the same x spacing that drawPolyline uses for its points.
        for (int i = 0; i < this.shareholdingRatio.shareHoldingArray.size(); i++) {
            HKShareHoldingItem item = this.shareholdingRatio.shareHoldingArray.get(i);
            // 14% of the height equals the band height (91% - 77%), so half of it reaches from the
            // zero line to either band edge. Example: with height 1000 the zero line is at 840,
            // and a change of +4e5 against a magnitude of 8e5 gives ratio 0.5 and a top at 805.
            float maxHeight = h * 0.14f;      // 柱子最大高度
            double value = item.shareHoldingItem.holdingChange;

            RectF barRect = new RectF();
            // The first bar starts at x = 0, and with onDraw's unit widths the last bar ends at
            // the view width.
            barRect.left = i * (barWidth + barGap);
            barRect.right = barRect.left + (float) barWidth;


            // A zero change takes the inflow color and has zero height.
            if (value >= 0.0D) {
                barPaint.setColor(netInColor);
                float ratio = (float) (item.shareHoldingItem.holdingChange / getMaxFbsHolding());
                barRect.bottom = (this.barTop + this.barBottom) / 2;
                barRect.top = barRect.bottom - ratio * (maxHeight / 2);
            } else {
                barPaint.setColor(netOutColor);
                float ratio = (float) (Math.abs(item.shareHoldingItem.holdingChange) / getMaxFbsHolding());
                barRect.top = (this.barTop + this.barBottom) / 2;
                barRect.bottom = barRect.top + ratio * (maxHeight / 2);
            }
            canvas.drawRect(barRect, barPaint);

        }
    }


    /**
     * direct 1000 draws closing prices on the left axis and 1001 draws holding percentages on the
     * right axis; any other value returns without drawing. At least two items are needed to form a
     * segment.
     */
    private void drawPolyline(Canvas canvas, int direct) {

        if (this.shareholdingRatio == null || this.shareholdingRatio.shareHoldingArray.size() <= 1) {
            return;
        }

        int total = this.shareholdingRatio.shareHoldingArray.size();

        // The item count is published for the listener along with the points.
        this.drawData.drawTotalLen = total;
        float barFullWidth = barWidth + barGap;
        // Only this pass's list is cleared, so the other polyline's points from this frame are
        // kept.
        switch (direct) {
            case 1000:
                drawData.closingPriceArray.clear();
                break;

            case 1001:
                this.drawData.stockHoldingArray.clear();
                break;

            default:
                return;
        }

        // 绘制折线图（收盘价&持股比例）
        for (int i = 0; i < total - 1; i++) {

            HKShareHoldingItem itemLeft = this.shareholdingRatio.shareHoldingArray.get(i);
            HKShareHoldingItem itemRight = this.shareholdingRatio.shareHoldingArray.get(i + 1);
            float pictureHeight = bottomY - topY;
            // Points sit at bar centers, so the lines pass over the middle of each bar.
            float x0 = barWidth / 2 + i * barFullWidth;
            float y0;
            float x1 = barWidth / 2 + (i + 1) * barFullWidth;
            float y1;
            double axisBottom;
            double axisTop;
            double value0;
            double value1;

            switch (direct) {
                case 1000:
                    polylinePaint.setColor(closingPriceLineColor);
                    axisBottom = closeAxis0;
                    axisTop = closeAxis4;
                    value0 = itemLeft.kLineItem.closePrice.doubleValue;
                    value1 = itemRight.kLineItem.closePrice.doubleValue;
                    break;

                case 1001:
                    polylinePaint.setColor(holdingLineColor);
                    axisBottom = holdingAxis0;
                    axisTop = holdingAxis4;
                    value0 = itemLeft.shareHoldingItem.holdingPercent;
                    value1 = itemRight.shareHoldingItem.holdingPercent;
                    break;

                default:
                    return;
            }


            // Values map linearly from tick 0 at bottomY to tick 4 at topY; a zero range puts the
            // line at mid-height. Example: axis 3 to 13 with bottomY 690 and topY 140 maps a price
            // of 8 to ratio 0.5, so y = 690 - 275 = 415.
            double axisRange = axisTop - axisBottom;
            y0 = bottomY - (float) (pictureHeight * (axisRange == 0 ? 0.5 : (value0 - axisBottom) / axisRange));
            y1 = bottomY - (float) (pictureHeight * (axisRange == 0 ? 0.5 : (value1 - axisBottom) / axisRange));
            canvas.drawLine(x0, y0, x1, y1, this.polylinePaint);

            // Each segment adds its left point, and the last segment (i == size - 2) also adds its
            // right point, so each list ends with exactly one point per item.
            switch (direct) {
                case 1000:
                    this.drawData.closingPriceArray.add(new PointF(x0, y0));
                    if (i == this.shareholdingRatio.shareHoldingArray.size() - 2) {
                        this.drawData.closingPriceArray.add(new PointF(x1, y1));
                    }
                    break;

                case 1001:
                    this.drawData.stockHoldingArray.add(new PointF(x0, y0));
                    if (i == this.shareholdingRatio.shareHoldingArray.size() - 2) {
                        this.drawData.stockHoldingArray.add(new PointF(x1, y1));
                    }
                    break;

                default:
                    return;
            }
        }

    }


//---------------------------------------------------utility---------------------------------------------------

    /**
     * @return closeAxisValue是否准备就绪
     */
    private boolean isCloseAxisReady() {
        // True only once setCloseAxis has replaced every tick; after empty data every tick stays
        // at the marker, so this is false.
        return Double.MIN_VALUE != this.closeAxis0 &&
                Double.MIN_VALUE != this.closeAxis1 &&
                Double.MIN_VALUE != this.closeAxis2 &&
                Double.MIN_VALUE != this.closeAxis3 &&
                Double.MIN_VALUE != this.closeAxis4;
    }

    /**
     * @return holdingAxisValue是否准备就绪
     */
    private boolean isHoldingAxisReady() {
        // Same check for the right axis ticks, which setHoldingAxis fills.
        return Double.MIN_VALUE != this.holdingAxis0 &&
                Double.MIN_VALUE != this.holdingAxis1 &&
                Double.MIN_VALUE != this.holdingAxis2 &&
                Double.MIN_VALUE != this.holdingAxis3 &&
                Double.MIN_VALUE != this.holdingAxis4;
    }

    /**
     * @param item 持股数据项
     * @return 去掉年份后的日期，无效时返回 "--"
     */
    private String formatDate(HKShareHoldingItem item) {
        String result;
        result = "--";
        try {
            // Only 10-character strings are cut: substring(5) drops the first five characters,
            // turning a "yyyy-MM-dd" pattern into "MM-dd". Other lengths, a null date, or a null
            // item give "--", and any exception is logged and also gives "--".
            if (item != null && item.shareHoldingItem.date != null && item.shareHoldingItem.date.length() == 10) {
                result = item.shareHoldingItem.date.substring(5);
            }
            return result;
        } catch (Exception e) {
            QLog.de("HKShareHoldingView", "formatDataTimeStr: cause exception!!!");
            return result;
        }
    }

    /**
     * Re-reads the skin colors and pushes them into the paints. Polyline, legend and bar colors
     * are also read from these fields during drawing, so they follow. postInvalidate lets this be
     * called from a non-UI thread.
     */
    public void refreshColors(){
        borderLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
        labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color);
        holdingLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_stock_holding_line_color);
        closingPriceLineColor =SkinResourcesUtils.getColor(R.color.stock_detail_hk_closing_price_line_color);
        netInColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_net_stock_holding_in_line_color);
        netOutColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_net_stock_holding_out_line_color);

        gridPaint.setColor(this.borderLineColor);
        netLinePaint.setColor(this.borderLineColor);
        textPaint.setColor(this.labelTextColor);
        bottomTextPaint.setColor(bottomTextColor);
        legendPaint.setColor(this.borderLineColor);
        barPaint.setColor(this.netInColor);

        postInvalidate();
    }


    /**
     * draw polyline callback listener
     */
    interface IDrawPolylineFinish {
        void onDrawFinish(HKShareHoldingDrawData data);
    }

}
