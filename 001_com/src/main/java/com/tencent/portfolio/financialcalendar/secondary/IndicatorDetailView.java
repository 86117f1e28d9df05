/*
 * Draws a bar chart of up to twelve market indicator history values, with horizontal grid lines
 * and their values on the left and the first and last dates below. setMarketIndicatorsData turns
 * the newest-first history into oldest-first arrays, applyValues checks them, and computeLayout
 * turns them into bar, label and grid coordinates held in fields before requesting a new layout.
 * onMeasure reports a fixed size taken from the screen width and resource dimensions, and onDraw
 * paints the grid first and then the bars from those fields. At the end of every bar pass, the
 * registered IDrawPolylineFinish listener receives drawData, which holds the bar points, bar
 * width, bar count and the indicator data.
 */
package com.tencent.portfolio.financialcalendar.secondary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.financialcalendar.secondary.data.IndicatorDetailViewDrawData;
import com.tencent.portfolio.financialcalendar.secondary.data.MarketIndicatorsData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.Arrays;

public class IndicatorDetailView extends View {
    /**
     * Callback run at the end of every drawBarsAndLabels pass, so on each onDraw, with drawData
     * carrying the bar end points, the bar width, the bar count and the source data.
     */
    interface IDrawPolylineFinish {
        void onDrawFinish(IndicatorDetailViewDrawData drawData);
    }


    private Paint paint;

    private TextPaint textPaint;
    private int viewWidth;

    private float chartHeight;

    private float sideMargin;
    private float contentPadding;

    private float leftBorderMargin;


    private float labelMargin;

    private float dateMarginTop;

    private float barWidth;

    private int positiveBarColor;

    private int negativeBarColor;

    private float barHeight;

    /**
     * One entry per bar: x is the bar's left edge and y is its far end, the top for positive
     * values and the bottom for negative ones; onDraw reads these directly.
     */
    private PointF[] barPoints;

    /**
     * x is the bar centre, used to place the first and last date texts.
     */
    private PointF[] labelPoints;

    private String[] labels;

    private double[] values;

    /**
     * Set in onMeasure to the whole measured area of the view and returned by getGestureRect.
     */
    private Rect gestureRect;


    private float labelTextSize;

    private float dataTextSize;

    private float percentTextSize;

    private int textHeight;
    private int redTextColor;
    private int greenTextColor;

    /**
     * Five grid values; NaN marks a slot that gets no line.
     */
    private double[] gridValues;

    private PointF[] gridPoints;


    /**
     * Y of the zero baseline: positive bars end 2 px above it and negative bars start at it.
     */
    private int dividerLineY;


    private MarketIndicatorsData marketData;

    private IndicatorDetailViewDrawData drawData;

    private IDrawPolylineFinish drawFinishListener;

    public IndicatorDetailView(Context context) {
        super(context);
        initView();
    }

    public IndicatorDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IndicatorDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGridAndLabels(canvas);
        drawBarsAndLabels(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The measure specs are ignored: the width is the screen width less both side margins, the
        // height is the chart plus the date margin plus two text lines plus 2 px, and the gesture
        // rect is kept equal to that area.
        gestureRect.left = 0;
        gestureRect.top = 0;
        gestureRect.right = viewWidth;
        gestureRect.bottom = (int) (chartHeight + dateMarginTop + textHeight * 2 + 2);
        setMeasuredDimension(viewWidth, (int) (chartHeight + dateMarginTop + textHeight * 2 + 2));
    }

    public void setMarketIndicatorsData(MarketIndicatorsData data) {
        // Null, missing or empty history returns early and leaves the previous chart and data
        // untouched.
        if (data == null || data.getHistory() == null || data.getHistory().size() == 0) {
            return;
        }
        marketData = data;
        drawData.indicators = marketData;
        String[] labels;
        double[] values;

        // at most the latest 12 entries are shown
        int labelCount = data.getHistory().size() <= 12 ? data.getHistory().size() : 12;

        labels = new String[labelCount];
        values = new double[labelCount];

        drawData.barCount = labelCount;

        for (int i = 0; i < labelCount; ++i) {
            // history is newest first, the chart is drawn oldest first
            int reIdx = labelCount - i - 1;

            // A failing entry is only logged; its value stays 0 and its label keeps whatever was
            // set before the failure, so the rest of the history still draws.
            try {
                MarketIndicatorsData.HistoryBean bean = data.getHistory().get(reIdx);
                labels[i] = bean.getDataPubTime();
                String percent = bean.getDataValue();
                // A value is parsed whole when it is empty, negative or free of '-'; a range such
                // as "1.2-1.5" keeps only the part before the first '-', giving 1.2.
                if (TextUtils.isEmpty(percent) || percent.startsWith("-") || !percent.contains("-")) {
                    values[i] = TPDouble.parseDouble(percent);
                } else {
                    String[] fixPercent = percent.split("-");
                    values[i] = TPDouble.parseDouble(fixPercent[0]);
                }
            } catch (Exception e) {
                QLog.de("IndicatorDetailView", "setMarketIndicatorsData cause exception！");
            }
        }

        applyValues(values, labels);
    }


