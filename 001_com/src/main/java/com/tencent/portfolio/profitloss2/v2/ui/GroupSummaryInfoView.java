/*
 * Builds and fills the summary header row for one market inside a watchlist group. getHeaderView
 * inflates the layout once and keeps its TextViews in fields. updateSummary then folds a list of
 * StockSummary into a new GroupSummary and writes the stock count, the market value and its share
 * of the group, and the day, holding and total profit/loss into those views. While the injected
 * manager reports privacy on, amounts show as "***"; rates and the position percent stay visible.
 * Gain and loss colours swap with the app's show mode.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.R;
import com.tencent.portfolio.profitloss2.v2.ProfitLossCalculateUtil;
import com.tencent.portfolio.profitloss2.v2.data.GroupData;
import com.tencent.portfolio.profitloss2.v2.data.GroupSummary;
import com.tencent.portfolio.profitloss2.v2.data.StockSummary;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 自选分组的汇总Item
 */

public class GroupSummaryInfoView {

    private Context context;
    private IExchangeAndPrivacyManager privacyManager;

    public GroupSummaryInfoView(Context context, IExchangeAndPrivacyManager privacyManager) {
        this.context = context;
        this.privacyManager = privacyManager;
    }

    TextView positionPercentView;
    private TextView upCountView;
    private TextView downCountView;

    private View headerView;

    private TextView titleView;


    /**
     * Colours are read once when the object is built: one for a zero polar value and one for each
     * sign of a non-zero value.
     */
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

    private TextView todayProfitLossView;
    private TextView todayProfitLossRateView;
    private TextView positionProfitLossView;
    private TextView positionProfitLossRateView;
    private TextView totalProfitLossView;
    private TextView totalProfitLossRateView;


