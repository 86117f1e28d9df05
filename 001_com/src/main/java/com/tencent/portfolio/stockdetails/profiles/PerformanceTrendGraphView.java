/*
 * Draws a bar chart of one financial series per period, chosen by the type passed to setData, with
 * a dashed zero baseline, the largest and smallest values printed at the top and bottom left, and
 * each item's date under its bar. setData stores the list, selects the last item and hands the
 * listener styled detail text. Every onDraw then recomputes the extremes, rebuilds the bar
 * rectangles and date anchors, and paints baseline, bars and dates in that order. Touch down and
 * move hit-test the rebuilt rectangles by x, change the selection, redraw and notify the listener
 * again, while lifting over a bar reports a click event carrying the stock id. A non-null list
 * must be set before the first draw, because onDraw reads it without a check.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockholder.BarItemInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PerformanceTrendGraphView extends View {
    /**
     * Static, so these skin colors are looked up once when the class is initialized and shared by
     * every instance. computeBarLayout uses barSelectedColor as a bar's resting fill and
     * barUnselectedColor as its highlighted fill.
     */
    private static final int barSelectedColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_performance_trend_descent_bar_selected_color);
    private static final int barUnselectedColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_performance_trend_descent_bar_un_selected_color);
    private static final int dateSelectedColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_performance_trend_date_text_selected_color);
    /**
     * Set through setOnBarSelectedListener; it may stay null, and every call site checks for that
     * before calling it.
     */
    private OnBarSelectedListener barSelectedListener;
    /**
     * Only read when a touch is lifted over a bar, as the property value of the reported click
     * event.
     */
    private String stockId;

    public PerformanceTrendGraphView(Context context) {
        this(context, null);
    }


    public PerformanceTrendGraphView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }


    public PerformanceTrendGraphView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    private void init() {
        // Field initializers run before this constructor body, so these assignments replace the
        // 30f default: screens narrower than 600 use 15, narrower than 1000 use 25, and wider ones
        // keep 30.
        if(JarEnv.sScreenWidth < 600f){
            textSize = 15;
        } else if (JarEnv.sScreenWidth < 1000f){
            textSize = 25;
        }
        // Show mode 0 sets the inverted flag, which swaps the rising and falling colors chosen in
        // computeBarLayout and buildDetailText.
        isColorInverted = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    public void setOnBarSelectedListener(OnBarSelectedListener listener) {
        this.barSelectedListener = listener;
    }


    /**
     * Receives the date, value and year-on-year text of the selected period, already colored with
     * spans; fired from setData and on each touch down or move that lands on a bar.
     */
    interface OnBarSelectedListener {
        void onBarSelected(SpannableStringBuilder detailText);
    }


    private Paint barPaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    /**
     * Text size in pixels for both the axis labels and the dates; init may lower it according to
     * screen width.
     */
    private float textSize = 30f;
    /**
     * Converted to pixels once; it is the width of each drawn rectangle and also part of the step
     * between bars.
     */
    private float itemSpacing = JarEnv.dip2pix(24);
    /**
     * Subtracted from the view width before three bar slots are fitted into what remains.
     */
    private int horizontalMargin = JarEnv.dip2pix(94);
    /**
     * Fractions of the view height: values map into the band from 5% to 80% of the height, leaving
     * the bottom part for the dates.
     */
    private float topRatio = 0.05f;
    private float bottomRatio = 0.8f;
    /**
     * Evaluated once from the two initializers, 0.8 - 0.05 = 0.75; reassigning either ratio later
     * would not update it.
     */
    private float ratioSpan = bottomRatio - topRatio;

    /**
     * Multiplies the height to place the date baselines; at 1 they sit on the bottom edge of the
     * view.
     */
    private float pointYScale = 1f;
    private int selectedIndex = 0;

    private float baseRatio;// 基线的占比（基线位于bottomRatio和topRatio之间），基线表示数值为0的位置

    /**
     * 1, 2 or 3, selecting which item fields getItemValue and buildDetailText read; any other
     * value gives every bar 0 and an empty value text.
     */
    private int dataType;
    private boolean isColorInverted;

    /**
     * Indexes into this list match bar indexes and selectedIndex.
     */
    private ArrayList<ProfilePerformanceTrendItem> dataItems;
    /**
     * Rewritten by computeExtremes on each draw and read by the layout and the axis labels.
     */
    private double maxValue;
    private double minValue;

    /**
     * Rebuilt on every draw with one entry per data item, both in index order, so getBarIndexAt
     * and drawDates see the latest layout.
     */
    private List<BarItemInfoBean> barItems;
    private List<PointF> barCenters;

    /**
     * A null or empty list still replaces the stored one, but then no selection change, callback
     * or redraw happens.
     */
    public void setData(ArrayList<ProfilePerformanceTrendItem> datas, int type, String stockId) {
        this.dataItems = datas;
        dataType = type;
        this.stockId = stockId;

        if (dataItems != null && dataItems.size() > 0) {

            // 默认选中最新一期数据
            selectedIndex = dataItems.size() - 1;
            // The callback runs synchronously here, before the chart is redrawn.
            if (barSelectedListener != null) {
                barSelectedListener.onBarSelected(buildDetailText(selectedIndex));
            }
            invalidate();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        QLog.dd("tester11", "PerformanceTrendGraphView -> onDraw()");
        super.onDraw(canvas);
        barPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Order matters: the layout needs the fresh maximum and minimum, and the three draw calls
        // read the rectangles, baseline ratio and date anchors the layout has just built.
        computeExtremes();

        computeBarLayout(width, height);

        drawReferenceLine(canvas, width, height);
        drawBars(canvas);
        drawDates(canvas);
    }

    /**
     * 绘制基准线
     *
     * @param canvas
     * @param width
     * @param height
     */
    private void drawReferenceLine(Canvas canvas, int width, int height) {
        // baseRatio was set by computeBarLayout earlier in this same draw.
        float y = baseRatio * height;
        //基准线
        barPaint.setColor(0xff212A34);
        barPaint.setStrokeWidth(3);
        // Dashes of 5 px separated by 5 px gaps.
        barPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        canvas.drawLine(0, y, width, y, barPaint);
        //绘制最顶端和最底端的数字
        textPaint.setColor(0xff899198);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);

        // The top label's baseline sits 10 px below the top of the value band and the bottom
        // label's 10 px above its bottom, both 5 px from the left edge.
        PointF pointTop = new PointF(5f, topRatio * height + 10);
        PointF pointBottom = new PointF(5f, bottomRatio * height - 10);
        String maxValueText = "0";
        String minValueText = "0";

        // Each label shows its extreme only when it lies on its own side of zero, otherwise 0. For
        // max 500 and min -20 with type 1, the top reads formatValue(500) = "500" and the bottom
        // reads "-" + formatValue(20) = "-20.0".
        if (maxValue > 0) {
            maxValueText = formatValue(maxValue);
            if (minValue >= 0)
                minValueText = "0";
            else
                minValueText = "-" + formatValue(Math.abs(minValue));
        } else {
            maxValueText = "0";
            if (minValue < 0)
                minValueText = "-" + formatValue(Math.abs(minValue));
        }


        canvas.drawText(maxValueText, pointTop.x, pointTop.y, textPaint);
        canvas.drawText(minValueText, pointBottom.x, pointBottom.y, textPaint);
    }

    /**
     * Formats a non-negative magnitude; callers strip the sign first. For type 3 the double is
     * printed as is. Otherwise values under 100 in their unit print with Double.toString, and from
     * 100 up the value is cut to an int after adding 0.99, so 123.4 gives 124. From 10 000 the
     * unit is 万 and from 10 000 万 it is 亿: 2 345 678 becomes 234.5678 万, then "235万".
     */
    private String formatValue(double value) {
        String result;
        if(dataType == 3){//过滤显示在Y轴上的每股收益的数字格式
            result = value + "";
        }else {
            if (value < 10000) {//小于万
                if (value < 100) {//小于百
                    result = value + "";
                } else {//大于百，取整个/十位
                    result = (int) (value + 0.99) + "";
                }
            } else {//大于万
                double wan = value / 10000;
                if (wan < 10000) {//小于亿
                    if (wan < 100) {//小于百
                        result = wan + "万";
                    } else {//大于百，取整个/十位
                        result = (int) (wan + 0.99) + "万";
                    }
                } else {//大于亿
                    double yi = wan / 10000;
                    if (yi < 100) {//小于百
                        result = yi + "亿";
                    } else {//大于百，取整个/十位
                        result = (int) (yi + 0.99) + "亿";
                    }
                }
            }
        }
        return result;
    }

    /**
     * 绘制柱状图
     *
     * @param canvas
     */
    private void drawBars(Canvas canvas) {
        barPaint.setStyle(Paint.Style.FILL);

        // Only the bar whose index equals selectedIndex gets its selected color.
        for (BarItemInfoBean bean : barItems) {
            if (selectedIndex == bean.getIndex()) {
                barPaint.setColor(bean.getSelectedColor());
            } else {
                barPaint.setColor(bean.getColor());
            }

            PointF leftPoint = bean.getUpperLeftPoint();
            PointF rightBottomPoint = bean.getLowerRightPoint();
            canvas.drawRect(leftPoint.x, leftPoint.y, rightBottomPoint.x, rightBottomPoint.y, barPaint);

        }
    }

    /**
     * 计算柱状图的UI数据
     *
     * @param halfWidth
     * @param height
     */
    private void computeBarLayout(int halfWidth, int height) {
        // The first parameter receives the full measured width from onDraw. New lists are made on
        // each call, so the rectangles always match the current size and data.
        barItems = new ArrayList<>();
        barCenters = new ArrayList<>();

        int number = dataItems.size();
        float windowWidth = halfWidth - horizontalMargin;

        // Divides the reduced width into three bar widths and four spacings.
        float barWidth = (windowWidth - 4 * itemSpacing) / 3f;

        //开始点的X坐标修正值
        float offset = 0;
        // Centers the group on width/2 (W). Each drawn rectangle is itemSpacing (s) wide and left
        // edges step by barWidth (b) + s. With three items the middle bar's left edge is W/2 - s -
        // b - s/2 + b + s = W/2 - s/2, so it spans W/2 ± s/2; with two items the bars span W/2 -
        // b/2 - s to W/2 - b/2 and W/2 + b/2 to W/2 + b/2 + s.
        if (number % 2 == 0) {

            offset = halfWidth / 2f - (number / 2) * (itemSpacing + barWidth) + barWidth / 2f;
        } else {
            offset = halfWidth / 2f - (number / 2) * (itemSpacing + barWidth) - itemSpacing / 2f;
        }

        // 计算基线的位置
        if (minValue > 0) {
            // 全为正数，基线取最低点；
            baseRatio = bottomRatio;
        } else if (maxValue < 0) {
            // 全为负数，基线取最高点；
            baseRatio = topRatio;
        } else {
            // 基线按正负数值的比例来设置；
            baseRatio = maxValue == minValue ? bottomRatio : (float) (maxValue / (maxValue - minValue) * ratioSpan) + topRatio;
        }
        // 正负最大值相加，得到值域范围，最小值为负数，则范围包含绝对值，反之，不包含绝对值；
        double range = minValue < 0 ? maxValue - minValue : maxValue;
        // Pixel height of the whole value band. Example: height 400, max 300, min -100 gives
        // baseRatio = 300/400 × 0.75 + 0.05 = 0.6125, a baseline at y 245, and rangePixel 300.
        int rangePixel = (int) (ratioSpan * height);
        // 日期文字的Y坐标
        float dateY = height * pointYScale;

        for (int i = 0; i < number; i++) {
            double value = getItemValue(i);

            float leftTopCorn = 0f;
            float rightBottomCorn = 0f;
            float topY = 0f;
            float bottomY = 0f;
            float tempY = 0F;

            // Continuing the example, value 300 gives 300/400 × 300 = 225 px, a bar from y 20 to
            // 245, the top of the band; heights under 2 px are raised to 2 so small values stay
            // visible.
            if (value > 0) {
                // 正数，topY值从基线开始，绘制；
                tempY = (float) value / (float) range;
                topY = baseRatio * height - rangePixel * tempY;
                bottomY = baseRatio * height;
                if (bottomY - topY < 2) {
                    topY = bottomY - 2;
                }
            } else if (value < 0) {
                // 负数，bottomY值从基线开始，绘制；
                tempY = (float) value / (float) (maxValue > 0 ? maxValue - minValue : -minValue);
                // When the maximum is positive the divisor equals range, so -100 gives -0.25 and
                // the bar runs from 245 down to 245 + 75 = 320, the bottom of the band; with no
                // positive values it is -min, and the lowest value fills the band from the top.
                topY = baseRatio * height;
                bottomY = baseRatio * height - rangePixel * tempY;// tempY负数
                if (bottomY - topY < 2) {
                    bottomY = topY + 2;
                }
            } else {
                // 等于0，柱体高度为0；
                topY = baseRatio;
                // A zero value yields a rectangle with no height, so only its date shows.
                bottomY = topY;
            }

            // Center of the drawn rectangle, its left edge plus itemSpacing/2; the date text is
            // centered on this x.
            float tempX = offset + i * barWidth + (i + 0.5f) * itemSpacing;

            BarItemInfoBean bean = new BarItemInfoBean();
            leftTopCorn = offset + i * barWidth + i * itemSpacing;
            rightBottomCorn = leftTopCorn + itemSpacing;
            bean.setUpperLeftPoint(new PointF(leftTopCorn, topY));
            bean.setLowerRightPoint(new PointF(rightBottomCorn, bottomY));
            bean.setIndex(i);
            // 根据涨跌及显示模式选择柱体颜色；
            if (value > 0) {
                bean.setColor(isColorInverted ? 0xff893320 : barSelectedColor);
                bean.setSelectedColor(isColorInverted ? 0xffff3d00 : barUnselectedColor);
            } else if (value < 0) {
                bean.setColor(isColorInverted ? barSelectedColor : 0xff893320);
                bean.setSelectedColor(isColorInverted ? barUnselectedColor : 0xffff3d00);
            } else {//等于0，为灰色柱体
                bean.setColor(0xff808080);
                bean.setSelectedColor(0xff808080);
            }
            barItems.add(bean);

            // Date anchor: the bar's center x and the shared date baseline.
            barCenters.add(new PointF(tempX, dateY));
        }
    }

    /**
     * 计算数值
     */
    private void computeExtremes() {
        // Null items are skipped. If item 0 is null, neither extreme is reset, so they start from
        // the values left by the previous draw (0 before any), and a later item replaces them only
        // when it lies beyond them.
        for (int i = 0; i < dataItems.size(); i++) {
            if (dataItems.get(i) != null) {
                double value = getItemValue(i);
                if (i == 0) {
                    maxValue = value;
                    minValue = value;
                } else {
                    if (value > maxValue) {
                        maxValue = value;
                    }

                    if (value < minValue) {
                        minValue = value;
                    }
                }
            }
        }
    }

    /**
     * 获取对应类型的数值
     *
     * @param index
     * @return
     */
    private double getItemValue(int index) {
        // Type 1 uses the first non-empty of getfYysr and getfYyzsr. Unparseable input falls back
        // to 0: an empty string throws NumberFormatException, and a null field from case 2 or 3
        // reaches the generic catch as a NullPointerException from Double.parseDouble.
        double result = 0;
        String valueStr = "";
        if (dataItems.get(index) != null) {
            switch (dataType) {
                case 1:
                    if(!TextUtils.isEmpty(dataItems.get(index).getfYysr())){
                        valueStr = dataItems.get(index).getfYysr();
                    }else if(!TextUtils.isEmpty(dataItems.get(index).getfYyzsr())){
                        valueStr = dataItems.get(index).getfYyzsr();
                    }
                    break;
                case 2:
                    valueStr = dataItems.get(index).getfJlr();
                    break;
                case 3:
                    valueStr = dataItems.get(index).getfMgsy();
                    break;
            }
        }

        try {
            result = Double.parseDouble(valueStr);
        } catch (NumberFormatException e) {
            QLog.dd("PerformanceTrendView", "PerformanceTrendGraphView -- getDataItem() -- NumberFormatException");
        } catch (Exception e) {
            QLog.dd("PerformanceTrendView", "PerformanceTrendGraphView -- getDataItem() -- Exception");
        }

        return result;
    }

    /**
     * Labels as many items as barCenters holds, which computeBarLayout filled with one entry per
     * data item during this draw.
     */
    private void drawDates(Canvas canvas) {
        if (dataItems == null) {
            return;
        }
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        int number = barCenters.size();

        for (int i = 0; i < number; i++) {

            String date = dataItems.get(i).getDate();

            int color;

            if (selectedIndex == i) {
                color = dateSelectedColor;
            } else {
                color = 0xff899198;
            }
            textPaint.setColor(color);

            canvas.drawText(date, barCenters.get(i).x, barCenters.get(i).y, textPaint);

        }

    }

    /**
     * Builds "<date>年报  <value>    同比增长  <rate>" with the value in the theme text color and the
     * rate in a sign color. Rate "12.5" becomes "+12.5%", "-3.2" becomes "-3.2%", and one starting
     * with "0.00" (so "0.005" too) is gray with no plus. A null rate leaves that part empty and
     * "--" is shown as is, both without a color span.
     */
    private SpannableStringBuilder buildDetailText(int selectedIndex) {
        ProfilePerformanceTrendItem item = dataItems.get(selectedIndex);
        String dateStr = item.getDate() + "年报  ";
        String numberStr = "";
        String increaseRateStr = "";
        switch (dataType) {
            case 1:
                if(!TextUtils.isEmpty(item.getYysr())){
                    numberStr = item.getYysr();
                }else if(!TextUtils.isEmpty(item.getYyzsr())){
                    numberStr = item.getYyzsr();
                }
                if(!TextUtils.isEmpty(item.gettYysr())){
                    increaseRateStr = item.gettYysr();
                }else if(!TextUtils.isEmpty(item.gettYyzsr())){
                    increaseRateStr= item.gettYyzsr();
                }
                break;
            case 2:
                numberStr = item.getJlr();
                increaseRateStr = item.gettJlr();
                break;
            case 3:
                numberStr = item.getMgsy();
                increaseRateStr = item.gettMgsy();
                break;
        }


        boolean increaseRateIsVisible = true;
        int increaseRateColor = 0xffff3d00;

        if (increaseRateStr != null && !"--".equals(increaseRateStr)) {
            increaseRateStr = increaseRateStr + "%";
            if (increaseRateStr.startsWith("-")) {
                increaseRateColor = isColorInverted ? barUnselectedColor : 0xffff3d00;
            } else {
                if (increaseRateStr.startsWith("0.00")) {
                    increaseRateColor = 0xff899198;
                } else {
                    increaseRateStr = "+" + increaseRateStr;
                    increaseRateColor = isColorInverted ? 0xffff3d00 : barUnselectedColor;
                }
            }
        } else {
            increaseRateIsVisible = false;
        }
        // Normalized because the span bounds below call numberStr.length(); an empty value gives a
        // zero-length span.
        if (numberStr == null) {
            numberStr = "";
        }
        if (increaseRateStr == null) {
            increaseRateStr = "";
        }
        String baseText = dateStr + numberStr + "    同比增长  ";
        SpannableStringBuilder result = new SpannableStringBuilder(baseText + increaseRateStr);
        int numberColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_profile_performance_trend_text_color);
        result.setSpan(new ForegroundColorSpan(numberColor), dateStr.length(), dateStr.length() + numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (increaseRateIsVisible) {
            // The start reduces to baseText.length(), so the span covers exactly the rate text.
            result.setSpan(new ForegroundColorSpan(increaseRateColor), baseText.length() + increaseRateStr.length() - increaseRateStr.length(), baseText.length() + increaseRateStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Down and move return true so the view keeps receiving the gesture; touching outside every
     * bar leaves the selection unchanged. Each move over a bar notifies the listener again even
     * when the index repeats. Up and cancel return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int i = getBarIndexAt(x, y);
                if (i > -1) {
                    selectedIndex = i;
                    invalidate();
                    if (barSelectedListener != null) {
                        barSelectedListener.onBarSelected(buildDetailText(i));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                i = getBarIndexAt(x, y);
                if (i > -1) {
                    // Reports one click event with the stock id whenever the finger lifts over a
                    // bar.
                    CBossReporter.reportSingleProperty("sd_profile_yeji_click","stockid",stockId);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                return true;
        }
        return false;
    }

    /**
     * Tests x only, with strict bounds, so y is ignored and a point exactly on an edge misses;
     * returns -1 before the first draw, while barItems is still null.
     */
    private int getBarIndexAt(float x, float y) {

        if (barItems != null) {
            for (BarItemInfoBean bean : barItems) {
                PointF leftTopPoint = bean.getUpperLeftPoint();
                PointF rightBottomPoint = bean.getLowerRightPoint();
                if (x > leftTopPoint.x && x < rightBottomPoint.x) {
                    return bean.getIndex();
                }
            }
        }
        return -1;
    }
}
