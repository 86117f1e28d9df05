/*
 * Holds one parsed shareholding response, with Gson mapping the JSON keys named by
 * @SerializedName: an indicator with period-keyed changes, a day-by-day trends list and a summary.
 * The accessors return 0 or "--" when parts are missing, and they read changes by period (1, 5 or
 * 20) through IndicatorBean.getShareholdingChgs. For the chart, trends are converted once into
 * DrawTopLineBottomBarData, cached in mDrawData and handed out as a tail window of at most maxNum
 * points. For touches, an index in the visible window is mapped back to a trends entry and
 * formatted into label/value rows. FundExpandData and FundPlateExpandData reverse the trends in
 * place before use.
 */
package com.tencent.portfolio.stockdetails.fundflow.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTopLineBottomBarData;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTouchData;

import java.util.ArrayList;
import java.util.List;

public class BxzjBean {

    public String retcode;
    public String retmsg;
    @SerializedName("trade_flag")
    public int tradeFlag;
    public IndicatorBean indicator;
    public List<TrendsBean> trends;
    public SummaryBean summary;

    public String mDescription;



    /**
     * Data exists only when trends is non-empty and tradeFlag is non-zero. Every chart and touch
     * method below returns null otherwise.
     */
    public boolean haveData() {
        if (trends == null || trends.size() == 0
                || tradeFlag == 0)
            return false;
        else

            return true;
    }

    public int getDataNum() {
        return trends == null ? 0 : trends.size();
    }

    /**
     * Returns the net inflow money of the period-1 change entry, or 0 when the indicator or that
     * entry is missing. get5JlrData and get20JlrData do the same for periods 5 and 20.
     */
    public double getDrjlrData() {
        if (indicator == null) {
            return 0;
        }
        IndicatorBean.ShareholdingChgsBean shareholdingChgsBean = indicator.getShareholdingChgs(1);
        if (shareholdingChgsBean != null) {
            return shareholdingChgsBean.netInflowMoney;
        }
        return 0;
    }

    public double get5JlrData() {
        if (indicator == null) {
            return 0;
        }

        IndicatorBean.ShareholdingChgsBean shareholdingChgsBean = indicator.getShareholdingChgs(5);
        if (shareholdingChgsBean != null) {
            return shareholdingChgsBean.netInflowMoney;
        }

        return 0;
    }

    public double get20JlrData() {
        if (indicator == null) {
            return 0;
        }

        IndicatorBean.ShareholdingChgsBean shareholdingChgsBean = indicator.getShareholdingChgs(20);
        if (shareholdingChgsBean != null) {
            return shareholdingChgsBean.netInflowMoney;
        }

        return 0;
    }

    /**
     * Both this method and getChiGuRatio return 0 when there is no indicator. Otherwise they
     * return the indicator's value or ratio, unboxed directly.
     */
    public double getChiGuShiZhi() {
        if (indicator == null) {
            return 0;
        }
        return indicator.shareholdingValue;
    }

    public double getChiGuRatio() {
        if (indicator == null) {
            return 0;
        }
        return indicator.shareholdingRatio;
    }

    /**
     * Returns the shareholding change of the period-5 entry, or 0 when it is missing.
     * get20ChiGuRatio does the same for period 20.
     */
    public double get5ChiGuRatio() {
        if (indicator == null) {
            return 0;
        }

        IndicatorBean.ShareholdingChgsBean shareholdingChgsBean = indicator.getShareholdingChgs(5);
        if (shareholdingChgsBean != null) {
            return shareholdingChgsBean.shareholdingChg;
        }

        return 0;
    }

    public double get20ChiGuRatio() {
        if (indicator == null) {
            return 0;
        }

        IndicatorBean.ShareholdingChgsBean shareholdingChgsBean = indicator.getShareholdingChgs(20);
        if (shareholdingChgsBean != null) {
            return shareholdingChgsBean.shareholdingChg;
        }

        return 0;
    }

    /**
     * Returns "--" when mDescription is null or empty. The text is copied in by the containers'
     * initData.
     */
    public String getDescriptionStr() {
        if (TextUtils.isEmpty(mDescription)) {
            return "--";
        } else {
            return mDescription;
        }

    }