    /**
     * Inflates only on the first call and returns the same view afterwards, so a parent passed
     * later is ignored. It must run before updateSummary, which writes to the TextViews looked up
     * here.
     */
    public View getHeaderView(ViewGroup parent) {
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.profitloss_summary_header_item, parent, false);
            titleView = (TextView) headerView.findViewById(R.id.title_filter_market);
            // Both counters sit inside the value_count sub-layout, so they are found through it
            // rather than from the root view.
            upCountView = (TextView) headerView.findViewById(R.id.value_count).findViewById(R.id.up_textview);
            downCountView = (TextView) headerView.findViewById(R.id.value_count).findViewById(R.id.down_textview);
            positionProfitLossView = (TextView) headerView.findViewById(R.id.position_profitloss);
            positionProfitLossRateView = (TextView) headerView.findViewById(R.id.position_profitloss_rate);
            positionPercentView = (TextView) headerView.findViewById(R.id.position_percent);
            todayProfitLossView = (TextView) headerView.findViewById(R.id.today_profitloss);
            todayProfitLossRateView = (TextView) headerView.findViewById(R.id.today_profitloss_rate);
            totalProfitLossView = (TextView) headerView.findViewById(R.id.total_profitloss);
            totalProfitLossRateView = (TextView) headerView.findViewById(R.id.total_profitloss_rate);

        }
        return headerView;
    }

    /**
     * Recomputes every figure from portfolioStockDatas on each call; only the views carry over
     * from earlier calls.
     */
    public void updateSummary(ArrayList<StockSummary> portfolioStockDatas, GroupData groupProfitLoss, int exchange) {
        // Codes 1 to 4 pick a title; any other code leaves the title the view already shows.
        switch (exchange) {
            case 1:
                titleView.setText("沪深总计");
                break;
            case 2:
                titleView.setText("港股总计");
                break;
            case 3:
                titleView.setText("美股总计");
                break;
            case 4:
                titleView.setText("基金总计");
                break;
            default:
                break;
        }
        GroupSummary groupProfitLossSummary = new GroupSummary();
        for (StockSummary stockSummary : portfolioStockDatas) {
            groupProfitLossSummary.addSummary(stockSummary);
        }

        groupProfitLossSummary.postCalculate();
        // An empty group shows "--" unmasked; otherwise the count, such as "12股", goes through
        // setValueText and is masked under privacy.
        if (groupProfitLossSummary.mNumber == 0)
            downCountView.setText("--");
        else
            setValueText(downCountView, groupProfitLossSummary.mNumber + "股", true, false);
        // For exchanges 2 and 3 the market value passes through convertByExchange with the codes
        // shown, and only then is compared with the group's totalMarketValue; other exchanges use
        // it unchanged.
        double totalPrice = groupProfitLossSummary.mHoldStockMarketPrice.doubleValue;
        if (exchange==2) totalPrice = ProfitLossCalculateUtil.convertByExchange(totalPrice,2);
        if (exchange==3) totalPrice = ProfitLossCalculateUtil.convertByExchange(totalPrice,4);
        // The zero check avoids a double division that would print Infinity or NaN. Example:
        // totalPrice 2500 against totalMarketValue 10000 gives 2500*100/10000 = 25, shown as
        // "25.00%"; Locale.US keeps a dot as the decimal separator.
        if (groupProfitLoss.totalMarketValue != 0) {
            String percentStr = String.format(Locale.US, "%.2f", totalPrice * 100 / groupProfitLoss.totalMarketValue) + "%";
            positionPercentView.setText(percentStr);
        } else {
            String percentStr = "0.00%";
            positionPercentView.setText(percentStr);
        }
        // The market value goes into upCountView, masked under privacy and otherwise shown in the
        // up colour.
        setValueText(upCountView, groupProfitLossSummary.mHoldStockMarketPrice.toDotString(), true, true);
        // Each figure pairs an amount (needHide true, masked under privacy) with its rate
        // (needHide false, always shown), both coloured by their own polar sign.
        setProfitLossText(todayProfitLossView, groupProfitLossSummary.mDayProfitLossDataValue.toDotPString(), groupProfitLossSummary.mDayProfitLossDataValue.getPolar(), true);
        setProfitLossText(todayProfitLossRateView, groupProfitLossSummary.mDayProfitLossDataRate.toPercentS(), groupProfitLossSummary.mDayProfitLossDataRate.getPolar(), false);

        setProfitLossText(positionProfitLossView, groupProfitLossSummary.mChiCangProfitLoss.toDotPString(), groupProfitLossSummary.mChiCangProfitLoss.getPolar(), true);
        setProfitLossText(positionProfitLossRateView, groupProfitLossSummary.mChiCangProfitLossRate.toPercentS(), groupProfitLossSummary.mChiCangProfitLossRate.getPolar(), false);

        setProfitLossText(totalProfitLossView, groupProfitLossSummary.mTotalProfitLoss.toDotPString(), groupProfitLossSummary.mTotalProfitLoss.getPolar(), true);
        setProfitLossText(totalProfitLossRateView, groupProfitLossSummary.mTotalProfitLossRate.toPercentS(), groupProfitLossSummary.mTotalProfitLossRate.getPolar(), false);
    }

    /**
     * With privacy on and needHide set, the text becomes "***" in the private colour. Otherwise
     * polar 0 takes the neutral colour. For a non-zero polar value, the XOR of (show mode is 0)
     * and (gain) picks the colour: in show mode 0 a gain gets redColor and a loss gets greenColor,
     * and any other mode swaps them.
     */
    private void setProfitLossText(TextView view, String content, int polar, boolean needHide) {
        if (privacyManager.isPrivacyEnabled() && needHide) {
            view.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_private_text_color));
            content = "***";
        } else {
            if (polar == 0) {
                view.setTextColor(pingColor);
            } else {
                boolean isUp = (polar > 0);
                if ((BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ^ isUp) {
                    view.setTextColor(greenColor);
                } else {
                    view.setTextColor(redColor);
                }
            }
        }

        view.setText(content);
    }

    /**
     * Works like setProfitLossText but ignores the sign: unmasked text takes the skin's up colour
     * when isPlusValue is true and the down colour otherwise.
     */
    private void setValueText(TextView view, String content, boolean needHide, boolean isPlusValue) {
        if (privacyManager.isPrivacyEnabled() && needHide) {
            view.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_private_text_color));
            view.setText("***");
        } else {
            view.setText(content);
            if (isPlusValue)
                view.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_item_stock_up_color));
            else
                view.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_item_stock_down_color));
        }
    }

}
