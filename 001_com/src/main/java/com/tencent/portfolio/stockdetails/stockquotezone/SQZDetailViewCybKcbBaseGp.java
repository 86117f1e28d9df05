/*
 * Builds the quote detail grid for a stock by filling the hooks of SQZDetailViewHsBaseGP. It looks
 * up three columns of title and value TextViews by resource id: ten in the first column and nine
 * in each of the others. bindQuoteData turns the realtime quote record into 28 display strings,
 * appended to the shared valueTexts list column by column. The per-cell predicates and
 * getValueColor then pick formatting and color by (row, column) position. The field
 * totalMarketValue keeps the last valid total market value. Subclasses may change the volume unit
 * through getUnitStr.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.widget.TextView;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.StockDetailZsBlockETFView;

import java.text.DecimalFormat;
import java.util.Locale;
import com.tencent.portfolio.utils.PriceUtil;

/**
 * Abstract, so a subclass supplies whatever the base class still leaves open; this class adds the
 * related-ETF view lookup required by RelatedETFInterface.
 */
public abstract class SQZDetailViewCybKcbBaseGp extends SQZDetailViewHsBaseGP implements RelatedETFInterface {
    /**
     * Log tag, taken from this class's simple name even when a subclass is running.
     */
    private static final String TAG =  SQZDetailViewCybKcbBaseGp.class.getSimpleName();
    /**
     * Raw total market value string from the last quote whose value was normal and non-zero; a
     * later invalid quote leaves it unchanged rather than clearing it.
     */
    private String totalMarketValue;

    @Override
    void findColumnViews() {
        titleGridViews[0][0] = (TextView) findViewById(R.id.sqz_detail_gp_title_00);
        titleGridViews[0][1] = (TextView) findViewById(R.id.sqz_detail_gp_title_01);
        titleGridViews[0][2] = (TextView) findViewById(R.id.sqz_detail_gp_title_02);
        titleGridViews[0][3] = (TextView) findViewById(R.id.sqz_detail_gp_title_03);
        titleGridViews[0][4] = (TextView) findViewById(R.id.sqz_detail_gp_title_04);
        titleGridViews[0][5] = (TextView) findViewById(R.id.sqz_detail_gp_title_05);
        titleGridViews[0][6] = (TextView) findViewById(R.id.sqz_detail_gp_title_06);
        titleGridViews[0][7] = (TextView) findViewById(R.id.sqz_detail_gp_title_07);
        titleGridViews[0][8] = (TextView) findViewById(R.id.sqz_detail_gp_title_08);
        titleGridViews[0][9] = (TextView) findViewById(R.id.sqz_detail_gp_title_09);
        titleGridViews[1][0] = (TextView) findViewById(R.id.sqz_detail_gp_title_10);
        titleGridViews[1][1] = (TextView) findViewById(R.id.sqz_detail_gp_title_11);
        titleGridViews[1][2] = (TextView) findViewById(R.id.sqz_detail_gp_title_12);
        titleGridViews[1][3] = (TextView) findViewById(R.id.sqz_detail_gp_title_13);
        titleGridViews[1][4] = (TextView) findViewById(R.id.sqz_detail_gp_title_14);
        titleGridViews[1][5] = (TextView) findViewById(R.id.sqz_detail_gp_title_15);
        titleGridViews[1][6] = (TextView) findViewById(R.id.sqz_detail_gp_title_16);
        titleGridViews[1][7] = (TextView) findViewById(R.id.sqz_detail_gp_title_17);
        titleGridViews[1][8] = (TextView) findViewById(R.id.sqz_detail_gp_title_18);
        titleGridViews[2][0] = (TextView) findViewById(R.id.sqz_detail_gp_title_20);
        titleGridViews[2][1] = (TextView) findViewById(R.id.sqz_detail_gp_title_21);
        titleGridViews[2][2] = (TextView) findViewById(R.id.sqz_detail_gp_title_22);
        titleGridViews[2][3] = (TextView) findViewById(R.id.sqz_detail_gp_title_23);
        titleGridViews[2][4] = (TextView) findViewById(R.id.sqz_detail_gp_title_24);
        titleGridViews[2][5] = (TextView) findViewById(R.id.sqz_detail_gp_title_25);
        titleGridViews[2][6] = (TextView) findViewById(R.id.sqz_detail_gp_title_26);
        titleGridViews[2][7] = (TextView) findViewById(R.id.sqz_detail_gp_title_27);
        titleGridViews[2][8] = (TextView) findViewById(R.id.sqz_detail_gp_title_28);
    }

