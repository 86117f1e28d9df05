/*
 * Drives the historical main-fund trend section. It takes a shared data object, fills the summary
 * text views and switches between a bar panel and a trend panel. bind stores the data, attaches
 * touch and formatting callbacks to the bar panel, then refreshes. The view fields must be set
 * first: a missing one stops refreshViews at its first use, because the catch-all swallows the
 * exception. trendMode and dayRangeIndex choose which panel shows and whether it covers 5, 10 or
 * 20 days.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawConvertDataInterface;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawLineAndBarPanel;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTouchData;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTouchDataInterface;

import java.util.List;

/**
 * “资金流向”里的历史主力资金趋势
 */

public class FundFlowHolderHistoryZlzjqs {
    public LinearLayout container;

    /**
     * true shows the trend panel and false shows the bar panel; the value is read only when the
     * views refresh.
     */
    public boolean trendMode = false;
    /**
     * 0, 1 or 2 select 5, 10 or 20 days; any other value falls back to 5.
     */
    public int dayRangeIndex = 0;

    public ImageView modeIcon;

    public TextView sum5View;
    public TextView ratio5View;
    public TextView sum10View;
    public TextView ratio10View;
    public TextView sum20View;
    public TextView ratio20View;

    public DrawLineAndBarPanel barPanel;
    public HsHistoryFundTrendPanelNew trendPanel;

    public View insButton;

    public View upColorView;
    public View downColorView;
    public View barTitleView;
    public View trendTitleView;
    public View headerView;

    /**
     * Replaced by bind. This initial empty instance returns null, false or zero from every
     * accessor.
     */
    private FundFlowHistoryZlzjqsData data = new FundFlowHistoryZlzjqsData();

    /**
     * Listeners are attached before the refresh. The touch callback reads the data field at call
     * time, so a later bind changes what it shows without reattaching.
     */
    public void bind(FundFlowHistoryZlzjqsData viewHolder, ViewGroup root, Context context) {
        this.data = viewHolder;
        bindPanelListeners();
        refreshViews();
    }

