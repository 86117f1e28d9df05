/*
 * Draws an intraday fund-flow chart on a fixed 9:30 to 15:00 axis: a grid, value labels, a main
 * net inflow line with a gradient fill beneath it, and up to two optional extra lines. The
 * vertical scale comes from computeValueRange. It scans trendBean's minute list for the series
 * currently shown and stores five tick values in fields that onDraw later reads. Toggling either
 * optional line recomputes those ticks before invalidating. onDraw lays out the grid from the view
 * height, draws the grid and labels, then draws either the lines or a centered no-data message
 * when the list is missing or empty. Inflow and outflow colors swap when the running status show
 * mode is not 0.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class KcbFundTrendsView extends View {
    public static final String TAG = KcbFundTrendsView.class.getSimpleName();

    // color define
    private int gridColor = SkinResourcesUtils.getColor(R.color.market_kcb_fundflow_graph_border_color);
    /**
     * Colors are read from the skin once, when the view is created.
     */
    private int netInLineColor = SkinResourcesUtils.getColor(R.color.market_kcb_fundflow_main_net_in_line_color);
    private int mainInColor = SkinResourcesUtils.getColor(R.color.market_kcb_fundflow_main_in_color);
    private int mainOutColor = SkinResourcesUtils.getColor(R.color.market_kcb_fundflow_main_out_color);

    private int gradientStartColor = SkinResourcesUtils.getColor(R.color.market_kcb_fundflow_main_net_in_start_color);
    private int gradientEndColor = SkinResourcesUtils.getColor(R.color.market_kcb_fundflow_main_net_in_end_color);
    /**
     * Cached gradient for the net inflow fill, reused while the line's highest point stays where
     * it was.
     */
    private LinearGradient fillGradient;

    // label color
    private int labelColor = SkinResourcesUtils.getColor(R.color.market_kcb_fundflow_graph_label_color);

    // label text size
    private float labelTextSize = 30.0f;
    /**
     * These sizes are converted from sp, unlike the raw pixel sizes labelTextSize and
     * valueTextSize. On narrow screens initPaints scales every text size down except
     * emptyTextSize.
     */
    private float timeLabelSize = JarEnv.sp2px(10);
    private float valueLabelSize = JarEnv.sp2px(10);
    private float emptyTextSize = JarEnv.sp2px(14);
    private float valueTextSize = 27f;

    // grid data
    private double minValue = Double.MIN_VALUE;
    /**
     * Ticks start at Double.MIN_VALUE as a "not computed" marker, which hasValidTicks checks.
     * computeTicks replaces all five ticks at once.
     */
    private double firstTickValue = Double.MIN_VALUE;
    private double midTickValue = Double.MIN_VALUE;
    private double thirdTickValue = Double.MIN_VALUE;
    private double maxValue = Double.MIN_VALUE;

    // grid top / mid / bottom position
    private float gridTop;
    /**
     * Pixel rows of the grid, recomputed on every draw by computeLayout.
     */
    private float gridMid;
    private float gridBottom;

    private TextPaint labelPaint; // for label., min / mid / max
    private TextPaint valuePaint;
    private Paint gridPaint; // for grid
    private Paint flowPaint; // for flow
    private Paint fillPaint;

    private Path fillPath = new Path();
    /**
     * Minute data read by computeValueRange, hasData and drawTrendLines. Each point holds price,
     * main net inflow, small net inflow and main inflow.
     */
    private HSFundListItem.TodayFundTrendBean trendBean;
    private Rect clipRect = new Rect();

    /**
     * Peak of the previous fill gradient, compared with the new peak to decide whether
     * fillGradient must be rebuilt.
     */
    private float lastMinX;
    private float lastMinY;

    private int strokeWidth = 2;
    private boolean showMainInFlow = false;
    private boolean showMainOutFlow = false;

    public KcbFundTrendsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public KcbFundTrendsView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Recomputes the ticks so the scale covers the added or removed line before the next draw.
     */
    public void setShowMainInFlow(final boolean showMainInFlow) {
        this.showMainInFlow = showMainInFlow;
        computeValueRange();
        invalidate();
    }

    public void setShowMainOutFlow(final boolean showMainOutFlow) {
        this.showMainOutFlow = showMainOutFlow;
        computeValueRange();
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // Checked once per frame; it decides between drawing the lines plus value labels or the
        // empty message.
        boolean dwc = hasData();
        // 1. calculate the layout position of the time axis and number axis
        computeLayout(height);

        // 2. draw the grid
        drawGrid(canvas, width, dwc);

        // 3. draw label
        drawTimeLabels(canvas, width);
        if (dwc) {
            drawValueLabels(canvas, width);
        }

        // 4. draw the flow lines
        if (dwc) {
            // 5. draw the net inflow line
            drawTrendLines(canvas, width, 1002);
            if (showMainInFlow) {
                drawTrendLines(canvas, width, 1008);
            }
            if (showMainOutFlow) {
                drawTrendLines(canvas, width, 1009);
            }
        } else {
            // no data, draw the empty text instead
            drawEmptyText(canvas, width, height);
        }
    }

    private void initPaints() {
        // when screen width is less than 1000px, divide the text sizes by 1.32
        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            labelTextSize = labelTextSize / 1.32f;
            timeLabelSize = timeLabelSize / 1.32f;
            valueLabelSize = valueLabelSize / 1.32f;
            valueTextSize = valueTextSize / 1.32f;
        }

        // grid paint
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(2.0f);

        // label paint
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(0xff9599a1);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setTextAlign(Paint.Align.LEFT);

        // flow lines paint
        flowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flowPaint.setStyle(Paint.Style.FILL);
        flowPaint.setStrokeWidth(2.0f);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStrokeWidth(2.0f);
    }

    private void computeLayout(final int height) {
        // The grid spans the top 85% of the height, and the rest holds the time labels. For
        // example, a height of 200 gives top 0, bottom 170 and mid 85.
        gridTop = height * 0f;
        gridBottom = height * 0.85f;
        gridMid = (gridBottom - gridTop) / 4.0f * 2 + gridTop;

        // Runs before drawTrendLines on every frame, so the gradient check there compares the new
        // peak against (0, gridTop).
        lastMinX = 0;
        lastMinY = gridTop;
    }

    private void computeValueRange() {
        QLog.dd(TAG, "updateDrawingDataStructure: 刷新数据结构");
        // Without a list, the previous ticks are kept.
        if (trendBean == null || trendBean.getMinList() == null) {
            return;
        }

        // Price and net ranges are tracked separately. The price range goes only to
        // onValueRangeChanged. The net range, widened by whichever optional series are on, sets
        // the ticks.
        double min = Double.MAX_VALUE,max = -Double.MAX_VALUE;
        double minNetInflow = Double.MAX_VALUE,maxNetInflow = -Double.MAX_VALUE;
        List<HSFundListItem.TodayFundTrendBean.MinListBean> minList = trendBean.getMinList();
        for (int i = 0; i < minList.size(); i++) {
            HSFundListItem.TodayFundTrendBean.MinListBean bean = minList.get(i);
            // 1. 获取价格的最大值和最小值
            if (TPDouble.parseDouble(bean.getPrice()) > max) {
                max = TPDouble.parseDouble(bean.getPrice());
            }
            if (TPDouble.parseDouble(bean.getPrice()) < min) {
                min = TPDouble.parseDouble(bean.getPrice());
            }
            // 2. 获取净流入的最大值和最小值
            if (TPDouble.parseDouble(bean.getMainNetInflow()) > maxNetInflow) {
                maxNetInflow = TPDouble.parseDouble(bean.getMainNetInflow());
            }
            if (TPDouble.parseDouble(bean.getMainNetInflow()) < minNetInflow) {
                minNetInflow = TPDouble.parseDouble(bean.getMainNetInflow());
            }

            // 3. 获取主力流入的最大值和最小值
            if (showMainInFlow) {
                if (TPDouble.parseDouble(bean.getSmallNetInflow()) > maxNetInflow) {
                    maxNetInflow = TPDouble.parseDouble(bean.getSmallNetInflow());
                }
                if (TPDouble.parseDouble(bean.getSmallNetInflow()) < minNetInflow) {
                    minNetInflow = TPDouble.parseDouble(bean.getSmallNetInflow());
                }
            }
            // 4. 获取主力流出的最大值和最小值
            if (showMainOutFlow) {
                if (TPDouble.parseDouble(bean.getMainInflow()) > maxNetInflow) {
                    maxNetInflow = TPDouble.parseDouble(bean.getMainInflow());
                }
                if (TPDouble.parseDouble(bean.getMainInflow()) < minNetInflow) {
                    minNetInflow = TPDouble.parseDouble(bean.getMainInflow());
                }
            }

        }
        onValueRangeChanged(max, min);
        computeTicks(maxNetInflow, minNetInflow);
    }

    private void computeTicks(final double ymax, final double ymin) {
        // 算出每个刻度对应的具体数值
        double offset = (ymax - ymin) / 10;
        double minC = (ymax + offset - (ymin - offset)) / 4;

        minValue = ymin - offset;

        firstTickValue = minValue + minC;
        midTickValue = 2.0 * minC + minValue;
        thirdTickValue = 3.0 * minC + minValue;
        maxValue = minValue + minC * 4.0;
    }

    private void drawGrid(final Canvas canvas, final int width, boolean dwc) {
        // 画网格线: 上下2根横线, 有数据时加1根中间线, 左右2根竖线
        float left = 0, right = width;
        // 1. 水平线 top 线
        canvas.drawLine(left, gridTop, right, gridTop, gridPaint);

        // 2. 中间线, 仅在有数据时绘制
        if (dwc) {
            canvas.drawLine(left, gridMid, right, gridMid, gridPaint);
        }

        // 3. 下边线
        canvas.drawLine(left, gridBottom, right, gridBottom, gridPaint);

        // 4. 左右 2 根竖线
        canvas.drawLine(left, gridTop, left, gridBottom, gridPaint);
        canvas.drawLine(right, gridTop, right, gridBottom, gridPaint);

        clipRect.left = 0;
        clipRect.right = width;
        clipRect.top = (int) gridTop;
        clipRect.bottom = (int) gridBottom;
    }

    /**
     * 绘制网格线下面的时间
     */
    private void drawTimeLabels(Canvas canvas, final int width) {
        labelPaint.setTextSize(timeLabelSize);
        Rect b=new Rect();
        String str = "9:30";
        labelPaint.getTextBounds(str, 0, str.length(), b);
        // The baseline sits 15 px below the grid bottom plus the measured height of "9:30", so the
        // text's top clears the grid line.
        float top = gridBottom + 15.0f + b.height();
        labelPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("9:30", 0.0f, top, labelPaint);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("15:00", width, top, labelPaint);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Labels are aligned left, center and right at the two edges and the middle, so none runs
        // past the view's bounds.
        canvas.drawText("11:30/13:00", width / 2, top, labelPaint);
    }

    /**
     * 绘制 数字label (左边)
     */
    private void drawValueLabels(Canvas canvas, final int width) {
        // 首先要确保数字label可以被显示出来, 也就是minValue, firstTickValue, midTickValue, thirdTickValue, maxValue必须都是有效的.
        if (!hasValidTicks()) {
            return;
        }
        labelPaint.setTextSize(valueLabelSize);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        final double minV = minValue;
        final double midV = midTickValue;
        final double maxV = maxValue;

        final Rect b = new Rect();
        // The font height is measured with valuePaint, not the labelPaint used to draw. It centers
        // the middle label on gridMid and pushes the top label below gridTop.
        valuePaint.getTextBounds("450", 0, 3, b);
        final int fontHeight = b.height();
        DecimalFormat df = new DecimalFormat("#0.0");
        // 绘制 最小值
        String str = formatValue(String.valueOf(minV));
        // Only the bottom, middle and top ticks are labelled; firstTickValue and thirdTickValue
        // are not drawn. Each value goes through formatValue, so a tick of 3.26e8 shows as 3.3亿.
        canvas.drawText(str, 10.0f, gridBottom - 5.0f, labelPaint);
        // 绘制 中间值
        str = formatValue(String.valueOf(midV));
        canvas.drawText(str, 10.0f, gridMid + fontHeight / 2, labelPaint);
        // 绘制 最大值
        str = formatValue(String.valueOf(maxV));
        canvas.drawText(str, 10.0f, gridTop + 5.0f + fontHeight, labelPaint);
    }

    /**
     * 绘制 流入 流出 净流入
     *
     * @param choice 1002 净流入 、 1008 主力流入 、 1009 主力流出
     */
    private void drawTrendLines(final Canvas canvas, final int width,
            final int choice) {
        // Each point advances width/241 px, so index 241 would land on the right edge. For
        // example, width 482 gives a 2 px step, and shorter lists end before the edge.
        final float step = width / 241f;

        final float originVal = gridBottom;
        float lastX = 0;
        float minX = 0;
        float minY = originVal;
        // 判断数据是否为一个数据，如果是一个数据不绘制线
        if (trendBean == null || trendBean.getMinList().size() <= 1) {
            return;
        }
        int dataSize = trendBean.getMinList().size();
        fillPath.reset();
        // Each pass draws the segment from point i to i+1, so the loop stops one before the end.
        for (int i = 0; i < trendBean.getMinList().size()  - 1; i++) {
            HSFundListItem.TodayFundTrendBean.MinListBean curBean = trendBean.getMinList().get(i);
            HSFundListItem.TodayFundTrendBean.MinListBean nextBean = trendBean.getMinList().get(i + 1);
            float hClip = gridBottom - gridTop;
            float currentX = step * i;
            float nextX = step * (i + 1);
            float currentY = 0;
            float nextY = 0;
            double ymin, ymax, cur, next;
            // 按当前值在最小值和最大值之间的比例, 通过网格高度乘以比例得到纵坐标
            if (choice == 1002) {
                // 纯色
                int topColor = netInLineColor;
                flowPaint.setColor(topColor);
                ymin = minValue;
                ymax = maxValue;
                cur = TPDouble.parseDouble(curBean.getMainNetInflow());
                next = TPDouble.parseDouble(nextBean.getMainNetInflow());
            } else if (choice == 1008) {
                getMainFlowInColor();
                flowPaint.setColor(getMainFlowInColor());
                ymin = minValue;
                ymax = maxValue;
                cur = TPDouble.parseDouble(curBean.getSmallNetInflow());
                next = TPDouble.parseDouble(nextBean.getSmallNetInflow());
            } else if (choice == 1009) {
                getMainFlowOutColor();

                flowPaint.setColor(getMainFlowOutColor());
                ymin = minValue;
                ymax = maxValue;
                cur = TPDouble.parseDouble(curBean.getMainInflow());
                next = TPDouble.parseDouble(nextBean.getMainInflow());
            } else{
                return;
            }
            // Maps a value to a row by its share of the tick range. With ticks -10 to 110 and a
            // 170 px grid, 50 sits at ratio 0.5, so y = 170 - 85 = 85, the middle line.
            currentY = (gridBottom - (float) (hClip * ((cur - ymin) / (ymax - ymin))));
            nextY = (gridBottom - (float) (hClip * ((next - ymin) / (ymax - ymin))));
            // A zero-width range would divide by zero, so these cases override the result. Both
            // ticks at zero pin the line to the bottom, and equal nonzero ticks pin it to the
            // vertical middle.
            if (ymax == 0 && ymin == 0) {
                currentY = gridBottom;
                nextY = gridBottom;
            } else if (ymax - ymin == 0 && ymax != 0 && ymin != 0) {
                currentY = (gridBottom + gridTop) / 2;
                nextY = (gridBottom + gridTop) / 2;
            }

            // 纵坐标 y 越往上越小, 记录最高点用于渐变
            if (choice == 1002) {
                if (currentY < minY) {
                    minX = currentX;
                    minY = currentY;
                }
                if (nextY < minY) {
                    minX = nextX;
                    minY = (float) nextY;
                }
                // The fill path follows the net line from the first point. At the last segment it
                // adds the final point, drops to the grid bottom, runs back under the first point
                // and closes. This encloses the area between the line and the grid bottom.
                if (i == 0) {
                    fillPath.moveTo(currentX, currentY);
                    lastX = currentX;
                } else {
                    fillPath.lineTo(currentX, currentY);
                }
                if (i == trendBean.getMinList().size()  - 2) {
                    // 净流入曲线补充最后一个点到 横向坐标的位置
                    fillPath.lineTo(nextX, (float) nextY);
                    fillPath.lineTo(nextX, (float) gridBottom);
                    fillPath.lineTo(lastX, (float) gridBottom);
                    fillPath.close();
                }
            }
            canvas.drawLine(currentX, currentY, nextX, nextY, flowPaint);
        }

        if (choice == 1002) {
            // minX, minY, minX, bottom 四个坐标组成的线上取2个点,然后形成渐变
            if (fillGradient == null || Math.abs(lastMinX - minX) >= 0.000001 || Math.abs(lastMinY - minY) > 0.000001) {
                fillGradient = new LinearGradient(minX, minY, minX, (float) gridBottom, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
            }
            lastMinX = minX;
            lastMinY = minY;
            fillPaint.setColor(gradientStartColor);
            fillPaint.setShader(fillGradient);
            canvas.drawPath(fillPath, fillPaint);
            // The shader is cleared so the next use of fillPaint starts without it.
            fillPaint.setShader(null);
        }
    }

    private int getMainFlowInColor() {
        // Show mode 0 gives the main inflow line mainInColor, and any other mode gives
        // mainOutColor. getMainFlowOutColor makes the opposite choice, so the two lines swap
        // colors together.
        int trend = (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? 0 : 1;
        if (trend == 0) {
            return mainInColor;
        } else {
            return mainOutColor;
        }
    }

    private int getMainFlowOutColor() {
        int trend = (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? 0 : 1;
        if (trend != 0) {
            return mainInColor;
        } else {
            return mainOutColor;
        }
    }

    private void drawEmptyText(Canvas canvas, int width, int height) {
        labelPaint.setTextSize(emptyTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Centered on the whole view, not on the grid.
        canvas.drawText("暂无数据", width / 2f, height / 2f, labelPaint);
    }

    // ---------------------------------- inner helper methods ----------------------------------------
    private void onValueRangeChanged(final double max, final double min) {

    }

    // validation, make sure we have valid ticks
    private boolean hasValidTicks() {
        // True only after computeTicks has replaced every marker value.
        return Double.MIN_VALUE != minValue && Double.MIN_VALUE != firstTickValue && Double.MIN_VALUE != midTickValue
                && Double.MIN_VALUE != thirdTickValue && Double.MIN_VALUE != maxValue;
    }

    private boolean hasData() {
        // A single point counts as data here, even though drawTrendLines needs two to draw a line.
        return trendBean != null && trendBean.getMinList() != null && trendBean.getMinList().size() > 0;
    }

    private String formatValue(String value) {
        // Labels use one decimal place.
        return formatValue(value, 1);
    }

    /**
     * 根据逻辑显示数值的形式: (1)数值 = 0 , 显示空,即 -- (2)数值 >= 10000 , 显示x万亿,否则全部显示x亿
     */
    public String formatValue(String value, int precise) {
        // Null or empty strings, and values that parse to zero, show "--". Other values are
        // divided by 1e8 into 亿, and at 10000 亿 or more by a further 1e4 into 万亿. Rounding mode 4
        // is half-up. For example, 1.5e12 gives 15000, then 1.5, shown as "1.5万亿"; 5e9 shows as
        // "50.0亿" because doubleValue keeps a trailing .0.
        if (value == null || "".equals(value)) {
            return "--";
        }
        Double num = TPDouble.parseDouble(value) / 100000000;
        if (num == 0) {
            // 0的等于空
            return "--";
        }
        String str = "";
        if (Math.abs(num) >= 10000) {
            num = num / 10000;
            str = new BigDecimal(num).setScale(precise, 4).doubleValue() + "万亿";
        } else {
            str = new BigDecimal(num).setScale(precise, 4).doubleValue() + "亿";
        }
        return str;
    }
}
