/*
 * Shows one stock's fund-flow data as a single list row of today and history charts, fetched over
 * HTTP and refreshed on a timer. requestHKFundData starts at most one request at a time. The
 * request callbacks store the result in fundItem, set requestState, rebuild the period labels and
 * tell the listener, which leads to getView and bindHolder filling a FundFlowHolder. The
 * constructor registers a scheduler task with interval argument 15.0, and taskNeedDeduce
 * re-requests while MarketsStatus reports shMarketOpen or szMarketOpen, so release or stopPolling
 * is needed to remove it. The period popup, its click listener and the button text share
 * periodLabels and selectedPeriodIndex.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.hkFunds.HKFundDataRequest;
import com.tencent.portfolio.stockdetails.hkFunds.HKFundHistoryTrendData;
import com.tencent.portfolio.stockdetails.hkFunds.HKFundListItem;
import com.tencent.portfolio.stockdetails.hkFunds.HKFundTipsDialog;
import com.tencent.portfolio.stockdetails.hkFunds.HKFundTipsDialog$ICloseGuardListener;
import com.tencent.portfolio.stockdetails.hkFunds.HistoryFundModePopupWindow;
import com.tencent.portfolio.stockdetails.hkFunds.HistoryFundTrendPanel;
import com.tencent.portfolio.stockdetails.hkFunds.MainCapitalFlowHistogramView;
import com.tencent.portfolio.stockdetails.hkFunds.TodayFundTrendsPanel;
import com.tencent.portfolio.stockdetails.hkFunds.TodayMoneyFlowMainView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * One instance is adapter, request callback and timer delegate at once, so it receives its own
 * network results and polling ticks.
 */
public class HSFundsAdapter extends BaseAdapter implements TPAsyncRequest.TPAsyncRequestCallback, TPTaskScheduler.TPTimerTaskDelegate {
    /**
     * Reset to 0 when a request starts with no data yet and on release. Set to 1 on success and to
     * 3 for an unexpected request code or a failure with connection code 0. Set to 2 for a failure
     * with a nonzero connection code.
     */
    public int requestState = 0;
    Context context;
    /**
     * This is the holder from the last getView call. The popup item listener and isOverlayShowing
     * act on it, so they reach only the most recently bound row.
     */
    FundFlowHolder currentHolder;
    /**
     * Only one popup is kept. It is cleared before a new one is made, after an item click, and by
     * its own dismiss listener.
     */
    HistoryFundModePopupWindow modePopup;
    HKFundTipsDialog tipsDialog;
    /**
     * Non-null while a request is in flight. requestHKFundData returns early when it is set, so a
     * polling tick during a pending request is dropped.
     */
    private HKFundDataRequest dataRequest;
    /**
     * Holds the last successful result. A later failure keeps it, so the row goes on showing the
     * earlier data.
     */
    private HKFundListItem fundItem;
    private IRequestNotify notifyListener;
    private int requestId;
    private LayoutInflater inflater;
    private BaseStockData stockData = null;
    /**
     * Filled by updatePeriodLabels with one to three labels. Popup positions and
     * selectedPeriodIndex are indices into this list.
     */
    private ArrayList<String> periodLabels = new ArrayList<>(5);
    /**
     * 记录历史资金趋势周期期切换按鈕时，用户选择的資金周期
     */
    int selectedPeriodIndex = -1; // 默认未初始化，初始化时显示最后一个周期;
    /**
     * Maps the clicked position to a day count through periodLabels and stores the position. It
     * then relabels the button and switches the history panel. A label other than the three known
     * ones gives -1 and changes neither.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {

            // The popup is closed before the mode changes, so a later showPeriodPopup starts
            // without a stale window.
            if (modePopup != null) {
                modePopup.dismiss();
                modePopup = null;
            }

            int selectedPeriod = periodToDays(position);
            selectedPeriodIndex = position;
            if (currentHolder.historyTrendPanel != null) {
                switch (selectedPeriod) {
                    case 5:
                        currentHolder.periodButton.setText("5日");
                        currentHolder.historyTrendPanel.setDataMode(5);
                        break;
                    case 10:
                        currentHolder.periodButton.setText("10日");
                        currentHolder.historyTrendPanel.setDataMode(10);
                        break;
                    case 20:
                        currentHolder.periodButton.setText("20日");
                        currentHolder.historyTrendPanel.setDataMode(20);
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * Registered on each new dialog by the tips icon handler in bindHolder. It dismisses the
     * dialog and drops the reference.
     */
    HKFundTipsDialog$ICloseGuardListener closeGuardListener = new HKFundTipsDialog$ICloseGuardListener() {

        @Override
        public void onCloseGuard() {
            if (tipsDialog != null) {
                tipsDialog.dismiss();
                tipsDialog = null;
            }

        }
    };