    /**
     * Example: with 100 cached points and maxNum 60, startIndex is 40 and points 40 to 99 are
     * returned. With maxNum 150, startIndex is clamped to 0 and all 100 points come back. The
     * result is a subList view of the cache, so any change made to it writes through to mDrawData.
     */
    public List<DrawTopLineBottomBarData> getmDrawData(int maxNum) {

        if (!haveData()) {
            return null;
        }
        // Conversion runs only once. Later calls reuse the cache, so changes made to trends after
        // the first call are not seen.
        if (mDrawData == null) {
            mDrawData = convertToDrawData();
        }

        if (mDrawData != null) {
            int startIndex = mDrawData.size() - maxNum;
            if (startIndex < 0) {
                startIndex = 0;
            }
            return mDrawData.subList(startIndex, mDrawData.size());
        }

        return mDrawData;

    }

    /**
     * Cache shared by getmDrawData and getmDrawDataPt. Whichever of the two runs first fills it,
     * and the other then returns those same points, including that method's choice for mLineData2.
     */
    private List<DrawTopLineBottomBarData> mDrawData;

    private List<DrawTopLineBottomBarData> convertToDrawData() {
        List<DrawTopLineBottomBarData> drawTopLineBottomBarDataList = new ArrayList<>();
        for (TrendsBean bean : trends) {
            DrawTopLineBottomBarData data = new DrawTopLineBottomBarData();
            data.mDate = bean.date;
            data.mBarData = bean.netInflowAmount;
            data.mLineData1 = bean.close;
            data.mLineData2 = bean.shareholdingRatio;//持股比例

            drawTopLineBottomBarDataList.add(data);
        }

        return drawTopLineBottomBarDataList;
    }

    public List<DrawTopLineBottomBarData> getmDrawDataPt(int maxNum) {

        if (!haveData()) {
            return null;
        }
        if (mDrawData == null) {
            mDrawData = convertToDrawDataPt();
        }

        if (mDrawData != null) {
            int startIndex = mDrawData.size() - maxNum;
            if (startIndex < 0) {
                startIndex = 0;
            }
            return mDrawData.subList(startIndex, mDrawData.size());
        }

        return mDrawData;

    }
    private List<DrawTopLineBottomBarData> convertToDrawDataPt() {
        List<DrawTopLineBottomBarData> drawTopLineBottomBarDataList = new ArrayList<>();
        for (TrendsBean bean : trends) {
            DrawTopLineBottomBarData data = new DrawTopLineBottomBarData();
            data.mDate = bean.date;
            data.mBarData = bean.netInflowAmount;
            data.mLineData1 = bean.close;
            data.mLineData2 = bean.netInflowMoney;

            drawTopLineBottomBarDataList.add(data);
        }

        return drawTopLineBottomBarDataList;
    }

