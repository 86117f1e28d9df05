/*
 * Draws up to five daily net capital inflow amounts as bars that rise above or hang below a
 * horizontal zero divider, with the amount in units of 10,000 beside each bar and its date
 * underneath. initView reads sizes and colors once. setHKFundHistoryTrendData takes the newest
 * entries of the history list and hands them to setValues, which computes the divider position,
 * textLineHeight and one bar and text point per value, then requests layout. onMeasure sizes the
 * view from those fields, and onDraw only paints the arrays setValues filled, so nothing but the
 * divider shows before data arrives.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;

public class MainCapitalFlowHistogramView extends View {
    /**
     * Left and right inset of the bar row in pixels; the first bar starts at it, and with five
     * bars the last one ends exactly at viewWidth minus it.
     */
    private float blackMargin;

    /**
     * Fixed width taken from the screen width minus two view margins; onMeasure uses it whatever
     * width spec the parent passes.
     */
    private int viewWidth;

    // 每个柱状条的底部label水平线间距
    private float lineMargin;
    /**
     * Height of one text line, from the font metrics in setValues; it stays 0 until data arrives,
     * so the first measure is shorter than later ones.
     */
    private int textLineHeight;
    // X轴日期边距离X轴的距离
    private float dateMarginTop;
    private int upBarColor;
    private int downBarColor;
    private int upTextColor;
    private int downTextColor;

    // 数据对应的label
    private String[] labels = new String[5];
    private double[] values = new double[5];
    private PointF[] barPoints = new PointF[5];
    private PointF[] textPoints = new PointF[5];

    /**
     * Pixel height shared between the part above and the part below the divider, split in
     * setValues in proportion to the largest positive and negative values.
     */
    private float chartHeight;
    /**
     * Y of the zero line: positive bars end at dividerLineY - 2, negative bars start at
     * dividerLineY + 1, and onDraw adds a second black line at dividerLineY - 1.
     */
    private int dividerLineY;
    private float barHeight;
    private float barWidth;
    private float textSize;
    /**
     * Text size of the date labels; the amounts use textSize.
     */
    private float dataTextSize;

    private Paint linePaint;

    public MainCapitalFlowHistogramView(Context context) {
        super(context);
        initView();
    }

    public MainCapitalFlowHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the bars, the gap above the dates and three text lines, plus 2 px;
        // textLineHeight is 0 before setValues has run.
        int needHeight = (int) (chartHeight
                + dateMarginTop
                + textLineHeight * 3  + 2
        );
        setMeasuredDimension(viewWidth, needHeight);
    }

    public void setHKFundHistoryTrendData(HKFundHistoryTrendData hkFundHistoryTrendData) {
        if (hkFundHistoryTrendData == null
                || hkFundHistoryTrendData.historyFundDataList == null
                || hkFundHistoryTrendData.historyFundDataList.size() == 0) {
            return;
        }
        // At most the five newest entries are shown; a shorter list uses all of its entries.
        int length = 5;
        if (hkFundHistoryTrendData.historyFundDataList.size() <= 5) {
            length = hkFundHistoryTrendData.historyFundDataList.size();
        }
        String[] labelDate = new String[length];
        double[] netInflow = new double[length];

        for (int i = 0; i < length; i++) {
            // Takes the tail of the list in its own order, e.g. with 8 entries i = 0..4 reads
            // positions 3..7.
            int pos = i + (hkFundHistoryTrendData.historyFundDataList.size()) - length;
            HKFundHistoryTrendData.HistoryFundData data = hkFundHistoryTrendData.historyFundDataList.get(pos);
            try {
                labelDate[i] = data.date;
                netInflow[i] = data.netCapitalInflow;
            } catch (Exception e) {
                QLog.de("MainCapitalFlowView", "setHKFundHistoryTrendData cause exception！");
            }
        }
        setValues(netInflow, labelDate);
    }

    private void setValues(double[] value, String[] label) {
        // Values and labels are indexed together in onDraw, so arrays of different lengths are
        // rejected and the old data stays.
        if (value == null || value.length == 0 || label == null || label.length == 0
                || value.length != label.length) {
            return;
        }

        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // One text line is the ceiling of descent minus ascent, e.g. ascent -27.8 and descent 7.3
        // give 36.
        float leading = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        textLineHeight =(int) leading;
        this.labels = label;
        this.values = value;

        double positiveValue = 0;
        double negativeValue = 0;
        // 统计出最大的正值和最小的负值
        for (int i = 0; i < value.length; i++) {
            if (value[i] >= 0) {
                // Both extremes start at 0: this keeps the largest non-negative value, and the
                // branch below keeps the most negative value.
                if (!(positiveValue >= Math.abs(value[i]))) {
                    positiveValue = value[i];
                }
            } else {
                if (!(negativeValue < value[i]))
                {
                    negativeValue = value[i];
                }
            }
        }

        // 这个scale固定了0轴在高度中的比例，即0轴之上占分高度的前一部分
        double scaleTop = positiveValue / (positiveValue - negativeValue);
        // E.g. a maximum of 300 and a minimum of -100 give scaleTop 0.75 and scaleBottom 0.25.
        double scaleBottom = -negativeValue / (positiveValue - negativeValue);
        // With every value zero the ratios above are 0/0, so the divider is put at mid-height
        // instead.
        if (positiveValue == 0 && negativeValue == 0) {
            scaleBottom = 0.5;
            scaleTop = 0.5;
        }
        float topHeight = (float) (chartHeight * scaleTop);
        float bottomHeight = (float) (chartHeight * scaleBottom);

        // Room for one text line plus lineMargin is left above the bar area, where a negative
        // bar's amount is written.
        dividerLineY = (int) topHeight + textLineHeight + (int) lineMargin;
        QLog.dd("MainCapitalFlowView", "setValues: mDividerLineYPosition = " + dividerLineY);

        barPoints = new PointF[value.length];
        textPoints = new PointF[value.length];

        float offset = barWidth / 2;
        // Gaps between bars: e.g. width 1000, margin 20 and five bars of width 40 give (1000 - 40
        // - 200) / 4 = 190, so bars start at x = 20, 250, 480, 710 and 940.
        float padding = (viewWidth - blackMargin * 2 - value.length * barWidth) / 4;
        for (int i = 0; i < value.length; i++) {
            barPoints[i] = new PointF();
            barPoints[i].x = (float)(blackMargin + i * (barWidth + padding));
            textPoints[i] = new PointF();
            textPoints[i].x = barPoints[i].x + offset;

            if (value[i] >= 0) {
                // Bar top as a share of topHeight, e.g. value 150 with maximum 300 and topHeight
                // 75 ends 37.5 px above dividerLineY - 2.
                barPoints[i].y = dividerLineY - 2 - (float) (topHeight * (value[i] / positiveValue));
                // The amount of a rising bar is written below the divider, its baseline lifted by
                // the descent and 2 px.
                textPoints[i].y = dividerLineY + lineMargin + textLineHeight - fontMetrics.descent - 2;
            } else if (value[i] < 0) {
                // Value and negativeValue are both negative, so the ratio is positive and the bar
                // bottom moves down from dividerLineY + 1.
                barPoints[i].y = dividerLineY + 1 + (float) (bottomHeight * (value[i] / negativeValue));
                // The amount of a falling bar is written above the divider.
                textPoints[i].y = dividerLineY - lineMargin - fontMetrics.descent;
            }
        }
        // The new textLineHeight changes the height onMeasure returns, so layout must run again.
        requestLayout();
    }

    private void initView() {
        // Dimensions are read through the application context's resources, not the context passed
        // to the constructor.
        Resources res = PConfiguration.sApplicationContext.getResources();
        linePaint = new Paint();

        lineMargin = res.getDimension(R.dimen.stock_detail_hk_fund_flow_money_num_margin_line);
        dateMarginTop = res.getDimension(R.dimen.stock_detail_hk_fund_flow_money_date_margin_top);

        // In show mode 0 rising amounts use the red resources and falling ones the green; any
        // other mode swaps them.
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            upBarColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_red_bar_color);
            downBarColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_green_bar_color);
            upTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_red_text_color);
            downTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_green_text_color);
        } else {
            upBarColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_green_bar_color);
            downBarColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_red_bar_color);
            upTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_green_text_color);
            downTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_red_text_color);
        }

        barHeight = res.getDimension(R.dimen.stock_detail_hk_fund_flow_money_single_bar_height);
        barWidth = res.getDimension(R.dimen.stock_detail_hk_fund_flow_money_single_bar_width);
        textSize = res.getDimension(R.dimen.stock_detail_hk_fund_flow_money_text_sp);
        dataTextSize = res.getDimension(R.dimen.stock_detail_hk_fund_flow_data_text_sp);
        blackMargin = res.getDimension(R.dimen.stock_detail_hk_fund_flow_money_black_margin);
        float viewMargin = res.getDimension(R.dimen.stock_detail_hk_fund_flow_money_view_margin_edge);
        viewWidth = (int) (JarEnv.sScreenWidth - viewMargin * 2);
        // The bar area is exactly the single-bar height dimension.
        chartHeight = barHeight;

        // Divider position used until setValues replaces it.
        dividerLineY = (int)barHeight;
        QLog.dd("MainCapitalFlowView", "init setValues: mDividerLineYPosition = " + dividerLineY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        QLog.dd("MainCapitalFlowView", "onDraw: mDividerLineYPosition为：" + dividerLineY);
        // 画分割线
        linePaint.reset();
        linePaint.setAntiAlias(true);
        linePaint.setFilterBitmap(true);

        linePaint.setColor(Color.BLACK);
        // The divider is two 1 px lines: black just above, then the skin's divider color.
        canvas.drawLine(0, dividerLineY - 1, viewWidth, dividerLineY - 1, linePaint);
        linePaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_divider_line_color));
        canvas.drawLine(0, dividerLineY, viewWidth, dividerLineY, linePaint);

        // 画柱状条、数值和日期label

        linePaint.setColor(Color.WHITE);
        linePaint.setTextAlign(Paint.Align.CENTER);
        // labels, values and barPoints are always replaced together with the same length, so one
        // index serves all three.
        for (int i = 0; i < barPoints.length; i++) {
            // Entries without a date are skipped entirely; this also covers the null labels
            // present before any data.
            if (labels[i] == null || labels[i].length() <= 0) {
                continue;
            }
            if (values[i] > 0) {
                linePaint.setColor(upBarColor);
                canvas.drawRect(barPoints[i].x, barPoints[i].y,
                        barPoints[i].x + barWidth, dividerLineY - 2, linePaint);
                linePaint.setColor(upTextColor);
            }  else if (values[i] < 0) {
                linePaint.setColor(downBarColor);
                canvas.drawRect(barPoints[i].x, dividerLineY + 1,
                        barPoints[i].x + barWidth, barPoints[i].y, linePaint);
                linePaint.setColor(downTextColor);
            } else if (values[i] == 0) {
                linePaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_stock_fund_flow_text_color));
            }
            linePaint.setTextSize(textSize);
            // The amount is shown in units of 10,000, e.g. 12345678 is drawn as "+1234.6".
            canvas.drawText(formatMoney(values[i] / 10000, true), textPoints[i].x, textPoints[i].y, linePaint);

            linePaint.setColor(SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_flow_money_data_text_color));
            linePaint.setTextSize(dataTextSize);
            // The date baseline sits a few pixels above the measured bottom, at the same height
            // for every bar.
            canvas.drawText(labels[i], textPoints[i].x, chartHeight + dateMarginTop + textLineHeight * 3 - 2, linePaint);
        }
    }

    /**
     * Returns an empty string if formatting throws; a "+" is added only for positive amounts when
     * ifShowPlus is set, negatives keep the format's own minus sign.
     */
    private String formatMoney(double money, boolean ifShowPlus) {
        String res = "";
        try {
            // "0.#" gives at most one decimal, e.g. 12.34 becomes "12.3", 5.0 becomes "5" and 0.5 "0.5".
            DecimalFormat mDecimalFormat = new DecimalFormat("0.#");
            res = mDecimalFormat.format(money);
            if (money > 0 && ifShowPlus) {
                res = "+" + res;
            }
        } catch (Exception e) {
            QLog.de("MainCapitalFlowView", "formatMoney in HistoryFundTrendTouchView cause exception!");
        }
        return res;
    }

}
