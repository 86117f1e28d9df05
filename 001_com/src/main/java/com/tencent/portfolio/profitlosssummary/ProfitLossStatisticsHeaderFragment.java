/*
 * Shows the header of a profit-loss statistics screen for one market and account: summary figures,
 * a history chart, the largest and smallest sums, the date range and the chosen currency.
 * onCreateView wires the views and the currency switch, then asks CProfitLossCallCenter for
 * history. Its loaded or failed callback starts a LoadHeaderDataTask, which writes the summary
 * into this fragment's fields and calls bindHistoryData, refreshValues and
 * updateExchangeTypeLabel. The currency choice lives in shared preferences under a key built from
 * market and account type. initParams has to run before onCreateView, since the request and that
 * key use its values.
 */
package com.tencent.portfolio.profitlosssummary;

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
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.graphics.view.LoadingStatusView;
import com.tencent.portfolio.profitlosssummary.datamodel.GraphicHistoryData;
import com.tencent.portfolio.profitlosssummary.request.CProfitLossCallCenter;
import com.tencent.portfolio.profitlosssummary.request.CProfitLossCallCenter$CHistoryProxyDelegate;
import com.tencent.portfolio.widget.widget.ShrinkTextView;

import java.text.DecimalFormat;

/**
 * Serves as the currency dialog's selection and cancel listener and as the history request
 * delegate.
 */