    /**
     * x is an index in the visible window, and starIndex is the window length the chart shows.
     * Example: with 30 trends and starIndex 20, startIndex is 10, so x = 3 reads trends entry 13.
     * With starIndex 40, startIndex is negative and x is used unchanged. The method returns five
     * rows: date, shareholding ratio, open, close and change percent.
     */
    public List<DrawTouchData> getTouchData(int x, int starIndex) {
        // This first check only rejects an x beyond size. The offset below can still move x out of
        // range.
        if (!haveData() || x > trends.size()) {
            return null;
        }

        int startIndex = trends.size() - starIndex;
        if (startIndex > 0) {
            x += startIndex;
        }

        // The check rejects x at or past size, which trends.get cannot read.
        if (!haveData() || x >= trends.size()) {
            return null;
        }

        TrendsBean point = trends.get(x);

        List<DrawTouchData> drawDataList = new ArrayList<>();
        DrawTouchData data = new DrawTouchData();
        // The date, ratio and open rows use the skin's label colour. The close and change-percent
        // values are coloured by getColorByValue applied to changePercent.
        data.text = "时间";
        data.pointIndex = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        data.valueText = TPDateTimeUtil.formatMD(point.date);
        data.colorValue = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        drawDataList.add(data);

        data = new DrawTouchData();
        data.text = "持股比例";
        data.pointIndex = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        data.valueText = TextViewUtil.toCutNumber(point.shareholdingRatio, 2) + "%";
        data.colorValue = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        drawDataList.add(data);

        data = new DrawTouchData();
        data.text = "开盘价";
        data.pointIndex = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        data.valueText = TextViewUtil.toCutNumber(point.open, 2);
        data.colorValue = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        drawDataList.add(data);

        data = new DrawTouchData();
        data.text = "收盘价";
        data.pointIndex = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        data.valueText = TextViewUtil.toCutNumber(point.close, 2);
        data.colorValue = getColorByValue(point.changePercent);
        drawDataList.add(data);

        data = new DrawTouchData();
        data.text = "涨跌幅";
        data.pointIndex = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        // changePercent is scaled by 100 before being cut to 2 decimals, so 0.0123 becomes 1.23.
        data.valueText = TextViewUtil.toPStringP(TextViewUtil.toCutNumber(point.changePercent * 100, 2));
        data.colorValue = getColorByValue(point.changePercent);
        drawDataList.add(data);

        return drawDataList;
    }
    /**
     * Touch rows for the Pt chart, using the same index mapping as getTouchData. The second row
     * shows the net buy amount instead of the shareholding ratio.
     */
    public List<DrawTouchData> getTouchDataPt(int x, int starIndex) {
        if (!haveData() || x > trends.size()) {
            return null;
        }

        int startIndex = trends.size() - starIndex;
        if (startIndex > 0) {
            x += startIndex;
        }

        if (!haveData() || x >= trends.size()) {
            return null;
        }

        TrendsBean point = trends.get(x);

        List<DrawTouchData> drawDataList = new ArrayList<>();
        DrawTouchData data = new DrawTouchData();
        data.text = "时间";
        data.pointIndex = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        data.valueText = TPDateTimeUtil.formatMD(point.date);
        data.colorValue = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        drawDataList.add(data);

        data = new DrawTouchData();
        data.text = "净买入额";
        data.pointIndex = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        // netInflowMoney is multiplied by 10000 before formatting, so 12.5 is passed as 125000.
        // Its colour comes from getColorByValue on the same field.
        data.valueText = FormatCjlUtil.formatAmount(point.netInflowMoney * 10000, 2);
        data.colorValue = getColorByValue(point.netInflowMoney);
        drawDataList.add(data);

        data = new DrawTouchData();
        data.text = "开盘价";
        data.pointIndex = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        data.valueText = TextViewUtil.toCutNumber(point.open, 2);
        data.colorValue = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        drawDataList.add(data);

        data = new DrawTouchData();
        data.text = "收盘价";
        data.pointIndex = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        data.valueText = TextViewUtil.toCutNumber(point.close, 2);
        data.colorValue = getColorByValue(point.changePercent);
        drawDataList.add(data);

        data = new DrawTouchData();
        data.text = "涨跌幅";
        data.pointIndex = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
        data.valueText = TextViewUtil.toPStringP(TextViewUtil.toCutNumber(point.changePercent * 100, 2));
        data.colorValue = getColorByValue(point.changePercent);
        drawDataList.add(data);

        return drawDataList;
    }
    public static class IndicatorBean {

        @SerializedName("shareholding_ratio")
        public Double shareholdingRatio;
        @SerializedName("shareholding_value")
        public Long shareholdingValue;
        @SerializedName("update_time")
        public String updateTime;
        @SerializedName("shareholding_chgs")
        public List<ShareholdingChgsBean> shareholdingChgs;

        /**
         * Scans the list in order and returns the first change entry whose period equals the
         * argument. Returns null when the list is missing, empty or has no match. Callers use
         * periods 1, 5 and 20.
         */
        public ShareholdingChgsBean getShareholdingChgs(int period) {
            if (shareholdingChgs == null || shareholdingChgs.size() == 0) {
                return null;
            }

            int size = shareholdingChgs.size();
            for (int i = 0; i < size; i++) {
                ShareholdingChgsBean bean = shareholdingChgs.get(i);
                if (bean.period == period) {
                    return bean;
                }
            }

            return null;
        }

        /**
         * Holds one change entry per period. The Integer period is unboxed for the comparison in
         * getShareholdingChgs.
         */
        public static class ShareholdingChgsBean {

            public Integer period;
            @SerializedName("net_inflow_amount")
            public Double netInflowAmount;
            @SerializedName("net_inflow_money")
            public Double netInflowMoney;
            @SerializedName("shareholding_chg")
            public Double shareholdingChg;
        }
    }

    /**
     * Holds one day of the trend series. The fields are boxed types, so a field missing from the
     * JSON stays null.
     */
    public static class TrendsBean {

        public String date;
        @SerializedName("net_inflow_amount")
        public Double netInflowAmount;
        public Double open;
        public Double close;
        @SerializedName("change_percent")
        public Double changePercent;

        @SerializedName("shareholding_ratio")
        public Double shareholdingRatio;
        @SerializedName("net_inflow_money")
        public Double netInflowMoney;
    }

    public static class SummaryBean {

        public String s0;
        public Boolean noNeedSkip;
    }

    public SummaryBean getSummary() {
        return summary;
    }

    /**
     * Delegates to RzrqBean so that both data types use the same colour rule.
     */
    private int getColorByValue(double value) {

        return RzrqBean.getColorByValue(value);
    }

}