    public void setDrawPolylineFinishListener(IDrawPolylineFinish listener) {
        drawFinishListener = listener;
    }

    public Rect getGestureRect() {
        return gestureRect;
    }

    /**
     * 更新数据
     */
    private void applyValues(final double[] values, final String[] labels) {

        // Empty or mismatched input returns without touching the layout, leaving the last computed
        // chart in place.
        if (values == null || values.length == 0) {
            return;
        }

        if (labels == null || labels.length == 0) {
            return;
        }

        if (values.length != labels.length) {
            return;
        }

        computeLayout(values, labels);

        requestLayout();
    }


    /**
     * Derives every coordinate onDraw needs from values: the zero line, each bar's x and end y,
     * and the five grid lines. chartHeight is split above and below the zero line in proportion to
     * the largest value and the most negative value; for example, {3, -1} with chartHeight 100
     * gives diff 4, so 75 px sit above the line and 25 px below it.
     */
    private void computeLayout(final double[] values, final String[] labels) {
        Paint p = new Paint();
        p.setTextSize(labelTextSize);//字号
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        // One line of label text, reserved once above the tallest bar and twice below the chart
        // for the dates.
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        this.labels = labels;
        this.values = values;

        // Both extremes start at 0, so with no negative values valueNegativeMin stays 0 and with
        // no non-negative values valuePositiveMax stays 0; valuePositiveMin ends as the smallest
        // non-negative value.
        double valuePositiveMax = 0;
        double valueNegativeMin = 0;

        double valuePositiveMin = Double.MAX_VALUE;


        for (int i = 0; i < values.length; ++i) {
            if (values[i] >= 0) {
                if (!(valuePositiveMax >= Math.abs(values[i]))) {
                    valuePositiveMax = values[i];
                }

                if (Math.abs(values[i]) < valuePositiveMin) {
                    valuePositiveMin = values[i];
                }

            } else {
                if (!(valueNegativeMin < values[i])) {
                    valueNegativeMin = values[i];
                }
            }
        }

        double diff = valuePositiveMax - valueNegativeMin;

        double yRatioPositiveMax = valuePositiveMax / diff;
        double yRatioNegativeMin = -valueNegativeMin / diff;


        boolean isAllZero = false;
        // All zeros make diff 0, so the ratios are NaN and are replaced by an even split.
        if (valuePositiveMax == 0 && valueNegativeMin == 0) {
            isAllZero = true;
            yRatioNegativeMin = 0.5;
            yRatioPositiveMax = 0.5;
        }

        boolean isAllPositive = false;
        // Zeros count as non-negative here: {0, 2, 4} is all-positive, with valuePositiveMin 0 and
        // the whole chartHeight above the line.
        if (valuePositiveMax != 0 && valueNegativeMin == 0) {
            isAllPositive = true;
        }

        int minColor = 1;
        if (valuePositiveMax == 0) {
            if (valueNegativeMin > 0) {
                minColor = 1;
            } else if (valueNegativeMin == 0) {
                minColor = 0;
            } else {
                minColor = -1;
            }
        }


        float barPositiveHeight = (float) (chartHeight * yRatioPositiveMax);
        float barNegativeHeight = (float) (chartHeight * yRatioNegativeMin);


        // 分割线的位置
        dividerLineY = ((int) barPositiveHeight) + textHeight + (int) labelMargin;

        QLog.dd("IndicatorDetailView", "setValues: mDividerLineYPosition = " + dividerLineY);

        this.barPoints = new PointF[values.length];

        this.labelPoints = new PointF[values.length];

        float xPaddingLabelWidth = contentPadding;

        float xDrawHistoryValueSingleBarWidth = barWidth;
        float xDrawHistoryValueSingleBarHalfWidth = xDrawHistoryValueSingleBarWidth / 2;
        float xPaddingHistoryValueLabel = xDrawHistoryValueSingleBarHalfWidth;

        // gap between bars, the width is always split into 12 slots
        float xDrawEachHistoryNonValueBarWidth = (viewWidth - xPaddingLabelWidth * 2 - values.length * xDrawHistoryValueSingleBarWidth - leftBorderMargin) / 11f;


        // With twelve bars, the last right edge lands exactly at viewWidth minus contentPadding;
        // fewer bars get wider gaps but still end short of that edge.
        for (int i = 0; i < values.length; ++i) {

            this.barPoints[i] = new PointF();
            this.barPoints[i].x = xPaddingLabelWidth + i * (xDrawHistoryValueSingleBarWidth + xDrawEachHistoryNonValueBarWidth) + leftBorderMargin;

            this.labelPoints[i] = new PointF();
            this.labelPoints[i].x = this.barPoints[i].x + xPaddingHistoryValueLabel;

            if (values[i] > 0) {

                if (isAllPositive) {
                    // Heights scale from valuePositiveMin to valuePositiveMax, so {2, 6, 10} gives
                    // 0, half and full height. The smallest bar would get no height, hence the 5%
                    // override below, which also covers equal values whose ratio is 0/0.
                    this.barPoints[i].y = (float) (dividerLineY - 2) - (float) (barPositiveHeight * ((values[i] - valuePositiveMin) / (valuePositiveMax - valuePositiveMin)));

                    // the smallest value still gets a short bar
                    if (values[i] != 0 && values[i] == valuePositiveMin) {
                        this.barPoints[i].y = dividerLineY - 2 - (barPositiveHeight * 0.05f);
                    }
                } else {
                   // With mixed signs, heights scale from zero: each bar takes value /
                   // valuePositiveMax of the positive part.
                   this.barPoints[i].y = (float) (dividerLineY - 2) - (float) (barPositiveHeight * (values[i] / valuePositiveMax));
                }

                this.labelPoints[i].y = this.barPoints[i].y - labelMargin - fontMetrics.descent;
            } else if (values[i] < 0) {
                // values[i] / valueNegativeMin is positive, so the bar grows downward from just
                // below the line, and the most negative value fills the whole negative part.
                this.barPoints[i].y = (float) (dividerLineY + 1) + (float) (barNegativeHeight * (values[i] / valueNegativeMin));

                this.labelPoints[i].y = this.barPoints[i].y + labelMargin + textHeight - fontMetrics.descent - 2;
            } else if (values[i] == 0) {
                // Zero gets no bar in drawBarsAndLabels; only its point is placed 6 px above the
                // line.
                this.barPoints[i].y = dividerLineY - 2 - 4;
                this.labelPoints[i].y = this.barPoints[i].y - labelMargin - fontMetrics.descent;
            }

        }

        // scale carries the bar width, and points is a list backed by barPoints, so listeners see
        // these same coordinates.
        drawData.scale = xDrawHistoryValueSingleBarWidth;
        drawData.points = Arrays.asList(barPoints);


        double maxLabelValue;
        double labelValueUnit;
        double labelCount = 4;
        // 0点和最大值，最小值的间距中间绘制四个labels
        if (isAllPositive) {
            maxLabelValue = valuePositiveMax - valuePositiveMin;
            labelValueUnit = maxLabelValue / labelCount;
        } else {
            // With mixed signs, the unit is a quarter of the full span; {3, -1} gives unit 1.
            labelValueUnit = diff / labelCount;
        }

        if (isAllPositive) {
            // All-positive data gets five lines from valuePositiveMin to valuePositiveMax; min 2
            // and max 10 give unit 2 and lines at 2, 4, 6, 8 and 10.
            for (int i = 0; i < gridValues.length; ++i) {
                gridValues[i] = i * labelValueUnit + valuePositiveMin;
            }
        } else {
            // Slot 0 is always the zero line; positive multiples of the unit are filled until they
            // pass the maximum, then negative multiples down to the minimum. Slots left over stay
            // NaN and get no grid line.
            Arrays.fill(gridValues, Double.NaN);
            int negativeYvalueIndex = 1;
            boolean positiveComplete = false;
            // For {3, -1} the slots become 0, 1, 2 and 3; then 4 exceeds 3, so slot 4 takes -1.
            // All zeros give unit 0, so every slot stays 0.
            for (int i = 0; i < gridValues.length; ++i) {

                if (i == 0) {
                    gridValues[i] = 0;
                    continue;
                }

                if (positiveComplete && (-1 * labelValueUnit * negativeYvalueIndex) >= valueNegativeMin) {
                    gridValues[i] = (-1 * labelValueUnit * negativeYvalueIndex);
                    ++negativeYvalueIndex;
                } else {
                    if (positiveComplete) {
                        continue;
                    }
                    if ((i * labelValueUnit) <= valuePositiveMax) {
                        gridValues[i] = i * labelValueUnit;
                    } else {
                        positiveComplete = true;
                        if ((-1 * labelValueUnit * negativeYvalueIndex) >= valueNegativeMin) {
                            gridValues[i] = (-1 * labelValueUnit * negativeYvalueIndex);
                            ++negativeYvalueIndex;
                        }
                    }
                }
            }
        }

        // Grid y uses the same formulas as the bars, so each line meets the bar top of equal
        // value; NaN slots become null and are skipped when drawing.
        for (int i = 0; i < gridValues.length; ++i) {
            if (Double.isNaN(gridValues[i])) {
                gridPoints[i] = null;
                continue;
            }
            gridPoints[i] = new PointF();

            if (isAllZero) {
                gridPoints[i].y = dividerLineY;
            } else if (gridValues[i] >= 0) {
                if (valuePositiveMax == 0) {
                    // All-negative data has no positive part, so the zero line sits where positive
                    // bars would end.
                    gridPoints[i].y = dividerLineY - 2;
                } else {

                    if (isAllPositive && valuePositiveMax == valuePositiveMin) {
                        // Equal positive values give unit 0, so every line equals valuePositiveMin
                        // and sits at the same 5% height as those bars.
                        gridPoints[i].y = dividerLineY - 2 - (barPositiveHeight * 0.05f);
                    } else if (isAllPositive) {
                        gridPoints[i].y = (float) (dividerLineY - 2) - (float) (barPositiveHeight * ((gridValues[i] - valuePositiveMin) / (valuePositiveMax - valuePositiveMin)));
                    } else {
                        gridPoints[i].y = (float) (dividerLineY - 2) - (float) (barPositiveHeight * (gridValues[i] / valuePositiveMax));
                    }

                }
            } else if (gridValues[i] < 0) {

                if (valueNegativeMin == 0) {
                    gridPoints[i].y = dividerLineY + 1;
                } else {
                    gridPoints[i].y = (float) (dividerLineY + 1) + (float) (barNegativeHeight * (gridValues[i] / valueNegativeMin));
                }

            }
        }

    }

