/*
 * Fills a sector fund-flow card from a BxzjBean. bind hides the card when there is no data.
 * Otherwise it keeps the selected period within what the data supports, wires the line panel
 * callbacks, then calls refreshViews to write the six indicator texts and feed the chart. The
 * period index is the shared state: 0 to 3 map to 5, 20, 60 and 180 days. The date button opens a
 * popup whose labels depend on the data count, and picking one sets the index and redraws. The
 * views must be assigned before bind, since it uses them directly.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.stockdetails.fundflow.data.BxzjBean;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawConvertDataInterface;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawLinePanel;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTouchData;
import com.tencent.portfolio.stockdetails.hkFunds.draw.DrawTouchDataInterface;
import com.tencent.portfolio.widget.DateSelectPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块资金视图：周期选择按钮 + 持股及净流入指标 + 折线图
 */
public class FundFlowHolderPlateBxzj {

    public LinearLayout contentLayout;
    public TextView titleText;
    public TextView dateButton;
    public TextView updateTimeText;

    public TextView marketValueText;    //持股总市值
    public TextView dailyInflowText;    //当日净流入
    public TextView fiveDayInflowText;  //5日净流入
    public TextView twentyDayInflowText;//20日净流入
    public TextView fiveDayRatioText;   //5日持股占比
    public TextView twentyDayRatioText; //20日持股占比

    public DrawLinePanel linePanel;

    BxzjBean bxzjData;
    /**
     * Defaults to index 1, which is 20 days.
     */
    public int selectedPeriodIndex = 1;
    public int lastPeriodIndex = 1;

    private DateSelectPopupWindow datePopup;