    /**
     * Polling starts here before any stock is known. Ticks do nothing until requestHKFundData
     * stores stockData, because taskNeedDeduce checks it.
     */
    public HSFundsAdapter(Context context, IRequestNotify listener, int requestId) {
        this.context = context;
        this.notifyListener = listener;
        this.requestId = requestId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        startPolling();
    }

    /**
     * 开始轮训
     */
    public void startPolling() {
        // This task name is the key that stopPolling removes and taskNeedDeduce matches, so all
        // three must use the same string.
        TPTaskScheduler.shared().addTask("hk_today_trend_polling_task", this, 15.0F);

    }

    /**
     * True while either trend panel of the current holder reports an active touch. False when no
     * row has been bound yet or both panels are absent.
     */
    public boolean isOverlayShowing() {
        boolean isTrendPanelShowing = false;
        boolean isTrendPopupShowing = false;
        if (currentHolder != null) {

            if (currentHolder.todayTrendPanel != null) {
                isTrendPanelShowing = currentHolder.todayTrendPanel.isTouchActive();
            }

            if (currentHolder.historyTrendPanel != null) {
                isTrendPopupShowing = currentHolder.historyTrendPanel.isTouchActive();
            }
        }

        return isTrendPanelShowing || isTrendPopupShowing ? true : false;
    }

