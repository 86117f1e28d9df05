/*
 * Fetches fund-flow data for one stock over HTTP and shows it as the single row of a list adapter.
 * requestFundData sends the main request. Its success stores the result, rebuilds the day-mode
 * labels, asks for the shareholding ratio only while none is held, and asks for the signed
 * hot-funds plate data. Each handled response calls the host's IRequestNotify with notifyTag, and
 * getView then inflates or reuses the row and binds whatever data is held. A scheduler task
 * started in the constructor keeps repeating the main request while a market-open flag is set. The
 * viewHolder field holds the most recently bound row, and the callbacks act on it; release cancels
 * all requests and stops the polling.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPTaskScheduler.TPTimerTaskDelegate;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.market.MarketFragmentStatusButton;
import com.tencent.portfolio.market.MarketFragmentStatusButton.OnIndexChangedListener;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;
import com.tencent.portfolio.stockdetails.fundflow.data.HSHotFundsPlateItem;
import com.tencent.portfolio.stockdetails.fundflow.data.HsShareholdingRatio;
import com.tencent.portfolio.stockdetails.fundflow.request.HSFundDataRequest;
import com.tencent.portfolio.stockdetails.fundflow.request.HSFundDataRequest2;
import com.tencent.portfolio.stockdetails.fundflow.request.HSHotFundsRequest;
import com.tencent.portfolio.stockdetails.hkFunds.HKFundHistoryTrendData;
import com.tencent.portfolio.stockdetails.hkFunds.HKShareHoldingPanel;
import com.tencent.portfolio.stockdetails.hkFunds.HKShareholdingRatio;
import com.tencent.portfolio.stockdetails.hkFunds.HistoryFundModePopupWindow;
import com.tencent.portfolio.stockdetails.hkFunds.MainCapitalFlowHistogramView;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Serves as the request callback for all three requests, as the scheduler delegate for polling,
 * and as the index listener of the row's status button.
 */
public class HSFundAdapter extends BaseAdapter implements TPAsyncRequestCallback, TPTimerTaskDelegate, OnIndexChangedListener {
    /**
     * Set to 1 when the main data or hot-funds data arrives; set to 2 or 3 on main failure only
     * while no data is held; set back to 0 by release and by a new request made before any data
     * has arrived.
     */
    public int requestState = 0;// 0不显示，1显示，2断网,3通用

    /**
     * Holder of the row that getView created or reused most recently, so it is null until the
     * first getView; popup clicks, index changes, hot-funds binding and hasPendingLoad all work on
     * this one holder.
     */
    private FundFlowHolder viewHolder;

    /**
     * -1 means no history mode has been chosen yet; getView turns it into the index of the last
     * mode label the first time it inflates with labels, and it is handed to the popup as the
     * highlighted row.
     */
    private int selectedIndex = -1;

    private LayoutInflater inflater;
    /**
     * Main response; while it is non-null, getCount returns 1 and failures or new requests leave
     * requestState unchanged.
     */
    private HSFundListItem fundListItem;
    /**
     * Once set, later main responses skip the ratio request; only release clears it.
     */
    private HsShareholdingRatio shareholdingRatio;
    private Context context;
    private IRequestNotify requestNotify;
    private int notifyTag;
    /**
     * Non-null while the main request is in flight, and requestFundData returns early while it is
     * set; cancelFundDataRequest clears it after every response.
     */
    private HSFundDataRequest fundDataRequest;
    /**
     * Non-null while the ratio request is in flight; it is cleared on both success and failure of
     * that request.
     */
    private HSFundDataRequest2 fundDataRequest2;
    /**
     * Only release clears this field, so after the first hot-funds request, requestHotFundsData
     * returns early until release.
     */
    private HSHotFundsRequest hotFundsRequest;
    private HSHotFundsPlateItem hotFundsPlateItem;

    /**
     * Labels offered by the history-mode popup, rebuilt by buildDataModes from the number of
     * history klines; a popup position indexes into this list.
     */
    private ArrayList<String> dataModeNames = new ArrayList<>(5);

    private BaseStockData stockData = null;
    /**
     * At most one popup is kept: opening a new one or picking an item dismisses the old one and
     * clears the field.
     */
    private HistoryFundModePopupWindow historyModePopup;

    // 历史模式选择
    private AdapterView.OnItemClickListener historyItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (historyModePopup != null) {
                historyModePopup.dismiss();
                historyModePopup = null;
            }