    /**
     * The clicked position is used directly as the period index. This works because
     * getPeriodLabels builds its list in index order starting from 5日.
     */
    private AdapterView.OnItemClickListener onDateItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (null != datePopup) {
                datePopup.dismiss();
                datePopup = null;
            }
            selectedPeriodIndex = position;
            refreshViews();
        }
    };

    public void bind(BxzjBean bxzjBean, final ViewGroup listView, final Context context) {
        if (null == bxzjBean || !bxzjBean.haveData()) {
            contentLayout.setVisibility(View.GONE);
            return;
        }

        bxzjData = bxzjBean;
        // Clamped before the panel and texts are set up, so every later getSelectedDayCount call
        // uses a period the data can fill.
        clampSelectedIndex();
        setupLinePanel();
        contentLayout.setVisibility(View.VISIBLE);

        refreshViews();

        // Set again on each bind, replacing the previous listener. The context is captured for
        // building the popup.
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePopup(context);
            }
        });
    }

    private void refreshViews() {
        // Any exception from formatting or from the chart is printed and swallowed, so views
        // updated before the failure keep their new values.
        try {
            dateButton.setText(getSelectedDayCount() + "日");
            updateTimeText.setText(truncateDateTime(bxzjData.indicator.updateTime) + " 更新（交易所T日结算）");

            //持股总市值
            double totalValue = bxzjData.getChiGuShiZhi() * 10000;
            marketValueText.setText(FormatCjlUtil.formatAmount(totalValue, 2));
            marketValueText.setTextColor(TextViewUtil.getColorByValue(totalValue, true));

            //当日净流入
            double dayInflow = bxzjData.getDrjlrData() * 10000;
            dailyInflowText.setText(formatSignedValue(dayInflow, 2));
            dailyInflowText.setTextColor(TextViewUtil.getColorByValue(dayInflow, true));

            //5日净流入
            double fiveDayInflow = bxzjData.get5JlrData() * 10000;
            fiveDayInflowText.setText(formatSignedValue(fiveDayInflow, 2));
            fiveDayInflowText.setTextColor(TextViewUtil.getColorByValue(fiveDayInflow, true));

            //20日净流入
            double twentyDayInflow = bxzjData.get20JlrData() * 10000;
            twentyDayInflowText.setText(formatSignedValue(twentyDayInflow, 2));
            twentyDayInflowText.setTextColor(TextViewUtil.getColorByValue(twentyDayInflow, true));

            //5日持股占比
            double fiveDayRatio = bxzjData.get5ChiGuRatio();
            // Ratios are not scaled. They are cut to two decimals, then passed through toPStringP.
            fiveDayRatioText.setText(TextViewUtil.toPStringP(TextViewUtil.toCutNumber(fiveDayRatio, 2)));
            fiveDayRatioText.setTextColor(TextViewUtil.getColorByValue(fiveDayRatio, true));

            //20日持股占比
            double twentyDayRatio = bxzjData.get20ChiGuRatio();
            twentyDayRatioText.setText(TextViewUtil.toPStringP(TextViewUtil.toCutNumber(twentyDayRatio, 2)));
            twentyDayRatioText.setTextColor(TextViewUtil.getColorByValue(twentyDayRatio, true));

            linePanel.setData(bxzjData.getmDrawDataPt(getSelectedDayCount()), 2, getSelectedDayCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only positive values get an explicit plus sign. Zero and negatives are left as formatAmount
     * renders them.
     */
    private String formatSignedValue(double value, int precision) {
        if (value > 0) {
            return "+" + FormatCjlUtil.formatAmount(value, precision);
        }
        return FormatCjlUtil.formatAmount(value, precision);
    }

    /**
     * An out-of-range index resets to 0 (5 days) rather than to the largest allowed index. For
     * example, index 2 with 15 points gives max 1, so the period falls back to 5 days.
     */
    private void clampSelectedIndex() {
        if (null == bxzjData || bxzjData.getDataNum() == 0) {
            selectedPeriodIndex = 0;
            return;
        }
        int maxIdx = getMaxPeriodIndex();
        if (selectedPeriodIndex > maxIdx) {
            selectedPeriodIndex = 0;
        }
    }

    //根据数据量返回最大可选周期索引
    private int getMaxPeriodIndex() {
        if (null == bxzjData || !bxzjData.haveData()) {
            return 0;
        }
        int dataNum = bxzjData.getDataNum();
        if (dataNum > 60) {
            return 3;
        } else if (dataNum > 20) {
            return 2;
        } else if (dataNum > 5) {
            return 1;
        }
        return 0;
    }

    /**
     * Uses the same thresholds as getMaxPeriodIndex, so the label count is always that index plus
     * one. The two methods must change together.
     */
    private ArrayList<String> getPeriodLabels() {
        ArrayList<String> labels = new ArrayList<String>();
        if (null == bxzjData || !bxzjData.haveData()) {
            return labels;
        }
        int dataNum = bxzjData.getDataNum();
        labels.add("5日");
        if (dataNum > 5) labels.add("20日");
        if (dataNum > 20) labels.add("60日");
        if (dataNum > 60) labels.add("180日");
        return labels;
    }

    private int getSelectedDayCount() {
        return periodToDays(selectedPeriodIndex);
    }

    //周期索引转天数，未知索引按20日处理
    private int periodToDays(int index) {
        if (index == 0) return 5;
        if (1 == index) return 20;
        if (2 == index) return 60;
        if (3 == index) return 180;
        return 20;
    }

    /**
     * Keeps the first 16 characters. Shorter strings and null are returned unchanged; in
     * refreshViews a null then prints as "null".
     */
    private String truncateDateTime(String dateTime) {
        if (null != dateTime && dateTime.length() >= 16) {
            return dateTime.substring(0, 16);
        }
        return dateTime;
    }

    /**
     * Any open popup is dismissed first, so only one exists at a time. The dismiss listener clears
     * the reference, so the next click builds a fresh popup.
     */
    private void showDatePopup(Context context) {
        if (null != datePopup) {
            datePopup.dismiss();
            datePopup = null;
        }
        datePopup = new DateSelectPopupWindow(context, onDateItemClickListener, getPeriodLabels(), dateButton, selectedPeriodIndex);
        datePopup.show();
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                datePopup = null;
            }
        });
    }

    private void setupLinePanel() {
        if (null == linePanel) {
            return;
        }
        // The touch callback reads bxzjData and the selected period at touch time. Later period
        // changes therefore apply without registering the callback again.
        linePanel.setmDrawTouchDataInterface(new DrawTouchDataInterface() {
            @Override
            public List<DrawTouchData> getTouchData(int range) {
                if (null != bxzjData) {
                    return bxzjData.getTouchDataPt(range, getSelectedDayCount());
                }
                return null;
            }
        });
        linePanel.setDrawConvertDataInterface(new DrawConvertDataInterface() {
            @Override
            public String formatLeftValue(double val) {
                return TextViewUtil.toCutNumber(val, 2);
            }

            @Override
            public String formatRightValue(double val) {
                // Right-axis values use the same 10000 scaling as the card texts, but with one
                // decimal.
                return FormatCjlUtil.formatAmount(val * 10000, 1);
            }

            @Override
            public String formatDate(String date) {
                // Empty dates or dates shorter than 8 characters show "--" instead of reaching
                // formatMD.
                return TextUtils.isEmpty(date) || date.length() < 8 ? "--" : TPDateTimeUtil.formatMD(date);
            }

            @Override
            public String formatBarValue(double val) {
                // NaN and infinite values show "--" instead of being formatted.
                if (Double.isNaN(val) || Double.isInfinite(val)) {
                    return "--";
                }
                return FormatCjlUtil.formatAmount(val * 10000, 2);
            }
        });
    }

    /**
     * Returns true while the panel reports a gesture in use, and false when no panel is attached.
     */
    public boolean isLinePanelActive() {
        if (null != linePanel) {
            return linePanel.isGestureUsing();
        }
        return false;
    }
}
