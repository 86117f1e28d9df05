/*
 * Runs a one-tap subscription screen for today's new stock offerings. It first loads the IPO list
 * and wraps each HS item so it can carry a count. It then asks the trading backend for the maximum
 * amount per stock, fills that count into the wrapped items and shows them in the list. The buy
 * button submits a single multi-trade request for every item whose count is positive. Trade and
 * amount errors go through handleTradeError, which may open a portfolio login, a transaction login
 * or a bound-broker refresh. Broker selection is a snapshot from TradeUserInfoManager, kept
 * current by a broadcast receiver registered when the screen starts.
 */
package com.tencent.portfolio.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.TodayIPOListItem;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.data.MultiMaxDealAmountData;
import com.tencent.portfolio.transaction.data.MultiTradeResp;
import com.tencent.portfolio.transaction.page.TradePageActivity;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.TransactionLoginDialog;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, login-state listener, IPO-list callback and max-amount
 * callback, so every async result lands on the main object and shares its fields.
 */
public class HSIPOOneKeyDialogActivity extends TPBaseFragmentActivity implements
        View.OnClickListener, PortfolioLoginStateListener,
        CMarketCallCenter.CIPODetailDataCallback,
        TransactionCallCenter.GetMultiMaxDealAmountDelegate {

    /**
     * Log tag used only for the login-dialog show failure; the other log calls use a shared
     * transaction tag.
     */
    private static final String TAG = HSIPOOneKeyDialogActivity.class.getSimpleName();
    /**
     * Used as the anchor view for every toast shown from this screen.
     */
    private ViewGroup rootView;
    /**
     * Stays visible from start-up until either max-amount callback hides it.
     */
    private ProgressBar loadingProgressBar;
    /**
     * Shown only after a successful max-amount response has populated the adapter.
     */
    private ListView stockListView;
    /**
     * Shows two counts taken from the max-amount response; starts as two zeros.
     */
    private TextView summaryTextView;
    /**
     * Holds only the items matched by the max-amount success list, and this is the list that
     * submitMultiTrade reads.
     */
    private TodayStockListAdapter stockListAdapter;
    /**
     * Looked up from ModelService in initData and again in showPortfolioLoginDialog; the lookup
     * result is null-checked in those two places.
     */
    private PortfolioLogin portfolioLogin;

    /**
     * 券商基本信息
     */
    protected BrokerInfoData selectedBroker;
    /**
     * Wrapped copies of every HS item from the latest IPO list response, in response order. The
     * list is reused and cleared on each response, and its maxCount values are filled in by
     * matching sgdm against the max-amount symbols.
     */
    private ArrayList<CIPOHSDetailItemEx> ipoItems;
    /**
     * Snapshot of bound brokers from TradeUserInfoManager. The broker sheet uses its indices as
     * item positions, and queryBoundBrokers compares it element by element with the server list.
     */
    protected List<BrokerInfoData> hasBindBrokers;

    /**
     * Visible only while a broker is selected, because it displays that broker's name.
     */
    private ViewGroup bottomTipLayout;
    /**
     * Revealed together with the list once max amounts are known, so buy and cancel cannot be used
     * on an empty list.
     */
    private ViewGroup bottomBar;
    /**
     * Rebuilt on every open and kept only so it can be dismissed when the bound-broker list
     * changes.
     */
    private BottomSheetDialog brokerSheetDialog;
    private TextView stockProviderTextView;
    private TextView changeBrokerTextView;
    private TextView buyTextView;
    private TextView cancelTextView;
    /**
     * Created once and reused; its listener is attached only at creation, while setLoginInfo
     * refreshes its arguments on each show.
     */
    private TransactionLoginDialog loginDialog;
    /**
     * 交易进度对话框
     */
    private TransactionProgressDialog progressDialog;
    /**
     * Id of the pending bound-brokers request, kept so a newer request can cancel it; a value of
     * -1 means the request was not started.
     */
    private Integer boundBrokersRequestId;
    /**
     * Registered in initData and listens for the transaction broadcasts handled below.
     */
    private TransactionForegroundReceiver foregroundReceiver = null;

    /**
     * Views must exist before initData runs, because updateBrokerViews and the async callbacks
     * write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_hsipo_onekey_dialog);
        initViews();
        initData();
    }

    /**
     * Binds every view and wires the three buttons; the data-dependent parts are filled in later
     * by the callbacks.
     */
    private void initViews() {
        rootView = (ViewGroup) findViewById(R.id.market_hsipo_onekey_dialog_root);
        loadingProgressBar = (ProgressBar) findViewById(R.id.market_hsipo_onekey_dlg_stock_loading);
        stockListView = (ListView) findViewById(R.id.market_hsipo_onekey_dlg_stock_list);
        bottomTipLayout = (ViewGroup) findViewById(R.id.market_hsipo_onekey_dlg_bottom_tip_layout);
        bottomBar = (ViewGroup) findViewById(R.id.market_hsipo_onekey_dlg_bottombar);
        summaryTextView = (TextView) findViewById(R.id.market_hsipo_onekey_dlg_tips1);
        stockProviderTextView = (TextView) findViewById(R.id.market_hsipo_onekey_dlg_stock_provider);
        changeBrokerTextView = (TextView) findViewById(R.id.market_hsipo_onekey_dlg_change);
        buyTextView = (TextView) findViewById(R.id.market_hsipo_onekey_dlg_buy);
        cancelTextView = (TextView) findViewById(R.id.market_hsipo_onekey_cancel);


        // Both counts read "0" until onGetMultiMaxDealAmountComplete replaces them with real
        // values.
        summaryTextView.setText(getString(R.string.market_ipo_onekey_dlg_summary_line_1, "0", "0"));
        buyTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        changeBrokerTextView.setOnClickListener(this);
        // The adapter starts with an empty list, so pressing buy before the data arrives gives
        // getCount 0 and shows the "no stocks" prompt.
        stockListAdapter = new TodayStockListAdapter(this);
        stockListView.setAdapter(stockListAdapter);

    }

    /**
     * Order matters here: the listener and broker snapshot come first, then the views are updated
     * and the receiver registered, and only then does the IPO request start.
     */
    private void initData() {
        // The component lookup is null-checked before the listener is added.
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin != null)
            portfolioLogin.addLoginStateListener(this);
        selectedBroker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        hasBindBrokers = TradeUserInfoManager.INSTANCE.getHasBindBrokers();

        updateBrokerViews();
        registerTransactionReceiver();
        requestIPOList();
    }

    /**
     * The tip row follows whether a broker is selected. The change-broker link needs more than one
     * bound broker plus remote dynamic data with tradeTabOpen false. For example, two bound
     * brokers with tradeTabOpen false show the link, while the same brokers with tradeTabOpen
     * true, or missing dynamic data, hide it.
     */
    private void updateBrokerViews() {
        if (selectedBroker != null) {
            bottomTipLayout.setVisibility(View.VISIBLE);
            stockProviderTextView.setText(getString(R.string.market_ipo_onekey_dlg_stock_provider, selectedBroker.mBrokerName));
        } else {
            bottomTipLayout.setVisibility(View.GONE);
        }

        if (hasBindBrokers != null && hasBindBrokers.size() > 1 && RemoteControlAgentCenter.getInstance().dynamicData != null && !RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            changeBrokerTextView.setVisibility(View.VISIBLE);
        } else {
            changeBrokerTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Starts the whole load chain; the result comes back through onIPODetailDataCallComplete or
     * onIPODetailDataCallFailed. It is also re-run after a login completes with type 1.
     */
    private void requestIPOList() {
        CMarketCallCenter.getInstance().requestIpoDetail(0, this);
    }

    /**
     * Builds one max-amount query per IPO item, in list order, and sends them all in one request;
     * the answer arrives in onGetMultiMaxDealAmountComplete or onGetMultiMaxDealAmountFailed.
     */
    private void queryMaxDealAmount(ArrayList<CNewStockData.CIPOHSDetailItem> ipoList) {
        // A null or empty list sends nothing, so neither max-amount callback runs.
        if (ipoList == null || ipoList.size() == 0) {
            return;
        }
        // 构造参数
        TransactionCallCenter.GetMultiMaxDealAmountParam multiMaxDealAmountParam = new TransactionCallCenter.GetMultiMaxDealAmountParam();
        multiMaxDealAmountParam.seq = new ArrayList<>(ipoList.size());
        for (int i = 0; i < ipoList.size(); i++) {
            TransactionCallCenter.GetMaxDealAmountParam maxDealAmountParam = new TransactionCallCenter.GetMaxDealAmountParam();
            // The trade symbol is the first two characters of the item's symbol followed by its
            // sgdm. For example, symbol "ab123" with sgdm "789" gives "ab789". A symbol shorter
            // than two characters would make substring throw.
            maxDealAmountParam.symbol = ipoList.get(i).symbol.substring(0, 2) + ipoList.get(i).sgdm;
            maxDealAmountParam.price = ipoList.get(i).price;
            maxDealAmountParam.dealType = "0B";
            multiMaxDealAmountParam.seq.add(maxDealAmountParam);
        }

        // A false return means the request was not dispatched. The dialog is dismissed, and if the
        // portfolio login is not active, the login is offered.
        if (!TransactionCallCenter.shared().executeGetMultiMaxDealAmount(multiMaxDealAmountParam, this)) {
            this.dismissTransactionProgressDialog();
            PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!login.isLogin()) {
                showPortfolioLoginDialog();
            }
        }
    }

    /**
     * Turns the adapter's items into one multi-trade request, with one NormalTradeParam per item
     * whose maxCount is above zero, and handles the result inline.
     */
    private void submitMultiTrade() {
        if (stockListAdapter.getCount() > 0) {
            // 构造参数
            TransactionCallCenter.MultiTradeParam multiTradeParam = new TransactionCallCenter.MultiTradeParam();
            for (CIPOHSDetailItemEx item : stockListAdapter.getItems()) {
                // Items with a count of zero are left out, and each included item asks for its
                // full maxCount.
                if (item.maxCount > 0) {
                    TransactionCallCenter.NormalTradeParam tradeParam = new TransactionCallCenter.NormalTradeParam();
                    tradeParam.dealType = "0B";
                    // The broker id is set only when a broker is selected; otherwise qsId stays at
                    // its default.
                    if (selectedBroker != null) {
                        tradeParam.qsId = selectedBroker.mBrokerID;
                    }
                    tradeParam.price = item.price;
                    tradeParam.symbol = item.symbol.substring(0, 2) + item.sgdm;
                    tradeParam.currency = "0";
                    tradeParam.number = String.valueOf(item.maxCount);

                    multiTradeParam.param.add(tradeParam);
                }
            }
            // A prompt appears when no item had a positive count.
            if (multiTradeParam.param == null || multiTradeParam.param.size() == 0) {
                TransactionPromptDialog.createDialog(this)
                        .setPromptContent("没有可以申购的新股")
                        .setPositiveBtn("确定", null).show();
            }

            // Type 0 progress dialog. It is dismissed in both delegate callbacks and when dispatch
            // returns false.
            this.showTransactionProgressDialog(0);
            if (!TransactionCallCenter.shared().executeMultiTrade(multiTradeParam, new TransactionCallCenter.MultiTradeDelegate() {
                @Override
                public void onMultiTradeComplete(MultiTradeResp multiTradeResp,
                                                 boolean updateFromCache, long lastAutoUpdateTime) {
                    // Result rules: a null response, or one where both lists are empty, counts as
                    // a failure. Successes with no failures show the all-submitted prompt. Any
                    // failure opens the result dialog with both lists.
                    dismissTransactionProgressDialog();
                    if (multiTradeResp == null || (multiTradeResp.succTradeList.size() == 0 && multiTradeResp.failTradeList.size() == 0)) {
                        CBossReporter.reportEventName("shengou_fail");
                        TransactionPromptDialog.createDialog(HSIPOOneKeyDialogActivity.this)
                                .setPromptContent("申购失败，请稍后重试")
                                .setPositiveBtn("确定", null).show();
                    } else {
                        // The success event is reported whenever the response has any entries,
                        // even when some trades failed.
                        CBossReporter.reportEventName("shengou_success");
                        if (multiTradeResp.succTradeList.size() > 0 && multiTradeResp.failTradeList.size() == 0) {
                            TransactionPromptDialog.createDialog(HSIPOOneKeyDialogActivity.this)
                                    .setPromptContent("申购已全部提交，您可稍后查询配号及中签记录")
                                    .setPositiveBtn("确定", null).show();
                        } else if (multiTradeResp.failTradeList.size() > 0) {
                            // Copies stock names onto the response entries by finding each item's
                            // sgdm inside the returned symbol, so the result dialog can show
                            // names. Every item is checked against every entry, so the last match
                            // wins.
                            for (MultiTradeResp.MultiTradeRespDetail detail : multiTradeResp.succTradeList) {
                                for (CIPOHSDetailItemEx item : stockListAdapter.getItems()) {
                                    if (detail.data.symbol.contains(item.sgdm)) {
                                        detail.data.name = item.name;
                                    }
                                }
                            }
                            // Same name matching for the failed entries.
                            for (MultiTradeResp.MultiTradeRespDetail detail : multiTradeResp.failTradeList) {
                                for (CIPOHSDetailItemEx item : stockListAdapter.getItems()) {
                                    if (detail.data.symbol.contains(item.sgdm)) {
                                        detail.data.name = item.name;
                                    }
                                }
                            }

                            // Reached only when at least one trade failed; the dialog receives the
                            // whole response, successes included.
                            HSIPOOneKeyResultDialog resultDialog = new HSIPOOneKeyResultDialog(HSIPOOneKeyDialogActivity.this);
                            resultDialog.setTradeResp(multiTradeResp);
                            resultDialog.show();
                        } else {
                            CBossReporter.reportEventName("shengou_fail");
                            TransactionPromptDialog.createDialog(HSIPOOneKeyDialogActivity.this)
                                    .setPromptContent("申购失败，请稍后重试")
                                    .setPositiveBtn("确定", null).show();
                        }
                    }
                }

                @Override
                public void onMultiTradeFailed(int networkErrorCode, int businessErrorCode,
                                               int errorCode, String errorMessage) {
                    CBossReporter.reportEventName("shengou_fail");
                    dismissTransactionProgressDialog();
                    // Uses source 2, which handleTradeError forwards to the transaction login
                    // dialog.
                    handleTradeError(networkErrorCode, businessErrorCode, errorCode, errorMessage, 2);
                }
            })) {
                // The trade was not dispatched; if the portfolio login is not active, login is
                // started with action 1.
                dismissTransactionProgressDialog();
                if (!portfolioLogin.isLogin()) {
                    portfolioLogin.doLoginAction(HSIPOOneKeyDialogActivity.this, 1);
                }
            }

        } else {
            // No items are loaded, either because the list is still loading or because nothing
            // matched.
            TransactionPromptDialog.createDialog(this)
                    .setPromptContent("没有可以申购的股票")
                    .setPositiveBtn("确定", null).show();
        }

    }

    /**
     * Routes the three buttons: buy reports a confirm event and then submits, change opens the
     * broker sheet, and cancel closes the screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.market_hsipo_onekey_dlg_buy: // 确认一键申购
                CBossReporter.reportEventName("shengou_confirm");
                submitMultiTrade();
                break;
            case R.id.market_hsipo_onekey_dlg_change: // 切换券商
                showBrokerSwitchSheet();
                break;
            case R.id.market_hsipo_onekey_cancel:
                finish();
                break;
        }
    }

    /**
     * Receives the IPO list. An empty HS list stops with a prompt; otherwise ipoItems is rebuilt
     * and the max-amount query is started for the same list.
     */
    @Override
    public void onIPODetailDataCallComplete(int requestId, Object data) {
        if (data != null) {
            TodayIPOListItem ipoListItem = (TodayIPOListItem) data;
            ArrayList<CNewStockData.CIPOHSDetailItem> ipoList = ipoListItem.hsItems;
            if (ipoList.size() == 0) {
                TransactionPromptDialog.createDialog(this)
                        .setPromptContent("没有可以申购的新股")
                        .setPositiveBtn("确定", null).show();
                return;
            }

            // ipoItems survives repeated loads, for example a reload after login type 1, so old
            // entries are cleared rather than kept.
            if (ipoItems == null) {
                ipoItems = new ArrayList<>(ipoList.size());
            } else {
                ipoItems.clear();
            }

            for (CNewStockData.CIPOHSDetailItem item : ipoList) {
                // Each item is wrapped so a maxCount can be attached later; the original items are
                // not changed.
                CIPOHSDetailItemEx ex = new CIPOHSDetailItemEx(item);
                ipoItems.add(ex);
            }

            // The raw list is passed on, and it has the same order as ipoItems.
            queryMaxDealAmount(ipoList);
        } else {
            // A null data object is reported as a failure to fetch the new-stock list.
            TransactionPromptDialog.createDialog(this)
                    .setPromptContent("获取新股列表数据失败")
                    .setPositiveBtn("确定", null).show();
        }
    }

    /**
     * Builds a message for a failed IPO list request. A non-zero retCode gives the network-error
     * text. Otherwise a non-zero business error uses the server text with its code, for example
     * message "X" and code 12 give "X(12)", or falls back to a generic failure text.
     */
    @Override
    public void onIPODetailDataCallFailed(int requestId, int retCode,
                                          int businessErrorCode, int serviceErrorCode,
                                          String serviceErrorMessage) {
        StringBuffer message = new StringBuffer();
        if (retCode != 0) {
            message.append("网络错误，请稍后重试");
        } else if (businessErrorCode != 0) {
            if (!TextUtils.isEmpty(serviceErrorMessage)) {
                message.append(serviceErrorMessage).append("(").append(serviceErrorCode).append(")");
            } else {
                message.append("获取数据失败");
            }
        }
        TransactionPromptDialog.createDialog(this)
                .setPromptContent(message.toString())
                .setPositiveBtn("确定", null).show();
    }

    /**
     * Hides the loading bar first, so it disappears whatever the outcome, and then merges the
     * returned amounts into ipoItems.
     */
    @Override
    public void onGetMultiMaxDealAmountComplete(
            MultiMaxDealAmountData multiMaxDealAmountData, boolean updateFromCache,
            long lastAutoUpdateTime) {

        loadingProgressBar.setVisibility(View.GONE);
        if (multiMaxDealAmountData != null) {
            // Shows the two count fields from the response, replacing the zero placeholders.
            summaryTextView.setText(getString(R.string.market_ipo_onekey_dlg_summary_line_1,
                    String.valueOf(multiMaxDealAmountData.maxCountSH),
                    String.valueOf(multiMaxDealAmountData.maxCountSZ)));

            // With no success entries, the list and bottom bar stay hidden and only the prompt
            // appears.
            if (multiMaxDealAmountData.succList == null ||
                    multiMaxDealAmountData.succList.size() == 0) {
                TransactionPromptDialog.createDialog(HSIPOOneKeyDialogActivity.this)
                        .setPromptContent("没有可以申购的股票")
                        .setPositiveBtn("确定", null).show();
                return;
            }

            ArrayList<CIPOHSDetailItemEx> ipoItemExList = new ArrayList<>();
            boolean hasPos = false;
            // For each success entry, the first ipoItem whose sgdm is contained in the returned
            // symbol takes the amount. The shown list therefore follows the success list's order
            // and leaves out unmatched items. For example, entries "xx111" and "xx222" against
            // items "222" and "111" produce the order 111, 222.
            for (MultiMaxDealAmountData.StockAmountDetail detail : multiMaxDealAmountData.succList) {
                for (CIPOHSDetailItemEx ex : ipoItems) {
                    if (detail.data.symbol.contains(ex.sgdm)) {
                        ex.maxCount = detail.data.amount;
                        ipoItemExList.add(ex);
                        if (!hasPos && ex.maxCount > 0) {
                            hasPos = true;
                        }
                        // The break stops at the first match, so a short sgdm that is a substring
                        // of several symbols binds only once per entry.
                        break;
                    }
                }
            }

            // The button is only ever enabled here, and only when at least one matched amount is
            // positive.
            if (hasPos)
                buyTextView.setEnabled(true);

            // A fresh list is built each time, so the clear inside setItems does not touch it.
            stockListAdapter.setItems(ipoItemExList);
            stockListView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            stockListAdapter.notifyDataSetChanged();
        } else {
            TransactionPromptDialog.createDialog(this)
                    .setPromptContent("获取新股信息错误，请稍后重试")
                    .setPositiveBtn("确定", null).show();
        }
    }

    /**
     * Looks up the login component again before use and starts login with action 8; a null lookup
     * does nothing.
     */
    public void showPortfolioLoginDialog() {
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin != null) {
            portfolioLogin.doLoginAction(this, 8);
        }
    }

    /**
     * Resumes the interrupted step after a transaction login: 1 reloads from the IPO list, 2
     * resubmits the trade, and any other value does nothing.
     */
    protected void handleLoginResult(int loginType) {
        switch (loginType) {
            case 1:
                requestIPOList();
                break;
            case 2:
                submitMultiTrade();
                break;
        }
    }

    /**
     * Shows the shared transaction login dialog, creating it and its listener on first use.
     */
    private void showTransactionLoginDialog(int loginType, String errorMessage, BrokerInfoData selectedBroker, int source) {
        if (loginDialog == null) {
            loginDialog = new TransactionLoginDialog();
            loginDialog.setTransactionLoginDialogListener(new TransactionLoginDialog.TransactionLoginDialogListener() {
                @Override
                public void onLoginCompleted(int loginType) {
                    // A completed login is handed to handleLoginResult, which decides what to
                    // retry.
                    handleLoginResult(loginType);
                }

                @Override
                public void onLoginCancel() {
                }

                @Override
                public void onLoginFail(int networkErrorCode, int businessErrorCode, int errorCode, String errorMessage) {
                    // A login failure with both a code and a message shows a prompt, with the code
                    // appended unless it is 202. Otherwise a network-error toast or a generic
                    // two-second toast appears.
                    if (errorCode != 0 && !TextUtils.isEmpty(errorMessage)) {
                        if (errorCode != 202) {
                            TransactionPromptDialog.createDialog(HSIPOOneKeyDialogActivity.this)
                                    .setPromptContent(errorMessage + "(" + errorCode + ")")
                                    .setPositiveBtn("确定", null).show();
                        } else {
                            TransactionPromptDialog.createDialog(HSIPOOneKeyDialogActivity.this)
                                    .setPromptContent(errorMessage)
                                    .setPositiveBtn("确定", null).show();
                        }
                    } else {
                        if (networkErrorCode != 0) {
                            TPToast.showErrorToast(rootView, 1);
                        } else {
                            TPToast.showToast(rootView, "请求数据失败", 2.0F);
                        }
                    }
                }
            });
        }

        // Skipped if the dialog is already added or the activity is finishing, so repeated errors
        // do not stack dialogs.
        if (!loginDialog.isAdded() && !isFinishing()) {
            // Refreshed on every show, so a reused dialog always carries the latest type, message
            // and source.
            loginDialog.setLoginInfo(loginType, errorMessage, selectedBroker, source);
            // Fragment transactions can throw, for example after state has been saved. The
            // exception is logged instead of crashing the screen.
            try {
                loginDialog.show(getSupportFragmentManager(), "");
            } catch (Exception e) {
                QLog.e(TAG, "Error showing mTransactionLoginDialog");
            }
        }
    }

    /**
     * Hides the loading bar and routes the error with source 1, which marks it as coming from the
     * max-amount query.
     */
    @Override
    public void onGetMultiMaxDealAmountFailed(int networkError, int businessError,
                                              int serviceErrorCode, String serviceErrorMessage) {
        loadingProgressBar.setVisibility(View.GONE);
        handleTradeError(networkError, businessError, serviceErrorCode, serviceErrorMessage, 1);
    }

    /**
     * Central error router. A non-zero service code selects a login or refresh path, or else a
     * prompt. With no service code, the network flag chooses between two prompts. For example,
     * code 500 with message "M" shows "M(500)", while code 202 with "M" shows only "M".
     */
    private void handleTradeError(int networkError, int businessError,
                                  int serviceErrorCode, String serviceErrorMessage, int source) {
        if (serviceErrorCode != 0) {
            if (serviceErrorCode == 99) {// 没有登陆组合
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDUIN");
                showPortfolioLoginDialog();
            } else if (serviceErrorCode == 100) {// 没有登陆交易
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDSESSION");
                showTransactionLoginDialog(1, null, null, source);
            } else if (serviceErrorCode == 201) {
                // Code 201 opens the transaction login with type 8.
                showTransactionLoginDialog(8, null, null, source);
            } else if (serviceErrorCode == 101) {// 重新获取rsa公钥
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDRSAKEY");
                // The stored key is cleared before the login dialog, so the next login starts
                // without it.
                TradeUserInfoManager.INSTANCE.saveRsaPublicKey(null);
                showTransactionLoginDialog(2, null, null, source);
            } else if (serviceErrorCode == 102) {// 交易token失效，重新登陆
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDTOKEN");
                // Codes 102 and 103 first refresh the bound-broker list; the login dialog then
                // opens from that callback with type 3 or 4 and the server message.
                queryBoundBrokers(3, serviceErrorMessage, source);
            } else if (serviceErrorCode == 103) {//其他设备强制登陆
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_OTHERDEVICE");
                queryBoundBrokers(4, serviceErrorMessage, source);
            } else {
                if (!TextUtils.isEmpty(serviceErrorMessage)) {
                    if (serviceErrorCode != 202) {
                        TransactionPromptDialog.createDialog(this)
                                .setPromptContent(serviceErrorMessage + "(" + serviceErrorCode + ")")
                                .setPositiveBtn("确定", null).show();
                    } else {
                        TransactionPromptDialog.createDialog(this)
                                .setPromptContent(serviceErrorMessage)
                                .setPositiveBtn("确定", null).show();
                    }
                } else {
                    // An unrecognised code with no message falls back to a two-second toast.
                    TPToast.showToast(rootView, "请求数据失败", 2.0F);
                }
            }
        } else {
            if (networkError != 0) {
                TransactionPromptDialog.createDialog(this)
                        .setPromptContent("网络错误，请检查网络设置")
                        .setPositiveBtn("确定", null).show();
            } else {
                TransactionPromptDialog.createDialog(this)
                        .setPromptContent("请求数据失败")
                        .setPositiveBtn("确定", null).show();
            }
        }
    }

    /**
     * Hook run after the progress dialog is cancelled; it currently does nothing.
     */
    private void onTransactionProgressCancel() {
    }

    /**
     * The progress dialog is created once with a cancel listener; its type is set again before
     * every show.
     */
    public void showTransactionProgressDialog(int progressDialogType) {
        if (progressDialog == null) {
            progressDialog = TransactionProgressDialog.createDialog(this);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                    onTransactionProgressCancel();
                }
            });
        }
        progressDialog.setProgressDialogType(progressDialogType);
        progressDialog.show();
    }

    /**
     * Dismisses only when the dialog exists and is showing, so it is safe to call from any
     * callback path.
     */
    public void dismissTransactionProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * 请求初始化组合绑定券商数据
     */
    private void queryBoundBrokers(final int loginType, final String errorMessage, final int source) {
        // Keeps the progress dialog up until the bound-broker list returns or the request fails to
        // start.
        showTransactionProgressDialog(0);
        // Only one bound-brokers request is kept outstanding; an earlier one is cancelled before
        // the new one is issued.
        if (boundBrokersRequestId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(boundBrokersRequestId);
        }
        boundBrokersRequestId = TransactionCallCenter.shared().executeGetBoundBrokersList(new TransactionCallCenter.GetBoundBrokersDelegate() {

            @Override
            public void onGetBoundBrokersComplete(BrokerBountData brokerBountData,
                                                  boolean updateFromCache, long lastAutoUpdateTime) {
                QLog.d("transaction_tag", "TransactionBaseFragmentActivity -- onGetBoundBrokersComplete");
                dismissTransactionProgressDialog();
                if (brokerBountData != null) {
                    // Saves both the bound and bindable lists from the server before any
                    // comparison.
                    TradeUserInfoManager.INSTANCE.saveBrokersInfo(brokerBountData.mHasBindBrokers, brokerBountData.mCanBindBrokers);
                    if (brokerBountData.mHasBindBrokers != null && brokerBountData.mHasBindBrokers.size() > 0) {
                        // If the broker saved as selected is no longer bound, a replacement is
                        // chosen. A broker with mDefaultType 1 is picked, unless one matches this
                        // activity's selectedBroker id, which wins and ends the loop. For example,
                        // [A, B(default 1), C] with selectedBroker C gives C. With no match and no
                        // default, null is saved.
                        if (!brokerBountData.mHasBindBrokers.contains(TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo())) {
                            QLog.d("transaction_tag", "!data.mHasBindBrokers.contains(TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo())");
                            BrokerInfoData selectBroker = null;
                            for (int index = 0; index < brokerBountData.mHasBindBrokers.size(); index++) {
                                if (brokerBountData.mHasBindBrokers.get(index) != null) {
                                    if (brokerBountData.mHasBindBrokers.get(index).mDefaultType == 1) {
                                        selectBroker = brokerBountData.mHasBindBrokers.get(index);
                                    }

                                    if (selectedBroker != null && selectedBroker.mBrokerID.equals(brokerBountData.mHasBindBrokers.get(index).mBrokerID)) {
                                        selectBroker = brokerBountData.mHasBindBrokers.get(index);
                                        break;
                                    }
                                }
                            }
                            TradeUserInfoManager.INSTANCE.saveSelectBroker(selectBroker);
                            // Announces the new selection; this activity's own receiver also
                            // listens for this action and refreshes its views.
                            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                            sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        }
                        // A change broadcast is sent only when both lists exist, have the same
                        // size and differ at some index by equals. Lists of different sizes leave
                        // the flag false.
                        boolean needPushBinderChange = false;
                        if (brokerBountData.mHasBindBrokers != null && hasBindBrokers != null) {
                            if (brokerBountData.mHasBindBrokers.size() == hasBindBrokers.size()) {
                                for (int index = 0; index < brokerBountData.mHasBindBrokers.size(); index++) {
                                    if (brokerBountData.mHasBindBrokers.get(index).equals(hasBindBrokers.get(index))) {
                                        continue;
                                    }
                                    needPushBinderChange = true;
                                    break;
                                }
                            }
                        }
                        if (needPushBinderChange) {
                            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
                            sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        }

                        QLog.d("transaction_tag", "execute startLoginActivity");
                        // The login dialog opens only after a non-empty bound list is stored, and
                        // it receives the type and message given by handleTradeError.
                        showTransactionLoginDialog(loginType, errorMessage, null, source);
                    } else {
                        // An empty or missing bound list sends unbind-all; the receiver reacts by
                        // showing the no-broker prompt.
                        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                        sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    }
                } else {
                    Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                    sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
            }

            @Override
            public void onGetBoundBrokersFailed(int networkError, int businessError,
                                                int serviceErrorCode, final String serviceErrorMessage) {
                QLog.d("transaction_tag", "TransactionBaseFragmentActivity -- onGetBoundBrokersFailed");
                dismissTransactionProgressDialog();
                // Shows the server message, with its code appended unless the code is 202;
                // confirming the prompt then sends unbind-all.
                if (serviceErrorCode != 202) {
                    TransactionPromptDialog.createDialog(HSIPOOneKeyDialogActivity.this)
                            .setPromptContent(serviceErrorMessage + "(" + serviceErrorCode + ")")
                            .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {

                                @Override
                                public void onBtnClicked() {
                                    Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                                    sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                                }
                            })
                            .show();
                } else {
                    TransactionPromptDialog.createDialog(HSIPOOneKeyDialogActivity.this)
                            .setPromptContent(serviceErrorMessage)
                            .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {

                                @Override
                                public void onBtnClicked() {
                                    Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                                    sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                                }
                            })
                            .show();
                }
            }

        });
        // -1 means the request was not started, so no callback will dismiss the progress dialog
        // and it is dismissed here.
        if (boundBrokersRequestId.intValue() == -1) {
            dismissTransactionProgressDialog();
        }
    }

    /**
     * Lists every bound broker except null entries and the selected one. Each sheet item carries
     * its index into hasBindBrokers, so the click handler can map back to the broker.
     */
    private void showBrokerSwitchSheet() {
        List<BottomSheetDialog.SheetItem> items = new ArrayList<>();
        if (hasBindBrokers != null) {
            int length = hasBindBrokers.size();
            for (int index = 0; index < length; index++) {
                if (hasBindBrokers.get(index) != null &&
                        !hasBindBrokers.get(index).mBrokerID.equals(selectedBroker.mBrokerID)) {
                    BottomSheetDialog.SheetItem item = new BottomSheetDialog.SheetItem(
                            hasBindBrokers.get(index).mBrokerName, index);
                    items.add(item);
                }

            }
        }

        // A new sheet is built on each open, so it always reflects the current hasBindBrokers.
        brokerSheetDialog = new BottomSheetDialog(this);
        brokerSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        brokerSheetDialog.setSheetItems(items, new BottomSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClickItem(int position) {
                // The received position is used as an index into hasBindBrokers, after a bounds
                // check.
                if (hasBindBrokers != null && position >= 0 && position < hasBindBrokers.size()) {
                    selectedBroker = hasBindBrokers.get(position);
                    TradeUserInfoManager.INSTANCE.saveSelectBroker(selectedBroker);
                    // The selection is read back from the manager after saving, and its mIsJumpH5
                    // flag decides between the web trade page and a native switch.
                    BrokerInfoData selectBrokerInfo = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if (selectBrokerInfo != null && selectBrokerInfo.mIsJumpH5) {
                        // The web path tells native trade screens to finish, opens the trade page
                        // and closes this screen.
                        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION");
                        sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        openTradePage(selectBrokerInfo);
                        finish();
                    } else {
                        // The native path only broadcasts; the refresh happens in onBrokerSwitched
                        // when this activity's receiver gets the broadcast.
                        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                        sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    }

                }
            }

        });
        brokerSheetDialog.show();
    }

    /**
     * 根据券商信息打开交易页面
     */
    private void openTradePage(BrokerInfoData brokerInfo) {
        // The URL is built from the selectedBroker field and the title from the argument; the
        // click handler sets both from the same saved selection.
        Bundle args = new Bundle();
        args.putString("trade_url", WebViewTransactionUtils.getWebViewNewStockURL(selectedBroker));
        args.putString("trade_title", brokerInfo.mBrokerName);
        TPActivityHelper.showActivity(this, TradePageActivity.class, args, 102, 110);
    }

    /**
     * Run on a bound-broker change together with closeBrokerSheet; both only dismiss an existing
     * sheet.
     */
    private void dismissBrokerSheet() {
        if (brokerSheetDialog != null) {
            brokerSheetDialog.dismiss();
        }
    }

    private void closeBrokerSheet() {
        if (brokerSheetDialog != null) {
            brokerSheetDialog.dismiss();
        }
    }

    /**
     * Called when the bind-broker broadcast arrives.
     */
    private void closeActivity() {
        finish();
    }

    /**
     * Called when the unbind-all broadcast arrives, including the ones this activity sends itself.
     */
    private void showNoBrokerBoundPrompt() {
        TransactionPromptDialog.createDialog(this)
                .setPromptContent("没有绑定任何券商")
                .setPositiveBtn("确定", null).show();
    }

    /**
     * Called on the cancel-validation broadcast; it does nothing if the login dialog was never
     * created.
     */
    private void dismissLoginDialog() {
        if (loginDialog != null)
            loginDialog.dismiss();
    }

    /**
     * Re-reads the broker snapshot and redraws the broker row, so the provider name and change
     * link match the new selection.
     */
    private void onBrokerSwitched(Intent data) {
        selectedBroker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        hasBindBrokers = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        refreshBrokerViews();

        if (this.isVisible()) {
            onActivityVisible();
        }
    }

    /**
     * The sheet is dismissed because its item positions index into the list that was just
     * replaced.
     */
    private void onHasBindBrokersChanged(Intent data) {
        selectedBroker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        hasBindBrokers = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        dismissBrokerSheet();
        closeBrokerSheet();
    }

    /**
     * Thin wrapper so broadcast handling and start-up share the same view update.
     */
    private void refreshBrokerViews() {
        updateBrokerViews();
    }

    /**
     * Hook for when the activity is visible after a broker switch; it currently does nothing.
     */
    private void onActivityVisible() {
    }

    /**
     * Registered with a broadcast permission, so only senders holding that permission reach this
     * receiver. The filter covers the five actions handled in onReceive.
     */
    private void registerTransactionReceiver() {
        foregroundReceiver = new TransactionForegroundReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
        filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
        filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION");
        filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION");
        filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
        this.registerReceiver(foregroundReceiver, filter, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
    }

    /**
     * Events 1282 and 1283 prompt a portfolio login only while the screen is visible; event 1284
     * sends the unbind-all broadcast. Other events are ignored.
     */
    @Override
    public void onPortfolioLoginStateChanged(int eventId) {
        switch (eventId) {
            case 1282:
            case 1283:
                if (isVisible())
                    showPortfolioLoginDialog();
                break;
            case 1284:
                Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                break;
        }
    }

    /**
     * Dispatches each transaction broadcast by exact action match to the matching handler on the
     * outer activity.
     */
    public class TransactionForegroundReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.d("transaction_tag", "getAction: " + intent.getAction());
            if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION")) {
                showNoBrokerBoundPrompt();
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION")) {
                onBrokerSwitched(intent);
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION")) {
                closeActivity();
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION")) {
                dismissLoginDialog();
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION")) {
                onHasBindBrokersChanged(intent);
            }
        }
    }

    /**
     * IPO item extended with the per-stock maximum amount from the max-amount response. The
     * constructor copies each named field from the source item.
     */
    class CIPOHSDetailItemEx extends CNewStockData.CIPOHSDetailItem {
        int maxCount;

        CIPOHSDetailItemEx(CNewStockData.CIPOHSDetailItem item) {
            super();
            this.name = item.name;
            this.symbol = item.symbol;
            this.price = item.price;
            this.syl = item.syl;
            this.volume = item.volume;
            this.sgdm = item.sgdm;
            this.zjjdr = item.zjjdr;
            this.ssrq = item.ssrq;
            this.sgrq = item.sgrq;
            this.zqh = item.zqh;
            this.online_volume = item.online_volume;
            this.sgsx = item.sgsx;
            this.wszql = item.wszql;
            this.last = item.last;
            this.jjfw = item.jjfw;
            this.gsjj = item.gsjj;

            // Stays 0 until a max-amount success entry matches this item's sgdm; submitMultiTrade
            // skips items at 0.
            this.maxCount = 0;
        }
    }

    /**
     * Backs the stock list; its items are also the source that submitMultiTrade and the
     * result-name matching read.
     */
    private class TodayStockListAdapter extends BaseAdapter {
        Context context;
        ArrayList<CIPOHSDetailItemEx> items;

        TodayStockListAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        /**
         * Clears the list it held before storing the new one. Callers must pass a different list
         * instance; passing the same one would empty it.
         */
        void setItems(ArrayList<CIPOHSDetailItemEx> items) {
            if (this.items != null) {
                this.items.clear();
            }
            this.items = items;
        }

        /**
         * Returns the live list, not a copy.
         */
        public ArrayList<CIPOHSDetailItemEx> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the row position as the id.
            return i;
        }

        /**
         * Reuses recycled rows through a ViewHolder stored in the view tag, so findViewById runs
         * only when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.market_hsipo_onekey_stock_list_item, parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.market_hsipo_onekry_list_item_stock_name_tv);
                holder.priceView = (TextView) convertView.findViewById(R.id.market_hsipo_onekry_list_item_stock_price_tv);
                holder.countView = (TextView) convertView.findViewById(R.id.market_hsipo_onekry_list_item_stock_count_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CIPOHSDetailItemEx item = (CIPOHSDetailItemEx) getItem(position);
            holder.nameView.setText(item.name);
            // Shows a price label before the price, and a full-subscription share count built from
            // maxCount.
            holder.priceView.setText("价格" + item.price);
            holder.countView.setText("满额申" + item.maxCount + "股");

            return convertView;
        }

        /**
         * Caches the three text views of a row.
         */
        class ViewHolder {
            TextView nameView;
            TextView priceView;
            TextView countView;
        }
    }
}
