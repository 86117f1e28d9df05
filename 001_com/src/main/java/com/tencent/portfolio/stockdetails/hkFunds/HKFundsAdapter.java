/*
 * Shows one Hong Kong stock's fund data as a single list row: today's flow ring, today's trend, a
 * five-day main-capital histogram, a history trend with a selectable day range, and shareholding
 * and short-sale charts. Data comes from two chained async requests. The hash-code 4097 response
 * fills fundListItem, rebuilds the day labels and starts the 4098 request, whose response fills
 * shareholdingRatio. Each completion or failure notifies the IRequestNotify, and getView then
 * binds whatever data is present. A scheduler task repeats the first request while the market flag
 * is open, and release cancels requests, stops polling and drops the listener.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.stockdetails.IRequestNotify;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The adapter is both the HTTP callback target and the timer delegate, so poll ticks and responses
 * all arrive at this one object and share its fields.
 */
public class HKFundsAdapter extends BaseAdapter implements TPAsyncRequest.TPAsyncRequestCallback, TPTaskScheduler.TPTimerTaskDelegate{
    /**
     * Values set here: 0 when a request goes out before any data exists and on release, 1 after a
     * 4097 completion, 2 for a failure with nonzero connectionCode before any data, and 3 for a
     * failure with zero connectionCode before any data or a completion with an unknown hash code.
     */
    public int requestState = 0;
    /**
     * Non-null while the main request is in flight; requestHKFundData returns early while it is
     * set, and cancelFundDataRequest clears it.
     */
    private HKFundDataRequest fundDataRequest;
    private HKFundDataRequest2 fundDataRequest2;
    private IRequestNotify requestNotify;
    /**
     * Passed back unchanged in both notify callbacks so the host can tell which adapter reported.
     */
    private int requestTag;

    private LayoutInflater layoutInflater;
    private Context context;
    private HKFundListItem fundListItem;     // 引入的一只港股的资金数据
    private HKShareholdingRatio shareholdingRatio;  // 新引入的一只港股的持股比例数据

    private FundFlowHolder fundFlowHolder;
    private HistoryFundModePopupWindow modePopupWindow;
    /**
     * Rebuilt from the history list size after every 4097 response, always in the order 5, 10, 20,
     * so the last label is the largest range.
     */
    private ArrayList<String> historyModeLabels = new ArrayList<>(5);  // 查看历史资金趋势的模式标签
    /**
     * -1 means no choice yet; getView replaces it with the last label index when it inflates a
     * fresh row.
     */
    private int selectedModeIndex = -1;     //  用户切换模式选择的弹窗菜单item position

    /**
     * Null until requestHKFundData stores it; the poll task and requestHKFundData2 both read it,
     * so neither does anything before the first explicit request.
     */
    private BaseStockData stockData = null;

    //自定义弹框
    private TPBaseSpecificationAlertDialog dialog;

    /**
     * Polling starts here, but ticks are no-ops until requestHKFundData has stored a stock.
     */
    public HKFundsAdapter(Context context, IRequestNotify notify, int tag) {
        super();
        this.context = context;
        requestNotify = notify;
        requestTag = tag;
        layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        startTrendPolling();
    }

    /**
     * 开启资金走势部分的轮询
     */
    public void startTrendPolling() {
        // The same key is used by stopTrendPolling and matched in taskNeedDeduce; 5.0F is passed
        // as the interval argument.
        TPTaskScheduler.shared().addTask("hk_today_trend_polling_task", this, 5.0F);
    }

    /**
     * 是否有任一个面板处于active状态
     */
    public boolean isAnyPanelActive() {
        // Panels not yet inflated count as inactive, so before the first getView this returns
        // false.
        boolean panel1Active = false;
        boolean panel2Active = false;
        boolean panel3Active = false;
        boolean panel4Active = false;

        if (fundFlowHolder != null) {
            if (fundFlowHolder.todayTrendPanel != null) {
                panel1Active = fundFlowHolder.todayTrendPanel.isTouchActive();
            }
            if (fundFlowHolder.historyTrendPanel != null) {
                panel2Active = fundFlowHolder.historyTrendPanel.isTouchActive();
            }
            if (fundFlowHolder.shortSalePanel != null) {
                panel3Active = fundFlowHolder.shortSalePanel.isGraphTouched();
            }
            if (fundFlowHolder.shareHoldingPanel != null) {
                panel4Active = fundFlowHolder.shareHoldingPanel.isGraphTouched();
            }
        }

        return (panel1Active || panel2Active || panel3Active || panel4Active);
    }