            // days is -1 when the label list is empty or the label is unknown; then no case below
            // matches, so the label and chart stay as they were, but selectedIndex is still
            // updated.
            int days = dataModeToDays(position);
            selectedIndex = position;
            if (viewHolder.historyTrendPanel != null) {
                switch (days) {
                    case 5:
                        viewHolder.changeModeValue.setText("5日");
                        viewHolder.historyTrendPanel.setDataMode(5);
                        break;
                    case 10:
                        viewHolder.changeModeValue.setText("10日");
                        viewHolder.historyTrendPanel.setDataMode(10);
                        break;
                    case 20:
                        viewHolder.changeModeValue.setText("20日");
                        viewHolder.historyTrendPanel.setDataMode(20);
                        break;
                }
            }
        }
    };
    private TPBaseSpecificationAlertDialog alertDialog;

    /**
     * Polling starts here, before any stock is known; taskNeedDeduce does nothing until
     * requestFundData has stored stockData.
     */
    public HSFundAdapter(Context cxt, IRequestNotify selfCxt, int tag) {
        super();
        context = cxt;
        requestNotify = selfCxt;
        notifyTag = tag;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        startPolling();
    }

    /**
     * Besides cancelling, this stops the request's worker thread and clears the field, and
     * clearing the field is what lets the next poll send a fresh main request.
     */
    public void cancelFundDataRequest() {
        if (fundDataRequest != null) {
            fundDataRequest.cancelRequest();
            fundDataRequest.stop_working_thread();
            fundDataRequest = null;
        }
    }

    private void cancelFundDataRequest2() {
        if (fundDataRequest2 != null) {
            fundDataRequest2.cancelRequest();
            fundDataRequest2.stop_working_thread();
            fundDataRequest2 = null;
        }
    }

    /**
     * Delegates to requestFundData, so a new stock is ignored while a main request is still in
     * flight.
     */
    public void updateStock(BaseStockData stock) {
        requestFundData(stock);
    }

    /**
     * Returns without any change when a main request is pending or the stock has no code;
     * stockData is replaced only after this guard passes.
     */
    public void requestFundData(BaseStockData stock) {
        QLog.dd("HSFundAdapter", "沪深资金tab:requestHSFundData请求数据");
        if (fundDataRequest != null || stock == null || stock.mStockCode == null) {
            return;
        }
        stockData = stock;
        // The stock type comes from getStockType and may be empty; one request asks for four
        // sections with 20 days of kline data.
        String url = String.format(
                DomainManager.INSTANCE.getProxyServer()
                        + "/cgi/cgi-bin/fundflow/hsfundtab?code=%s&type=historyFundFlow,fiveDayFundFlow,todayFundTrend,todayFundFlow&klineNeedDay=20&stockType=%s",
                stock.mStockCode.toString(12), getStockType(stock));

        AsyncRequestStruct urlString = new AsyncRequestStruct();
        urlString.url = PMIGReport.combineUrl(url);
        // 4097 is the code that onRequestComplete and onReqeustFailed use to recognise this
        // request.
        urlString.reqHashCode = 4097;
        fundDataRequest = new HSFundDataRequest(this);
        fundDataRequest.startHttpThread("hs_fund_data_request");
        fundDataRequest.doRequest(urlString);
        // requestState is reset only before the first data arrives, so a polling refresh does not
        // hide a row that is already shown.
        if (this.fundListItem == null) {
            requestState = 0;
        }
    }

    /**
     * Sends a POST whose sign field is an MD5 of the other parameters, so the values in the signed
     * string and in postStrings must stay identical.
     */
    private void requestHotFundsData() {
        QLog.dd("HSFundAdapter", "沪深资金tab:requestHotFundsData请求数据");
        if (hotFundsRequest != null || stockData == null || stockData.mStockCode == null) {
            return;
        }

        // Time in whole seconds; the same value goes into the signed string and into the time
        // field.
        long time = System.currentTimeMillis() / 1000;
        String url = DomainManager.INSTANCE.getBiShengServer() + "/fcgi-bin/xg_stock_hot_funds.fcgi";
        // The signed string lists the parameters in alphabetical order of their names; changing
        // any value, order or separator here without the same change in postStrings yields a sign
        // that no longer matches the fields sent.
        String sign = TPMD5.md5String(String.format(Locale.US,
                "exchange=12&source=zxg&stock_code=%s&time=%d&user_type=4", stockData.mStockCode.toString(12), time) + "&key=SIGN_KEY_PLACEHOLDER");
        // If no digest is produced, the request is not created, so hotFundsRequest stays null and
        // a later main response can try again.
        if(sign == null){
            return;
        }
        Hashtable<String, String> postStrings = new Hashtable<>();
        postStrings.put("exchange", "12");
        postStrings.put("source", "zxg");
        postStrings.put("stock_code", stockData.mStockCode.toString(12));
        postStrings.put("time", time + "");
        postStrings.put("user_type", "4");
        postStrings.put("sign", sign.toLowerCase());

        AsyncRequestStruct urlString = new AsyncRequestStruct();
        urlString.url = PMIGReport.combineUrl(url);
        urlString.postNamePair = postStrings;
        // 8195 routes the result to the hot-funds branch and makes failures of this request
        // silent.
        urlString.reqHashCode = 8195;
        hotFundsRequest = new HSHotFundsRequest(this);
        hotFundsRequest.startHttpThread("hs_hot_fund_data_request");
        hotFundsRequest.doRequest(urlString);
        if (this.fundListItem == null) {
            requestState = 0;
        }
    }

    /**
     * After this call, late callbacks no longer reach the host because requestNotify is null;
     * hotFundsPlateItem and stockData are kept.
     */
    public void release() {
        cancelFundDataRequest();
        cancelFundDataRequest2();
        if (hotFundsRequest != null) {
            hotFundsRequest.cancelRequest();
            hotFundsRequest.stop_working_thread();
            hotFundsRequest = null;
        }
        inflater = null;
        requestNotify = null;
        requestState = 0;
        if (fundListItem != null) {
            fundListItem = null;
        }
        if (shareholdingRatio != null) {
            shareholdingRatio = null;
        }
        stopPolling();
    }

    public int getRequestState() {
        return requestState;
    }

    /**
     * Despite its name, this reports whether the user is touching any of the three charts: today's
     * trend, history trend or shareholding; it returns false when no row has been bound yet.
     */
    public boolean hasPendingLoad() {
        boolean todayTouched = false;
        boolean historyTouched = false;
        boolean shareholdingTouched = false;
        if (viewHolder != null) {
            if (viewHolder.todayTrendPanel != null) {
                todayTouched = viewHolder.todayTrendPanel.isTouchActive();
            }
            if (viewHolder.historyTrendPanel != null) {
                historyTouched = viewHolder.historyTrendPanel.isTouchActive();
            }
            if (viewHolder.shareHoldingPanel != null) {
                shareholdingTouched = viewHolder.shareHoldingPanel.isGraphTouched();
            }
        }
        return (todayTouched || historyTouched || shareholdingTouched);
    }

    @Override
    public int getCount() {
        // Exactly one row once the main data has arrived and none before, so hot-funds or ratio
        // data alone shows nothing.
        return fundListItem != null ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // The same item is returned for every position, since only one row exists.
        return fundListItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when its tag is this holder type; any other view is
        // replaced by a newly inflated layout.
        if (convertView == null || !(convertView.getTag() instanceof FundFlowHolder)) {
            viewHolder = new FundFlowHolder();
            convertView = inflater.inflate(R.layout.stockdetails_new_hs_fund_list_layout, null);

            viewHolder.hotFundsContainer = convertView.findViewById(R.id.stockdetails_hs_fund_hotfunds);
            viewHolder.hotFundsText = convertView.findViewById(R.id.stockdetails_hs_fund_hotfunds_tv);

            // 今日资金流向
            viewHolder.todayMoneyFlowView = convertView.findViewById(R.id.hs_today_money_flow_main_view);
            viewHolder.calculateTipsImage = (ImageView) convertView.findViewById(R.id.calculate_tips_image);

            // 资金流入/流出切换
            viewHolder.todayStatusButton = (MarketFragmentStatusButton) convertView.findViewById(R.id.today_funding_trends_status_btn);
            // The adapter receives index changes through onChanged, which switches the draw mode
            // of today's trend chart.
            viewHolder.todayStatusButton.setOnIndexChangedListener(this);
            // 实时资金流向趋势图
            viewHolder.todayTrendPanel = (HsTodayFundTrendsPanel) convertView.findViewById(R.id.today_funding_trends_view);

            //主力资金
            viewHolder.mainCapitalDividerLayout = (LinearLayout) convertView.findViewById(R.id.main_capital_flow_divider_layout);
            viewHolder.mainCapitalLayout = (LinearLayout) convertView.findViewById(R.id.main_capital_flow_layout);
            viewHolder.fiveDayFlowText = (TextView) convertView.findViewById(R.id.stock_detail_hk_fund_five_day_money_flow_text);
            viewHolder.histogramView = (MainCapitalFlowHistogramView) convertView.findViewById(R.id.main_capital_flow_histogram_view);

            // 历史资金流向趋势图
            viewHolder.historicalDividerLayout = (LinearLayout) convertView.findViewById(R.id.historical_capital_trends_divider_layout);
            viewHolder.historicalTrendLayout = (LinearLayout) convertView.findViewById(R.id.historical_capital_trends_layout);
            viewHolder.historyTrendPanel = (HsHistoryFundTrendPanel) convertView.findViewById(R.id.history_funding_trends_view);
            viewHolder.changeModeValue = (TextView) convertView.findViewById(R.id.change_history_trend_data_mode_value);
            viewHolder.changeModeArrow = (ImageView) convertView.findViewById(R.id.change_history_trend_data_arrow);
            // The click reads the viewHolder field when the click happens, so the popup anchors to
            // the most recently bound holder.
            viewHolder.changeModeValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showHistoryModePopup(viewHolder);
                }
            });

            // 持股比例
            viewHolder.shareholdingDividerLayout = (LinearLayout) convertView.findViewById(R.id.hk_stocks_shareholding_ratio_divider_layout);
            viewHolder.shareholdingText = (TextView) convertView.findViewById(R.id.hs_stocks_shareholding_ratio_layout_txt);
            viewHolder.shareholdingLayout = (LinearLayout) convertView.findViewById(R.id.hk_stocks_shareholding_ratio_layout);
            viewHolder.shareHoldingPanel = (HKShareHoldingPanel) convertView.findViewById(R.id.hk_share_holding_view);
            viewHolder.shareholdingTipsImage = (ImageView) convertView.findViewById(R.id.hk_stocks_shareholding_ratio_tips_image);

            // The default mode is picked only on the first inflation that has labels, and it is
            // the last and longest one; for example, 15 klines give 5/10/20 days, selectedIndex 2
            // and the label "20日". With no labels, selectedIndex becomes -1 again, so the default
            // is picked again on the next inflation.
            if (selectedIndex == -1) {
                selectedIndex = dataModeNames.size() - 1;
                if (viewHolder != null && viewHolder.changeModeValue != null && dataModeNames.size() > 0) {
                    // With a single label there is nothing to switch, so the label and arrow are
                    // hidden.
                    if (dataModeNames.size() >= 2) {
                        viewHolder.changeModeValue.setVisibility(View.VISIBLE);
                        viewHolder.changeModeValue.setText(dataModeNames.get(dataModeNames.size() - 1));
                        viewHolder.changeModeArrow.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.changeModeValue.setVisibility(View.GONE);
                        viewHolder.changeModeArrow.setVisibility(View.GONE);
                    }
                }
            }

            convertView.setTag(viewHolder);
        } else {
            QLog.dd("HSFundAdapter", "复用FundFlowHolder");
            viewHolder = (FundFlowHolder) convertView.getTag();
        }
        // Binding runs for both new and reused rows; bindHotFunds reads the viewHolder field,
        // which was set just above.
        bindViews(viewHolder);
        bindHotFunds(hotFundsPlateItem);
        return convertView;
    }

    @Override
    public void onRequestComplete(AsyncRequestStruct entityStruct) {
        if (entityStruct == null) {
            return;
        }
        if (entityStruct.reqHashCode == 4097) {
            // A main success makes the row visible through getCount and rebuilds the mode labels
            // from the new kline count.
            fundListItem = (HSFundListItem) entityStruct.reqResultObj;
            requestState = 1;
            buildDataModes(fundListItem);
            // The ratio request is sent only while no ratio is held, so ratio data is fetched once
            // unless a fetch fails.
            if (shareholdingRatio == null) { // 陆股通第二部分接口数据
                QLog.d("HSFundAdapter", "onRequestComplete: 陆股通数据为空，拉取第二屏的数据");
                requestHsFundData2();
            } else {
                QLog.d("HSFundAdapter", "onRequestComplete: 陆股通数据非空，无需再网络请求");
            }

            // Tried after every main success; it returns early once a hot-funds request exists.
            requestHotFundsData();

            // Clearing the request here lets the next polling tick send the main request again.
            cancelFundDataRequest();
        } else if (entityStruct.reqHashCode == 4098) {
            shareholdingRatio = (HsShareholdingRatio) entityStruct.reqResultObj;
            cancelFundDataRequest2();
        } else if (entityStruct.reqHashCode == 8195) {
            // Sets state 1 only when main data exists, and binds the plate at once in case a row
            // is already shown.
            hotFundsPlateItem = (HSHotFundsPlateItem) entityStruct.reqResultObj;
            if (fundListItem != null) {
                requestState = 1;
            }
            bindHotFunds(hotFundsPlateItem);
        } else {
            // An unknown code counts as a general failure, and the main request is cleared so it
            // can be sent again.
            requestState = 3;
            cancelFundDataRequest();
        }

        // Every routed response, including the ratio and hot-funds ones, tells the host to refresh
        // using notifyTag.
        if (requestNotify != null) {
            requestNotify.onRequestCode(notifyTag);
        }
    }

    @Override
    public void onReqeustFailed(AsyncRequestStruct entityStruct) {
        if (entityStruct.reqHashCode == 8195) {
            return;
        }
        // Ratio failures only end the ratio request, so a later main response can ask again.
        if (entityStruct.reqHashCode == 4098) {
            cancelFundDataRequest2();
            return;
        }
        cancelFundDataRequest();
        // For example, with data already shown, a failed poll leaves requestState at 1; with none,
        // a non-zero connectionCode gives 2 and zero gives 3.
        if (fundListItem == null) {
            if (entityStruct.connectionCode != 0) {
                requestState = 2;
            } else {
                requestState = 3;
            }
        }
        if (requestNotify != null) {
            requestNotify.onRequestResult(notifyTag, entityStruct.connectionCode, entityStruct.requestCode);
        }
    }

    @Override
    public void onChanged(MarketFragmentStatusButton button, int index) {
        if (viewHolder != null && viewHolder.todayTrendPanel != null) {
            if (index == 0) {
                viewHolder.todayTrendPanel.setDrawMode(2001);
            } else if (index == 1) {
                viewHolder.todayTrendPanel.setDrawMode(2002);
            }
        }
    }

    @Override
    public void taskNeedDeduce(String taskName) {
        if (taskName.equals("hs_today_trend_polling_task")) {
            QLog.dd("HSFundAdapter", "沪深资金tab:taskNeedDeduce: 轮询今日资金趋势部分的数据");
            if (stockData != null) {
                boolean hkHSMarketOpen = false;
                if (MarketsStatus.shared().mMarketOpen[1]) {
                    hkHSMarketOpen = true;
                } else {
                    if (MarketsStatus.shared().mMarketOpen[2]) {
                        hkHSMarketOpen = true;
                    }
                }
                if (hkHSMarketOpen) {
                    requestFundData(stockData);
                } else {
                    QLog.dd("HSFundAdapter", "沪深市场已收盘，不进行实际的数据请求");
                }
            }
        }

    }

    /**
     * Called from getView and when the hot-funds response arrives; it does nothing until both the
     * plate data and a holder exist, and it only ever makes the container visible.
     */
    private void bindHotFunds(final HSHotFundsPlateItem plateItem) {
        if (plateItem == null) {
            return;
        }
        if (viewHolder == null) {
            return;
        }
        viewHolder.hotFundsContainer.setVisibility(View.VISIBLE);
        viewHolder.hotFundsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click opens a hybrid page routed to the plate's code and reports the click
                // with the current stock code.
                String url = String.format(Locale.getDefault(), "detail?code=%s", plateItem.plateCode);
                Bundle bundle = new Bundle();
                bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.stockcard_fund"));
                bundle.putString("shyRouterUrl", url);
                bundle.putString("shyAppID", "com.tencent.shy.stockcard_fund");
                TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
                CBossReporter.reportSingleProperty("hangqing.geguye.zijin.zijinhot", "stockid", getStockCode());
            }
        });
        viewHolder.hotFundsText.setText(String.format("入选%s板块「资金热捧股」", plateItem.plateName));
    }

    /**
     * Returns an empty string when no stock is known, so the click report still has a value.
     */
    private String getStockCode() {
        if (stockData == null) {
            return "";
        } else {
            return stockData.mStockCode.toString(12);
        }
    }

    /**
     * Keeps the previous labels when the history section is missing; otherwise, for example, 3
     * klines give only "5日", 8 give "5日" and "10日", and 20 give all three.
     */
    private void buildDataModes(HSFundListItem listItem) {
        if (listItem == null || listItem.getHistoryFundFlow() == null || listItem.getHistoryFundFlow().getKlineList() == null) {
            return;
        }
        int count = listItem.getHistoryFundFlow().getKlineList().size();
        // 清空之前配置
        dataModeNames.clear();
        // 构建模式
        if (count <= 5) {
            dataModeNames.add("5日");
        } else if (count <= 10) {
            dataModeNames.add("5日");
            dataModeNames.add("10日");
        } else {
            dataModeNames.add("5日");
            dataModeNames.add("10日");
            dataModeNames.add("20日");
        }
    }

    /**
     * Each section is filled from its part of the main data or hidden when that part is missing;
     * the shareholding section depends only on the separately fetched ratio.
     */
    private void bindViews(FundFlowHolder fundFlowHolder) {
        if (fundListItem != null) {
            //今日资金流向
            if (fundListItem.getTodayFundFlow() != null) {
                fundFlowHolder.todayMoneyFlowView.setHsFundTodayFundData(fundListItem.getTodayFundFlow());
            } else {
                fundFlowHolder.todayMoneyFlowView.setVisibility(View.GONE);
            }

            // The tips icon opens an explanation page in the in-app browser.
            fundFlowHolder.calculateTipsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://portal.example/resource/fundsTeach/index.html");
                    TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle, 102, 110);
                }
            });

            if (fundListItem.getTodayFundTrend() != null) {
                fundFlowHolder.todayTrendPanel.setTodayTrendData(fundListItem.getTodayFundTrend(), fundListItem.getPrecision());
            } else {
                fundFlowHolder.todayTrendPanel.setVisibility(View.GONE);
            }
            if (fundListItem.getFiveDayFundFlow() != null) {
                // The five-day per-day values feed the histogram and the five-day total feeds the
                // text beside it.
                fundFlowHolder.histogramView.setHKFundHistoryTrendData(convertHistoryTrend(fundListItem.getFiveDayFundFlow()));
                setFiveDayMoneyFlow(fundListItem.getFiveDayFundFlow(), fundFlowHolder.fiveDayFlowText);
            } else {
                fundFlowHolder.fiveDayFlowText.setVisibility(View.GONE);
                fundFlowHolder.histogramView.setVisibility(View.GONE);
                fundFlowHolder.mainCapitalDividerLayout.setVisibility(View.GONE);
                fundFlowHolder.mainCapitalLayout.setVisibility(View.GONE);
            }
            if (fundListItem.getHistoryFundFlow() != null) {
                fundFlowHolder.historyTrendPanel.setTrendData(fundListItem.getHistoryFundFlow(),
                        fundListItem.getPrecision(), fundListItem.getInsCode());
            } else {
                fundFlowHolder.historyTrendPanel.setVisibility(View.GONE);
                fundFlowHolder.historicalDividerLayout.setVisibility(View.GONE);
                fundFlowHolder.historicalTrendLayout.setVisibility(View.GONE);
            }
        }
        // The ratio section is shown only when the ratio holds at least one item; an empty or
        // missing list hides both its divider and its layout.
        if (shareholdingRatio != null) {
            if (shareholdingRatio.holdingItems != null && shareholdingRatio.holdingItems.size() > 0) {
                fundFlowHolder.shareholdingDividerLayout.setVisibility(View.VISIBLE);
                fundFlowHolder.shareholdingLayout.setVisibility(View.VISIBLE);
                fundFlowHolder.shareholdingText.setText(getShareholdingTitle());
                fundFlowHolder.shareHoldingPanel.drawShareholdingRatio(convertShareholding(shareholdingRatio), 2001);
                fundFlowHolder.shareholdingTipsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 创建弹窗
                        alertDialog = null;
                        String title = getShareholdingTitle();
                        // A missing description becomes empty content instead of null.
                        String content = !TextUtils.isEmpty(shareholdingRatio.getDescription()) ? shareholdingRatio.getDescription() : "";

                        IDialogMenuItemClickListener menuItemClickListener = new IDialogMenuItemClickListener() {
                            @Override
                            public void onItemClick(int index, String menuText) {
                                // 弹窗点击回调
                                QLog.d("HSFundAdapter", "沪股通持股比例弹框--onMenuClick: 点击了第" + index + "个按钮，内容为：" + menuText);
                            }
                        };

                        IDialogLifeCycleListener dialogDismissListener = new IDialogLifeCycleListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                // 弹窗显示回调
                                QLog.d("HSFundAdapter", "沪股通持股比例弹框--onShow()");
                            }

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // 弹窗消失回调
                                QLog.d("HSFundAdapter", "沪股通持股比例弹框--onDismiss()");
                                if (alertDialog != null) {
                                    alertDialog = null;
                                }
                            }
                        };

                        PureTextDialogBuilder.Builder builder = new PureTextDialogBuilder.Builder(context, true, ContentStyle.MultiLine, BottomMenuStyle.Single);
                        IDialogBuilder dialogBuilder = builder.setTitleStr(title)
                                .setContentStr(content)
                                .setCenterBtnStr("知道了")
                                .setCancelable(true)
                                .setMenuItemClickListener(menuItemClickListener)
                                .setLifeCycleListener(dialogDismissListener)
                                .build();

                        // The dialog is shown only when building returned one.
                        alertDialog = dialogBuilder.build();
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    }
                });
            } else {
                fundFlowHolder.shareholdingDividerLayout.setVisibility(View.GONE);
                fundFlowHolder.shareholdingLayout.setVisibility(View.GONE);
            }
        } else {
            fundFlowHolder.shareholdingDividerLayout.setVisibility(View.GONE);
            fundFlowHolder.shareholdingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the five-day total, divides it by 10000 and formats it with at most one decimal,
     * adding '+' only when the value is positive; for example, 123456 gives "+12.3", -50000 gives
     * "-5" and 0 gives "0". The colour comes from the sign of the undivided value.
     */
    private void setFiveDayMoneyFlow(HSFundListItem.FiveDayFundFlowBean fundFlowBean, TextView tv) {
        if (tv == null || fundFlowBean == null || fundFlowBean.getFiveDayMainNetIn() == null) {
            return;
        }
        double value = TPDouble.parseDouble(fundFlowBean.getFiveDayMainNetIn());
        String fundFlowStr;
        try {
            DecimalFormat df = new DecimalFormat("0.#");
            String formatResult = df.format((double) value / 10000);
            if (value > 0) {
                fundFlowStr = '+' + formatResult;
            } else {
                fundFlowStr = formatResult;
            }
        } catch (Exception e) {
            // If formatting throws, the text becomes "--" and is still coloured by the parsed
            // value.
            QLog.de("HSFundAdapter", "formatMoney in " + "setFiveDayMoneyFlow cause exception!");
            fundFlowStr = "--";
        }
        tv.setText(fundFlowStr);
        tv.setTextColor(TextViewUtil.getColorByValue(value));
    }

    /**
     * Copies each daily entry into the chart's data type with a shortened date and a parsed net
     * inflow; a missing bean or list yields an empty but non-null result.
     */
    private HKFundHistoryTrendData convertHistoryTrend(HSFundListItem.FiveDayFundFlowBean fiveDayFundFlowBean) {
        HKFundHistoryTrendData mainCapitalFlow = new HKFundHistoryTrendData();
        if (fiveDayFundFlowBean != null && fiveDayFundFlowBean.getDayMainNetInList() != null) {
            for (int i = 0; i < fiveDayFundFlowBean.getDayMainNetInList().size(); i++) {
                HKFundHistoryTrendData.HistoryFundData data = new HKFundHistoryTrendData.HistoryFundData();
                data.date = shortDate(fiveDayFundFlowBean.getDayMainNetInList().get(i).getDate());
                data.netInflowOfFunds = TPDouble.parseDouble(fiveDayFundFlowBean.getDayMainNetInList().get(i).getMainNetIn());
                mainCapitalFlow.historyFundDataList.add(data);
            }
        }
        return mainCapitalFlow;
    }

    /**
     * Same guard pattern as the main request: it returns when a ratio request is pending or no
     * stock code is known; it asks for 31 days and tags the request with 4098.
     */
    private void requestHsFundData2() {
        if (fundDataRequest2 != null || stockData == null || stockData.mStockCode == null) {
            return;
        }
        QLog.dd("HSFundAdapter", "沪深资金tab:requestHsFundData2请求数据");
        String urlStr = String.format(DomainManager.INSTANCE.getProxyServer()
                        + "/cgi/cgi-bin/fundflow/lugutong?code=%s&needDay=31&stockType=%s"
                , stockData.mStockCode.toString(12), getStockType(stockData));
        AsyncRequestStruct urlString = new AsyncRequestStruct();
        urlString.url = PMIGReport.combineUrl(urlStr);
        urlString.reqHashCode = 4098;
        fundDataRequest2 = new HSFundDataRequest2(this);
        fundDataRequest2.startHttpThread("hs_fund_data_request2");
        fundDataRequest2.doRequest(urlString);
    }

    /**
     * A 10-character date in the form YYYY-MM-DD loses its first five characters and becomes
     * MM-DD; null and any other length are returned unchanged.
     */
    private String shortDate(String string) {
        if (string == null) {
            return string;
        }

        if (string.length() == 10) {
            return string.substring(5);
        }
        return string;
    }

    /**
     * The wrapper shares the same holding list reference, so the panel draws the ratio items as
     * received.
     */
    private HKShareholdingRatio convertShareholding(HsShareholdingRatio shareholdingRatio) {
        HKShareholdingRatio ratio = new HKShareholdingRatio();
        ratio.shareHoldingArray = shareholdingRatio.holdingItems;
        return ratio;
    }

    /**
     * Replaces any open popup with a new one built from the current labels, anchored to the label
     * view, with selectedIndex highlighted.
     */
    private void showHistoryModePopup(FundFlowHolder holder) {
        if (historyModePopup != null) {
            historyModePopup.dismiss();
            historyModePopup = null;
        }
        historyModePopup = new HistoryFundModePopupWindow(context, historyItemClickListener, dataModeNames,
                holder.changeModeValue, selectedIndex);

        historyModePopup.showPopup();
        // When the popup is dismissed by any means, the field is cleared so the next click builds
        // a new one.
        historyModePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                historyModePopup = null;
            }
        });
    }

    /**
     * Turns a popup position into a day count by its label; an empty list or an unknown label
     * gives -1.
     */
    private int dataModeToDays(int position) {
        if (dataModeNames == null || dataModeNames.size() <= 0) {
            return -1;
        }
        String mode = dataModeNames.get(position);
        switch (mode) {
            case "5日":
                return 5;
            case "10日":
                return 10;
            case "20日":
                return 20;
            default:
                return -1;
        }
    }

    /**
     * The task name must match the one checked in taskNeedDeduce and the one added in
     * startPolling.
     */
    private void stopPolling() {
        TPTaskScheduler.shared().removeTask("hs_today_trend_polling_task");
    }

    /**
     * Registers this adapter as the delegate for that task name, with 5f as the interval argument.
     */
    private void startPolling() {
        TPTaskScheduler.shared().addTask("hs_today_trend_polling_task", this, 5f);
    }

    /**
     * Uses the first string when the stock is unknown or its code has the SH prefix, and the
     * second string otherwise.
     */
    private String getShareholdingTitle() {
        String title;
        if (stockData == null || stockData.mStockCode == null) {
            title = context.getString(R.string.hs_stocks_shareholding_ratio_hgt_str);
        } else if (stockData.mStockCode.isPrefixSH()) {
            title = context.getString(R.string.hs_stocks_shareholding_ratio_hgt_str);
        } else {
            title = context.getString(R.string.hs_stocks_shareholding_ratio_sgt_str);
        }

        return title;
    }

    /**
     * Gives "GP-A" or "GP-B" for those stock kinds and an empty string for any other stock or
     * null; the value is placed in both request URLs.
     */
    private String getStockType(BaseStockData stock) {
        String type = "";
        if (stock != null) {
            if (stock.isHSGP_A()) {
                type = "GP-A";
            } else if (stock.isHSGP_B()) {
                type = "GP-B";
            }
        }
        return type;
    }

    /**
     * Resets the charts and child views of the current holder without touching the held data or
     * any request.
     */
    public void releaseViews() {
        if (viewHolder != null) {
            if (viewHolder.todayMoneyFlowView != null) {
                viewHolder.todayMoneyFlowView.resetChildViews();
            }
            if (viewHolder.todayTrendPanel != null) {
                viewHolder.todayTrendPanel.refresh();
            }
            if (viewHolder.todayStatusButton != null) {
                viewHolder.todayStatusButton.refreshSkin();
            }
            if (viewHolder.historyTrendPanel != null) {
                viewHolder.historyTrendPanel.reset();
            }
            if (viewHolder.shareHoldingPanel != null) {
                viewHolder.shareHoldingPanel.reset();
            }
        }
    }

    /**
     * Stored as the row's tag, so its view lookups run only once per inflated row.
     */
    private static class FundFlowHolder {
        View hotFundsContainer;
        TextView hotFundsText;

        HsTodayMoneyFlowMainView todayMoneyFlowView; // 今日资金流向

        ImageView calculateTipsImage;
        MarketFragmentStatusButton todayStatusButton;
        HsTodayFundTrendsPanel todayTrendPanel; // 实时资金趋势图

        LinearLayout mainCapitalDividerLayout;
        LinearLayout mainCapitalLayout; //主力资金布局
        TextView fiveDayFlowText;
        MainCapitalFlowHistogramView histogramView;

        LinearLayout historicalDividerLayout;
        LinearLayout historicalTrendLayout;
        HsHistoryFundTrendPanel historyTrendPanel; // 历史资金流向
        TextView changeModeValue; // 模式显示
        ImageView changeModeArrow; // 模式选择标志

        LinearLayout shareholdingDividerLayout;
        TextView shareholdingText;
        LinearLayout shareholdingLayout; // 持股比例布局
        HKShareHoldingPanel shareHoldingPanel; // 持股布局
        ImageView shareholdingTipsImage;  // 持股比例标题的Tips
    }
}
