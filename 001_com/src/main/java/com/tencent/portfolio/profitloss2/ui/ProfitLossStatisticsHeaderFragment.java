/*
 * Shows a profit-and-loss header for one group and stock code: five summary figures computed from
 * the DetailsSet list, a history graph fetched through ProfitLossCallCenter, and a label for the
 * chosen exchange type. setFragmentData must supply the group, code and list before the view is
 * created. onStart then requests history, and each completion, failure or exchange choice leads
 * into refreshView. refreshView reads the exchange type saved in shared preferences under a key
 * built from group id and stock code, recomputes the summary, relabels the header and rescales the
 * cached history data. Tapping the header opens a ProfitLossExchangeDialog, and its selection is
 * written back under that same key.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.graphics.view.LoadingStatusView;
import com.tencent.portfolio.profitloss2.data.DetailDataSummary;
import com.tencent.portfolio.profitloss2.data.DetailsSet;
import com.tencent.portfolio.profitloss2.data.GraphicHistoryData;
import com.tencent.portfolio.profitloss2.data.ProfitLossDetailsCalculationCenter;
import com.tencent.portfolio.profitloss2.request.ProfitLossCallCenter;
import com.tencent.portfolio.profitloss2.request.ProfitLossCallCenter$HistoryProxyDelegate;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import me.grantland.widget.AutofitTextView;

public class ProfitLossStatisticsHeaderFragment
extends TPBaseFragment
implements DialogInterface.OnCancelListener,
ProfitLossCallCenter$HistoryProxyDelegate,
ProfitLossExchangeDialog$ExchangeListener {
    private TextView graphSubtitleView;
    private TextView graphTitleView;
    private int groupId;
    private LoadingStatusView loadingStatusView;
    private View headerClickView;
    private ArrayList<DetailsSet> detailsSetList;
    private String stockCode = "";
    private AutofitTextView dayProfitLossView;
    private AutofitTextView chiCangProfitLossView;
    private AutofitTextView chiCangProfitLossRateView;
    private AutofitTextView totalProfitLossView;
    private AutofitTextView marketPriceView;
    ProfitLossExchangeDialog exchangeDialog;
    private TextView exchangeTypeView;
    /**
     * -1 means no request is pending; onDestroy cancels only when the id is non-negative.
     */
    private int requestId = -1;
    private GraphicHistoryData graphicHistoryData;
    private ProfitLossStatisicsHistoryGraphicView historyGraphicView;
    /**
     * Set by refreshSummary and read by applyExchangeType when it rescales the graph, so the
     * summary must be computed before the graph is updated.
     */
    private double totalProfitLoss;
    View anchorView;
    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the anchor's screen y.
     */
    int[] location = new int[2];

    /**
     * Must be called before onCreateView, because refreshView there and requestHistoryData in
     * onStart read these values. An empty stockCode disables the header and skips the request.
     */
    public void setFragmentData(String fragmentName, int groupId, String stockCode, ArrayList<DetailsSet> detailsSetList) {
        this.setFragmentName(fragmentName);
        this.groupId = groupId;
        this.stockCode = stockCode;
        this.detailsSetList = detailsSetList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903735, container, false);
        this.historyGraphicView = (ProfitLossStatisicsHistoryGraphicView)view.findViewById(2131693202);
        this.loadingStatusView = (LoadingStatusView)view.findViewById(2131693203);
        // The indicator is shown only while the graph has no data yet. All value views must be
        // bound before the refreshView call at the end, because resetValueViews writes to them
        // without null checks.
        this.updateLoadingState(true);
        this.dayProfitLossView = (AutofitTextView)view.findViewById(2131693198);
        this.marketPriceView = (AutofitTextView)view.findViewById(2131693200);
        this.totalProfitLossView = (AutofitTextView)view.findViewById(2131693201);
        this.chiCangProfitLossRateView = (AutofitTextView)view.findViewById(2131693199);
        this.chiCangProfitLossView = (AutofitTextView)view.findViewById(2131693197);
        this.graphTitleView = (TextView)view.findViewById(2131693205);
        this.graphSubtitleView = (TextView)view.findViewById(2131693206);
        this.anchorView = view.findViewById(2131693195);
        this.exchangeTypeView = (TextView)view.findViewById(2131693194);
        this.headerClickView = view.findViewById(2131693193);
        this.headerClickView.setClickable(true);
        this.headerClickView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The dialog is built once and reused; each tap repositions it and registers this
                // fragment again as its exchange and cancel listener.
                if (exchangeDialog == null) {
                    exchangeDialog = new ProfitLossExchangeDialog(ProfitLossStatisticsHeaderFragment.this.getActivity());
                }
                anchorView.getLocationOnScreen(location);
                Rect uiRect = new Rect();
                ProfitLossStatisticsHeaderFragment.this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(uiRect);
                // Converts the anchor's screen y into a window-relative offset: an anchor at
                // screen y 300 with a visible frame starting at 75 gives 225.
                exchangeDialog.updateLocation(location[1] - uiRect.top);
                exchangeDialog.setExchangeListener(ProfitLossStatisticsHeaderFragment.this);
                exchangeDialog.setOnCancelListener(ProfitLossStatisticsHeaderFragment.this);
                exchangeDialog.show();
            }
        });
        this.refreshView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // History is requested on every start, and any earlier request is cancelled first.
        this.requestHistoryData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.requestId >= 0) {
            ProfitLossCallCenter.getInstance().cancelRequest(this.requestId);
            this.requestId = -1;
        }
        // The dialog is dismissed and dropped only if it is showing; a hidden dialog stays
        // referenced.
        if (this.exchangeDialog != null && this.exchangeDialog.isShowing()) {
            this.exchangeDialog.dismiss();
            this.exchangeDialog = null;
        }
    }

    private void setExchangeTypeLabel(int exchangeType) {
        // Types 1 to 3 each append their own suffix after two spaces. Any other value, such as a
        // group id above 3 used as the default type, falls back to the type-1 suffix.
        String exchangeLabel = this.getString(2131231266) + "  ";
        switch (exchangeType) {
            case 1: {
                exchangeLabel = exchangeLabel + this.getString(2131231265);
                break;
            }
            case 2: {
                exchangeLabel = exchangeLabel + this.getString(2131231264);
                break;
            }
            case 3: {
                exchangeLabel = exchangeLabel + this.getString(2131231267);
                break;
            }
            default: {
                exchangeLabel = exchangeLabel + this.getString(2131231265);
            }
        }
        this.exchangeTypeView.setText(exchangeLabel);
    }

    private void refreshSummary(int exchangeType) {
        if (this.detailsSetList != null) {
            // Views are reset to "--" first, so a null summary map or a group missing from it
            // leaves dashes instead of stale figures.
            this.resetValueViews();
            DetailDataSummary summary = null;
            // Summaries come back keyed by group id, and only this fragment's group is shown.
            HashMap<Integer, DetailDataSummary> summaries = ProfitLossDetailsCalculationCenter.getInstance().summarizeByMarket(this.detailsSetList, exchangeType);
            if (summaries != null) {
                summary = summaries.get(this.groupId);
            }
            if (summary != null) {
                // Day profit defaults to 0.0 when absent, which formats as zero in the neutral
                // color.
                double dayProfitLossValue = 0.0;
                if (summary.mDayProfitLossData != null) {
                    dayProfitLossValue = summary.mDayProfitLossData.mDayProfitLossDataValue.doubleValue;
                }
                this.totalProfitLoss = summary.mTotalProfitLoss.doubleValue;
                this.formatAndSetValue(this.totalProfitLossView, this.totalProfitLoss, true, 14, false, true);
                this.formatAndSetValue(this.chiCangProfitLossRateView, summary.mChiCangProfitLossRate.doubleValue, true, 26, true, true);
                this.formatAndSetValue(this.chiCangProfitLossView, summary.mChiCangProfitLoss.doubleValue, true, 26, false, true);
                this.formatAndSetValue(this.dayProfitLossView, dayProfitLossValue, true, 22, false, true);
                // Market price is neither auto-colored nor given a plus sign.
                this.formatAndSetValue(this.marketPriceView, summary.mHoldStockMarketPrice.doubleValue, false, 22, false, false);
            }
            return;
        }
        this.resetValueViews();
    }

    /**
     * When the graph already has data, the indicator is hidden whether or not loading is under
     * way. Otherwise loading type 6 is shown while a request runs, and type 5 once it ends without
     * data.
     */
    private void updateLoadingState(boolean isLoading) {
        if (isLoading) {
            if (this.historyGraphicView != null && this.historyGraphicView.hasData()) {
                if (this.loadingStatusView != null) {
                    this.loadingStatusView.setVisibility(View.INVISIBLE);
                }
            } else if (this.loadingStatusView != null) {
                this.loadingStatusView.setVisibility(View.VISIBLE);
                this.loadingStatusView.setLoadingType(6);
            }
        } else if (this.historyGraphicView != null && this.historyGraphicView.hasData()) {
            if (this.loadingStatusView != null) {
                this.loadingStatusView.setVisibility(View.INVISIBLE);
            }
        } else if (this.loadingStatusView != null) {
            this.loadingStatusView.setVisibility(View.VISIBLE);
            this.loadingStatusView.setLoadingType(5);
        }
    }

    private void resetValueViews() {
        this.dayProfitLossView.setTextColor(SkinResourcesUtils.getColor(2131493797));
        this.marketPriceView.setTextColor(SkinResourcesUtils.getColor(2131493797));
        this.chiCangProfitLossRateView.setTextColor(SkinResourcesUtils.getColor(2131493797));
        this.totalProfitLossView.setTextColor(SkinResourcesUtils.getColor(2131493797));
        this.chiCangProfitLossView.setTextColor(SkinResourcesUtils.getColor(2131493797));
        this.dayProfitLossView.setText("--");
        this.marketPriceView.setText("--");
        this.chiCangProfitLossRateView.setText("--");
        this.totalProfitLossView.setText("--");
        this.chiCangProfitLossView.setText("--");
    }

    /**
     * Rates are scaled by 100 before formatting to two decimals: 0.1234 becomes "12.34", then
     * "+12.34" because it is positive and prefixed, then "+12.34%". Text that TextViewUtil treats
     * as zero gets the neutral color and no sign. Otherwise, with autoColor, the value and three
     * skin colors go to TextViewUtil.updateColorByValue.
     */
    private void formatAndSetValue(TextView label, double value, boolean autoColor, int textSize, boolean isRate, boolean withPositiveNumPrefix) {
        if (isRate) {
            value *= 100.0;
        }
        DecimalFormat df = new DecimalFormat("##0.00");
        String valueStr = df.format(value);
        if (TextViewUtil.isZero(valueStr)) {
            valueStr = TextViewUtil.getValidZero(valueStr);
            label.setTextColor(SkinResourcesUtils.getColor(2131493797));
        } else {
            // The sign check uses the unrounded value, so only strictly positive numbers that do
            // not format to zero get "+".
            if (value > 0.0 && withPositiveNumPrefix) {
                valueStr = "+" + valueStr;
            }
            if (autoColor) {
                TextViewUtil.updateColorByValue(label, value, SkinResourcesUtils.getColor(2131493796), SkinResourcesUtils.getColor(2131493795), SkinResourcesUtils.getColor(2131493797));
            } else {
                label.setTextColor(SkinResourcesUtils.getColor(2131493797));
            }
        }
        if (isRate && !TextUtils.isEmpty(valueStr)) {
            valueStr = valueStr + "%";
        }
        label.setText(valueStr);
        label.invalidate();
    }

    private void bindHistoryData(GraphicHistoryData historyData) {
        // Null data leaves the titles, graph and indicator untouched.
        if (historyData != null) {
            if (this.graphTitleView != null) {
                // The start and end dates fill the title and subtitle.
                this.graphTitleView.setText(historyData.startDate);
            }
            if (this.graphSubtitleView != null) {
                this.graphSubtitleView.setText(historyData.endDate);
            }
            if (this.historyGraphicView != null) {
                this.historyGraphicView.setHistoryData(historyData);
            }
            this.updateLoadingState(false);
        }
    }

    /**
     * The header stays unclickable until onHistoryComplete or onHistoryFailed enables it again, so
     * the exchange dialog cannot open mid-request. With an empty code no request is sent and the
     * header stays disabled.
     */
    private void requestHistoryData() {
        if (TextUtils.isEmpty(this.stockCode)) {
            if (this.loadingStatusView != null) {
                this.loadingStatusView.setVisibility(View.INVISIBLE);
            }
            if (this.headerClickView != null) {
                this.headerClickView.setClickable(false);
            }
        } else {
            if (this.headerClickView != null) {
                this.headerClickView.setClickable(false);
            }
            // The previous id is cancelled before it is overwritten; on the first call it is still
            // -1.
            ProfitLossCallCenter.getInstance().cancelRequest(this.requestId);
            this.requestId = ProfitLossCallCenter.getInstance().requestHistory(this, this.groupId, "", this.stockCode);
        }
    }

    @Override
    public void onHistoryComplete(GraphicHistoryData historyData, boolean isCache, long requestId) {
        // The data is cached so that later exchange changes can rescale it without a new request;
        // isCache and requestId are not consulted.
        this.graphicHistoryData = historyData;
        this.refreshView();
        if (this.headerClickView != null) {
            this.headerClickView.setClickable(true);
        }
    }

    @Override
    public void onHistoryFailed(int errorCode, int market) {
        // refreshView still redraws the summary and rebinds any history cached earlier. The
        // explicit updateLoadingState(false) is needed because bindHistoryData is not reached when
        // nothing was cached.
        this.refreshView();
        this.updateLoadingState(false);
        if (this.headerClickView != null) {
            this.headerClickView.setClickable(true);
        }
    }

    public void onGroupChanged(int groupId) {
        // Only a change to this fragment's own group clears the list, so the figures show "--" at
        // the next refresh until setDetailsSetList supplies a new list. History is then fetched
        // again.
        if (groupId == this.groupId) {
            this.detailsSetList = null;
            this.requestHistoryData();
        }
    }

    /**
     * Replacing the list triggers a history request, and the summary is recomputed only when that
     * request completes or fails. With an empty code nothing refreshes.
     */
    public void setDetailsSetList(ArrayList<DetailsSet> detailsSetList) {
        this.detailsSetList = detailsSetList;
        this.requestHistoryData();
    }

    private void refreshView() {
        // isAdded guards getString and the other context lookups below, which need the fragment to
        // be attached.
        if (this.isAdded()) {
            // The chosen exchange type is stored per group and code, defaulting to the group id
            int exchangeType = PConfiguration.sSharedPreferences.getInt("exchange_types_" + this.groupId + "_" + this.stockCode, this.groupId);
            // refreshSummary runs first because it sets totalProfitLoss, which applyExchangeType
            // passes to updateRange.
            this.refreshSummary(exchangeType);
            this.setExchangeTypeLabel(exchangeType);
            this.applyExchangeType(this.graphicHistoryData, exchangeType);
        }
    }

    private void applyExchangeType(GraphicHistoryData historyData, int exchangeType) {
        if (historyData != null) {
            // The range is recomputed only when the data holds history. Non-null data is bound
            // either way, so the dates and loading state still update.
            if (historyData.hasHistory()) {
                historyData.updateRange(this.totalProfitLoss, (byte)2, exchangeType);
            }
            this.bindHistoryData(historyData);
        }
    }

    @Override
    public void onExchangeItemClicked(int exchangeType) {
        SharedPreferences.Editor editor = PConfiguration.sSharedPreferences.edit();
        // The stored value is the clicked type plus one: a callback value of 0 is saved as 1, and
        // refreshView reads it back as type 1.
        editor.putInt("exchange_types_" + this.groupId + "_" + this.stockCode, exchangeType + 1);
        editor.commit();
        this.refreshView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling, by back press or an outside tap, only dismisses the dialog; the saved
        // exchange type is unchanged.
        if (this.exchangeDialog != null) {
            this.exchangeDialog.dismiss();
        }
    }

}
