/*
 * Composes the historical fund-trend card: a total-value header, the trend chart, and a touch
 * overlay of the same size stacked over the chart. The public setters forward to both child views.
 * Until the chart reports onDrawFinish, the touch callback returns no data, so no crosshair can be
 * drawn. Each onDrawFinish recomputes the header total from the newest drawn entries and installs
 * a callback that serves that pass's draw data to the touch view.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.text.DecimalFormat;

import me.grantland.widget.AutofitTextView;

public class HsHistoryFundTrendPanel extends RelativeLayout implements HistoryFundTrendView.IDrawPolylineFinish {
    private HistoryFundTrendTouchView touchView;
    private HistoryFundTrendView trendView;
    private AutofitTextView totalValueText;

    public HsHistoryFundTrendPanel(Context context) {
        super(context);
        initViews(context);
    }

    public HsHistoryFundTrendPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HsHistoryFundTrendPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * A new day count changes the plotted points, so any crosshair held on the old points is
     * cleared.
     */
    public void setDataMode(int mode) {
        if (this.trendView != null) {
            this.trendView.setDayCount(mode);
        }
        if (this.touchView != null) {
            this.touchView.setNoTouchState();
        }
    }

    public void setTrendData(HSFundListItem.HistoryFundFlowBean data, int decimalDigits, String sourceStockName) {
        if (this.trendView != null) {
            this.trendView.setData(data, decimalDigits, sourceStockName);
        }
    }

    public void setIsHsPt(boolean isHsPt) {
        if (this.trendView != null) {
            this.trendView.setBoardMode(isHsPt);
        }
        if (this.touchView != null) {
            this.touchView.setHsPt(isHsPt);
        }
    }

    /**
     * The header is added first. The chart and touch view get identical layout rules and height so
     * they overlap exactly. The touch view is added last, so it is drawn on top and receives
     * touches.
     */
    private void initViews(Context context) {
        View totalTextView = LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_fund_histroy_trend_total_value_layout, null);
        RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParam.addRule(10);
        addView(totalTextView, textParam);
        this.totalValueText = (AutofitTextView) totalTextView.findViewById(R.id.hs_fund_history_trend_main_inflow_value_text);
        if (this.trendView == null) {
            this.trendView = new HistoryFundTrendView(context);
            this.trendView.setDrawFinishListener(this);
        }
        int trendHeight = context.getResources().getDimensionPixelOffset(R.dimen.stock_detail_hk_history_fund_trend_view_total_height);
        RelativeLayout.LayoutParams trendLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, trendHeight);
        trendLp.addRule(3, R.id.hk_fund_history_trend_total_mainView);
        addView(this.trendView, trendLp);
        if (this.touchView == null) {
            this.touchView = new HistoryFundTrendTouchView(context);
        }
        this.touchView.setBackgroundColor(33554431);
        RelativeLayout.LayoutParams trendParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, trendHeight);
        trendParam.addRule(3, R.id.hk_fund_history_trend_total_mainView);
        addView(this.touchView, trendParam);
        // This placeholder callback returns null data, so drawTouchLines draws nothing until
        // onDrawFinish replaces it.
        this.touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {

            @Override // com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback
            public Rect getGestureRect() {
                return HsHistoryFundTrendPanel.this.trendView.getDrawRect();
            }

            @Override // com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback
            public Object getGraphData() {
                return null;
            }

            @Override // com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback
            public void onGestureClick(float f, float f2) {
            }
        });
    }

    @Override // com.tencent.portfolio.stockdetails.fundflow.HistoryFundTrendView.IDrawPolylineFinish
    public void onDrawFinish(final HsHistoryFundTrendDrawData data) {
        double total;
        HSFundListItem.HistoryFundFlowBean fundHistoryTrendData = data.fundHistoryTrendData;
        if (!(fundHistoryTrendData == null || fundHistoryTrendData.getKlineList() == null)) {
            if (data.drawTotalLen <= fundHistoryTrendData.getKlineList().size()) {
                double total2 = 0.0d;
                for (int i = 0; i < data.drawTotalLen; i++) {
                    // Entries are summed from the end of the list backwards. For example, a size
                    // of 60 and drawTotalLen 20 add entries 59 down to 40.
                    total2 += TPDouble.parseDouble(((HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean) fundHistoryTrendData.getKlineList().get((fundHistoryTrendData.getKlineList().size() - i) - 1)).getMainNetIn());
                }
                // With one kline and drawTotalLen zero the loop adds nothing, so that single
                // entry's value becomes the total.
                if (data.drawTotalLen == 0 && fundHistoryTrendData.getKlineList().size() == 1) {
                    double total3 = total2 + TPDouble.parseDouble(((HSFundListItem.HistoryFundFlowBean.OneDayKlineListBean) fundHistoryTrendData.getKlineList().get(0)).getMainNetIn());
                    total = total3;
                } else {
                    total = total2;
                }
                if (this.totalValueText != null) {
                    this.totalValueText.setText(formatTotal(total));
                    // The text colour follows the sign of the total through TextViewUtil.
                    this.totalValueText.setTextColor(TextViewUtil.getColorByValue(total));
                }
            }
        }
        // The draw data is captured in a new callback on every pass, so the touch view always
        // reads the points and klines of the latest drawing.
        this.touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {

            @Override // com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback
            public Rect getGestureRect() {
                return HsHistoryFundTrendPanel.this.trendView.getDrawRect();
            }

            @Override // com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback
            public Object getGraphData() {
                return data;
            }

            @Override // com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback
            public void onGestureClick(float f, float f2) {
            }
        });
    }

    /**
     * Reports whether a crosshair gesture is in progress, or false if the touch view does not
     * exist.
     */
    public boolean isTouchActive() {
        if (this.touchView != null) {
            return this.touchView.isGestureNowUsing();
        }
        return false;
    }

    /**
     * Ends the crosshair the user is holding (the state isTouchActive reports), as a mode change
     * does.
     */
    public void stopAnimation() {
        if (this.touchView != null) {
            this.touchView.setNoTouchState();
        }
    }

    /**
     * The value is divided by 10000 and shown with at most one decimal, with "+" only for positive
     * values. For example, 123456 gives "+12.3" and -50000 gives "-5".
     */
    private String formatTotal(double value) {
        try {
            return (value > 0.0d ? "+" : "") + new DecimalFormat("0.#").format(value / 10000.0d);
        } catch (Exception e) {
            QLog.de("HistoryTrendPanel", "formatMoney in TodayMoneyFlowMainView cause exception!");
            return "";
        }
    }

    /**
     * Rereads the skin colours in both child views after a skin change.
     */
    public void reset() {
        if (this.trendView != null) {
            this.trendView.updateSkinColors();
        }
        if (this.touchView != null) {
            this.touchView.reloadSkinColors();
        }
    }
}
