/*
 * Stacks a header showing total and main net inflow above a trend chart, with a touch layer of the
 * same size laid over the chart. Data and mode go to the chart through setDataMode and
 * setHKFundHistoryTrendData. When the chart finishes a polyline it calls onPolylineFinished. That
 * method fills the header from the drawn span and hands the draw data to the touch layer. Until
 * that first call the touch callback returns no graph data, so the touch layer draws nothing.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;

import java.text.DecimalFormat;

import me.grantland.widget.AutofitTextView;

public class HistoryFundTrendPanel extends RelativeLayout implements HistoryFundTrendView.IDrawPolylineFinish {
    private HistoryFundTrendView trendView;
    private HistoryFundTrendTouchView touchView;
    public AutofitTextView totalInflowText;
    public AutofitTextView mainInflowText;

    public HistoryFundTrendPanel(Context context) {
        super(context);
        initViews(context);
    }

    public HistoryFundTrendPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HistoryFundTrendPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setDataMode(int mode) {
        if (trendView != null) {
            trendView.setDataMode(mode);
        }
    }

    public void setHKFundHistoryTrendData(HKFundHistoryTrendData fundData) {
        if (trendView != null) {
            trendView.setHKFundHistoryTrendData(fundData);
        }
    }

    private void initViews(Context context) {
        // 净流入文案和数值部分
        View mainView = LayoutInflater.from(context).inflate(R.layout.stockdetails_hk_fund_histroy_trend_total_value_layout, null);
        LayoutParams mainViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainViewParams.addRule(ALIGN_PARENT_TOP);
        addView(mainView, mainViewParams);

        totalInflowText = (AutofitTextView) mainView.findViewById(R.id.hk_fund_history_trend_total_inflow_value_text);
        mainInflowText = (AutofitTextView) mainView.findViewById(R.id.hk_fund_history_trend_main_inflow_value_text);

        // fund趋势图
        if (trendView == null) {
            trendView = new HistoryFundTrendView(context);
            trendView.setDrawPolylineFinishListener(this);
        }
        int viewHeight = context.getResources().getDimensionPixelOffset(R.dimen.stock_detail_hk_history_fund_trend_view_total_height);
        LayoutParams hsParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                viewHeight);
        // BELOW resolves against a sibling with this id, so the root of the inflated header must
        // carry it. The touch layer uses the same rule and height, so it sits exactly over the
        // chart.
        hsParams.addRule(BELOW, R.id.hk_fund_history_trend_total_mainView);
        addView(trendView, hsParams);

        // touch层
        if (touchView == null) {
            touchView = new HistoryFundTrendTouchView(context);
        }
        touchView.setBackgroundColor(0x1FFFFFF);
        LayoutParams vsParam = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                viewHeight);
        vsParam.addRule(BELOW, R.id.hk_fund_history_trend_total_mainView);
        addView(touchView, vsParam);

        // This first callback only supplies the chart's gesture rectangle. Its getGraphData
        // returns null, which the touch view treats as nothing to draw.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public void onGestureClick(float paramFloat1, float paramFloat2) {

            }
            @Override
            public Object getGraphData() {
                return null;
            }
            @Override
            public Rect getGestureRect() {
                return trendView.getGestureRect();
            }
        });
    }

    /**
     * Divides by 10000, keeps up to two decimals and adds '+' only for positive values: 123456
     * gives "+12.35", -5000 gives "-0.5" and 0 gives "0". A formatting error returns an empty
     * string.
     */
    private String formatMoney(double money) {
        String formatTempStr;
        try {
            DecimalFormat df = new DecimalFormat("0.##");
            formatTempStr = df.format(money / 10000);
            if (money > 0) {
                formatTempStr = "+" + formatTempStr;
            }
        } catch (Exception e) {
            formatTempStr = "";
            QLog.de("HistoryTrendPanel", "formatMoney in TodayMoneyFlowMainView cause exception!");
        }

        return formatTempStr;
    }

    @Override
    public void onPolylineFinished(final HistoryFundTrendDrawData drawData) {
        HKFundHistoryTrendData fundTrendData = drawData.fundHistoryTrendData;
        // drawTotalLen must not exceed the list size, or the index computed below would go
        // negative.
        if (fundTrendData != null &&
                fundTrendData.historyFundDataList != null &&
                drawData.drawTotalLen <= fundTrendData.historyFundDataList.size()) {
            double inflowVal = 0;
            double mainInflowVal = 0;
            for (int i = 0; i < drawData.drawTotalLen; i++) {
                // Walks back from the last entry: with 5 entries and drawTotalLen 3 it sums
                // indices 4, 3 and 2.
                int listIndex = fundTrendData.historyFundDataList.size() - i - 1;
                HKFundHistoryTrendData.HistoryFundData singleData = fundTrendData.historyFundDataList.get(listIndex);
                inflowVal += singleData.totalNetCapitalInflow;
                mainInflowVal += singleData.netCapitalInflow;
            }

            // A single entry with nothing drawn still shows that entry's values instead of zeros.
            if (drawData.drawTotalLen == 0 && fundTrendData.historyFundDataList.size() == 1) {
                inflowVal += fundTrendData.historyFundDataList.get(0).totalNetCapitalInflow;
                mainInflowVal += fundTrendData.historyFundDataList.get(0).netCapitalInflow;
            }

            if (totalInflowText != null) {
                totalInflowText.setText(formatMoney(inflowVal));
                totalInflowText.setTextColor(TextViewUtil.getColorByValue(inflowVal));
            }
            if (mainInflowText != null) {
                mainInflowText.setText(formatMoney(mainInflowVal));
                mainInflowText.setTextColor(TextViewUtil.getColorByValue(mainInflowVal));
            }
        }

        // Replaces the callback so getGraphData returns this draw data, and the touch view reads
        // its point lists and history data on each draw. The parameter is final so the anonymous
        // class can hold it.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public void onGestureClick(float paramFloat1, float paramFloat2) {

            }
            @Override
            public Object getGraphData() {
                return drawData;
            }
            @Override
            public Rect getGestureRect() {
                return trendView.getGestureRect();
            }
        });
    }

    /**
     * Reports whether a gesture on the touch layer is in progress, and returns false when there is
     * no touch layer.
     */
    public boolean isTouchActive() {
        if (touchView != null) {
            return touchView.isGestureNowUsing();
        }
        return false;
    }

    /**
     * Re-reads skin colors in both the chart and the touch layer.
     */
    public void refreshSkinColors() {
        if (trendView != null) {
            trendView.reloadColors();
        }
        if (touchView != null) {
            touchView.reloadColors();
        }
    }
}