    /**
     * 在界面上显示港股的资金流数据
     * @return if has data return 1, else return 0  （因为只引入单只港股数据，故总共有0和1俩种状态）
     */
    @Override
    public int getCount() {
        // At most one row exists, and only once the first response has arrived; shareholding data
        // alone does not make the row appear.
        if (this.fundListItem != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Position is ignored, since there is at most one row.
        return this.fundListItem;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when its tag is a FundFlowHolder; otherwise a new row is
        // inflated. Either way the fundFlowHolder field ends up pointing at the holder bound last,
        // which isAnyPanelActive, refreshPanels and the mode listener rely on.
        if (null == convertView || !(convertView.getTag() instanceof FundFlowHolder)) {
            fundFlowHolder = new FundFlowHolder();
            convertView = layoutInflater.inflate(R.layout.stockdetails_hk_fund_list_layout, parent, false);

            fundFlowHolder.todayMoneyFlowView = (TodayMoneyFlowMainView) convertView.findViewById(R.id.main_today_money_flow_main_view);
            fundFlowHolder.calculateTipsImage = (ImageView) convertView.findViewById(R.id.calculate_tips_image);
            fundFlowHolder.todayTrendPanel = (TodayFundTrendsPanel) convertView.findViewById(R.id.today_funding_trends_view);
            fundFlowHolder.mainCapitalFlowDivider = (LinearLayout) convertView.findViewById(R.id.main_capital_flow_divider_layout);
            fundFlowHolder.mainCapitalFlowLayout = (LinearLayout) convertView.findViewById(R.id.main_capital_flow_layout);

            fundFlowHolder.fiveDayMoneyFlowText = (TextView) convertView.findViewById(R.id.stock_detail_hk_fund_five_day_money_flow_text);
            fundFlowHolder.mainCapitalHistogram = (MainCapitalFlowHistogramView) convertView.findViewById(R.id.main_capital_flow_histogram_view);
            fundFlowHolder.historicalTrendsDivider = (LinearLayout) convertView.findViewById(R.id.historical_capital_trends_divider_layout);
            fundFlowHolder.historicalTrendsLayout = (LinearLayout) convertView.findViewById(R.id.historical_capital_trends_layout);
            fundFlowHolder.historyTrendPanel = (HistoryFundTrendPanel) convertView.findViewById(R.id.history_funding_trends_view);
            fundFlowHolder.historyModeText = (TextView) convertView.findViewById(R.id.change_history_trend_data_mode_value);
            fundFlowHolder.historyArrow = (ImageView) convertView.findViewById(R.id.change_history_trend_data_arrow);
            // The listener reads the fundFlowHolder field when clicked, so it acts on the latest
            // bound holder rather than on the one created here.
            fundFlowHolder.historyModeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showModePopup(fundFlowHolder);
                }
            });

            fundFlowHolder.shareholdingDivider = (LinearLayout) convertView.findViewById(R.id.hk_stocks_shareholding_ratio_divider_layout);
            fundFlowHolder.shareholdingLayout = (LinearLayout) convertView.findViewById(R.id.hk_stocks_shareholding_ratio_layout);
            fundFlowHolder.shareHoldingPanel = (HKShareHoldingPanel) convertView.findViewById(R.id.hk_share_holding_view);
            fundFlowHolder.shareholdingTipsImage = (ImageView) convertView.findViewById(R.id.hk_stocks_shareholding_ratio_tips_image);
            fundFlowHolder.shortSaleDivider = (LinearLayout) convertView.findViewById(R.id.hk_stocks_short_sale_ratio_divider_layout);
            fundFlowHolder.shortSaleLayout = (LinearLayout) convertView.findViewById(R.id.hk_stocks_short_sale_ratio_layout);
            fundFlowHolder.shortSalePanel = (HKShortSalePanel) convertView.findViewById(R.id.hk_stocks_short_view);
            fundFlowHolder.shortSaleTipsImage = (ImageView) convertView.findViewById(R.id.hk_stocks_short_sale_ratio_tips_image);