    @Override
    void findRowViews() {
        // Same shape as the title grid, so each value view sits under the title with the same
        // indices.
        valueGridViews[0][0] = (TextView) findViewById(R.id.sqz_detail_gp_value_00);
        valueGridViews[0][1] = (TextView) findViewById(R.id.sqz_detail_gp_value_01);
        valueGridViews[0][2] = (TextView) findViewById(R.id.sqz_detail_gp_value_02);
        valueGridViews[0][3] = (TextView) findViewById(R.id.sqz_detail_gp_value_03);
        valueGridViews[0][4] = (TextView) findViewById(R.id.sqz_detail_gp_value_04);
        valueGridViews[0][5] = (TextView) findViewById(R.id.sqz_detail_gp_value_05);
        valueGridViews[0][6] = (TextView) findViewById(R.id.sqz_detail_gp_value_06);
        valueGridViews[0][7] = (TextView) findViewById(R.id.sqz_detail_gp_value_07);
        valueGridViews[0][8] = (TextView) findViewById(R.id.sqz_detail_gp_value_08);
        valueGridViews[0][9] = (TextView) findViewById(R.id.sqz_detail_gp_value_09);
        valueGridViews[1][0] = (TextView) findViewById(R.id.sqz_detail_gp_value_10);
        valueGridViews[1][1] = (TextView) findViewById(R.id.sqz_detail_gp_value_11);
        valueGridViews[1][2] = (TextView) findViewById(R.id.sqz_detail_gp_value_12);
        valueGridViews[1][3] = (TextView) findViewById(R.id.sqz_detail_gp_value_13);
        valueGridViews[1][4] = (TextView) findViewById(R.id.sqz_detail_gp_value_14);
        valueGridViews[1][5] = (TextView) findViewById(R.id.sqz_detail_gp_value_15);
        valueGridViews[1][6] = (TextView) findViewById(R.id.sqz_detail_gp_value_16);
        valueGridViews[1][7] = (TextView) findViewById(R.id.sqz_detail_gp_value_17);
        valueGridViews[1][8] = (TextView) findViewById(R.id.sqz_detail_gp_value_18);
        valueGridViews[2][0] = (TextView) findViewById(R.id.sqz_detail_gp_value_20);
        valueGridViews[2][1] = (TextView) findViewById(R.id.sqz_detail_gp_value_21);
        valueGridViews[2][2] = (TextView) findViewById(R.id.sqz_detail_gp_value_22);
        valueGridViews[2][3] = (TextView) findViewById(R.id.sqz_detail_gp_value_23);
        valueGridViews[2][4] = (TextView) findViewById(R.id.sqz_detail_gp_value_24);
        valueGridViews[2][5] = (TextView) findViewById(R.id.sqz_detail_gp_value_25);
        valueGridViews[2][6] = (TextView) findViewById(R.id.sqz_detail_gp_value_26);
        valueGridViews[2][7] = (TextView) findViewById(R.id.sqz_detail_gp_value_27);
        valueGridViews[2][8] = (TextView) findViewById(R.id.sqz_detail_gp_value_28);

    }

    @Override
    int[] getExpandableLayoutIds() {
        // Each of these three id getters names exactly one view or layout of this grid.
        return new int[]{R.id.sqz_detail_gp_enable_expandable_main_layout};
    }

    @Override
    int[] getExpandableColumnIds() {
        return new int[]{R.id.sqz_detail_hshk_main_expand_linear_layout};
    }

    @Override
    int getExpandableArrowId() {
        return R.id.sqz_detail_gp_enable_gone_area_arrow;
    }


    /**
     * Passes the context and stock straight to the base view; this class keeps no other
     * constructor state.
     */
    public SQZDetailViewCybKcbBaseGp(Context context, BaseStockData stockData) {
        super(context, stockData);
    }