    /**
     * Lines run from leftBorderMargin to the right edge; their values are drawn right-aligned 10
     * px left of leftBorderMargin.
     */
    private void drawGridAndLabels(Canvas canvas) {

        paint.setStrokeWidth(2f);

        paint.setColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_border_line_color));
        for (int i = 0; i < gridPoints.length; ++i) {
            if (gridPoints[i] != null) {
                canvas.drawLine(leftBorderMargin, gridPoints[i].y, viewWidth, gridPoints[i].y, paint);
            }
        }

        textPaint.setTextSize(percentTextSize);
        textPaint.setColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_label_text_color));
        textPaint.setTextAlign(Paint.Align.RIGHT);

        Rect rect = new Rect();
        String txt = "100%";
        textPaint.getTextBounds(txt, 0, txt.length(), rect);
        // The height of "100%" at percentTextSize, held in a local that shadows the field, is used
        // to centre each value on its line.
        int textHeight = rect.bottom - rect.top;

        for (int i = 0; i < gridPoints.length; ++i) {

            if (gridPoints[i] != null) {
                // A value whose centred text would reach above the top edge is drawn lower
                // instead, so it sits fully below the line.
                if (gridPoints[i].y - textHeight / 2 > 0) {
                    canvas.drawText(formatValue(gridValues[i]), leftBorderMargin - 10, gridPoints[i].y + textHeight / 2, textPaint);
                } else if (gridPoints[i].y - textHeight / 2 < 0) {
                    canvas.drawText(formatValue(gridValues[i]), leftBorderMargin - 10, gridPoints[i].y + textHeight, textPaint);
                }
            }

        }
    }

    /**
     * Bars are drawn only for entries with a non-empty label; before any data arrives every label
     * is null, so nothing is drawn.
     */
    private void drawBarsAndLabels(Canvas canvas) {
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < barPoints.length; ++i) {
            if (labels[i] != null && labels[i].length() > 0) {
                if (values[i] > 0) {
                    paint.setColor(positiveBarColor);
                    // Positive bars span from the stored top down to 2 px above the zero line;
                    // negative bars span from the zero line down to the stored end.
                    canvas.drawRect(barPoints[i].x, barPoints[i].y, barPoints[i].x + barWidth, dividerLineY - 2, paint);
                    textPaint.setColor(redTextColor);
                } else if (values[i] < 0) {
                    paint.setColor(negativeBarColor);
                    canvas.drawRect(barPoints[i].x, dividerLineY, barPoints[i].x + barWidth, barPoints[i].y, paint);
                    textPaint.setColor(greenTextColor);
                }

                // only the first and the last date are labelled
                if (i == 0 || i == (barPoints.length - 1)) {
                    // The red or green colour set above is replaced here, and the dates use
                    // percentTextSize while their y offset uses the label-size textHeight.
                    textPaint.setColor(SkinResourcesUtils.getColor(R.color.hs_diagnosis_draw_view_label_text_color));
                    textPaint.setTextSize(percentTextSize);

                    float xBodyWidth = barWidth;
                    if (i == 0) {
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        // The first date is centred on its bar and the last is right-aligned half
                        // a bar width past its bar's right edge; both baselines sit 4 px above the
                        // measured bottom.
                        canvas.drawText(labels[i], labelPoints[i].x, chartHeight + dateMarginTop + textHeight * 2 - 2, textPaint);
                    }

                    if (i == (barPoints.length - 1)) {
                        textPaint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(labels[i], labelPoints[i].x + barWidth, chartHeight + dateMarginTop + textHeight * 2 - 2, textPaint);
                    }
                }
            }
        }


        //如果设置了，开始通知绘制完成
        if (drawFinishListener != null && drawData != null) {
            // Runs on every draw, not only after new data.
            drawFinishListener.onDrawFinish(drawData);
        }
    }

    /**
     * Reads all sizes and colours from application resources once; the arrays are pre-sized so
     * that an onDraw before any data meets only null labels and null grid points.
     */
    private void initView() {
        marketData = new MarketIndicatorsData();
        drawData = new IndicatorDetailViewDrawData();

        // 画笔
        paint = new Paint();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        textPaint = new TextPaint();
        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);

        Resources res = PConfiguration.sApplicationContext.getResources();

        labelMargin = res.getDimension(R.dimen.stock_detail_hk_fund_flow_money_num_margin_line);
        dateMarginTop = res.getDimension(R.dimen.stock_detail_hk_fund_flow_money_date_margin_top);

        positiveBarColor = SkinResourcesUtils.getColor(R.color.indicator_detail_panel_single_bar_color);
        negativeBarColor = SkinResourcesUtils.getColor(R.color.indicator_detail_panel_single_bar_color);

        redTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_red_text_color);
        greenTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_green_text_color);

        barPoints = new PointF[12];
        labelPoints = new PointF[12];
        labels = new String[12];
        values = new double[12];
        gestureRect = new Rect();

        sideMargin = res.getDimension(R.dimen.hs_diagnosis_main_fund_view_margin);
        leftBorderMargin = res.getDimension(R.dimen.hs_diagnosis_main_fund_view_margin_left_border);

        barHeight = res.getDimension(R.dimen.indicator_detail_panel_single_bar_height);
        barWidth = res.getDimension(R.dimen.indicator_detail_panel_single_bar_width);

        labelTextSize = res.getDimension(R.dimen.stock_detail_hk_fund_flow_money_text_sp);
        dataTextSize = res.getDimension(R.dimen.indicator_detail_panel_single_data_text_sp);

        percentTextSize = res.getDimension(R.dimen.hs_diagnosis_fund_view_percent_text_sp);

        contentPadding = res.getDimension(R.dimen.hs_diagnosis_main_fund_view_margin);

        // The width comes from the screen width minus both side margins, not from the parent's
        // measure spec.
        viewWidth = (int) (JarEnv.sScreenWidth - sideMargin * 2);

        chartHeight = barHeight;

        // Starts at the chart bottom until computeLayout sets it.
        dividerLineY = (int) chartHeight;

        QLog.dd("IndicatorDetailView", "init setValues: mDividerLineYPosition = " + dividerLineY);

        // Five grid slots: zero or valuePositiveMin, plus four unit steps.
        gridValues = new double[5];

        gridPoints = new PointF[5];
    }

    /**
     * Grid values are formatted by TextViewUtil.toCutNumber, with 2 passed as its second argument.
     */
    private String formatValue(double value) {
        return TextViewUtil.toCutNumber(value, 2);
    }
}
