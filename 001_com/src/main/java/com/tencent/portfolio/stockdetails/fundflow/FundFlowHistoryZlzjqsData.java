/*
 * Holds one stock's historical main-fund flow record and derives values from it for a chart
 * holder. setFundListItem resets the 5-, 10- and 20-day sums and the cached bar list, then
 * recomputes the sums from the end of the day list. Bars for the chart are built on first request
 * and cached until the next item is set. Touch readouts and summary values are read straight from
 * the item. A missing item, flow bean or day list yields zeros, null or an empty list.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.text.TextUtils;

import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTopLineBottomBarData;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTouchData;

import java.util.ArrayList;
import java.util.List;

// 历史主力资金趋势的数据与统计逻辑
public class FundFlowHistoryZlzjqsData {

    /**
     * Source record, null until setFundListItem is called; the public accessors check for that.
     */
    private HSFundListItem fundListItem;

    /**
     * Sums of main net inflow over the last 5, 10 and 20 entries of the day list; they stay 0 when
     * there is no data.
     */
    public double mainNetIn5 = 0;
    public double mainNetIn10 = 0;
    public double mainNetIn20 = 0;

    /**
     * Bars built from the day list on the first getRecentBars call; null means not built yet.
     */
    private List<DrawTopLineBottomBarData> dayBars;

    /**
     * Clearing the sums and the bar cache before computeSums keeps a previous item's values out of
     * the new totals and bars.
     */
    public void setFundListItem(HSFundListItem item) {
        this.fundListItem = item;
        mainNetIn5 = 0;
        mainNetIn10 = 0;
        mainNetIn20 = 0;
        dayBars = null;
        computeSums();
    }

    /**
     * Walks the day list from its last entry backwards, with count tracking how many days have
     * been added, so each sum covers the list's last N entries. Example: with 12 days, the last 5
     * feed all three sums, the 5 before them feed only the 10- and 20-day sums, and the first 2
     * feed only the 20-day sum.
     */
    public void computeSums() {
        if (fundListItem == null) {
            return;
        }

        HSFundListItem.HistoryFundFlowBean historyFundFlowBean = fundListItem.getHistoryFundFlow();
        if (historyFundFlowBean == null) {
            return;
        }

        List<HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean> dayList = historyFundFlowBean.getKlineList();
        if (dayList == null || dayList.size() == 0) {
            return;
        }

        int count = 0;
        int size = dayList.size();
        for (int i = size - 1; i >= 0; i--) {
            HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean dayItem = dayList.get(i);
            double mainFlow = TPDouble.parseDouble(dayItem.getMainNetIn());

            if (count < 5) {
                mainNetIn5 += mainFlow;
            }
            if (count < 10) {
                mainNetIn10 += mainFlow;
            }
            if (count < 20) {
                mainNetIn20 += mainFlow;
            }
            count++;
        }
    }


    public boolean hasFundFlow() {
        return fundListItem != null && fundListItem.getHistoryFundFlow() != null;
    }

    public HSFundListItem.HistoryFundFlowBean getHistoryFundFlow() {
        if (fundListItem != null) {
            return fundListItem.getHistoryFundFlow();
        }
        return null;
    }

    public int getPrecDot() {
        if (fundListItem != null) {
            return fundListItem.getPrecision();
        }
        return 0;
    }

    public String getInsCode() {
        if (fundListItem != null) {
            return fundListItem.getInsCode();
        }
        return null;
    }

    public boolean hasInsCode() {
        return !TextUtils.isEmpty(getInsCode());
    }

    /**
     * Returns the last count bars as a view over the cached list, not a copy. A count larger than
     * the list returns all bars. Example: with 30 bars and count 20, start is 10, so entries 10 to
     * 29 are returned.
     */
    public List<DrawTopLineBottomBarData> getRecentBars(int count) {

        if (!hasFundFlow()) {
            return null;
        }
        if (dayBars == null) {
            dayBars = buildBars();
        }
        if (dayBars == null) {
            return dayBars;
        }

        int start = dayBars.size() - count;
        if (start < 0) {
            start = 0;
        }

        return dayBars.subList(start, dayBars.size()); //List.subList 后面的index不包括自身
    }


    /**
     * Builds one bar per day in list order. The main net inflow string fills both the bar value
     * and the second line, and the price fills the first line.
     */
    private List<DrawTopLineBottomBarData> buildBars() {
        List<DrawTopLineBottomBarData> dataList = new ArrayList<DrawTopLineBottomBarData>();
        // hasFundFlow checks only the bean, so a missing day list yields no bars.
        if (fundListItem.getHistoryFundFlow().getKlineList() == null) {
            return dataList;
        }
        for (HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean bean : fundListItem.getHistoryFundFlow().getKlineList()) {
            DrawTopLineBottomBarData data = new DrawTopLineBottomBarData();
            data.mDate = bean.getDate();
            data.mBarData = TPDouble.parseDouble(bean.getMainNetIn());
            data.mLineData1 = TPDouble.parseDouble(bean.getPrice()); // 股价
            data.mLineData2 = TPDouble.parseDouble(bean.getMainNetIn()); // 主力净流入
            dataList.add(data);
        }
        return dataList;
    }


    /**
     * pos indexes the visible window of the last daysToShow days. It is shifted by the number of
     * days before that window to index the full list. Example: with 25 days and daysToShow 20,
     * offset is 5, so pos 0 maps to day 5. With fewer days than daysToShow, pos is used unchanged.
     */
    public List<DrawTouchData> getTouchData(int pos, int daysToShow) {

        if (!hasFundFlow()) {
            return null;
        }

        List<HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean> oneDayKlineList = fundListItem.getHistoryFundFlow().getKlineList();
        if (oneDayKlineList == null) {
            return null;
        }

        int offset = oneDayKlineList.size() - daysToShow;
        if (offset > 0) {
            pos += offset;
        }

        // A pos at or beyond the size has no day to show.
        if (!hasFundFlow() || oneDayKlineList.size() <= pos) {
            return null;
        }

        // Builds three rows in order: the date as month-day, main net inflow with a sign and
        // coloured by its sign, and the price cut to two decimals.
        List<DrawTouchData> dataList;
        dataList = new ArrayList<DrawTouchData>();
        try {
            DrawTouchData touchData = null;
            HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean bean = oneDayKlineList.get(pos);
            touchData = new DrawTouchData();
            touchData.text = "时间";
            touchData.textColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
            touchData.valueText = TPDateTimeUtil.formatMD(bean.getDate());
            touchData.colorValue = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
            dataList.add(touchData);

            double value = TPDouble.parseDouble(bean.getMainNetIn());
            touchData = new DrawTouchData();
            touchData.text = "主力净流入";
            touchData.textColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
            touchData.valueText = FundFlowHolderHistoryZlzjqs.formatValue(value, true);
            touchData.colorValue = TextViewUtil.getColorByValue(value, true);
            dataList.add(touchData);

            value = TPDouble.parseDouble(bean.getPrice());
            touchData = new DrawTouchData();
            touchData.text = "股价";
            touchData.textColor = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
            touchData.valueText = TextViewUtil.toCutNumber(value, 2);
            touchData.colorValue = SkinResourcesUtils.getColor(R.color.stock_detail_hk_fund_touch_label_text_color);
            dataList.add(touchData);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return dataList;
    }

    // 近N日区间统计
    public HSFundListItem.HistoryFundFlowBean.SummaryBean getSummary2() {
        // Returns the interval summary carried in the record as is; it is not derived from the
        // sums computed in this class.
        if (fundListItem == null || fundListItem.getHistoryFundFlow() == null) {
            return null;
        }
        return fundListItem.getHistoryFundFlow().getSummary();
    }

}
