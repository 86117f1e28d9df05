/*
 * Draws a fund trend card from a SearchStockPickItemData: a rounded background, a polyline of the
 * fund values with a vertically graded fill under it, a dashed zero line, and a large amount text
 * above the chart, or a centred "暂无数据" when there are no funds. setSearchStockPickItemData stores
 * the data and invalidates. Each onDraw then sets the chart band from the view height, rescans the
 * values for their min and max, and only then maps values to y. The range, zero-line and gradient
 * fields are shared between these steps, so their order in onDraw matters.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.searchbox.data.SearchStockPickFundItemData;
import com.tencent.portfolio.searchbox.data.SearchStockPickItemData;
import com.tencent.portfolio.searchmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.math.BigDecimal;
import java.util.List;

public class StockPickSearchFundView extends View {

    private Paint backgroundPaint;          // 背景画笔
    private TextPaint labelPaint;           // 文字画笔
    private TextPaint valuePaint;           // 数值文字画笔
    private Paint zeroLinePaint;            // 0线画笔
    private Paint trendLinePaint;           // 走势线画笔
    private Paint areaPaint;                // 填充面画笔
    /**
     * Rebuilt on every trend draw: reset, extended through the points, then closed down to
     * chartBottom so it can be filled.
     */
    private Path trendPath = new Path();    // 走势线填充路径
    private LinearGradient trendGradient;   // 走势线渐变
    /**
     * Y of value 0, set by updateRange: chartBottom when all values are non-negative, chartTop
     * when all are negative, otherwise interpolated between the two.
     */
    private float zeroLineY;                // 0基准线
    /**
     * chartTop and chartBottom are 33% and 88% of the height. Values map linearly into this band,
     * with maxValue at chartTop and minValue at chartBottom.
     */
    private float chartTop;                 // 走势线顶部
    private float chartBottom;              // 走势线底部
    /**
     * Both start at Double.MIN_VALUE, the smallest positive double, and computeRange replaces them
     * whenever a fund list is present.
     */
    private double minValue = Double.MIN_VALUE;      // 最小值（通用）
    private double maxValue = Double.MIN_VALUE;      // 最大值（通用）

    /**
     * Compared with the new highest point to decide whether trendGradient is rebuilt;
     * updateLayoutBounds resets them to (0, chartTop) at the start of every draw.
     */
    private float lastGradientX;           // 上一次绘制的渐变x坐标
    private float lastGradientY;           // 上一次绘制的渐变起始y坐标

    private int trendBgColor = SkinResourcesUtils.getColor(R.color.search_pick_fund_type_trend_view_bg_color);
    private int trendStartColor = SkinResourcesUtils.getColor(R.color.search_pick_fund_type_trend_start_color);
    private int trendEndColor = SkinResourcesUtils.getColor(R.color.search_pick_fund_type_trend_end_color);
    private int mainNetInLineColor = SkinResourcesUtils.getColor(R.color.search_pick_fund_type_trend_main_net_in_line_color);
    private int zeroLineColor = SkinResourcesUtils.getColor(R.color.search_pick_fund_type_zero_line_color);
    /**
     * Raw pixel sizes. On screens narrower than 1000 px, initPaints divides valueTextSize,
     * labelTextSize, titleTextSize and subTextSize by 1.32.
     */
    private float valueTextSize = 36f;

    private int labelColor = SkinResourcesUtils.getColor(R.color.market_kcb_fundflow_graph_label_color);
    private float labelTextSize = 30f;
    /**
     * Converted from sp by JarEnv; emptyTextSize is the one text size here that the narrow-screen
     * reduction leaves unchanged.
     */
    private float titleTextSize = JarEnv.sp2px(10);
    private float subTextSize = JarEnv.sp2px(10);
    private float emptyTextSize = JarEnv.sp2px(14);

    private SearchStockPickItemData itemData;

    public StockPickSearchFundView(Context context) {
        super(context);
        initPaints();
    }

    public StockPickSearchFundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public StockPickSearchFundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * updateLayoutBounds must run before computeRange, because updateRange places zeroLineY using
     * chartTop and chartBottom. The value text is drawn in both branches.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        boolean currentFund = hasData();
        updateLayoutBounds(height);
        computeRange();
        drawBackground(canvas, width, height);
        if (currentFund) {
            // 1002 is the only type drawTrend handles; any other value would draw neither the line
            // nor the fill.
            drawTrend(canvas,width, 1002);
            drawZeroLine(canvas, width);
        }else {
            drawEmptyText(canvas, width, height);
        }
        drawValueText(canvas, width);
    }

    /**
     * computeRange here uses the band from the previous draw (zero before the first one); the
     * invalidate causes onDraw, which recomputes it with the current bounds.
     */
    public void setSearchStockPickItemData(SearchStockPickItemData itemData) {
        this.itemData = itemData;
        computeRange();
        invalidate();
    }

    /**
     * Builds every paint once per construction. The narrow-screen scaling runs after the paints
     * are set up, so labelPaint keeps the unscaled 30 px. valueTextSize still takes effect because
     * drawValueText reapplies it on each draw; for example, 36 becomes about 27.3.
     */
    private void initPaints() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(trendBgColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(2);

        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(0xffe63535);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setStrokeWidth(2);

        zeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        zeroLinePaint.setColor(zeroLineColor);
        zeroLinePaint.setStrokeWidth(1);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.LEFT);

        trendLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trendLinePaint.setStyle(Paint.Style.FILL);
        trendLinePaint.setStrokeWidth(4);

        if((JarEnv.sScreenWidth != 0) && JarEnv.sScreenWidth < 1000) {
            labelTextSize = labelTextSize/1.32f;
            titleTextSize = titleTextSize/1.32f;
            subTextSize = subTextSize/1.32f;
            valueTextSize = valueTextSize/1.32f;
        }
    }

    /**
     * Scans every fund value for max and min and hands them to updateRange; nothing changes when
     * itemData or its list is null. max starts at Double.MIN_VALUE, which is positive, so for an
     * all-negative list it stays that tiny value and updateRange takes its mixed-sign branch,
     * putting zeroLineY at almost exactly chartTop. An empty list leaves max tiny and min at
     * Double.MAX_VALUE, which selects the non-negative branch.
     */
    private void computeRange() {
        QLog.dd("StockPickSearchFundView", "updateDrawingDataStructure: 刷新数据结构");
        if (itemData != null && itemData.getFunds() != null) {
            List<SearchStockPickFundItemData> dataList = itemData.getFunds();
            double max = Double.MIN_VALUE;
            double min = Double.MAX_VALUE;

            for (int i = 0; i < dataList.size(); i++) {

                String gsLong = dataList.get(i).getFundValue();
                if (TPDouble.parseDouble(gsLong) > max) {
                    max = TPDouble.parseDouble(gsLong) ;
                }
                if (TPDouble.parseDouble(gsLong) < min) {
                    min = TPDouble.parseDouble(gsLong) ;
                }
            }
            updateRange(max, min);
        }
    }

    /**
     * When all values share a sign, the axis is pinned to 0 and the zero line sits on an edge of
     * the band. Mixed example: max 30 and min -10 give a ratio of 30/40 = 0.75. With height 200
     * the band runs from 66 to 176, so zeroLineY = 66 + 0.75 * 110 = 148.5, the same y that value
     * 0 maps to in drawTrend.
     */
    private void updateRange(double maxLong, double minLong) {
        if (maxLong >= 0 && minLong >= 0) {
            minValue = 0;
            maxValue = maxLong;
            zeroLineY = chartBottom;
        } else if (maxLong < 0 && minLong < 0) {
            minValue = minLong;
            maxValue = 0;
            zeroLineY = chartTop;
        } else {
            minValue = minLong;
            maxValue = maxLong;
            float ratio = (float) (maxLong / (maxLong - minLong));
            zeroLineY = chartTop + ratio * (chartBottom - chartTop);
        }
    }

    private boolean hasData() {
        return itemData != null && itemData.getFunds() != null && itemData.getFunds().size() > 0;
    }

    /**
     * For example, 200 px gives chartTop 66 and chartBottom 176; the amount text is drawn just
     * above chartTop.
     */
    private void updateLayoutBounds(float totalHeight) {
        chartTop = 0.33f * totalHeight;
        chartBottom = totalHeight * 0.88f;

        lastGradientX = 0.f;
        lastGradientY = chartTop;
    }

    private void drawBackground(Canvas canvas, int width, int height) {
        RectF bgRect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(bgRect, 8f, 8f, backgroundPaint);
    }

    /**
     * Strokes each segment between consecutive points and builds trendPath from the same points,
     * then fills the path with a vertical gradient. The x step splits the width minus both margins
     * into 241 equal slots, and point i sits at marginLeft + i * step. For example, width 600 with
     * an 18 px margin gives a step of about 2.34, and a list shorter than 242 points stops before
     * the right edge. A list with fewer than two points draws nothing.
     */
    private void drawTrend(Canvas canvas, int drawWidth, int type) {
        float marginLeft = JarEnv.sp2px(6);
        float trendStepX = (drawWidth - 2 * marginLeft) / 241f;

        if (itemData != null && itemData.getFunds().size() > 1) {

            float gradientTop;          // 当前渐变顶部y坐标
            float gradientLeft;         // 当前渐变顶部x坐标

            // Tracks the smallest y reached, which is the highest point on screen and becomes the
            // gradient's top; starting at chartBottom keeps it there for a flat bottom line.
            float y = chartBottom;      // 循环中走势最高点y坐标
            float x = 0;                // 循环中走势最高点x坐标


            // 1. trendPath
            trendPath.reset();
            float lastX = 0;

            for (int i = 0; i < itemData.getFunds().size() - 1; i++) {
                String fundValueLong = itemData.getFunds().get(i).getFundValue();
                String nextFundValueLong = itemData.getFunds().get(i + 1).getFundValue();
                // Band height: value v maps to chartBottom - fundY * (v - minValue) / (maxValue -
                // minValue).
                float fundY = chartBottom - chartTop;

                // X坐标
                float startX = marginLeft + i  * trendStepX;
                float endX = marginLeft + (i + 1) * trendStepX;

                switch (type) {
                    case 1002:
                        trendLinePaint.setColor(mainNetInLineColor);
                        // When maxValue equals minValue this division yields NaN or infinity. The
                        // check below then replaces both y values, laying the segment flat on
                        // chartBottom for a 0-to-0 range and mid-band otherwise.
                        float fundLastY = chartBottom - (float) (fundY * ((TPDouble.parseDouble(fundValueLong) - minValue) / (maxValue - minValue)));
                        float fundStartY = chartBottom - (float) (fundY * ((TPDouble.parseDouble(nextFundValueLong) - minValue) / (maxValue - minValue)));
                        // 避免除零导致坐标无效
                        if (maxValue == 0 && minValue == 0) {
                            fundLastY = fundStartY = chartBottom;
                        } else if (maxValue - minValue == 0 && maxValue != 0 && minValue != 0) {
                            fundLastY = fundStartY = (chartTop + chartBottom) / 2f;
                        }
                        if (type == 1002) {
                            if (fundLastY < y) {
                                y = fundLastY;
                                x = startX;
                            }
                            // The first segment opens the path at point 0 and remembers its x for
                            // closing. With exactly two points this segment is also the last, so
                            // the path is closed here.
                            if (i == 0) {
                                trendPath.moveTo(startX, fundLastY);
                                lastX = startX;
                                if (itemData.getFunds().size() == 2) {
                                    trendPath.lineTo(endX, fundStartY);
                                    trendPath.lineTo(endX, chartBottom);
                                    trendPath.lineTo(lastX, chartBottom);
                                    trendPath.close();
                                }
                            } else {
                                if (fundStartY < y) {
                                    y = fundStartY;
                                    x = endX;
                                }
                                trendPath.lineTo(startX, fundLastY);

                                // i == size - 2 marks the last segment, because the loop stops one
                                // short of the end of the list.
                                if (i == itemData.getFunds().size() - 2) {
                                    trendPath.lineTo(endX, fundStartY);
                                    trendPath.lineTo(endX, chartBottom);    // 闭合到最后一个点的底部
                                    trendPath.lineTo(lastX, chartBottom);  // 闭合到第一个点的底部
                                    trendPath.close();                      // 闭合路径形成区域
                                }
                            }
                        }
                        // The line is stroked segment by segment with trendLinePaint, apart from
                        // the filled path, so line and fill come from separate draw calls.
                        canvas.drawLine(startX, fundLastY, endX, fundStartY, trendLinePaint);
                        break;
                }
            }

            gradientTop = y;
            gradientLeft = x;

            if (type == 1002) {
                // A new LinearGradient, running from the peak down to chartBottom, is created when
                // none exists or when the peak differs from the stored coordinates.
                boolean needUpdate = trendGradient == null
                        || Math.abs(lastGradientX - gradientLeft) >= 0.000001
                        || Math.abs(lastGradientY - gradientTop) > 0.000001;
                if (needUpdate) {
                    trendGradient = new LinearGradient(gradientLeft, gradientTop, gradientLeft, chartBottom, trendStartColor, trendEndColor, Shader.TileMode.CLAMP);
                }
                lastGradientX = gradientLeft;
                lastGradientY = gradientTop;
                areaPaint.setColor(trendStartColor);
                areaPaint.setShader(trendGradient);
                canvas.drawPath(trendPath, areaPaint);
                // Clearing the shader after the fill keeps the gradient off any later use of
                // areaPaint.
                areaPaint.setShader(null);
            }
        }
    }

    /**
     * Changes labelPaint's size and alignment permanently; nothing else in this class draws with
     * labelPaint.
     */
    private void drawEmptyText(Canvas canvas, int width, int height) {
        labelPaint.setTextSize(emptyTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("暂无数据", width / 2f, height / 2f, labelPaint);
    }

    /**
     * Shows the item's getUpdateTime string as an amount in 亿 or 万亿, centred with its baseline 9
     * px above chartTop, coloured by TextViewUtil from the parsed number. It is drawn even without
     * funds and skipped only when the string is null or empty.
     */
    private void drawValueText(Canvas canvas, int width) {
        if(itemData != null && !TextUtils.isEmpty(itemData.getUpdateTime())) {
            int textColor = TextViewUtil.getColorByValue(TPDouble.parseDouble(itemData.getUpdateTime()));
            valuePaint.setTextSize(valueTextSize);
            valuePaint.setTextAlign(Paint.Align.CENTER);
            valuePaint.setColor(textColor);
            canvas.drawText(formatAmount(itemData.getUpdateTime()), width / 2f, chartTop - 9, valuePaint);
        }
    }

    /**
     * Dashed 4 on, 2 off, across the same side margins as the trend, at the zeroLineY that
     * updateRange set.
     */
    private void drawZeroLine(Canvas canvas,int width) {
        float marginLeft = JarEnv.sp2px(6);
        PathEffect pathEffect = new DashPathEffect(new float[]{4, 2},0);
        zeroLinePaint.setPathEffect(pathEffect);
        canvas.drawLine(marginLeft, zeroLineY,  width - marginLeft, zeroLineY, zeroLinePaint);
    }

    private String formatAmount(String amount) {
        return formatYiAmount(amount, 1);
    }

    /**
     * Divides by 10^8 to get 亿, and switches to 万亿 at 10000 亿 or more. For example, "1234567890"
     * gives 12.3456789, which rounds half up to one decimal as 12.3亿. "25000000000000" gives
     * 250000 亿, then 25, printed through Double.toString as 25.0万亿. Null, empty or zero input
     * returns "--".
     */
    public String formatYiAmount(String amount, int scale) {
        if (amount == null || "".equals(amount)) {
            return "--";
        }
        Double valueYuan = TPDouble.parseDouble(amount) / 100000000;
        if (valueYuan == 0) {
            return "--";
        }
        String result;
        if (Math.abs(valueYuan) >= 10000) {
            valueYuan = valueYuan / 10000;
            result = new BigDecimal(valueYuan).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue() + "万亿";
        } else {
            result = new BigDecimal(valueYuan).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue() + "亿";
        }
        return result;
    }
}