public class ProfitLossStatisticsHeaderFragment extends TPBaseFragment
    implements DialogInterface.OnCancelListener,
    ProfitLossExchangeDialog$ExchangeListener, CProfitLossCallCenter$CHistoryProxyDelegate
{
    private ProfitLossStatisicsHistoryGraphicView mHistoryGraphicView;
    private ShrinkTextView mTotalProfitView;
    private ShrinkTextView mTodayProfitView;
    private ShrinkTextView mMonthProfitView;
    private ShrinkTextView mSideValueView;
    private ShrinkTextView mTotalRateView;
    private TextView mDateRangeView;
    private ShrinkTextView mBuyRateView;
    private ShrinkTextView mSellRateView;
    private int marketType;

    View mExchangeAnchorView;
    private TextView mExchangeTypeView;
    private View mExchangeSwitchView;

    /**
     * At most one load task is kept; each new one cancels the previous one so stale results are
     * not posted.
     */
    private ProfitLossStatisticsHeaderFragment$LoadHeaderDataTask loadHeaderTask; // 读取缓存的任务
    /**
     * Package-private so LoadHeaderDataTask can replace it after a network load.
     */
    ProfitLossStatisticsHeaderFragment$WriteDataToDbTask writeDbTask; // 缓存写数据库的任务
    private LoadingStatusView mLoadingStatusView;

    /**
     * -1 means no request is outstanding; onDestroy only cancels ids of 0 or more.
     */
    private int requestId = -1;

    /**
     * Filled by LoadHeaderDataTask.onPostExecute and shown by refreshValues; annualRate appears as
     * a percentage in mMonthProfitView.
     */
    double totalProfit;
    double todayProfit;
    double sideValue;
    double totalRate;
    double annualRate;

    /**
     * False until a summary row has been loaded; while false every figure shows "--".
     */
    boolean hasData;

    ProfitLossExchangeDialog exchangeDialog;
    /**
     * Reused buffer for the anchor's on-screen x and y.
     */
    int[] anchorLocation = {0, 0};

    String accountId = "";
    String accountType = "";

    /**
     * Must be called before the view is created: marketType and accountType shape the history
     * request and the preference key.
     */
    public void initParams(String templateName, int marketType, String accountId, String accountType) {
        this.setFragmentName(templateName);
        this.marketType = marketType;
        this.accountId = accountId;
        this.accountType = accountType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profit_loss_statistics_header, container, false);

        this.mHistoryGraphicView = (ProfitLossStatisicsHistoryGraphicView) view.findViewById(R.id.profit_loss_statistics_history_graphic_view);
        this.mLoadingStatusView = (LoadingStatusView) view.findViewById(R.id.pull_to_refresh_view);
        // Runs once the chart view is found, so the indicator can check whether the chart already
        // has data.
        this.updateLoadingStatus(true);

        this.mTotalProfitView = (ShrinkTextView) view.findViewById(R.id.profit_loss_statistics_total_profit_view);
        this.mTodayProfitView = (ShrinkTextView) view.findViewById(R.id.profit_loss_statistics_today_profit_view);
        this.mSideValueView = (ShrinkTextView) view.findViewById(R.id.profit_loss_statistics_side_value_view);

        this.mMonthProfitView = (ShrinkTextView) view.findViewById(R.id.profit_loss_statistics_month_profit_view);
        this.mTotalRateView = (ShrinkTextView) view.findViewById(R.id.profit_loss_statistics_total_rate_view);
        this.mDateRangeView = (TextView) view.findViewById(R.id.profit_loss_statistics_buy_rate_date_range_text);
        this.mBuyRateView = (ShrinkTextView) view.findViewById(R.id.profit_loss_statistics_buy_rate_view);
        this.mSellRateView = (ShrinkTextView) view.findViewById(R.id.profit_loss_statistics_sell_rate_view);

        mExchangeAnchorView = view.findViewById(R.id.profit_loss_range_anchor_arrow_view);
        mExchangeTypeView = (TextView) view.findViewById(R.id.profit_loss_range_anchor_text_view);
        mExchangeSwitchView = view.findViewById(R.id.profit_loss_range_anchor_container_view);
        mExchangeSwitchView.setClickable(true);
        mExchangeSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is created on the first click and reused afterwards.
                if (exchangeDialog == null) {
                    exchangeDialog = new ProfitLossExchangeDialog(getActivity());
                }

                // The dialog is placed at the anchor's y relative to the visible window top, e.g.
                // anchor at screen y 300 with the visible frame starting at 60 gives 240.
                mExchangeAnchorView.getLocationOnScreen(anchorLocation);
                Rect rect = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                exchangeDialog.showAt(anchorLocation[1] - rect.top);

                // Listeners are set on each click; the chosen type comes back through
                // onExchangeSelected.
                exchangeDialog.setExchangeListener(ProfitLossStatisticsHeaderFragment.this);
                exchangeDialog.setOnCancelListener(ProfitLossStatisticsHeaderFragment.this);
                exchangeDialog.show();
            }
        });

        // Before any data arrives hasData is false, so refreshValues shows placeholders.
        updateExchangeTypeLabel();
        refreshValues();

        // No earlier request exists on first creation, so nothing is cancelled.
        requestHistory(false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the stored fields, which a task may have set while the fragment was not
        // attached.
        this.refreshValues(); // 更新历史统计数据
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The outstanding request, both tasks and a visible dialog are all released here.
        if (this.requestId >= 0) {
            CProfitLossCallCenter.getInstance().cancelHistoryRequest(requestId);
            requestId = -1;
        }

        if (loadHeaderTask != null) {
            loadHeaderTask.cancel(true);
            loadHeaderTask = null;
        }

        if (writeDbTask != null) {
            writeDbTask.cancel(true);
            writeDbTask = null;
        }

        if (exchangeDialog != null && exchangeDialog.isShowing()) {
            exchangeDialog.dismiss();
            exchangeDialog = null;
        }
    }
    
    /**
     * Uses the same default mapping as LoadHeaderDataTask and bindHistoryData; any stored value
     * other than 1 or 2 is labelled like 0.
     */
    final void updateExchangeTypeLabel() {
        // 按市场取默认的汇率类型
        int tag = 0;
        switch (marketType) {
            case 2:
                tag = 1;
                break;
            case 3:
                tag = 2;
                break;
            default:
                break;
        }

        int exchangeType = PConfiguration.sSharedPreferences.getInt("exchange_types_" + marketType + "_" + accountType, tag);

        // Two spaces separate the prefix from the currency name.
        String prefix = getString(R.string.profit_loss_exchange_type_prefix) + "  ";
        String label = "";
        switch (exchangeType) {
            case 0:
                label = prefix + getString(R.string.profit_loss_exchange_cn);
                break;
            case 1:
                label = prefix + getString(R.string.profit_loss_exchange_hk);
                break;
            case 2:
                label = prefix + getString(R.string.profit_loss_exchange_us);
                break;
            default:
                label = prefix + getString(R.string.profit_loss_exchange_cn);
                break;
        }

        this.mExchangeTypeView.setText(label);
    }

    final void refreshValues() {
        if (!this.hasData) {
            this.showEmptyValues();
            return;
        }

        // When totalProfit and totalRate are both exactly zero, only the three absolute figures
        // are filled, and mMonthProfitView and mTotalRateView keep "--".
        if (this.totalProfit == 0 && this.totalRate == 0) {  // profit和rate都为0时，先清空再只展示部分数值
            this.showEmptyValues();
            updateTextView(this.mTotalProfitView, totalProfit, true, 22, false, true);
            updateTextView(this.mSideValueView, sideValue, true, 14, false, true);
            updateTextView(this.mTodayProfitView, todayProfit, false, 22, false, false);
            return;
        }

        this.updateTextView(this.mTotalProfitView, totalProfit, true, 22, false, true);
        this.updateTextView(this.mTodayProfitView, todayProfit, false, 22, false, false);
        this.updateTextView(this.mMonthProfitView, annualRate, true, 26, true, true);
        this.updateTextView(this.mSideValueView, sideValue, true, 14, false, true);
        this.updateTextView(this.mTotalRateView, totalRate, true, 26, false, true);
    }
    
    /**
     * When the chart already has data the indicator is hidden either way; otherwise it stays
     * visible with loading type 6 while starting and 5 once loading has ended.
     */
    private void updateLoadingStatus(boolean isStartLoading) {
        if (isStartLoading) {
            if (mHistoryGraphicView != null && mHistoryGraphicView.hasData()) {
                if (mLoadingStatusView != null) mLoadingStatusView.setVisibility(View.INVISIBLE);
            } else {
                if (mLoadingStatusView != null) {
                    mLoadingStatusView.setVisibility(View.VISIBLE);
                    mLoadingStatusView.setLoadingType(6);
                }
            }
        } else {
            if (mHistoryGraphicView != null && mHistoryGraphicView.hasData()) {
                if (mLoadingStatusView != null) mLoadingStatusView.setVisibility(View.INVISIBLE);
            } else {
                if (mLoadingStatusView != null) {
                    mLoadingStatusView.setVisibility(View.VISIBLE);
                    mLoadingStatusView.setLoadingType(5);
                }
            }
        }
    }

    /**
     * All five summary figures get the neutral colour and "--"; the buy and sell views are set in
     * bindHistoryData instead.
     */
    private void showEmptyValues()
    {
        this.mTotalProfitView.setTextColor(getResources().getColor(R.color.share_list_quo_stop));
        this.mTodayProfitView.setTextColor(getResources().getColor(R.color.share_list_quo_stop));
        this.mMonthProfitView.setTextColor(getResources().getColor(R.color.share_list_quo_stop));
        this.mSideValueView.setTextColor(getResources().getColor(R.color.share_list_quo_stop));
        this.mTotalRateView.setTextColor(getResources().getColor(R.color.share_list_quo_stop));

        this.mTotalProfitView.setText("--");
        this.mTodayProfitView.setText("--");
        this.mMonthProfitView.setText("--");
        this.mSideValueView.setText("--");
        this.mTotalRateView.setText("--");
    }

    /**
     * With bPercent the value is multiplied by 100 and "%" is appended, e.g. 0.1234 becomes
     * "+12.34%" when hasColor is set. A "-0.00" result, e.g. from -0.004, becomes "0.00" so zero
     * carries no sign and, if colored, gets the neutral colour. Other values get "+" only when
     * positive and hasColor, and are coloured by sign through TextViewUtil only when colored.
     */
    private void updateTextView(TextView view, double value, boolean colored, int fontSize, boolean bPercent, boolean hasColor) {
        String text;
        if (bPercent)
            value *= 100;
        // The pattern keeps at least one integer digit and exactly two decimals, e.g. 0.5 gives
        // "0.50".
        text = new DecimalFormat("##0.00").format(value);
        if (text.equals("-0.00")) {
            text = "0.00";
        }

        if (text.equals("0.00")) {
            if (colored) {
                view.setTextColor(getResources().getColor(R.color.share_list_quo_stop));
            }
        } else {
            if (value > 0 && hasColor) {
                text = "+" + text;
            }

            if (colored) {
                TextViewUtil.updateColorByValue(view, value,
                        getResources().getColor(R.color.stockgains_specificstockcell_ratelabgreen),
                        getResources().getColor(R.color.stockgains_specificstockcell_ratelabred),
                        getResources().getColor(R.color.share_list_quo_stop));
            }
        }

        if (bPercent && !TextUtils.isEmpty(text))
            text = text + "%";

        view.setText(text);
        view.invalidate();
    }

    /**
     * Called from LoadHeaderDataTask.onPostExecute once the chart list is ready.
     */
    void bindHistoryData(GraphicHistoryData data) {
        // Date Range
        StringBuilder sb = new StringBuilder();
        // Builds "start~end"; with only one date present it is shown alone without the tilde.
        if (!TextUtils.isEmpty(data.startDate)) {
            sb.append(data.startDate);
        }
        if (!TextUtils.isEmpty(data.endDate)) {
            if (!TextUtils.isEmpty(sb)) sb.append("~");
            sb.append(data.endDate);
        }

        if (this.mDateRangeView != null) {
            this.mDateRangeView.setText(sb);
        }
        
        if (this.mHistoryGraphicView != null) {
            this.mHistoryGraphicView.setData(data);
        }

        // Loading is marked finished here, so the indicator now depends on whether the chart holds
        // data.
        this.updateLoadingStatus(false);

        int tag = 0;
        switch (marketType) {
            case 2:
                tag = 1;
                break;
            case 3:
                tag = 2;
                break;
            default:
                break;
        }
        // 数据要结合汇率进行修改
        int exchangeType = PConfiguration.sSharedPreferences.getInt("exchange_types_" + marketType + "_" + accountType, tag);
        // The largest sum is divided by the chosen rate, e.g. 1000 with a rate of 0.8 gives 1250;
        // if that rate is missing the raw sum is shown.
        if (data.firstSum != null && this.mBuyRateView != null) {
            double exchangeBuyRate = data.firstSum.doubleValue;
            switch (exchangeType) {
                case 1:
                    if (data != null && data.hkToRmb != null) {
                        exchangeBuyRate = data.firstSum.doubleValue / data.hkToRmb.doubleValue;
                    }
                    break;
                case 2:
                    if (data != null && data.usToRmb != null) {
                        exchangeBuyRate = data.firstSum.doubleValue / data.usToRmb.doubleValue;
                    }
                    break;
                default:
                    break;
            }

            // Shown uncoloured, but positive values still get a "+".
            this.updateTextView(this.mBuyRateView, exchangeBuyRate, false, 12, false, true);
        } else {
            if (this.mBuyRateView != null) {
                this.mBuyRateView.setText("--");
            }
        }

        // Same conversion for the smallest sum, shown in mSellRateView.
        if (data.lastSum != null && this.mSellRateView != null) {
            double exchangeValue = data.lastSum.doubleValue;
            switch (exchangeType) {
                case 1:
                    if (data != null && data.hkToRmb != null) {
                        exchangeValue = data.lastSum.doubleValue / data.hkToRmb.doubleValue;
                    }
                    break;
                case 2:
                    if (data != null && data.usToRmb != null) {
                        exchangeValue = data.lastSum.doubleValue / data.usToRmb.doubleValue;
                    }
                    break;
                default:
                    break;
            }

            this.updateTextView(this.mSellRateView, exchangeValue, false, 12, false, true);
        } else {
            if (this.mSellRateView != null) {
                this.mSellRateView.setText("--");
            }
        }
    }
    
    /**
     * 请求历史数据
     */
    public void requestHistory(boolean cancelOld) {
        // The previous request is cancelled only when the caller asks for it.
        if (cancelOld) {
            CProfitLossCallCenter.getInstance().cancelHistoryRequest(this.requestId);
        }
        
        // The returned id is kept so onDestroy or a later call can cancel it; an empty string goes
        // in the third argument.
        this.requestId = CProfitLossCallCenter.getInstance().requestHistory(this, marketType, "", accountType);
    }
    
    @Override
    public void onHistoryLoaded(GraphicHistoryData data, boolean isLocalDB, long lastUpdateMillis) {
    	QLog.d("ProfitLossStatisticsHeaderFragment", "onProfitLossHistoryComplete -- " + this.marketType + " | " + isLocalDB + " | " + lastUpdateMillis+" | "+(data==null));
    	
    	// Both pending tasks are cancelled: an older load would post stale values, and the new
    	// load may start its own write.
    	if (loadHeaderTask != null) {
        	loadHeaderTask.cancel(true);
        	loadHeaderTask = null;
        }
    	
        if (writeDbTask != null) {
        	writeDbTask.cancel(true);
        	writeDbTask = null;
        }
        
        // data may be null, in which case the task reads the history from the local table and does
        // not save it.
        loadHeaderTask = new ProfitLossStatisticsHeaderFragment$LoadHeaderDataTask(this, this.marketType, data);
        loadHeaderTask.execute();
    }
    
    @Override
    public void onHistoryFailed(int marketType, int error) {
    	if (loadHeaderTask != null) {
    		loadHeaderTask.cancel(true);
    		loadHeaderTask = null;
    	}

        if (writeDbTask != null) {
            writeDbTask.cancel(true);
            writeDbTask = null;
        }

        // Passing null makes the task fall back to the cached history and skip the database write.
        loadHeaderTask = new ProfitLossStatisticsHeaderFragment$LoadHeaderDataTask(this, this.marketType, null);
        loadHeaderTask.execute();
    }

    @Override
    public void onExchangeSelected(int type) {
        SharedPreferences.Editor editor = PConfiguration.sSharedPreferences.edit();
        editor.putInt("exchange_types_" + marketType + "_" + accountType, type);
        // commit writes synchronously, so the task started below already reads the new type from
        // shared preferences.
        editor.commit();

        // Only the load task is restarted: data is reread from the local database and converted
        // with the new type, with no network request.
        if (loadHeaderTask != null) {
            loadHeaderTask.cancel(true);
            loadHeaderTask = null;
        }

        loadHeaderTask = new ProfitLossStatisticsHeaderFragment$LoadHeaderDataTask(this, this.marketType, null);
        loadHeaderTask.execute();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Dismissing on cancel keeps the reused dialog hidden until the next click.
        if (exchangeDialog != null) {
            exchangeDialog.dismiss();
        }
    }
}// class ProfitLossStatisticsHeaderFragment extends TPBaseFragment {