            // 没有进行任何历史资金趋势模式切换用户操作的情况下，选中最后一个天数，并更新历史资金走势天数
            if (selectedModeIndex == -1) {
                // With labels [5日, 10日, 20日] this gives 2; with an empty list (no history yet) it
                // gives -1 again, so the default is retried the next time a row is inflated.
                selectedModeIndex = (historyModeLabels.size() - 1);

                // 默认选中列表中最后一个（也是天数最大的）天数，并更新历史资金走势天数
                if (fundFlowHolder != null && fundFlowHolder.historyModeText != null && historyModeLabels.size() > 0) {
                    // 修改模式文字，若模式列表只有一个天数，标签文字和倒三角图片就不显示
                    if (historyModeLabels.size() >= 2) {
                        // With two or more ranges the current label is shown and tapping it opens
                        // the popup; with one range there is nothing to switch.
                        fundFlowHolder.historyModeText.setVisibility(View.VISIBLE);
                        fundFlowHolder.historyModeText.setText(historyModeLabels.get(historyModeLabels.size() - 1));
                        fundFlowHolder.historyArrow.setVisibility(View.VISIBLE);
                    } else {
                        fundFlowHolder.historyModeText.setVisibility(View.GONE);
                        fundFlowHolder.historyArrow.setVisibility(View.GONE);
                    }
                }
            }
            // Tagging the view lets the next getView call take the reuse branch below.
            convertView.setTag(fundFlowHolder);
        } else {
            QLog.dd("HKFundsAdapter","复用FundFlowHolder");
            // On reuse the mode text and selectedModeIndex keep whatever the user last chose.
            fundFlowHolder = (FundFlowHolder) convertView.getTag();
        }

        // Binding runs on both paths, so fresh data reaches a reused row too.
        bindHolder(fundFlowHolder);
        return convertView;
    }

    /**
     * 请求港股数据
     */
    public void requestHKFundData(BaseStockData stockData) {
        // Returns early while a previous main request is still pending, so a poll tick that
        // arrives mid-request is dropped rather than queued.
        if (fundDataRequest != null || stockData == null || stockData.mStockCode == null) {
            return;
        }
        QLog.dd("HKFundsAdapter","港股资金tab:requestHKFundData请求数据");
        // Stored before sending so the poll task and the chained second request use the same
        // stock.
        this.stockData = stockData;

        //港股资金流数据
        String requestUrl = String.format(DomainManager.INSTANCE.getProxyServer()+ "/cgi/cgi-bin/fundflow/hkff?code=%s&type=flow,trend,history",
                stockData.mStockCode.toString(12));
        TPAsyncRequest.AsyncRequestStruct rStruct = new TPAsyncRequest.AsyncRequestStruct();
        rStruct.url = PMIGReport.combineUrl(requestUrl);
        // The hash code is what onRequestComplete and onReqeustFailed use to tell this response
        // from the 4098 one.
        rStruct.reqHashCode = 4097;

        // A new request object with its own worker thread is made for each call; the thread is
        // started before doRequest is issued.
        fundDataRequest = new HKFundDataRequest(this);
        fundDataRequest.startHttpThread("hk_fund_data_request");
        fundDataRequest.doRequest(rStruct);
        // Only before the first successful load is the state set back to 0; a poll after a load
        // leaves it at 1.
        if (fundListItem == null) {
            requestState = 0;
        }
    }

    /**
     * 请求港股通持股比例及卖空比例数据
     */
    private void requestHKFundData2() {
        // Needs stockData, which only requestHKFundData sets, and is only called after a 4097
        // completion.
        if (fundDataRequest2 != null || stockData == null || stockData.mStockCode == null) {
            return;
        }
        QLog.dd("HKFundsAdapter","港股资金tab:requestHKFundData2请求数据");
        // 港股资金流数据(港股通持股比例、卖空比例)
        String requestUrl = String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/hkAnalysis/get?param=%s,day,,,31,qfq",
                stockData.mStockCode.toString(12));
        TPAsyncRequest.AsyncRequestStruct rStruct = new TPAsyncRequest.AsyncRequestStruct();
        rStruct.url = PMIGReport.combineUrl(requestUrl);
        // Routes this response to the shareholdingRatio branch of onRequestComplete.
        rStruct.reqHashCode = 4098;

        fundDataRequest2 = new HKFundDataRequest2(this);
        fundDataRequest2.startHttpThread("hk_fund_data_request2");
        fundDataRequest2.doRequest(rStruct);
    }

    /**
     * 取消此次请求
     */
    public void cancelFundDataRequest() {
        // Cancels, stops the worker thread, then nulls the field; the null is what lets the next
        // requestHKFundData call proceed.
        if (fundDataRequest != null) {
            fundDataRequest.cancelRequest();
            fundDataRequest.stop_working_thread();
            fundDataRequest = null;
        }
    }

    /**
     * 清除对应的数据
     */
    public void release() {
        // The request is cancelled before requestNotify is nulled, so a late completion has no
        // listener left to notify. fundDataRequest2 is cancelled here as well.
        cancelFundDataRequest();
        if (fundDataRequest2 != null) {
            fundDataRequest2.cancelRequest();
            fundDataRequest2.stop_working_thread();
        }
        // Clearing requestNotify means later callbacks update fields but notify nobody.
        this.layoutInflater = null;
        this.requestNotify = null;
        this.requestState = 0;
        if (fundListItem != null){
            fundListItem = null;
        }
        // Removing the scheduler task means no further poll tick reaches taskNeedDeduce.
        stopTrendPolling();
    }

    /**
     * 关闭资金走势部分的轮询
     */
    public void stopTrendPolling() {
        // Must use the same key as startTrendPolling for the task to be found.
        TPTaskScheduler.shared().removeTask("hk_today_trend_polling_task");
    }

    public int getRequestState() {
        return this.requestState;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
        // A null request skips both the data update and the notify, but still reaches the cleanup
        // below.
        if (request != null) {
            if (request.reqHashCode == 4097){
                // The cast assumes the 4097 request produced an HKFundListItem; a null result
                // leaves the row count at 0 while the state still becomes 1.
                fundListItem = (HKFundListItem) request.reqResultObj;
                requestState = 1;
                // 每拉取一次更新请求标签
                buildModeLabels(fundListItem);
                //开始请求新的接口
                requestHKFundData2();
            }else if (request.reqHashCode == 4098){
                // Stored without touching requestState, which reflects only the main request.
                shareholdingRatio = (HKShareholdingRatio)request.reqResultObj;
            }else {
                // Any other hash code is treated as an error state.
                requestState = 3;
            }

            // 通知fragment刷新View
            if (requestNotify != null) {
                // Both responses notify, so the list refreshes once for flow data and again when
                // ratio data lands.
                requestNotify.onRequestCode(requestTag);
            }
        }
        // Runs after every callback except the holding-ratio one. It cancels and nulls
        // fundDataRequest so the next poll or call to requestHKFundData is not blocked by its
        // non-null guard. fundDataRequest2 is not cleared here, so requestHKFundData2 sends its
        // request only once per adapter.
        if (request == null || request.reqHashCode != 4098) {
            cancelFundDataRequest();
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
        // Mirrors the completion path: every failure except the holding-ratio one releases the
        // main request so later polls can run.
        if (request == null || request.reqHashCode != 4098) {
            cancelFundDataRequest();
        }
        // 如果这是第一次加载请求
        if (fundListItem == null) {
            // State changes only before the first data arrives, so a failed poll after a
            // successful load keeps state 1 and the old data stays shown. Example: connectionCode
            // 0 before any data gives 3; nonzero gives 2.
            if (request.connectionCode != 0) {
                requestState = 2;
            } else {
                requestState = 3;
            }
        }
        // 通知fragment刷新View
        if (requestNotify != null) {
            // Unlike success, failure reports the connection and request codes to the host as well
            // as the tag.
            requestNotify.onRequestResult(requestTag, request.connectionCode,
                    request.requestCode);
        }

    }

    /**
     * 弹出天数弹窗
     */
    private void showModePopup(FundFlowHolder holder){
        // Dismisses any open popup first, so at most one is shown.
        if (modePopupWindow != null) {
            modePopupWindow.dismiss();
            modePopupWindow = null;
        }
        // The current index is passed in so the popup can mark the active range.
        modePopupWindow = new HistoryFundModePopupWindow(this.context, modeItemClickListener,
                historyModeLabels, holder.historyModeText, selectedModeIndex);
        modePopupWindow.showPopup();
        // Clears the field however the popup closes, so the next call does not try to dismiss a
        // closed window.
        modePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                modePopupWindow = null;
            }
        });
    }

    /**
     * 根据选中的弹窗item position 返回对应的天数
     *
     * @param position 点击的item的position
     * @return 对应的天数，无法识别时返回-1
     */
    private int parseModeDays(int position) {
        // Stays -1 when the label list is empty or the label is unknown; the item listener then
        // leaves the panel unchanged.
        int selectedDays = -1;

        if (historyModeLabels != null && historyModeLabels.size() > 0) {
            String positionLabel = historyModeLabels.get(position);
            // Maps label text to days: "10日" gives 10. Only the three labels built by
            // buildModeLabels are recognised.
            switch (positionLabel) {
                case "5日":
                    selectedDays = 5;
                    break;
                case "10日":
                    selectedDays = 10;
                    break;
                case "20日":
                    selectedDays = 20;
                    break;
                default:
                    break;
            }
        }

        return selectedDays;
    }

    /**
     * 根据data中给出的天数数量生成标签列表
     */
    private void buildModeLabels(HKFundListItem data) {
        // Without history data the old labels are kept as they are.
        if (data == null || data.getHistoryTrendData() == null) {
            return;
        }
        // Example: 3 entries give [5日], 7 give [5日, 10日], 25 give [5日, 10日, 20日].
        int days = data.getHistoryTrendData().historyFundDataList.size();

        // Cleared before refilling so each response replaces the list rather than appending to it.
        historyModeLabels.clear();
        if (days <= 5) {
            historyModeLabels.add("5日");
        } else if (days <= 10) {
            historyModeLabels.add("5日");
            historyModeLabels.add("10日");
        } else {
            historyModeLabels.add("5日");
            historyModeLabels.add("10日");
            historyModeLabels.add("20日");
        }
    }

    /**
     * 真正做数据绑定的地方
     */
    private void bindHolder(final FundFlowHolder holder) {
        // Each missing part is hidden with GONE. Present parts are set back to VISIBLE here, so
        // on a reused holder a section hidden by an earlier bind can reappear.
        if (fundListItem != null) {
            // 今日资金流
            if ( fundListItem.getTodayFundData() != null) {
                // Restored to VISIBLE here because a reused row may have been hidden by an earlier
                // bind.
                holder.todayMoneyFlowView.setVisibility(View.VISIBLE);
                holder.todayMoneyFlowView.setHKFundTodayFundData(fundListItem.getTodayFundData());
            } else {
                holder.todayMoneyFlowView.setVisibility(View.GONE);
            }
            //查看计算
            holder.calculateTipsImage.setOnClickListener(new View.OnClickListener() {
                // A new listener is set on every bind, replacing the previous one on the same
                // view.
                @Override
                public void onClick(View v) {
                    // Strings are read when tapped, not when bound.
                    final String dialogTitle = context.getString(R.string.hk_fund_tab_tips_dialog_title);
                    final String dialogMessage = context.getString(R.string.hk_fund_tab_tips_dialog_content);
                    final IDialogMenuItemClickListener menuItemClickListener = new IDialogMenuItemClickListener() {
                        @Override
                        public void onItemClick(int position, String content) {
                            QLog.d("HKFundsAdapter","主力与散户算法投教弹框--onMenuClick: 点击了第" + position + "个按钮，内容为：" + content);
                        }
                    };
                    // The field is cleared before a new dialog is built; the dismiss callback
                    // clears it again, so it holds only the dialog currently shown.
                    dialog = null;
                    IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            QLog.d("HKFundsAdapter","主力与散户算法投教弹框--onShow()");
                        }

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            QLog.d("HKFundsAdapter","主力与散户算法投教弹框--onDismiss()");
                            if (HKFundsAdapter.this.dialog != null) {
                                HKFundsAdapter.this.dialog = null;
                            }
                        }
                    };

                    // Builder.build returns an IDialogBuilder, whose own build call below produces
                    // the dialog.
                    IDialogBuilder builder = new PureTextDialogBuilder.Builder(
                            context, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                            .setTitleStr(dialogTitle)
                            .setContentStr(dialogMessage)
                            .setCenterBtnStr("知道了")
                            .setCancelable(true)
                            .setMenuItemClickListener(menuItemClickListener)
                            .setLifeCycleListener(lifeCycleListener)
                            .build();

                    dialog = builder.build();
                    dialog.show();
                }
            });

            // 今日资金趋势部分，有值就显示组件，没值就隐藏
            if (fundListItem.getTodayTrendData() != null) {
                // Hidden when absent, so a poll that returns no trend data removes the panel from
                // a row that showed it.
                holder.todayTrendPanel.setVisibility(View.VISIBLE);
                holder.todayTrendPanel.setHKFundTodayTrendData(fundListItem.getTodayTrendData());
            } else {
                holder.todayTrendPanel.setVisibility(View.GONE);
            }

            // 主力资金流部分
            if (fundListItem.getHistoryTrendData() != null) {
                // The main capital section and the history section below both depend on the same
                // history data, so they always appear or hide together.
                holder.mainCapitalFlowDivider.setVisibility(View.VISIBLE);
                holder.mainCapitalFlowLayout.setVisibility(View.VISIBLE);
                holder.fiveDayMoneyFlowText.setVisibility(View.VISIBLE);
                holder.mainCapitalHistogram.setVisibility(View.VISIBLE);
                holder.mainCapitalHistogram.setHKFundHistoryTrendData(fundListItem.getHistoryTrendData());
                // 设置五日主力净流入（单位：万）
                setFiveDayMoneyFlow(fundListItem.getHistoryTrendData(), holder.fiveDayMoneyFlowText);
            } else {
                holder.mainCapitalFlowDivider.setVisibility(View.GONE);
                holder.mainCapitalFlowLayout.setVisibility(View.GONE);

                // 五日主力净流入文字和柱状图隐藏
                holder.fiveDayMoneyFlowText.setVisibility(View.GONE);
                holder.mainCapitalHistogram.setVisibility(View.GONE);
            }

            //历史资金趋势
            if (fundListItem.getHistoryTrendData() != null) {
                // Only the chart data is bound here; the selected day range is applied by the
                // popup listener.
                holder.historicalTrendsDivider.setVisibility(View.VISIBLE);
                holder.historicalTrendsLayout.setVisibility(View.VISIBLE);
                holder.historyTrendPanel.setVisibility(View.VISIBLE);
                holder.historyTrendPanel.setHKFundHistoryTrendData(fundListItem.getHistoryTrendData());
            } else {
                holder.historicalTrendsDivider.setVisibility(View.GONE);
                holder.historicalTrendsLayout.setVisibility(View.GONE);
                holder.historyTrendPanel.setVisibility(View.GONE);
            }

        }

        // Like the sections above, the holding and short-sale sections are set back to VISIBLE
        // when their data is present. A holder hidden earlier can therefore reappear.
        if (shareholdingRatio != null) {
            //通持比例,数据大于0时才显示
            if (shareholdingRatio.shareHoldingArray != null && shareholdingRatio.shareHoldingArray.size() >0) {
                // Each ratio section needs a non-empty array of its own, so one can show while the
                // other is hidden.
                holder.shareholdingDivider.setVisibility(View.VISIBLE);
                holder.shareholdingLayout.setVisibility(View.VISIBLE);
                // The whole ratio object is handed to the panel, which picks its own array.
                holder.shareHoldingPanel.setShareholdingRatio(shareholdingRatio);
                //查看计算
                holder.shareholdingTipsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String dialogTitle = context.getString(R.string.hk_fund_tab_tips_dialog_holding_title);
                        final String dialogMessage = context.getString(R.string.hk_fund_tab_tips_dialog_holding_content);
                        final IDialogMenuItemClickListener menuItemClickListener = new IDialogMenuItemClickListener() {
                            @Override
                            public void onItemClick(int position, String content) {
                                QLog.d("HKFundsAdapter","港股通持股比例投教弹框--onMenuClick: 点击了第" + position + "个按钮，内容为：" + content);
                            }
                        };
                        dialog = null;
                        IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                QLog.d("HKFundsAdapter","港股通持股比例投教弹框--onShow()");
                            }

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                QLog.d("HKFundsAdapter","港股通持股比例投教弹框--onDismiss()");
                                if (HKFundsAdapter.this.dialog != null) {
                                    HKFundsAdapter.this.dialog = null;
                                }
                            }
                        };
                        IDialogBuilder builder = new PureTextDialogBuilder.Builder(
                                context, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                                .setTitleStr(dialogTitle)
                                .setContentStr(dialogMessage)
                                .setCenterBtnStr("知道了")
                                .setCancelable(true)
                                .setMenuItemClickListener(menuItemClickListener)
                                .setLifeCycleListener(lifeCycleListener)
                                .build();
                        dialog = builder.build();
                        dialog.show();
                    }
                });
            }else {
                holder.shareholdingDivider.setVisibility(View.GONE);
                holder.shareholdingLayout.setVisibility(View.GONE);
            }
            //卖空比例
            if (shareholdingRatio.shortSaleArray != null && shareholdingRatio.shortSaleArray.size() >0) {
                // Same pattern as the holding section, keyed on shortSaleArray.
                holder.shortSaleDivider.setVisibility(View.VISIBLE);
                holder.shortSaleLayout.setVisibility(View.VISIBLE);
                // The short-sale panel receives the same ratio object as the holding panel.
                holder.shortSalePanel.setShareholdingRatio(shareholdingRatio);
                //查看计算
                holder.shortSaleTipsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String dialogTitle = context.getString(R.string.hk_fund_tab_tips_dialog_sale_title);
                        final String dialogMessage = context.getString(R.string.hk_fund_tab_tips_dialog_sale_content);
                        final IDialogMenuItemClickListener menuItemClickListener = new IDialogMenuItemClickListener() {
                            @Override
                            public void onItemClick(int position, String content) {
                                QLog.d("HKFundsAdapter","卖空比例投教弹框--onMenuClick: 点击了第" + position + "个按钮，内容为：" + content);
                            }
                        };
                        dialog = null;
                        IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                QLog.d("HKFundsAdapter","卖空比例投教弹框--onShow()");
                            }

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                QLog.d("HKFundsAdapter","卖空比例投教弹框--onDismiss()");
                                if (HKFundsAdapter.this.dialog != null) {
                                    HKFundsAdapter.this.dialog = null;
                                }
                            }
                        };
                        IDialogBuilder builder = new PureTextDialogBuilder.Builder(
                                context, true, ContentStyle.MultiLine, BottomMenuStyle.Single)
                                .setTitleStr(dialogTitle)
                                .setContentStr(dialogMessage)
                                .setCenterBtnStr("知道了")
                                .setCancelable(true)
                                .setMenuItemClickListener(menuItemClickListener)
                                .setLifeCycleListener(lifeCycleListener)
                                .build();

                        dialog = builder.build();
                        dialog.show();
                    }
                });
            }else {
                holder.shortSaleDivider.setVisibility(View.GONE);
                holder.shortSaleLayout.setVisibility(View.GONE);
            }
        }else {
            // Until the 4098 response arrives both ratio sections stay hidden, even when flow data
            // is already shown.
            holder.shareholdingDivider.setVisibility(View.GONE);
            holder.shareholdingLayout.setVisibility(View.GONE);
            holder.shortSaleDivider.setVisibility(View.GONE);
            holder.shortSaleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 【获取数据部分调度】轮询调度。
     *
     * 港股开市时重新请求数据，以刷新今日资金趋势部分
     */
    @Override
    public void taskNeedDeduce(String taskKey) {
        // 根据传递过来的taskKey判断是哪个task，对task进行分别处理
        if (taskKey.equals("hk_today_trend_polling_task")) {
            QLog.dd("HKFundsAdapter","港股资金tab:taskNeedDeduce: 轮询今日资金趋势部分的数据");
            // Requests only while a stock is set and the first entry of the shared market-open
            // flags is true; a tick during a pending request is dropped by the guard in
            // requestHKFundData.
            if (stockData != null && MarketsStatus.shared().mMarketOpen[0]) {
                requestHKFundData(stockData);
            }
        }
    }

    /**
     * 设置五日主力净流入的text
     */
    private void setFiveDayMoneyFlow(HKFundHistoryTrendData historyTrendData, TextView textView) {
        // With no history entries the text view keeps its previous content and colour.
        if (historyTrendData != null && historyTrendData.historyFundDataList != null && historyTrendData.historyFundDataList.size() != 0) {
            double value;
            double moneyTotal;
            // Takes min(size, 5) entries: 3 entries give 3, 8 give 5.
            int days = historyTrendData.historyFundDataList.size() <= 5 ? historyTrendData.historyFundDataList.size() : 5;
            double[] moneyArrays = new double[days];

            // 算出五日总和。不超过五天的数据时，直接取全部数据计算。超过五天的数据时，只累加最后五天数据。
            for (int i = 0; i < days; i++) {
                // Reads the tail of the list: with 8 entries and days 5, i from 0 to 4 reads
                // indices 3 to 7.
                HKFundHistoryTrendData.HistoryFundData historyTempData = historyTrendData.historyFundDataList.get(historyTrendData.historyFundDataList.size()- days + i);
                try {
                    // If reading an entry throws, its slot stays 0.0 and the sum uses the rest.
                    value = historyTempData.netCapitalInflow;
                    moneyArrays[i] = value;
                } catch (Exception e) {
                    QLog.de("HKFundsAdapter","setFiveDayMoneyFlow text cause exception！");
                }
            }

            // 算出五日主力净流入总额总和
            value = 0;
            // Sums in units of the raw data before scaling.
            for (double moneys : moneyArrays) {
                value = value + moneys;
            }
            // The unscaled total decides the sign prefix and the colour, so rounding to two
            // decimals cannot change either.
            moneyTotal = value;

            try {
                // 主力净流入保留两位小数，单位是万
                DecimalFormat decimalFormat = new DecimalFormat("0.##");
                // Example: a total of 1234567 becomes 123.4567, formats to "123.46" and gets "+"
                // because the total is positive; a total of -50000 becomes "-5" with no prefix.
                value = value / 10000.00;
                String valueString = decimalFormat.format(value);
                // 0和0以下不显示加号
                if (moneyTotal > 0) {
                    valueString = "+" + valueString;
                }
                textView.setText(valueString);

            } catch (Exception e) {
                QLog.de("HKFundsAdapter","formatMoney in setFiveDayMoneyFlow cause exception!");
                // On a formatting error the text shows "--", but the colour is still set from the
                // total below.
                textView.setText("--");
            }
            // The colour is taken from the raw total, so zero, positive and negative get the
            // colours TextViewUtil assigns.
            textView.setTextColor(TextViewUtil.getColorByValue(moneyTotal));
        }
    }

    /**
     * 刷新各个面板
     */
    public void refreshPanels() {

        // Acts only on the holder bound last; before any getView there is nothing to refresh.
        if(fundFlowHolder != null) {

            if (fundFlowHolder.todayMoneyFlowView != null) {
                // Clears the ring chart rather than redrawing it with current data.
                fundFlowHolder.todayMoneyFlowView.clearRingDiagram();
            }

            if (fundFlowHolder.todayTrendPanel != null) {
                fundFlowHolder.todayTrendPanel.refreshSkin();
            }

            if (fundFlowHolder.historyTrendPanel != null) {
                fundFlowHolder.historyTrendPanel.refreshSkinColors();
            }
            if (fundFlowHolder.shareHoldingPanel != null) {
                fundFlowHolder.shareHoldingPanel.reset();
            }
            if (fundFlowHolder.shortSalePanel != null) {
                fundFlowHolder.shortSalePanel.reset();
            }
        }
    }


    /**
     * Runs when a popup item is tapped; it acts on the fundFlowHolder field, the holder bound
     * last.
     */
    private AdapterView.OnItemClickListener modeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (modePopupWindow != null) {
                modePopupWindow.dismiss();
                modePopupWindow = null;
            }
            int selectDays = parseModeDays(position);
            // The index is stored even when no days are recognised, so the next popup marks that
            // position.
            selectedModeIndex = position;

            if (fundFlowHolder.historyTrendPanel != null) {
                // Label text and panel mode are set together, keeping the shown label in step with
                // the chart range.
                switch (selectDays) {
                    case 5:
                        fundFlowHolder.historyModeText.setText("5日");
                        fundFlowHolder.historyTrendPanel.setDataMode(5);
                        break;
                    case 10:
                        fundFlowHolder.historyModeText.setText("10日");
                        fundFlowHolder.historyTrendPanel.setDataMode(10);
                        break;
                    case 20:
                        fundFlowHolder.historyModeText.setText("20日");
                        fundFlowHolder.historyTrendPanel.setDataMode(20);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Filled once when a row is inflated, then kept in the view's tag and reused by later getView
     * calls.
     */
    private static class FundFlowHolder {			// 列表项View上的holder
        // 今日资金流
        TodayMoneyFlowMainView todayMoneyFlowView;
        // 查看计算
        ImageView calculateTipsImage;
        // 主力资金流与今日资金趋势
        LinearLayout mainCapitalFlowDivider;
        LinearLayout mainCapitalFlowLayout;
        TextView fiveDayMoneyFlowText;
        TodayFundTrendsPanel todayTrendPanel;
        MainCapitalFlowHistogramView mainCapitalHistogram;

        // 历史资金流向
        LinearLayout historicalTrendsDivider;
        LinearLayout historicalTrendsLayout;
        HistoryFundTrendPanel historyTrendPanel;    // 切换近5日、10日、20日模式
        TextView historyModeText;         			// 历史天数模式切换弹出窗口
        ImageView historyArrow;           			// 历史天数模式弹框的倒三角箭头

        // 通持比例折线图
        LinearLayout shareholdingDivider;
        LinearLayout shareholdingLayout;
        HKShareHoldingPanel shareHoldingPanel;
        ImageView shareholdingTipsImage;        // 查看计算

        // 卖空比例折线图
        LinearLayout shortSaleDivider;
        LinearLayout shortSaleLayout;
        HKShortSalePanel shortSalePanel;        //卖空比例柱状折线图
        ImageView shortSaleTipsImage;        // 查看计算
    }


}