    private void refreshViews() {
        try {
            // 顶部“近5日 -117.2亿” 这种显示
            HSFundListItem.HistoryFundFlowBean.SummaryBean summaryBean = data.getSummary2();
            if (summaryBean != null) {
                double sum;
                // Each window total goes through formatValue, which adds a plus sign to positive
                // values, and is coloured by its sign.
                sum = TPDouble.parseDouble(summaryBean.getJlrd5());
                sum5View.setText(formatValue(sum, true));
                sum5View.setTextColor(TextViewUtil.getColorByValue(sum, true));

                sum = TPDouble.parseDouble(summaryBean.getJlrd10());
                sum10View.setText(formatValue(sum, true));
                sum10View.setTextColor(TextViewUtil.getColorByValue(sum, true));

                sum = TPDouble.parseDouble(summaryBean.getJlrd20());
                sum20View.setText(formatValue(sum, true));
                sum20View.setTextColor(TextViewUtil.getColorByValue(sum, true));


                // data.summary.getLtszb：占比
                if (!TextUtils.isEmpty(summaryBean.getLtszb5())) {
                    // An empty ratio string leaves the view's previous text in place.
                    ratio5View.setText((summaryBean.getLtszb5() + "%"));
                }
                if (!TextUtils.isEmpty(summaryBean.getLtszb10())) {
                    ratio10View.setText((summaryBean.getLtszb10() + "%"));
                }
                if (!TextUtils.isEmpty(summaryBean.getLtszb20())) {
                    ratio20View.setText((summaryBean.getLtszb20() + "%"));
                }
            }

            // Without an ins code, the button is dimmed to half alpha and stops taking clicks.
            if (data.hasInsCode()) {
                insButton.setAlpha(1);
                insButton.setClickable(true);
            } else {
                insButton.setAlpha(0.5f);
                insButton.setClickable(false);
            }

            if (trendMode) {
                barPanel.setVisibility(View.GONE);
                trendPanel.setVisibility(View.VISIBLE);
                barTitleView.setVisibility(View.GONE);
                trendTitleView.setVisibility(View.VISIBLE);
                modeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.circle_blue_2));
                // Trend mode hands the whole flow bean to the trend panel together with the day
                // count, precision and ins code. Bar mode passes only the last N bars.
                trendPanel.setDataMode(trendDayCountOf(dayRangeIndex));
                trendPanel.setFundFlowData(data.getHistoryFundFlow(), data.getPrecDot(), data.getInsCode());
            } else {
                barPanel.setVisibility(View.VISIBLE);
                trendPanel.setVisibility(View.GONE);
                barTitleView.setVisibility(View.VISIBLE);
                upColorView.setBackgroundColor(TextViewUtil.getColorByValue(1));
                downColorView.setBackgroundColor(TextViewUtil.getColorByValue(-1));
                trendTitleView.setVisibility(View.GONE);
                modeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.circle_unselected));
                // The bar list uses the same day count as the panel's range, and it is null when
                // there is no flow data.
                barPanel.setData(data.getRecentBars(getDayCount()), 1, getDayCount());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getDayCount() {
        return dayCountOf(dayRangeIndex);
    }


    private void bindPanelListeners() {
        if (barPanel == null) {
            return;
        }

        barPanel.setmDrawTouchDataInterface(new DrawTouchDataInterface() {
            @Override
            public List<DrawTouchData> getTouchData(int pos) {
                if (data != null) {
                    return data.getTouchData(pos, getDayCount());
                }
                return null;
            }
        });

        barPanel.setDrawConvertDataInterface(new DrawConvertDataInterface() {
            @Override
            public String formatLeftValue(double value) {
                return TextViewUtil.toCutNumber(value, 2);
            }

            @Override
            public String formatRightValue(double value) {
                return formatValue(value, false);
            }

            @Override
            public String formatDate(String date) {
                // Dates shorter than eight characters show as -- instead of being formatted.
                if (TextUtils.isEmpty(date) || date.length() < 8) {
                    return "--";
                }
                return TPDateTimeUtil.formatMD(date);
            }

            @Override
            public String formatBarValue(double value) {
                // NaN or infinite bar values show as -- instead of going through toCutNumber.
                if (Double.isNaN(value) || Double.isInfinite(value)) {
                    return "--";
                }
                return TextViewUtil.toCutNumber(value, 1);
            }
        });
    }

    /**
     * Values whose magnitude exceeds 10 are divided by 10000 before being cut to one decimal;
     * smaller values are not scaled. Example: -1172000 becomes -117.2, while 8 is left as is. A
     * plus sign is added only to positive results when appendSign is true. A formatting failure
     * returns an empty string.
     */
    public static String formatValue(double value, boolean appendSign) {
        // 绝对值大于10时按万缩小
        if (Math.abs(value) > 10) {
            value = value / 10000;
        }

        try {
            String ret = TextViewUtil.toCutNumber(value, 1);
            if (value > 0 && appendSign) {
                ret = "+" + ret;
            }
            return ret;
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * True if either panel reports an active gesture; a null panel counts as no gesture.
     */
    public boolean hasTouchData() {
        boolean hasTouch = false;
        hasTouch |= barPanel != null ? barPanel.isGestureUsing() : false;
        hasTouch |= trendPanel != null ? trendPanel.isGestureUsing() : false;
        return hasTouch;
    }

    /**
     * Maps a range index to the bar panel's day count. trendDayCountOf uses the same mapping, but
     * changing one does not change the other.
     */
    private int dayCountOf(int dayIndex) {
        if (dayIndex == 0) {
            return 5;
        } else if (1 == dayIndex) {
            return 10;
        } else if (2 == dayIndex) {
            return 20;
        }
        return 5;
    }

    /**
     * Maps a range index to the trend panel's day count, independently of dayCountOf.
     */
    private int trendDayCountOf(int dayIndex) {
        if (dayIndex == 0) {
            return 5;
        } else if (1 == dayIndex) {
            return 10;
        } else if (2 == dayIndex) {
            return 20;
        }
        return 5;
    }
}
