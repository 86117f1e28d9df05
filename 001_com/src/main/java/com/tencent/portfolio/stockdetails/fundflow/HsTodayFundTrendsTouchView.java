/*
 * Draws the crosshair for an intraday fund-flow chart: a vertical line at the touched point,
 * coloured dots on each series and a box of captions and values. It takes the touch x position
 * from its base class and the points from the HsTodayFundTrendsDrawData that the gesture callback
 * returns, so nothing is drawn until that callback supplies data. The pointCount value picks the
 * layout. 2001 draws the price and main net inflow dots, up to two more dots, and a three- or
 * five-row time label. 2002 draws five series dots, and any other value draws no dots; both of
 * these use the six-row flow label. Colours come from the skin and are reloaded by refreshColors,
 * while ptType and the label strings are set by the owning panel.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.bravitro.portfolio.graph.touch.QQStockBaseTouchView;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;

import java.text.DecimalFormat;
import java.util.List;

public class HsTodayFundTrendsTouchView extends QQStockBaseTouchView {

    /**
     * Series colours for the dots, loaded from the skin; refreshColors reloads these and the three
     * touch colours below from the same resources.
     */
    private int stockPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_stock_price_line_color);
    private int mainNetInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_main_net_inflow_line_color);
    private int mainInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_main_inflow_line_color);
    private int mainOutflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_main_out_flow_line_color);
    private int superLargeDealLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_super_large_deal_line_color);
    private int largeDealLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_large_deal_line_color);
    private int middleDealLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_middle_deal_line_color);
    private int smallDealLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_small_deal_line_color);

    /**
     * A single shared paint: drawTouchLines changes its colour, style and width while drawing the
     * line, the dots and the label background.
     */
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private int touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
    private int touchLabelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
    private int touchLabelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
    /**
     * When true, the time label has three rows and the two extra inflow and outflow dots and rows
     * are skipped.
     */
    private boolean ptType = false;
    /**
     * Captions for the second and third rows of the time label; the panel can replace these
     * defaults.
     */
    private String bottomStr1ForModeMain = "主力净流入";
    private String bottomStr2ForModeMain = "股价";
    /**
     * When true, the main net inflow value is formatted by StockQuoteZoneTextUtil instead of
     * formatMoney.
     */
    private boolean formatTouchFundMoney = false;

    public HsTodayFundTrendsTouchView(Context context) {
        super(context);
    }

    public HsTodayFundTrendsTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HsTodayFundTrendsTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads mPosX from the base class and clamps it into the drawn range. It then draws for the
     * first point whose half-step band contains it.
     */
    @Override
    public void drawTouchLines(Canvas canvas) {
        // Colour and width are reset on every call, because the previous draw leaves the paint
        // filled at width 6 with the label background colour.
        linePaint.setColor(touchLineColor);
        linePaint.setStrokeWidth(2f);

        // No crosshair is drawn when there is no graph data yet (before the chart's first finished
        // draw) or when the data is of another type.
        if (mGestureRectCallback == null || mGestureRectCallback.getGraphData() == null
                || !(mGestureRectCallback.getGraphData() instanceof HsTodayFundTrendsDrawData)) {
            return;
        }

        HsTodayFundTrendsDrawData data = (HsTodayFundTrendsDrawData) mGestureRectCallback.getGraphData();
        Rect rect = mGestureRectCallback.getGestureRect();

        // 将触摸位置限制在图形范围内
        if (mPosX < rect.left) {
            mPosX = rect.left;
        }

        List<PointF> pointFList = data.pricePoints;
        // At least two points are needed to work out the spacing between them.
        if (pointFList.size() < 2) {
            return;
        }

        // The spacing comes from the first two price points, so the points are treated as evenly
        // spaced. Each point owns a band reaching half a step to either side.
        float lineWidth = pointFList.get(1).x - pointFList.get(0).x;
        float lineWidthHalf = lineWidth / 2f;

        // The right limit is (startIndex - 1) steps: with startIndex 50 and a 4 px step it is 196.
        // mPosX is written back clamped, so later draws start from the clamped value.
        float maxLinePosX = ((float) data.startIndex - 1f) * lineWidth;
        if (mPosX > maxLinePosX) {
            mPosX = maxLinePosX;
        }

        // The loop stops at the first point whose band holds mPosX. Neighbouring bands share their
        // edge, so a position exactly on that edge goes to the left point. If no band holds it,
        // nothing is drawn.
        for (int i = 0; i < pointFList.size(); i++) {
            PointF pricePointF = pointFList.get(i);

            if (mPosX < (pricePointF.x - lineWidthHalf) || mPosX > (pricePointF.x + lineWidthHalf)) {
                continue;
            }

            // The line is placed at the point's x, not at the raw touch x, so it snaps to the data
            // and spans the whole gesture rectangle vertically.
            canvas.drawLine(pricePointF.x, rect.top, pricePointF.x, rect.bottom, linePaint);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setStrokeWidth(6f);

            // The same index i reads every series list, so each of those lists must hold an entry
            // at i.
            if (data.pointCount == 2001) {
                linePaint.setColor(stockPriceLineColor);
                PointF temPointF = data.pricePoints.get(i);
                canvas.drawCircle(temPointF.x, temPointF.y, 6f, linePaint);

                linePaint.setColor(mainNetInflowLineColor);
                temPointF = data.averagePoints.get(i);
                canvas.drawCircle(temPointF.x, temPointF.y, 6f, linePaint);

                // The two extra dots appear only when ptType is false, and each also needs its own
                // flag on the draw data: hasData for volumePoints, isComplete for inflowPoints.
                if (!ptType) {
                    if (data.hasData) {
                        linePaint.setColor(getMainFlowInColor());
                        temPointF = data.volumePoints.get(i);
                        canvas.drawCircle(temPointF.x, temPointF.y, 6f, linePaint);
                    }

                    if (data.isComplete) {
                        linePaint.setColor(getMainFlowOutColor());
                        temPointF = data.inflowPoints.get(i);
                        canvas.drawCircle(temPointF.x, temPointF.y, 6f, linePaint);
                    }
                }
            } else if (data.pointCount == 2002) {
                linePaint.setColor(stockPriceLineColor);
                PointF temPointF = data.pricePoints.get(i);
                canvas.drawCircle(temPointF.x, temPointF.y, 6f, linePaint);

                linePaint.setColor(superLargeDealLineColor);
                temPointF = data.outflowPoints.get(i);
                canvas.drawCircle(temPointF.x, temPointF.y, 6f, linePaint);

                linePaint.setColor(largeDealLineColor);
                temPointF = data.netPoints.get(i);
                canvas.drawCircle(temPointF.x, temPointF.y, 6f, linePaint);

                linePaint.setColor(middleDealLineColor);
                temPointF = data.mainPoints.get(i);
                canvas.drawCircle(temPointF.x, temPointF.y, 6f, linePaint);

                linePaint.setColor(smallDealLineColor);
                temPointF = data.retailPoints.get(i);
                canvas.drawCircle(temPointF.x, temPointF.y, 6f, linePaint);
            }

            // The box goes to the side away from the touch. A point before half of endIndex sets
            // this true, which pins the box to the right edge. For example, with endIndex 240, i
            // 100 gives 200 < 240 and the right edge, while i 130 gives 260 and the left edge.
            boolean isKLabelOnLeftSide = (i * 2) < data.endIndex;

            // 点列表对应分钟数据列表的末尾部分
            int timeIndex = (i + data.trendBean.getMinList().size() - pointFList.size());
            // Points map onto the end of the minute list: with 241 minutes and 200 points, i 0
            // reads minute 41 and i 199 reads minute 240.
            HSFundListItem.TodayFundTrendBean.MinListBean item = data.trendBean.getMinList().get(timeIndex);

            // The panel methods draw their background rectangle with linePaint's current colour,
            // which is why that colour is switched here, after the dots.
            textPaint.setTextSize(22f);
            textPaint.setColor(touchLabelTextColor);
            linePaint.setColor(touchLabelBgColor);

            // data.lineWidth is passed in as dotNum, the number of decimals used for the price
            // row.
            if (data.pointCount == 2001) {
                drawTimeLabelPanel(canvas, rect, item, data.lineWidth, isKLabelOnLeftSide);
            } else {
                drawFlowLabelPanel(canvas, rect, item, data.lineWidth, isKLabelOnLeftSide);
            }

            break;
        }
    }

    public void setPtType(boolean ptState) {
        this.ptType = ptState;
    }

    public void setBottomStr1ForModeMain(String bottomStr1ForModeMain) {
        this.bottomStr1ForModeMain = bottomStr1ForModeMain;
    }

    public void setBottomStr2ForModeMain(String bottomStr2ForModeMain) {
        this.bottomStr2ForModeMain = bottomStr2ForModeMain;
    }

    public void setFormatTouchFundMoney(boolean formatTouchFundMoney) {
        this.formatTouchFundMoney = formatTouchFundMoney;
    }

    /**
     * Builds the time label box, with captions in a left column and right-aligned values on the
     * same baselines. Width is twice bottomStr1's measured width plus 40 px. Height is labelCount
     * rows of text, 14 px gaps and 20 px top and bottom padding; for example, a 20 px text height
     * and five rows give 100 + 56 + 40 = 196 px.
     */
    private void drawTimeLabelPanel(Canvas canvas, Rect rect,
                                          HSFundListItem.TodayFundTrendBean.MinListBean item, int dotNum,
                                          boolean isKLabelOnLeftSide) {
        String bottomStr1 = bottomStr1ForModeMain;
        String bottomStr2 = bottomStr2ForModeMain;
        int labelCount = ptType ? 3 : 5;

        float lineSpace = 14f;
        float textPaddings = 20f;
        float textPaddingTB = 20f;
        float textPaddingLR = 10f;

        float width = textPaint.measureText(bottomStr1) * 2f
                + textPaddings + textPaddings;

        Rect textSizeTestRect = new Rect();
        // Every row uses the bounds height of bottomStr1 as its text height.
        textPaint.getTextBounds(bottomStr1, 0, bottomStr1.length(), textSizeTestRect);
        int textHeight = textSizeTestRect.height();

        float height = (labelCount * textHeight + (labelCount - 1) * lineSpace) + textPaddingTB + textPaddingTB;

        RectF backRectF = new RectF();
        // The box is pinned to the top of the gesture rectangle, at its right edge when
        // isKLabelOnLeftSide is true and at its left edge otherwise.
        if (isKLabelOnLeftSide) {
            backRectF.right = rect.right;
            backRectF.left = rect.right - width;
            backRectF.top = rect.top;
            backRectF.bottom = rect.top + height;
        } else {
            backRectF.right = rect.left + width;
            backRectF.left = rect.left;
            backRectF.top = rect.top;
            backRectF.bottom = rect.top + height;
        }

        canvas.drawRect(backRectF, linePaint);

        textPaint.setTextAlign(Paint.Align.LEFT);
        // The first baseline sits 20 px plus one text height below the top; each later baseline
        // adds one text height plus 14 px.
        float verticalPosition = backRectF.top + textPaddingTB + textHeight;
        canvas.drawText("时间",
                backRectF.left + textPaddingLR, verticalPosition, textPaint);

        verticalPosition = verticalPosition + lineSpace + textHeight;
        canvas.drawText(bottomStr1,
                backRectF.left + textPaddingLR, verticalPosition, textPaint);

        verticalPosition = verticalPosition + lineSpace + textHeight;
        canvas.drawText(bottomStr2,
                backRectF.left + textPaddingLR, verticalPosition, textPaint);

        if (!ptType) {
            verticalPosition = verticalPosition + lineSpace + textHeight;
            canvas.drawText("主力流入",
                    backRectF.left + textPaddingLR, verticalPosition, textPaint);
            verticalPosition = verticalPosition + lineSpace + textHeight;
            canvas.drawText("主力流出",
                    backRectF.left + textPaddingLR, verticalPosition, textPaint);
        }

        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The right column restarts at the first baseline so each value lines up with its caption.
        verticalPosition = backRectF.top + textPaddingTB + textHeight;

        String timeText = formatTime(item.getTime());
        canvas.drawText(timeText, backRectF.right - textPaddingLR, verticalPosition, textPaint);

        verticalPosition = verticalPosition + lineSpace + textHeight;
        // The sign of the main net inflow picks its colour through TextViewUtil.
        int textColor = TextViewUtil.getColorByValue(TPDouble.parseDouble(item.getMainNetInflow()));
        textPaint.setColor(textColor);
        String mainNetInflow;
        // The shared formatter gets the raw string with scale 1. Otherwise the value is divided by
        // 10000 and given a plus sign when positive.
        if (formatTouchFundMoney) {
            mainNetInflow = StockQuoteZoneTextUtil.getInstance().formatAmountWithScale(item.getMainNetInflow(), 1);
        } else {
            mainNetInflow = formatMoney(TPDouble.parseDouble(item.getMainNetInflow()) / 10000.0, true);
        }
        canvas.drawText(mainNetInflow, backRectF.right - textPaddingLR, verticalPosition, textPaint);

        textPaint.setColor(touchLabelTextColor);
        verticalPosition = verticalPosition + lineSpace + textHeight;
        // The price is shown with dotNum decimals in the plain label colour, which is restored
        // just before this row.
        canvas.drawText(TNumber.stringToNumberWithDotNum(item.getPrice(), dotNum).toString(),
                backRectF.right - textPaddingLR, verticalPosition, textPaint);

        if (!ptType) {
            verticalPosition = verticalPosition + lineSpace + textHeight;
            // These two rows reuse the dot colours from getMainFlowInColor and
            // getMainFlowOutColor. Their values are divided by 10000 and get no plus sign.
            textColor = getMainFlowInColor();
            textPaint.setColor(textColor);
            canvas.drawText(formatMoney(TPDouble.parseDouble(item.getSmallNetInflow()) / 10000.0, false),
                    backRectF.right - textPaddingLR, verticalPosition, textPaint);

            verticalPosition = verticalPosition + lineSpace + textHeight;
            textColor = getMainFlowOutColor();
            textPaint.setColor(textColor);
            canvas.drawText(formatMoney(TPDouble.parseDouble(item.getMainInflow()) / 10000.0, false),
                    backRectF.right - textPaddingLR, verticalPosition, textPaint);
        }

    }

    /**
     * The "0.#" pattern keeps at most one decimal and drops a trailing zero, so 1.2345 gives "1.2"
     * and 3.0 gives "3". A "+" is added only for values above zero when asked, so zero never gets
     * one. Any exception is logged and yields an empty string.
     */
    private String formatMoney(double money, boolean isAddPositiveSign) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat("0.#");
            String r = decimalFormat.format(money);
            if (money > 0 && isAddPositiveSign) {
                r = "+" + r;
            }
            return r;
        } catch (Exception e) {
            QLog.de("FundTrendTouchView", "formatMoney in TodayFundTrendTouchView cause exception!");
        }
        return "";
    }

    //格式化触摸标牌上的时间
    private String formatTime(String time) {
        // Only twelve-character strings are accepted. Characters 8 to 11 become hours and minutes,
        // so one ending in "0935" gives "09:35"; null or any other length shows an empty time.
        if (time == null || time.length() != "yyyyMMddHHmm".length()) {
            return "";
        }
        return (time.substring(8, 10) + ":" + time.substring(10));
    }

    /**
     * 绘制资金tab的触摸标牌，标牌一共有6行文本
     */
    private void drawFlowLabelPanel(Canvas canvas, Rect rect,
                                          HSFundListItem.TodayFundTrendBean.MinListBean item, int dotNum,
                                          boolean isKLabelOnLeftSide) {
        // Used only to size the box: its width is twice this caption's measured width plus 40 px.
        String bottomStr1 = "散户资金净流入";

        // Six rows: time, four order-size net inflow rows and price.
        int labelCount = 6;
        float lineSpace = 14f;
        float textPaddings = 20f;
        float textPaddingTB = 20f;
        float textPaddingLR = 10f;

        float width = textPaint.measureText(bottomStr1) * 2f
                + textPaddings + textPaddings;

        Rect textSizeTestRect = new Rect();
        // The row height for the whole box comes from this caption's bounds.
        String label = "超大单净流入";
        textPaint.getTextBounds(label, 0, label.length(), textSizeTestRect);
        int textHeight = textSizeTestRect.height();

        float height = (labelCount * textHeight + (labelCount - 1) * lineSpace) + textPaddingTB + textPaddingTB;

        RectF backRectF = new RectF();
        if (isKLabelOnLeftSide) {
            backRectF.right = rect.right;
            backRectF.left = rect.right - width;
            backRectF.top = rect.top;
            backRectF.bottom = rect.top + height;
        } else {
            backRectF.right = rect.left + width;
            backRectF.left = rect.left;
            backRectF.top = rect.top;
            backRectF.bottom = rect.top + height;
        }

        canvas.drawRect(backRectF, linePaint);

        textPaint.setTextAlign(Paint.Align.LEFT);
        float verticalPosition = backRectF.top + textPaddingTB + textHeight;
        canvas.drawText("时间",
                backRectF.left + textPaddingLR, verticalPosition, textPaint);

        verticalPosition = verticalPosition + lineSpace + textHeight;
        canvas.drawText("超大单净流入",
                backRectF.left + textPaddingLR, verticalPosition, textPaint);

        verticalPosition = verticalPosition + lineSpace + textHeight;
        canvas.drawText("大单净流入",
                backRectF.left + textPaddingLR, verticalPosition, textPaint);

        verticalPosition = verticalPosition + lineSpace + textHeight;
        canvas.drawText("中单净流入",
                backRectF.left + textPaddingLR, verticalPosition, textPaint);

        verticalPosition = verticalPosition + lineSpace + textHeight;
        canvas.drawText("小单净流入",
                backRectF.left + textPaddingLR, verticalPosition, textPaint);

        verticalPosition = verticalPosition + lineSpace + textHeight;
        canvas.drawText("股价",
                backRectF.left + textPaddingLR, verticalPosition, textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        verticalPosition = backRectF.top + textPaddingTB + textHeight;

        String timeText = formatTime(item.getTime());
        canvas.drawText(timeText, backRectF.right - textPaddingLR, verticalPosition, textPaint);

        verticalPosition = verticalPosition + lineSpace + textHeight;
        // Each net inflow row is coloured by its sign, divided by 10000 and given a plus sign when
        // positive.
        int textColor = TextViewUtil.getColorByValue(TPDouble.parseDouble(item.getRetailNetInflow()));
        textPaint.setColor(textColor);
        String mainNetInflow = formatMoney(TPDouble.parseDouble(item.getRetailNetInflow()) / 10000.0, true);
        canvas.drawText(mainNetInflow, backRectF.right - textPaddingLR, verticalPosition, textPaint);

        verticalPosition = verticalPosition + lineSpace + textHeight;
        textColor = TextViewUtil.getColorByValue(TPDouble.parseDouble(item.getSuperNetInflow()));
        textPaint.setColor(textColor);
        mainNetInflow = formatMoney(TPDouble.parseDouble(item.getSuperNetInflow()) / 10000.0, true);
        canvas.drawText(mainNetInflow, backRectF.right - textPaddingLR, verticalPosition, textPaint);

        verticalPosition = verticalPosition + lineSpace + textHeight;
        textColor = TextViewUtil.getColorByValue(TPDouble.parseDouble(item.getBigNetInflow()));
        textPaint.setColor(textColor);
        mainNetInflow = formatMoney(TPDouble.parseDouble(item.getBigNetInflow()) / 10000.0, true);
        canvas.drawText(mainNetInflow, backRectF.right - textPaddingLR, verticalPosition, textPaint);

        verticalPosition = verticalPosition + lineSpace + textHeight;
        textColor = TextViewUtil.getColorByValue(TPDouble.parseDouble(item.getNormalNetInflow()));
        textPaint.setColor(textColor);
        mainNetInflow = formatMoney(TPDouble.parseDouble(item.getNormalNetInflow()) / 10000.0, true);
        canvas.drawText(mainNetInflow, backRectF.right - textPaddingLR, verticalPosition, textPaint);

        // The plain label colour is restored before the price row, which is drawn with dotNum
        // decimals.
        textPaint.setColor(touchLabelTextColor);
        verticalPosition = verticalPosition + lineSpace + textHeight;
        canvas.drawText(TNumber.stringToNumberWithDotNum(item.getPrice(), dotNum).toString(),
                backRectF.right - textPaddingLR, verticalPosition, textPaint);

    }

    /**
     * In show mode 0, inflow uses the inflow colour; any other mode swaps the two colours.
     * getMainFlowOutColor below is the mirror image of this method.
     */
    private int getMainFlowInColor() {
        int showModel = (BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? 0 : 1);
        return (showModel == 0 ? mainInflowLineColor : mainOutflowLineColor);
    }

    private int getMainFlowOutColor() {
        int showModel = (BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? 0 : 1);
        return (showModel == 0 ? mainOutflowLineColor : mainInflowLineColor);
    }

    /**
     * Re-reads all eleven skin colours from the same resources the fields start from.
     * postInvalidate then schedules a redraw so the crosshair picks them up, and it can be called
     * off the UI thread.
     */
    public void refreshColors() {
        stockPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_stock_price_line_color);
        mainNetInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_main_net_inflow_line_color);
        mainInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_main_inflow_line_color);
        mainOutflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_main_out_flow_line_color);
        superLargeDealLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_super_large_deal_line_color);
        largeDealLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_large_deal_line_color);
        middleDealLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_middle_deal_line_color);
        smallDealLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_fund_small_deal_line_color);
        touchLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_line_color);
        touchLabelBgColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_bg_color);
        touchLabelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        postInvalidate();
    }

    /**
     * Overrides the base class hook with a fixed name that is the same for every instance.
     */
    @Override
    public String getCurrentTaskName() {
        return "hs_fund_flow_today_trend_touch_line_time";
    }
}