    @Override
    public int getCount() {
        // There is at most one row. Position is ignored by getItem and getItemId.
        return fundItem != null ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return fundItem;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is reused only when the recycled view carries a FundFlowHolder tag. Otherwise
        // the layout is inflated and every view is looked up once.
        if (convertView != null && convertView.getTag() instanceof FundFlowHolder) {
            QLog.dd("HSFundsAdapter", "复用FundFlowHolder");
            currentHolder = (FundFlowHolder) convertView.getTag();

        } else {
            currentHolder = new FundFlowHolder();
            convertView = inflater.inflate(R.layout.stock_hk_fund_layout, null);

            currentHolder.todayFlowView = (TodayMoneyFlowMainView) convertView.findViewById(R.id.todayFlow);
            currentHolder.todayFlowView.setCurrentMode(1000);
            currentHolder.tipsIcon = (ImageView) convertView.findViewById(R.id.tips_icon);
            currentHolder.todayTrendPanel = (TodayFundTrendsPanel) convertView.findViewById(R.id.today_trend_panel);
            currentHolder.todayLayout = (LinearLayout) convertView.findViewById(R.id.today_layout);
            currentHolder.historyLayout = (LinearLayout) convertView.findViewById(R.id.history_layout);
            currentHolder.summaryText = (TextView) convertView.findViewById(R.id.text_summary);
            currentHolder.histogramView = (MainCapitalFlowHistogramView) convertView.findViewById(R.id.histogram);
            currentHolder.historyTitleLayout = (LinearLayout) convertView.findViewById(R.id.history_title_form);
            currentHolder.historyChartLayout = (LinearLayout) convertView.findViewById(R.id.history_trend_chart);
            currentHolder.historyTrendPanel = (HistoryFundTrendPanel) convertView.findViewById(R.id.history_trend_panel);
            currentHolder.periodButton = (TextView) convertView.findViewById(R.id.period_button);
            currentHolder.dropdownArrow = (ImageView) convertView.findViewById(R.id.dropdown_arrow);
            // The click opens the popup for whatever currentHolder is at click time, which is the
            // holder of the latest getView call.
            currentHolder.periodButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPeriodPopup(currentHolder);


                }
            });

            // The initial period is chosen once: the last label is selected, and the button and
            // arrow are shown only with two or more labels. Example: with 5日 and 10日 the index
            // becomes 1 and the button reads 10日. With no labels yet, size minus one gives -1
            // again, so the choice is retried on the next fresh inflation.
            if (selectedPeriodIndex == -1) {
                selectedPeriodIndex = periodLabels.size() - 1;
                if (currentHolder != null && (currentHolder.periodButton != null) && (periodLabels.size() > 0)) {
                    if (periodLabels.size() >= 2) {
                        currentHolder.periodButton.setVisibility(View.VISIBLE);
                        currentHolder.periodButton.setText(periodLabels.get(periodLabels.size() - 1));
                        currentHolder.dropdownArrow.setVisibility(View.VISIBLE);
                    } else {
                        currentHolder.periodButton.setVisibility(View.GONE);
                        currentHolder.dropdownArrow.setVisibility(View.GONE);
                    }
                }
            }
            // The tag lets a later getView recognise this view and reuse its holder.
            convertView.setTag(currentHolder);
        }

        // Binding runs on both paths, so a reused view shows the current fundItem.
        bindHolder(currentHolder);
        return convertView;
    }

    /**
     * 请求港股资金数据
     */
    public void requestHKFundData(BaseStockData stockData) {

        // Skips when a request is pending or there is no stock code. The stored stockData is what
        // polling re-requests with.
        if (dataRequest != null || stockData == null || stockData.mStockCode == null) {
            return;
        }
        QLog.dd("HSFundsAdapter", "港股资金tab:requestHKFundData请求数据");
        this.stockData = stockData;

        String urlTemplet = "http://quotes.example/appstock/app/HsFundflow/index?code=%s&type=";
        // When the release-server flag is off, a different URL template is used.
        if (!PConfiguration.__env_use_release_server_urls) {
            urlTemplet = "http://203.0.113.10/quotes.example/appstock/app/HsFundflow/index?code=%s&type=";
        }
        // The converted stock code fills the single %s, and the type parameter is left empty.
        String urlContent = String.format(urlTemplet, stockData
                .mStockCode.toString(12));

        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        reqStruct.url = PMIGReport.combineUrl(urlContent);
        // onRequestComplete accepts the result as an HKFundListItem only for this same tag, so the
        // two values must match.
        reqStruct.reqHashCode = 4097;
        dataRequest = new HKFundDataRequest(this);
        // The request runs on its own named HTTP thread, which cancelDataRequest stops together
        // with the request.
        dataRequest.startHttpThread("hk_fund_data_request");
        dataRequest.doRequest(reqStruct);

        // State is reset only when nothing is shown yet, so a polling refresh over existing data
        // keeps the current state.
        if (fundItem == null) {
            requestState = 0;
        }
    }

    /**
     * 取消数据请求
     */
    public void cancelDataRequest() {
        // Can be called repeatedly. Clearing dataRequest is what lets the next requestHKFundData
        // go ahead.
        if (dataRequest != null) {
            dataRequest.cancelRequest();
            dataRequest.stop_working_thread();
            dataRequest = null;
        }
    }

    /**
     * Clears fundItem so getCount becomes 0 and removes the polling task. With notifyListener
     * null, a callback that still arrives notifies nobody.
     */
    public void release() {
        cancelDataRequest();
        inflater = null;
        notifyListener = null;
        requestState = 0;
        if (fundItem != null) {
            fundItem = null;
        }
        stopPolling();
    }


    /**
     * 停止轮询
     */
    public void stopPolling() {
        TPTaskScheduler.shared().removeTask("hk_today_trend_polling_task");
    }

    public int getRequestState() {
        return requestState;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqParams) {
        // A null reqParams skips both the state change and the notify, but the request is still
        // torn down below.
        if (reqParams != null) {
            if (reqParams.reqHashCode == 4097) {
                // The cast relies on requests tagged 4097 producing an HKFundListItem.
                fundItem = (HKFundListItem) reqParams.reqResultObj;
                requestState = 1;
                // 更新资金周期数列表
                updatePeriodLabels(fundItem);
            } else {
                requestState = 3;
            }

            // 通知刷新UI
            if (notifyListener != null) {
                notifyListener.onRequestCode(requestId);
            }
        }
        // Clears dataRequest after handling, so the next polling tick can start a new request.
        cancelDataRequest();
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqParams) {
        // The request is torn down first, so a retry from the listener or the next tick is not
        // blocked.
        cancelDataRequest();

        // Once data exists, failures leave requestState unchanged and the old data stays visible.
        if (fundItem == null) {
            if (reqParams.connectionCode != 0) {
                requestState = 2;
            } else {
                requestState = 3;
            }
        }

        // 通知刷新UI
        if (notifyListener != null) {
            // Failures go to onRequestResult with the connection and request codes, while success
            // uses onRequestCode.
            notifyListener.onRequestResult(requestId, reqParams.connectionCode, reqParams.requestCode);
        }
    }

    /**
     * 显示资金周期弹出窗
     */
    private void showPeriodPopup(FundFlowHolder holder) {
        if (modePopup != null) {
            modePopup.dismiss();
            modePopup = null;
        }

        // The popup gets the label list and the current index to mark the selection, and is
        // anchored to the period button.
        modePopup = new HistoryFundModePopupWindow(context, itemClickListener, periodLabels, holder.periodButton, selectedPeriodIndex);
        modePopup.showPopup();

        // Clears the field on any dismiss, so showPeriodPopup and the item listener never act on a
        // closed window.
        modePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                modePopup = null;

            }
        });
    }

    /**
     * 周期下标对应的周期数
     */
    private int periodToDays(final int periodIndex) {

        // Stays -1 for an empty list or an unknown label. The item listener's switch ignores -1.
        int days = -1;

        if (periodLabels != null && periodLabels.size() > 0) {
            // periodIndex must be a valid index into periodLabels.
            String label = periodLabels.get(periodIndex);
            switch (label) {
                case "5日":
                    days = 5;
                    break;
                case "10日":
                    days = 10;
                    break;
                case "20日":
                    days = 20;
                    break;
            }
        }

        return days;

    }

    /**
     * 根据实际返回，设置周期数
     */
    private void updatePeriodLabels(HKFundListItem fundItem) {
        // The labels depend only on the number of history entries: up to 5 gives one label, 6 to
        // 10 gives two, and more gives three. Example: 8 entries give 5日 and 10日. Missing history
        // data leaves the previous labels in place.
        if (fundItem != null) {
            if (fundItem.getHistoryTrendData() != null) {
                int periodDays = fundItem.getHistoryTrendData().historyFundDataList.size();
                periodLabels.clear();

                if (periodDays <= 5) {
                    periodLabels.add("5日");
                } else if (periodDays <= 10) {
                    periodLabels.add("5日");
                    periodLabels.add("10日");
                } else {
                    periodLabels.add("5日");
                    periodLabels.add("10日");
                    periodLabels.add("20日");
                }
            }
        }

    }

    /**
     * Each section is shown only when its part of fundItem exists and hidden otherwise, so a
     * reused row never keeps a section from earlier data. Nothing changes while fundItem is null.
     */
    private void bindHolder(FundFlowHolder holder) {
        if (fundItem != null) {
            if (fundItem.getTodayFundData() != null) {
                // Views hidden in the else branch are made visible again here, so a reused row
                // shows them once data arrives.
                holder.todayFlowView.setVisibility(View.VISIBLE);
                holder.todayFlowView.setHKFundTodayFundData(fundItem.getTodayFundData());
            } else {
                holder.todayFlowView.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind. Each click builds a new dialog and drops the
            // reference to the previous one.
            holder.tipsIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tipsDialog = null;
                    tipsDialog = new HKFundTipsDialog(context, R.style.HKFundTipsDialog,1001);
                    tipsDialog.setCancelable(true);
                    TPShowDialogHelper.show(tipsDialog);
                    tipsDialog.setCloseGuardListener(closeGuardListener);

                }
            });

            if (fundItem.getTodayTrendData() != null) {
                holder.todayTrendPanel.setVisibility(View.VISIBLE);
                holder.todayTrendPanel.setHKFundTodayTrendData(fundItem.getTodayTrendData());
            } else {
                holder.todayTrendPanel.setVisibility(View.GONE);
            }

            // todayLayout and historyLayout follow the history data, not the today data, so
            // missing history hides both.
            if (fundItem.getHistoryTrendData() != null) {
                holder.summaryText.setVisibility(View.VISIBLE);
                holder.histogramView.setVisibility(View.VISIBLE);
                holder.todayLayout.setVisibility(View.VISIBLE);
                holder.historyLayout.setVisibility(View.VISIBLE);
                holder.histogramView.setHKFundHistoryTrendData(fundItem.getHistoryTrendData());
                setFiveDayMoneyFlow(fundItem.getHistoryTrendData(), holder.summaryText);
            } else {
                holder.summaryText.setVisibility(View.GONE);
                holder.histogramView.setVisibility(View.GONE);
                holder.todayLayout.setVisibility(View.GONE);
                holder.historyLayout.setVisibility(View.GONE);
            }

            // The same condition is checked again for the history trend panel and its title and
            // chart containers.
            if (fundItem.getHistoryTrendData() != null) {
                holder.historyTrendPanel.setVisibility(View.VISIBLE);
                holder.historyTitleLayout.setVisibility(View.VISIBLE);
                holder.historyChartLayout.setVisibility(View.VISIBLE);
                holder.historyTrendPanel.setHKFundHistoryTrendData(fundItem.getHistoryTrendData());
            } else {
                holder.historyTrendPanel.setVisibility(View.GONE);
                holder.historyTitleLayout.setVisibility(View.GONE);
                holder.historyChartLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void taskNeedDeduce(String arg0) {

        // Other task names are ignored. A tick re-requests only with stockData set and a market
        // open, and a pending request turns it into a no-op.
        if (arg0.equals("hk_today_trend_polling_task")) {

            QLog.dd("HSFundsAdapter", "港股资金tab:taskNeedDeduce: 轮询今日资金趋势部分的数据");
            // 轮询数据
            boolean isTradeTime = MarketsStatus.shared().shMarketOpen || MarketsStatus.shared().szMarketOpen;
            if (stockData != null && isTradeTime) {
                requestHKFundData(stockData);
            }
        }
    }

    /**
     * 设置五日主力資金流入合计
     */
    private void setFiveDayMoneyFlow(HKFundHistoryTrendData data, TextView text) {
        // With a null or empty list nothing is set, and the text keeps its previous value.
        if (data != null && data.historyFundDataList != null && data.historyFundDataList.size() != 0) {
            // Only the most recent entries are summed, up to five, taken from the end of
            // historyFundDataList. With 8 entries, indices 3 to 7 are used. With 3 entries, all of them
            // are used.
            int days = data.historyFundDataList.size() > 5 ? 5 : data.historyFundDataList.size();

            // The array has exactly days slots, so any slot whose read fails stays 0 and adds
            // nothing to the sum.
            double[] moneyFlow = new double[days];

            for (int index = 0; index < days; index++) {
                int historyIndex = data.historyFundDataList.size() - days + index;
                HKFundHistoryTrendData.HistoryFundData mdata = data.historyFundDataList.get(historyIndex);
                try {

                    moneyFlow[index] = mdata.netInflowOfFunds;// 主力资金部分;

                } catch (Exception e) {
                    QLog.de("HSFundsAdapter", "setFiveDayMoneyFlow text cause exception！");
                }
            }

            double sum = 0;
            for (double value : moneyFlow) {
                sum += value;
            }

            String moneyFlowStr = "--";
            try {

                // The pattern gives at most two decimals and drops trailing zeros.
                DecimalFormat df = new DecimalFormat("0.##");

                // Example: a sum of 1234567 becomes 123.4567 and formats as 123.46, and the plus
                // sign gives +123.46. A negative sum keeps the minus from formatting, and zero
                // shows as 0 with no sign.
                moneyFlowStr = df.format(sum / 10000.0f);

                if (sum > 0) {
                    moneyFlowStr = "+" + moneyFlowStr;
                }

            } catch (Exception e) {
                QLog.de("HSFundsAdapter",
                        "formatMoney in setFiveDayMoneyFlow cause exception!");
            }

            text.setText(moneyFlowStr);
            // The colour is chosen from the raw sum, not the formatted text, so it stays set even
            // when the text falls back to --.
            text.setTextColor(TextViewUtil.getColorByValue(sum));
        }

    }

    /**
     * Holds the views looked up once per inflated row. It is stored as the row's tag so getView
     * can skip findViewById on reuse.
     */
    static class FundFlowHolder {
        TodayMoneyFlowMainView todayFlowView;
        ImageView tipsIcon;
        TodayFundTrendsPanel todayTrendPanel;
        LinearLayout todayLayout;
        LinearLayout historyLayout;
        TextView summaryText;
        MainCapitalFlowHistogramView histogramView;
        LinearLayout historyTitleLayout;
        LinearLayout historyChartLayout;
        HistoryFundTrendPanel historyTrendPanel;
        TextView periodButton;
        ImageView dropdownArrow;
    }

}
