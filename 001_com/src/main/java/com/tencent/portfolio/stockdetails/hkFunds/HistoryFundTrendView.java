/*
 * Draws a two-axis history chart of a stock's price and its capital inflows for the newest 5, 10
 * or 20 entries of a trend data list, with a grid, tick labels, date labels and a tappable legend.
 * Setting data or a mode runs updateDrawingData, which scans the visible entries for extremes and
 * turns them into five evenly spaced ticks per axis, and then invalidates. onDraw lays out the
 * grid from the current height and draws the grid, header labels and legend; only when data exists
 * does it go on to draw ticks and polylines. Each polyline's screen points are stored in one
 * shared HistoryFundTrendDrawData, which is handed to the registered listener after all lines are
 * drawn. A tap released in the legend toggles one of two optional inflow lines and triggers a
 * recompute and redraw; that hit test relies on the legend position stored by the previous draw.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryFundTrendView extends View {
    /**
     * Recognised window sizes; getStartIndex maps only these three values to a count of newest
     * entries to show.
     */
    private static final int HISTORY_FUND_DATA_MODE_5 = 5;
    private static final int HISTORY_FUND_DATA_MODE_10 = 10;
    private static final int HISTORY_FUND_DATA_MODE_20 = 20;

    /**
     * Selectors passed to drawPolyline to pick which series, color and tick range a line uses; any
     * other value draws nothing.
     */
    private static final int LINE_TYPE_TOTAL_NET_CAPITAL_INFLOW = 1000;
    private static final int LINE_TYPE_STOCK_PRICE = 1001;
    private static final int LINE_TYPE_NET_CAPITAL_INFLOW = 1002;
    private static final int LINE_TYPE_INDUSTRY_AVERAGE_NET_INFLOW = 1003;

    /**
     * Legend text color is fixed here rather than read from the skin, so reloadColors reapplies
     * this same value.
     */
    private final int greyTextColor = 0xff9599a1;
    private int dataMode = HISTORY_FUND_DATA_MODE_20;
    /**
     * Grid area in view pixels, rewritten on every drawGridLines call; until the first draw it
     * stays an empty rect.
     */
    private Rect gestureRect = new Rect();
    private HKFundHistoryTrendData trendData;
    /**
     * Shared output for the listener: the mode, the data, the visible point count and the screen
     * points of each drawn line accumulate here across draws.
     */
    private HistoryFundTrendDrawData drawData = new HistoryFundTrendDrawData();
    /**
     * Cached from the last onDraw so handleLegendClick can rebuild the legend bounds without a
     * Canvas.
     */
    private int viewWidth;
    private int viewHeight;

    // 网格线画笔
    private Paint gridPaint;
    /**
     * Colors are read from the current skin once at construction; reloadColors must be called to
     * pick up a skin change.
     */
    private int moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
    private int stockPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
    private int mainNetInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_main_net_inflow_line_color);
    private int industryAverageLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_industry_average_line_color);
    private int borderLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
    private int labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color);
    // axisTextPaint 绘制顶部标签、两端的日期 和 Y轴刻度的文字
    private TextPaint axisTextPaint;
    /**
     * Base text sizes in pixels; initPaints divides each by 1.32 on screens narrower than 1000
     * pixels, e.g. 30 becomes about 22.7.
     */
    private float axisTextSize = 30;
    private float dataLabelTextSize = 24;
    private float yAxisTextSize = 24;
    private TextPaint legendTextPaint;
    private float legendTextSize = 27;

    private float legendLineLength = 40;
    private int bottomCircleColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_bottom_circle_color);
    private Paint legendPaint;
    private Paint polylinePaint;

    private IDrawPolylineFinish drawFinishListener;

    /**
     * Toggled by legend taps; each flag both adds its line to the drawing and widens the flow axis
     * range in updateDrawingData.
     */
    private boolean showMainNetInflow = false;
    private boolean showRetailInflow = false;


    /**
     * Left edge of the tappable legend zone, set at the end of drawLegend; taps are measured from
     * here to the view's right edge.
     */
    private float legendLeftX;

    private float gridTopY;// 顶部横线的Y轴坐标
    /**
     * Inner horizontal grid lines at one, two and three quarters of the grid height, from top to
     * bottom, recomputed by layoutGrid each draw.
     */
    private float gridY1;
    private float gridY2;
    private float gridY3;
    private float gridBottomY;

    /**
     * Price-axis tick values from bottom (0) to top (4). Double.MIN_VALUE marks a tick not yet
     * computed, and hasPriceTicks treats any tick still holding it as absent.
     */
    private double priceTick0 = Double.MIN_VALUE;
    private double priceTick1 = Double.MIN_VALUE;
    private double priceTick2 = Double.MIN_VALUE;
    private double priceTick3 = Double.MIN_VALUE;
    private double priceTick4 = Double.MIN_VALUE;

    /**
     * Flow-axis tick values in raw units from bottom (0) to top (4); drawFlowTicks divides them by
     * 10000 for display, using the same not-computed marker as the price ticks.
     */
    private double flowTick0 = Double.MIN_VALUE;
    private double flowTick1 = Double.MIN_VALUE;
    private double flowTick2 = Double.MIN_VALUE;
    private double flowTick3 = Double.MIN_VALUE;
    private double flowTick4 = Double.MIN_VALUE;


    /**
     * Each constructor only prepares paints; nothing is drawn until data is set and the view is
     * invalidated.
     */
    public HistoryFundTrendView(Context context) {
        super(context);
        initPaints();

    }


    public HistoryFundTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HistoryFundTrendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        viewWidth = width;
        viewHeight = height;
        // The grid must be laid out before anything else is drawn, because every later step reads
        // gridTopY, gridBottomY and the inner lines.
        layoutGrid(height);
        drawGridLines(canvas, width);
        drawHeaderLabels(canvas, width);
        // Grid, header and legend are drawn even without data, so an empty chart still shows its
        // frame and toggles.
        drawLegend(canvas, width, height);

        if (!hasData()) {
            return;
        }

        drawPriceTicks(canvas);
        drawFlowTicks(canvas, width);

        // Optional lines are drawn first so the price and total inflow lines, drawn last, paint
        // over them where they cross.
        if (showRetailInflow) {
            drawPolyline(canvas, width, LINE_TYPE_INDUSTRY_AVERAGE_NET_INFLOW);
        }
        if (showMainNetInflow) {
            drawPolyline(canvas, width, LINE_TYPE_NET_CAPITAL_INFLOW);
        }
        drawPolyline(canvas, width, LINE_TYPE_STOCK_PRICE);
        drawPolyline(canvas, width, LINE_TYPE_TOTAL_NET_CAPITAL_INFLOW);
        // The visibility flags are copied only after all lines are recorded, so the listener sees
        // points and flags from the same pass.
        drawData.mShowMainNetInflow = showMainNetInflow;
        drawData.mShowIndustryAverage = showRetailInflow;
        if (drawFinishListener != null) {
            drawFinishListener.onPolylineFinished(drawData);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared directly to the basic action constants, so pointer actions
        // carrying an index fall through the switch and still return true.
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                QLog.dd("HistoryFundingTrendView", "onTouchEvent:ACTION_CANCEL ");
                // Returning false on cancel releases the gesture; every other action returns true
                // so this view keeps receiving events until ACTION_UP, where the legend tap is
                // handled.
                return false;
            case MotionEvent.ACTION_DOWN:
                QLog.dd("HistoryFundingTrendView", "onTouchEvent:ACTION_DOWN ");
                break;
            case MotionEvent.ACTION_MOVE:
                QLog.dd("HistoryFundingTrendView", "onTouchEvent:ACTION_MOVE ");
                break;
            case MotionEvent.ACTION_UP:
                QLog.dd("HistoryFundingTrendView", "onTouchEvent:ACTION_UP ");
                handleLegendClick(x, y);
                break;
        }
        return true;
    }

    /**
     * 返回网格所在的区域
     *
     * @return 变量
     */
    public Rect getGestureRect() {
        // Returns the live rect object, which the next draw overwrites in place, so callers see
        // updated bounds without calling again.
        return gestureRect;
    }

    /**
     * @param mode 表示数据的类型
     *             更改数据类型并且 重新刷新界面
     */
    public void setDataMode(int mode) {

        // Any int is stored, but getStartIndex only recognises 5, 10 and 20; for any other mode it
        // returns the list size, so the loops that begin there use no entries.
        this.dataMode = mode;
        drawData.mCurrentMode = mode;
        updateDrawingData();
        invalidate();
    }

    public void setHKFundHistoryTrendData(HKFundHistoryTrendData data) {
        // A null argument is ignored and the previously set data stays in place.
        if (data == null) {
            return;
        }
        trendData = data;
        drawData.fundHistoryTrendData = data;
        updateDrawingData();
        invalidate();
    }

    public void setDrawPolylineFinishListener(IDrawPolylineFinish lsn) {
        this.drawFinishListener = lsn;
    }

    private void initPaints() {

        // A zero screen width is treated as unknown and leaves the base sizes unchanged.
        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            axisTextSize = axisTextSize / 1.32f;
            dataLabelTextSize = dataLabelTextSize / 1.32f;
            yAxisTextSize = yAxisTextSize / 1.32f;
            legendTextSize = legendTextSize / 1.32f;
            legendLineLength = legendLineLength / 1.32f;
        }
        // grid
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Paint colors taken here come from the skin colors read at field initialisation, which is
        // why reloadColors reassigns them later.
        gridPaint.setColor(borderLineColor);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(2);

        axisTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setColor(labelTextColor);
        axisTextPaint.setTextSize(axisTextSize);
        axisTextPaint.setTextAlign(Paint.Align.LEFT);

        legendTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        legendTextPaint.setColor(greyTextColor);
        legendTextPaint.setTextSize(legendTextSize);
        legendTextPaint.setTextAlign(Paint.Align.LEFT);

        legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        legendPaint.setColor(borderLineColor);
        legendPaint.setStyle(Paint.Style.FILL);
        legendPaint.setStrokeWidth(2);

        polylinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // polylinePaint gets no color here because drawPolyline sets one for every segment
        // according to the line type.
        polylinePaint.setStyle(Paint.Style.FILL);
        polylinePaint.setStrokeWidth(2);

    }

    /**
     * Scans only the visible window, from getStartIndex to the list end, tracking the price range
     * for the right-hand values and the flow range for the left-hand values. The flow range always
     * includes total net inflow and adds industry average and main net inflow only while those
     * lines are shown, so toggling a line can rescale the others. With no visible entries the
     * extremes stay at their initial infinities before being passed on.
     */
    private void updateDrawingData() {
        QLog.dd("HistoryFundingTrendView", "updateDrawingDataStructure: 刷新历史资金趋势View的数据结构");
        if (trendData == null) {
            return;
        }

        // 计算极值 更新 tick计算列表
        double maxRightValue = -Double.MAX_VALUE;
        double minRightValue = Double.MAX_VALUE;
        double minLeftValue = Double.MAX_VALUE;
        double maxLeftValue = -Double.MAX_VALUE;
        List<HKFundHistoryTrendData.HistoryFundData> originalList = trendData.historyFundDataList;
        // getStartIndex reads historyFundDataList itself, so a trendData with a null list is not
        // tolerated here.
        for (int i = getStartIndex(); i < originalList.size(); i++) {
            HKFundHistoryTrendData.HistoryFundData e = originalList.get(i);
            if (e.stockPrice > maxRightValue) {
                maxRightValue = e.stockPrice;
            }
            if (e.stockPrice < minRightValue) {
                minRightValue = e.stockPrice;
            }
            if (e.totalNetCapitalInflow > maxLeftValue) {
                maxLeftValue = e.totalNetCapitalInflow;
            }
            if (e.totalNetCapitalInflow < minLeftValue) {
                minLeftValue = e.totalNetCapitalInflow;
            }
            if (this.showRetailInflow) {
                if (e.industryAverageNetInflow > maxLeftValue) {
                    maxLeftValue = e.industryAverageNetInflow;
                }
                if (e.industryAverageNetInflow < minLeftValue) {
                    minLeftValue = e.industryAverageNetInflow;
                }
            }
            if (this.showMainNetInflow) {
                if (e.netCapitalInflow > maxLeftValue) {
                    maxLeftValue = e.netCapitalInflow;
                }
                if (e.netCapitalInflow < minLeftValue) {
                    minLeftValue = e.netCapitalInflow;
                }
            }
        }
        computePriceTicks(maxRightValue, minRightValue);
        computeFlowTicks(maxLeftValue, minLeftValue);
    }

    /**
     * Pads the range by an eighth of its span on each side, then splits it into four steps.
     * Example: max 12, min 4 gives diff 1, range 3 to 13, step 2.5, ticks 3, 5.5, 8, 10.5 and 13.
     */
    private void computePriceTicks(double rightMax, double rightMin) {
        double mDiff = rightMax - rightMin;
        mDiff = mDiff / 8;
        double rectMax = rightMax + mDiff;
        double rectMin = rightMin - mDiff;
        mDiff = rectMax - rectMin;
        mDiff = mDiff / 4;
        priceTick0 = rectMin;
        priceTick1 = rectMin + mDiff;
        priceTick2 = rectMin + 2 * mDiff;
        priceTick3 = rectMin + 3 * mDiff;
        priceTick4 = rectMax;
    }

    /**
     * Same padding and quarter steps as computePriceTicks. Example: max 80000, min 0 gives diff
     * 10000, range -10000 to 90000, step 25000, ticks -10000, 15000, 40000, 65000, 90000, shown as
     * -1.00 to 9.00 after the division by 10000.
     */
    private void computeFlowTicks(double leftMax, double leftMin) {
        double fDiff = leftMax - leftMin;
        fDiff = fDiff / 8;
        double rectMax = leftMax + fDiff;
        double rectMin = leftMin - fDiff;
        fDiff = rectMax - rectMin;
        fDiff = fDiff / 4;
        flowTick0 = rectMin;
        flowTick1 = rectMin + fDiff;
        flowTick2 = rectMin + 2 * fDiff;
        flowTick3 = rectMin + 3 * fDiff;
        flowTick4 = rectMin + 4 * fDiff;
    }

    /**
     * The grid spans 10% to 85% of the height, leaving room for headers above and dates and legend
     * below. Example: height 400 gives top 40, bottom 340, split 75, inner lines at 115, 190 and
     * 265.
     */
    private void layoutGrid(int height) {
        float top = 0.1f * height;
        float bottom = 0.85f * height;
        gridTopY = top;
        gridBottomY = bottom;
        float split = (bottom - top) / 4;
        gridY3 = top + 3 * split;
        gridY2 = top + 2 * split;
        gridY1 = top + split;
    }

    private void drawGridLines(Canvas canvas, int width) {
        canvas.drawLine(0, gridTopY, width, gridTopY, gridPaint);
        canvas.drawLine(0, gridY1, width, gridY1, gridPaint);
        canvas.drawLine(0, gridY2, width, gridY2, gridPaint);
        canvas.drawLine(0, gridY3, width, gridY3, gridPaint);
        canvas.drawLine(0, gridBottomY, width, gridBottomY, gridPaint);
        canvas.drawLine(0, gridTopY, 0, gridBottomY, gridPaint);
        canvas.drawLine(width, gridTopY, width, gridBottomY, gridPaint);
        // Integer division happens before the float conversion, so an odd width puts the middle
        // line half a pixel left of centre, e.g. width 1001 gives 500.
        float mHalf = width / 2;
        canvas.drawLine(mHalf, gridTopY, mHalf, gridBottomY, gridPaint);

        // Recording the grid bounds here keeps getGestureRect in step with the layout of the frame
        // just drawn.
        gestureRect.left = 0;
        gestureRect.right = width;
        gestureRect.top = (int) gridTopY;
        gestureRect.bottom = (int) gridBottomY;
    }

    /**
     * 绘制顶部标签'股价' '资金净流入（万元）' 以及底部两端的日期
     */
    private void drawHeaderLabels(Canvas canvas, int width) {
        axisTextPaint.setTextSize(axisTextSize);
        axisTextPaint.setTextAlign(Paint.Align.LEFT);
        // The header labels sit 15 pixels above the top grid line; drawText's y is the text
        // baseline.
        canvas.drawText("股价", 0, gridTopY - 15, axisTextPaint);
        axisTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("资金净流入（万元）", width, gridTopY - 15, axisTextPaint);
        ArrayList<String> dataStrLabel = getDataStrLabel();
        // The smaller date text size is set before the early return, so it stays on the paint
        // until the next caller sets a size.
        axisTextPaint.setTextSize(dataLabelTextSize);

        if (dataStrLabel == null || dataStrLabel.size() < 2) {
            return;// 数据不够显示 x 轴文字
        }
        try {
            String xLabelLeftStr = dataStrLabel.get(0);
            Rect labelTextBounds = new Rect();
            axisTextPaint.getTextBounds(xLabelLeftStr, 0, xLabelLeftStr.length(), labelTextBounds);
            int labelHeight = labelTextBounds.height();
            // Baseline is placed one text height plus 15 pixels below the bottom grid line, so the
            // top of the dates lands about 15 pixels under it.
            float labelStartLineYPosition = gridBottomY + 15 + labelHeight;
            axisTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(xLabelLeftStr, 0, labelStartLineYPosition, axisTextPaint);
            axisTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(dataStrLabel.get(1), width, labelStartLineYPosition, axisTextPaint);
        } catch (Exception e) {
            QLog.de("HistoryFundingTrendView", "drawLabelText cause exception!!! ");
        }
    }

    /**
     * Returns the first and last dates of the visible window. One entry yields its date twice; an
     * empty or missing list yields an empty list, which drawHeaderLabels skips.
     */
    private ArrayList<String> getDataStrLabel() {
        ArrayList<String> mReturn = new ArrayList<String>(2);

        if (trendData == null || trendData.historyFundDataList == null) {
            return mReturn;
        } else {
            if (trendData.historyFundDataList.size() < 1) {
                return mReturn;
            } else if (trendData.historyFundDataList.size() == 1) {
                mReturn.add(trendData.historyFundDataList.get(0).date);
                mReturn.add(trendData.historyFundDataList.get(0).date);
            } else {
                // Example: with 30 entries and mode 5, drawNum is 5 and the labels come from
                // indexes 25 and 29; with 3 entries and mode 20 they come from 0 and 2.
                int drawNum = dataMode <= trendData.historyFundDataList.size() ? dataMode : trendData.historyFundDataList.size();
                int mTotalCount = trendData.historyFundDataList.size();
                mReturn.add(trendData.historyFundDataList.get(mTotalCount - drawNum).date);
                mReturn.add(trendData.historyFundDataList.get(mTotalCount - 1).date);
            }
        }
        return mReturn;
    }

    /**
     * Lays out four legend items in the bottom 15% of the view: the two line samples from the left
     * edge, the two toggle circles right-aligned from the right edge. Positions of each right-hand
     * item depend on measured text widths, and the leftmost toggle edge is saved for hit testing.
     */
    private void drawLegend(Canvas canvas, int width, int height) {
        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0.85f * height;
        rect.right = width;
        rect.bottom = height;

        String textItem1 = "总资金净流入";
        String textItem2 = "股价";
        String textItem3 = "行业平均";
        String textItem4 = "主力净流入";
        Rect bounds = new Rect();
        // Measures the first six characters of the first item to get a text height; half of it
        // sets the circle radius and the vertical centre for the sample lines.
        legendTextPaint.getTextBounds(textItem1, 0, 6, bounds);
        int halfTextHeight = bounds.height() / 2;
        // item1
        float baseY = rect.bottom - 10;
        legendPaint.setColor(moneyLineColor);
        // circleY lines up the sample strokes and circles with the middle of the text, two pixels
        // lower, since baseY is a baseline.
        float circleY = baseY - halfTextHeight + 2;
        float circleEndX = rect.left + 0 + legendLineLength;
        canvas.drawLine(rect.left + 0, circleY, circleEndX, circleY, legendPaint);
        float textX = rect.left + 0 + legendLineLength + 10;
        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(textItem1, textX, baseY, legendTextPaint);
        // item2
        float mark2Width = textX + legendTextPaint.measureText(textItem1) + 80;
        legendPaint.setColor(stockPriceLineColor);
        canvas.drawLine(mark2Width, circleY, mark2Width + legendLineLength, circleY, legendPaint);
        float mark3textX = mark2Width + legendLineLength + 10;
        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(textItem2, mark3textX, baseY, legendTextPaint);
        // item3
        legendTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(textItem3, rect.right, baseY, legendTextPaint);
        float indusAveCircleCenterX = rect.right - legendTextPaint.measureText(textItem3) - 10;
        // The outline ring is always drawn; the filled inner dot, five pixels smaller in radius,
        // appears only while the matching line is shown, so the legend reflects the toggle state.
        legendPaint.setStyle(Paint.Style.STROKE);
        legendPaint.setStrokeWidth(2);
        legendPaint.setColor(bottomCircleColor);
        canvas.drawCircle(indusAveCircleCenterX - halfTextHeight, circleY, halfTextHeight, legendPaint);
        if (showRetailInflow) {
            legendPaint.setStyle(Paint.Style.FILL);
            legendPaint.setColor(industryAverageLineColor);
            canvas.drawCircle(indusAveCircleCenterX - halfTextHeight, circleY, halfTextHeight - 5, legendPaint);
        }

        // Places the main inflow text 70 pixels left of the industry-average circle's left edge,
        // right-aligned.
        float mainNetCircleCenterX = indusAveCircleCenterX - 2 * halfTextHeight - 70;
        legendTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(textItem4, mainNetCircleCenterX, baseY, legendTextPaint);
        float mainNetCircleEndX = mainNetCircleCenterX - legendTextPaint.measureText(textItem4) - 10;
        legendPaint.setStyle(Paint.Style.STROKE);
        legendPaint.setStrokeWidth(2);
        legendPaint.setColor(bottomCircleColor);
        canvas.drawCircle(mainNetCircleEndX - halfTextHeight, circleY, halfTextHeight, legendPaint);
        if (showMainNetInflow) {
            legendPaint.setStyle(Paint.Style.FILL);
            legendPaint.setColor(mainNetInflowLineColor);
            canvas.drawCircle(mainNetCircleEndX - halfTextHeight, circleY, halfTextHeight - 5, legendPaint);
        }
        // Saved as the left edge of the main inflow circle; handleLegendClick treats everything
        // from here to the right edge as the toggle area.
        legendLeftX = mainNetCircleEndX - 2 * halfTextHeight;
    }

    /**
     * 绘制左侧 股价  刻度
     */
    private void drawPriceTicks(Canvas canvas) {
        // Skipped until updateDrawingData has computed every price tick.
        if (!hasPriceTicks()) {
            return;
        }
        axisTextPaint.setTextSize(yAxisTextSize);
        axisTextPaint.setTextAlign(Paint.Align.LEFT);
        Rect textSize = new Rect();
        // The height of sample digits, measured with the legend paint, is used to centre inner
        // tick labels on their grid lines; the bottom label sits just above the bottom line and
        // the top label just below the top line.
        String tick = "450";
        legendTextPaint.getTextBounds(tick, 0, tick.length(), textSize);
        int h = textSize.height();
        float distanceFromStartage = 10;
        // Ticks are printed with two decimals and at least one integer digit, e.g. 10.5 shows as
        // 10.50.
        DecimalFormat df2 = new DecimalFormat("#0.00");
        canvas.drawText(df2.format(priceTick0), distanceFromStartage, gridBottomY - 5, axisTextPaint);
        canvas.drawText(df2.format(priceTick1), distanceFromStartage, gridY3 + h / 2, axisTextPaint);
        canvas.drawText(df2.format(priceTick2), distanceFromStartage, gridY2 + h / 2, axisTextPaint);
        canvas.drawText(df2.format(priceTick3), distanceFromStartage, gridY1 + h / 2, axisTextPaint);
        canvas.drawText(df2.format(priceTick4), distanceFromStartage, gridTopY + 5 + h, axisTextPaint);
    }

    /**
     * 绘制 右侧 资金流入
     */
    private void drawFlowTicks(Canvas canvas, int width) {
        if (!hasFlowTicks()) {
            return;
        }
        axisTextPaint.setTextSize(yAxisTextSize);
        axisTextPaint.setTextAlign(Paint.Align.RIGHT);
        Rect textSize = new Rect();
        String tick = "450";
        legendTextPaint.getTextBounds(tick, 0, tick.length(), textSize);
        int h = textSize.height();
        DecimalFormat df2 = new DecimalFormat("#0.00");
        float distance = width - 10;
        // Raw flow values are divided by 10000 to match the header's unit, e.g. 65000 shows as
        // 6.50.
        canvas.drawText(df2.format(flowTick0 / 10000), distance, gridBottomY - 5, axisTextPaint);
        canvas.drawText(df2.format(flowTick1 / 10000), distance, gridY3 + h / 2, axisTextPaint);
        canvas.drawText(df2.format(flowTick2 / 10000), distance, gridY2 + h / 2, axisTextPaint);
        canvas.drawText(df2.format(flowTick3 / 10000), distance, gridY1 + h / 2, axisTextPaint);
        canvas.drawText(df2.format(flowTick4 / 10000), distance, gridTopY + 5 + h, axisTextPaint);
    }

    /**
     * 绘制各种类型的折线
     */
    private void drawPolyline(Canvas canvas, int width, int lineType) {
        if (trendData != null && trendData.historyFundDataList.size() > 1) {
            int displayNumber;
            if (dataMode <= trendData.historyFundDataList.size()) {
                displayNumber = dataMode;
            } else {
                displayNumber = trendData.historyFundDataList.size();
            }
            // Stored for the listener so it knows how many points fill the width.
            drawData.drawTotalLen = displayNumber;
            // Points are spaced so the first is at x 0 and the last at the full width. Example:
            // width 1000 with 20 points gives about 52.6 pixels per step.
            float gridPartWidth = (float) width / (displayNumber - 1);
            // The series' stored points are cleared before the loop so each draw replaces them
            // instead of appending.
            switch (lineType) {
                case LINE_TYPE_TOTAL_NET_CAPITAL_INFLOW:
                    drawData.mTotalNetCapitalInflowArray.clear();
                    break;
                case LINE_TYPE_STOCK_PRICE:
                    drawData.mStockPriceArray.clear();
                    break;
                case LINE_TYPE_NET_CAPITAL_INFLOW:
                    drawData.mNetCapitalInflowArray.clear();
                    break;
                case LINE_TYPE_INDUSTRY_AVERAGE_NET_INFLOW:
                    drawData.mIndustryAverageNetInflowArray.clear();
                    break;
                default:
                    return;
            }
            int startIndex = getStartIndex();
            // The loop stops one short of the last entry because each step draws a segment to the
            // next entry.
            for (int i = startIndex; i < trendData.historyFundDataList.size() - 1; i++) {
                HKFundHistoryTrendData.HistoryFundData point1 = trendData.historyFundDataList.get(i);
                HKFundHistoryTrendData.HistoryFundData point2 = trendData.historyFundDataList.get(i + 1);
                float subHeight = gridBottomY - gridTopY;

                double tickLowerBound = 0;
                double tickHigherBound = 0;
                double pointValue1 = 0;
                double pointValue2 = 0;
                // X positions are relative to the start of the window, so the first visible entry
                // always sits at the left edge.
                float startX = (i - startIndex) * gridPartWidth;
                float endX = (i + 1 - startIndex) * gridPartWidth;
                float startY;
                float endY;

                switch (lineType) {
                    case LINE_TYPE_TOTAL_NET_CAPITAL_INFLOW:
                        polylinePaint.setColor(moneyLineColor);
                        tickLowerBound = flowTick0;
                        tickHigherBound = flowTick4;
                        pointValue1 = point1.totalNetCapitalInflow;
                        pointValue2 = point2.totalNetCapitalInflow;
                        break;
                    case LINE_TYPE_STOCK_PRICE:
                        polylinePaint.setColor(stockPriceLineColor);
                        tickLowerBound = priceTick0;
                        tickHigherBound = priceTick4;
                        pointValue1 = point1.stockPrice;
                        pointValue2 = point2.stockPrice;
                        break;
                    case LINE_TYPE_NET_CAPITAL_INFLOW:
                        polylinePaint.setColor(mainNetInflowLineColor);
                        tickLowerBound = flowTick0;
                        tickHigherBound = flowTick4;
                        pointValue1 = point1.netCapitalInflow;
                        pointValue2 = point2.netCapitalInflow;
                        break;
                    case LINE_TYPE_INDUSTRY_AVERAGE_NET_INFLOW:
                        polylinePaint.setColor(industryAverageLineColor);
                        tickLowerBound = flowTick0;
                        tickHigherBound = flowTick4;
                        pointValue1 = point1.industryAverageNetInflow;
                        pointValue2 = point2.industryAverageNetInflow;
                        break;
                    default:
                        // 不属于以上集合者 不绘制
                        return;
                }

                double tickRange = tickHigherBound - tickLowerBound;
                // Maps a value linearly into the grid with bigger values higher. Example: value 8
                // with ticks 3 to 13 is halfway, so y is gridBottomY minus half the grid height.
                startY = gridBottomY - (float) (subHeight * ((pointValue1 - tickLowerBound) / tickRange));
                endY = gridBottomY - (float) (subHeight * ((pointValue2 - tickLowerBound) / tickRange));
                // When both bounds are zero the computed ratio is not usable, so the line is
                // pinned to the bottom edge.
                if (tickHigherBound == 0 && tickLowerBound == 0)// 默认数据 折线的位置在底部
                {
                    startY = gridBottomY;
                    endY = gridBottomY;
                } else if (tickRange == 0 && tickHigherBound != 0 && tickLowerBound != 0) {
                    startY = (gridTopY + gridBottomY) / 2;
                    endY = (gridTopY + gridBottomY) / 2;
                }
                // 绘图！
                canvas.drawLine(startX, startY, endX, endY, polylinePaint);
                // 记录绘图 曲线的端点
                switch (lineType) {
                    case LINE_TYPE_TOTAL_NET_CAPITAL_INFLOW:
                        drawData.mTotalNetCapitalInflowArray.add(new PointF(startX, startY));
                        // Only the last segment adds its end point, so the final entry is recorded
                        // once rather than repeating every shared point.
                        if (i == trendData.historyFundDataList.size() - 2) {
                            drawData.mTotalNetCapitalInflowArray.add(new PointF(endX, endY));
                        }
                        break;
                    case LINE_TYPE_STOCK_PRICE:
                        drawData.mStockPriceArray.add(new PointF(startX, startY));
                        if (i == trendData.historyFundDataList.size() - 2) {
                            drawData.mStockPriceArray.add(new PointF(endX, endY));
                        }
                        break;
                    case LINE_TYPE_NET_CAPITAL_INFLOW:
                        drawData.mNetCapitalInflowArray.add(new PointF(startX, startY));
                        if (i == trendData.historyFundDataList.size() - 2) {
                            drawData.mNetCapitalInflowArray.add(new PointF(endX, endY));
                        }
                        break;
                    case LINE_TYPE_INDUSTRY_AVERAGE_NET_INFLOW:
                        drawData.mIndustryAverageNetInflowArray.add(new PointF(startX, startY));
                        if (i == trendData.historyFundDataList.size() - 2) {
                            drawData.mIndustryAverageNetInflowArray.add(new PointF(endX, endY));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Uses the size and legend edge saved by the last draw, so a tap before the first draw
     * compares against zeros. The toggle area is split in half: the right half flips the industry
     * average line, the left half flips the main inflow line.
     */
    private void handleLegendClick(float gestureUpX, float gestureUpY) {
        RectF legendRect = new RectF();
        legendRect.top = 0.85f * viewHeight;
        legendRect.bottom = viewHeight;
        legendRect.left = legendLeftX;
        legendRect.right = viewWidth;
        if (gestureUpX >= legendRect.left && gestureUpX <= legendRect.right) {
            if (gestureUpY >= legendRect.top && gestureUpY <= legendRect.bottom) {
                // 说明 gestureUpX的位置 在legend 区域
                float sectorWidth = legendRect.right - legendRect.left;
                if (gestureUpX >= legendRect.left + sectorWidth / 2) {
                    QLog.de("HistoryFundingTrendView", "点击的是散户 ");
                    showRetailInflow = !showRetailInflow;
                    // Recomputing before invalidating matters because the flow tick range depends
                    // on which lines are shown.
                    updateDrawingData();
                    invalidate();
                } else {
                    QLog.de("HistoryFundingTrendView", "点击的是主力 ");
                    showMainNetInflow = !showMainNetInflow;
                    updateDrawingData();
                    invalidate();
                }
            }
        }
    }

    /**
     * A single entry counts as data, so ticks are drawn, but drawPolyline still needs two entries
     * to draw any line.
     */
    private boolean hasData() {
        return trendData != null && trendData.historyFundDataList != null && trendData.historyFundDataList.size() > 0;
    }

    private boolean hasPriceTicks() {
        return Double.MIN_VALUE != priceTick0 && Double.MIN_VALUE != priceTick1 && Double.MIN_VALUE != priceTick2 &&
                Double.MIN_VALUE != priceTick3 && Double.MIN_VALUE != priceTick4;
    }

    private boolean hasFlowTicks() {
        return Double.MIN_VALUE != flowTick0 && Double.MIN_VALUE != flowTick1 && Double.MIN_VALUE != flowTick2 &&
                Double.MIN_VALUE != flowTick3 && Double.MIN_VALUE != flowTick4;
    }

    /**
     * Returns the index of the first visible entry, the newest 5, 10 or 20 entries. Example: 30
     * entries in mode 20 gives 10; 8 entries gives 0, since negative results are clamped.
     */
    private int getStartIndex() {
        if (trendData != null) {
            int total = trendData.historyFundDataList.size();
            int draw;
            switch (dataMode) {
                case HISTORY_FUND_DATA_MODE_5:
                    draw = 5;
                    break;
                case HISTORY_FUND_DATA_MODE_10:
                    draw = 10;
                    break;
                case HISTORY_FUND_DATA_MODE_20:
                    draw = 20;
                    break;
                default:
                    // For an unrecognised mode the window size is zero, so the start index equals
                    // the list size.
                    draw = 0;
            }
            int st = total - draw;
            return st < 0 ? 0 : st;
        }
        return 0;
    }

    /*
     * Reloads the colors from the current skin and applies them to the paints
     */
    public void reloadColors() {
        // Reads every skin color again and pushes the ones held by paints; polyline and legend
        // line colors are applied per draw from these fields.
        moneyLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_money_line_color);
        stockPriceLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_stock_price_line_color);
        mainNetInflowLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_main_net_inflow_line_color);
        industryAverageLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_industry_average_line_color);
        borderLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_border_line_color);
        labelTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_label_text_color);
        bottomCircleColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_bottom_circle_color);
        gridPaint.setColor(borderLineColor);
        axisTextPaint.setColor(labelTextColor);
        legendTextPaint.setColor(greyTextColor);
        legendPaint.setColor(borderLineColor);
    }

    /**
     * Callback for receiving the recorded line points after each draw that reaches the polylines;
     * it runs on the drawing thread inside onDraw.
     */
    interface IDrawPolylineFinish {
        void onPolylineFinished(HistoryFundTrendDrawData drawData);
    }
}