    /**
     * Appends ten, nine and then nine strings, the same counts as the three value columns.
     * Inserting or dropping an entry moves every later value into the wrong cell.
     */
    @Override
    void bindQuoteData() {
        try {
            // Column 0 starts here: today's price, yesterday's close, change rate, amount rate,
            // weibi, both limit prices, year high and low, dividend PE.
            valueTexts.add(formatPrice(realtimeData.realtimeLongHS.cqToday));
            valueTexts.add(formatPrice(realtimeData.realtimeLongHS.cqYesterday));
            valueTexts.add(formatPercent(realtimeData.realtimeLongHS.changedRate));
            valueTexts.add(formatPrice(realtimeData.realtimeLongHS.amountRate));
            valueTexts.add(formatPercent(realtimeData.realtimeLongHS.weibi));
            valueTexts.add(formatLimitPrice(realtimeData.realtimeLongHS.priceUS));
            valueTexts.add(formatLimitPrice(realtimeData.realtimeLongHS.priceDS));
            // Placeholder for prices that are not normal, zero, or negative.
            String str = "--";
            // A value within 0.000001 of zero, or below -0.000001, shows "--". For example 0.0 or
            // -3.2 gives "--", while 45.6 is printed with String.valueOf.
            if (!realtimeData.realtimeLongHS.yearHighestPirce.isNormal || Math.abs(realtimeData.realtimeLongHS.yearHighestPirce.doubleValue) < 0.000001f || realtimeData.realtimeLongHS.yearHighestPirce.doubleValue < -0.000001f) {
                valueTexts.add(str);
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.yearHighestPirce));
            }
            if (!realtimeData.realtimeLongHS.yearLowestPrice.isNormal || Math.abs(realtimeData.realtimeLongHS.yearLowestPrice.doubleValue) < 0.000001f || realtimeData.realtimeLongHS.yearLowestPrice.doubleValue < -0.000001f) {
                valueTexts.add(str);
            } else {
                valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.yearLowestPrice));
            }
            valueTexts.add(formatPercent(realtimeData.realtimeLongHS.dividendPE));
            // Column 1 starts here: high, low, market rate, dynamic and static PE, jingRate,
            // average price, inQ and outQ.
            valueTexts.add(formatPrice(realtimeData.realtimeLongHS.highestPrice));
            valueTexts.add(formatPrice(realtimeData.realtimeLongHS.lowestPrice));
            valueTexts.add(formatRatio(realtimeData.realtimeLongHS.marketRate));
            valueTexts.add(formatRatio(realtimeData.realtimeLongHS.dynamicPE));
            valueTexts.add(formatRatio(realtimeData.realtimeLongHS.staticPE));
            valueTexts.add(formatRatio(realtimeData.realtimeLongHS.jingRate));
            valueTexts.add(formatPrice(realtimeData.realtimeLongHS.averagePrice));
            // Scales inQ to units of ten thousand to choose the display form. For example, inQ
            // 123456 gives 12.3456, which is shown as "12.35万".
            Double in_Q_double = realtimeData.realtimeLongHS.inQ / 10000.0;
            if (in_Q_double >= 1) {//大于1万手就选择单位万
                if (in_Q_double >= 10000) { // 大于1亿单位为亿
                    valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.inQ)));
                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    valueTexts.add(df.format(in_Q_double) + "万");
                }
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                // Below ten thousand, a value that rounds to "0.00" shows as "0". Otherwise a
                // decimal string goes through formatCjlNumber, and anything else is printed as it
                // is.
                if ("0.00".equals(df.format(realtimeData.realtimeLongHS.inQ))) {
                    valueTexts.add("0");
                } else if (StockQuoteZoneTextUtil.getInstance().isDecimal(String.valueOf(realtimeData.realtimeLongHS.inQ))) {
                    valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.inQ)));
                } else {
                    valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.inQ));
                }
            }

            // Same three-way scaling as inQ, applied to outQ.
            Double out_Q_double = realtimeData.realtimeLongHS.outQ / 10000.0;
            if (out_Q_double >= 1) {//大于1万手就选择单位万
                if (out_Q_double >= 10000) { // 大于1亿单位为亿
                    valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.outQ)));
                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    valueTexts.add(df.format(out_Q_double) + "万");
                }
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                if ("0.00".equals(df.format(realtimeData.realtimeLongHS.outQ))) {
                    valueTexts.add("0");
                } else if (StockQuoteZoneTextUtil.getInstance().isDecimal(String.valueOf(realtimeData.realtimeLongHS.outQ))) {
                    valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(realtimeData.realtimeLongHS.outQ)));
                } else {
                    valueTexts.add(String.valueOf(realtimeData.realtimeLongHS.outQ));
                }
            }
            // Column 2 starts here: totalBargain, cje, total market value, total capital,
            // circulating market value, tradable capital, swing, cjlGu, cjeGu.
            String totalBargain = String.valueOf(realtimeData.realtimeLongHS.totalBargain);
            // The unit comes from getUnitStr, so a subclass can change the suffix without touching
            // this method.
            totalBargain = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(totalBargain) + getUnitStr();
            valueTexts.add(totalBargain);
            // cje is scaled by 10000 before the range checks. For example, cje 0.005 gives 50,
            // shown as "50"; cje 0.5 gives 5000, shown as "0.50万" from the unscaled cje; cje 3
            // gives 30000, which goes to formatCjlNumber.
            double calcVolumeValue = realtimeData.realtimeLongHS.cje.doubleValue * 10000.0;
            if (realtimeData.realtimeLongHS.cje.isNormal) {
                if (Math.abs(calcVolumeValue) < 1.0e-6) {
                    valueTexts.add("0");
                } else if (calcVolumeValue < 100) {
                    // Scaled values under 100, including negative ones, are rounded to the nearest
                    // integer with rint.
                    valueTexts.add(String.valueOf((int) Math.rint(calcVolumeValue)));
                } else if (calcVolumeValue < 10000) {
                    valueTexts.add(String.format(Locale.getDefault(), "%.2f万", realtimeData.realtimeLongHS.cje.doubleValue));
                } else {
                    String calcVolumeStr = String.valueOf(calcVolumeValue);
                    valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(calcVolumeStr));
                }
            } else {
                valueTexts.add("--");
            }

            // Needs a non-null, normal, non-zero value. Only then is the popup updated and the
            // field stored, before the text is added.
            if (realtimeData.realtimeLongHS.totalMC != null && realtimeData.realtimeLongHS.totalMC.isNormal && !(Math.abs(realtimeData.realtimeLongHS.totalMC.doubleValue) < 0.000001f)) {
                String totalMC = String.valueOf(realtimeData.realtimeLongHS.totalMC);
                updateMarketValuePopup(totalMC);
                totalMarketValue = totalMC;
                // The value is parsed from its string form and multiplied by 100000000 before
                // formatting. A string that does not parse throws, and the catch below stops the
                // binding there.
                valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(Double.parseDouble(totalMC) * 100000000)));
            } else {
                valueTexts.add("--");
            }
            // Unlike the market values, total capital is formatted from doubleValue directly,
            // without the 100000000 factor.
            if (realtimeData.realtimeLongHS.totalCapital != null && realtimeData.realtimeLongHS.totalCapital.isNormal && Math.abs(realtimeData.realtimeLongHS.totalCapital.doubleValue) >= 0.000001f) {
                String totalCapital = String.valueOf(realtimeData.realtimeLongHS.totalCapital.doubleValue);
                valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(totalCapital));
            } else {
                valueTexts.add("--");
            }
            // Uses the same checks and the same 100000000 factor as total market value, but does
            // not update the popup or any field.
            if (realtimeData.realtimeLongHS.circulatMC != null && realtimeData.realtimeLongHS.circulatMC.isNormal && !(Math.abs(realtimeData.realtimeLongHS.circulatMC.doubleValue) < 0.000001f)) {
                String circulatMC = String.valueOf(realtimeData.realtimeLongHS.circulatMC);
                valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(Double.parseDouble(circulatMC) * 100000000)));
            } else {
                valueTexts.add("--");
            }
            // Formatted from the raw doubleValue without scaling, like total capital.
            if (realtimeData.realtimeLongHS.tradableCapital != null && realtimeData.realtimeLongHS.tradableCapital.isNormal && Math.abs(realtimeData.realtimeLongHS.tradableCapital.doubleValue) >= 0.000001f) {
                String tradableCapital = String.valueOf(realtimeData.realtimeLongHS.tradableCapital.doubleValue);
                valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(tradableCapital));
            } else {
                valueTexts.add("--");
            }
            valueTexts.add(formatPercent(realtimeData.realtimeLongHS.swingDay));
            // Volume with the same unit suffix as totalBargain.
            String cjlGu = String.valueOf(realtimeData.realtimeLongHS.cjlGu);
            cjlGu = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(cjlGu) + getUnitStr();
            valueTexts.add(cjlGu);
            // Same thresholds as cje above: zero, rounded under 100, "万" form under 10000, else
            // formatCjlNumber.
            double calcCjeGuValue = realtimeData.realtimeLongHS.cjeGu.doubleValue * 10000.0;
            if (realtimeData.realtimeLongHS.cjeGu.isNormal) {
                if (Math.abs(calcCjeGuValue) < 1.0e-6) {
                    valueTexts.add("0");
                } else if (calcCjeGuValue < 100) {
                    valueTexts.add(String.valueOf((int) Math.rint(calcCjeGuValue)));
                } else if (calcCjeGuValue < 10000) {
                    valueTexts.add(String.format(Locale.getDefault(), "%.2f万", realtimeData.realtimeLongHS.cjeGu.doubleValue));
                } else {
                    String calcCjeGuStr = String.valueOf(calcCjeGuValue);
                    valueTexts.add(StockQuoteZoneTextUtil.getInstance().formatCjlNumber(calcCjeGuStr));
                }
            } else {
                valueTexts.add("--");
            }
        } catch (Exception exception) {
            // Any exception ends the appending, so valueTexts keeps only the entries added before
            // the failure.
            QLog.de(TAG, "setRTDataForHSGPType Exception " + exception.toString());
        }
    }

    /**
     * i is the row and j the column. Under bindQuoteData's order, (5,0) and (6,0) hold the two
     * limit prices and (7,1) and (8,1) hold inQ and outQ.
     */
    @Override
    int getValueColor(int i, int j, String cellString, String oriVal) {
        // These two cells always take the down color through getViewColor, whatever their value.
        if (i == 6 && j == 0 || i == 7 && j == 1) {
            return SQZDetailViewUtil.getViewColor(cellString, ColorFontStyle.getDownColor());
        }
        // These two cells always take the up color.
        if (i == 5 && j == 0 || i == 8 && j == 1) {
            return SQZDetailViewUtil.getViewColor(cellString, ColorFontStyle.getUpColor());
        }
        // Row 3 and row 4 of column 0 are compared against baselines 1 and 0 respectively.
        if (i == 3 && j == 0) {
            return PriceUtil.trendColor(cellString, "1");
        } else if (i == 4 && j == 0) {
            return PriceUtil.trendColor(cellString, "0");
        }
        else if (i == 0 && j == 0 || i == 0 && j == 1 || i == 1 && j == 1 || i == 6 && j == 1) {
            return StockQuoteZoneTextUtil.getCompareColorByText(cellString, oriVal);
        }
        //其他数字均为灰色显示
        else {
            return DesignSpecificationColorUtil.getColor(TPColor.HeavyGray);
        }
    }

    /**
     * Looks up the related-ETF block in this view's layout for RelatedETFInterface.
     */
    @Override
    public StockDetailZsBlockETFView getRelateETFView() {
        return findViewById(R.id.related_etf_layout);
    }

    /**
     * Left empty: a cell size change causes no adjustment in this class.
     */
    @Override
    void onCellSizeChanged(int i, int j, int w, int h) {

    }

    @Override
    boolean isFirstSuffixCell(int i, int j) {
        // Each predicate below matches exactly one (row, column) cell; (3,1) holds the dynamic PE
        // under bindQuoteData's order.
        return i == 3 && j == 1;
    }

    @Override
    boolean isSecondSuffixCell(int i, int j) {
        return i == 4 && j == 1;
    }

    /**
     * Under bindQuoteData's order, cell (2,1) holds the market rate.
     */
    @Override
    boolean isPercentCell(int i, int j) {
        return i == 2 && j == 1;
    }

    /**
     * Under bindQuoteData's order, cell (2,2) holds the total market value, the same value that
     * updates the popup.
     */
    @Override
    boolean isMarketValueCell(int i, int j) {
        return i == 2 && j == 2;
    }

    /**
     * Under bindQuoteData's order, cell (0,2) holds totalBargain.
     */
    @Override
    boolean isTurnoverCell(int i, int j) {
        return i == 0 && j == 2;
    }

    @Override
    boolean isSmallSuffixCell(int i, int j) {
        // Under bindQuoteData's order, cell (1,2) holds cje.
        return i == 1 && j == 2;
    }

    @Override
    int getColumnNum() {
        // Column count for the grid; it must match the first index of the view arrays.
        return 3;
    }

    @Override
    int getRowNum() {
        // Row count of the tallest column; columns 1 and 2 fill only rows 0 to 8.
        return 10;
    }

    /**
     * Suffix for both volume strings, totalBargain and cjlGu; protected so a subclass can return a
     * different unit.
     */
    protected String  getUnitStr() {
        return "手";
    }

    @Override
    boolean isRatioCell(int i, int j) {
        // Under bindQuoteData's order, cell (7,2) holds the cjlGu volume.
        return i == 7 && j == 2;
    }

    @Override
    boolean isPriceCell(int i, int j) {
        // Under bindQuoteData's order, cell (8,2) holds the cjeGu amount.
        return i == 8 && j == 2;
    }

}
