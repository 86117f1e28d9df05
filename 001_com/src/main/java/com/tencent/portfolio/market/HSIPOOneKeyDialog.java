/*
 * Shows the day's IPO stocks for one-key subscription under the selected broker. Construction sets
 * up the views, reads the selected and bound brokers from TradeUserInfoManager, registers a
 * broadcast receiver and starts a chain of requests: bound brokers, then the IPO list, then the
 * maximum deal amount for each stock, after which the list and summary are shown. Confirm turns
 * every item with a positive maxCount into one multi-trade order. Failures either dismiss the
 * dialog with a prompt or go through handleRequestError, which may open a login dialog whose
 * requestCode (1 reload, 2 submit) decides what handleLoginAction repeats. Broker state is shared
 * through TradeUserInfoManager and through broadcasts that this dialog both sends and receives.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPDialog;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CNewStockData.CIPOHSDetailItem;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.market.request.CMarketCallCenter.CIPODetailDataCallback;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.data.MultiMaxDealAmountData;
import com.tencent.portfolio.transaction.data.MultiMaxDealAmountData.StockAmountDetail;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.request.TransactionCallCenter.GetBoundBrokersDelegate;
import com.tencent.portfolio.transaction.request.TransactionCallCenter.GetMaxDealAmountParam;
import com.tencent.portfolio.transaction.request.TransactionCallCenter.GetMultiMaxDealAmountDelegate;
import com.tencent.portfolio.transaction.request.TransactionCallCenter.GetMultiMaxDealAmountParam;
import com.tencent.portfolio.transaction.request.TransactionCallCenter.MultiTradeParam;
import com.tencent.portfolio.transaction.request.TransactionCallCenter.NormalTradeParam;
import com.tencent.portfolio.transaction.ui.ServiceSelectionActivity;
import com.tencent.portfolio.transaction.ui.TransactionLoginDialog;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.widget.BottomSheetDialog;
import com.tencent.portfolio.widget.BottomSheetDialog.SheetItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HSIPOOneKeyDialog extends TPDialog implements View.OnClickListener, CMarketCallCenter.CIPODetailDataCallback, PortfolioLoginStateListener, TransactionCallCenter.GetBoundBrokersDelegate, TransactionCallCenter.GetMultiMaxDealAmountDelegate {
    private static final String TAG;
    /**
     * handleRequestError and HSIPOOneKeyLoginDialogListener use this as the anchor for toasts.
     */
    ViewGroup contentLayout;
    /**
     * Casts in this class require an Activity here, and showTransactionLogin requires a
     * FragmentActivity.
     */
    Context context;
    /**
     * A cached copy of the manager's bound brokers, refreshed by the bound-broker response and by
     * broadcasts. The switch sheet and its click listener read it by index.
     */
    protected List<BrokerInfoData> boundBrokers;
    /**
     * The broker that orders go to: its mBrokerID becomes qsId in submitOrders, and null leaves
     * qsId unset.
     */
    protected BrokerInfoData selectedBroker;
    /**
     * HSIPOOneKeyMultiTradeCallback also reads this adapter's items to put stock names on trade
     * results.
     */
    HSIPOOneKeyDialog$TodayStockListAdapter stockListAdapter;
    private TextView brokerNameText;
    private TextView cancelButton;

    /**
     * ID of the pending bound-broker request, kept so that a new request cancels the previous one.
     */
    private Integer boundBrokersRequestId;
    private TextView confirmButton;
    private TransactionLoginDialog loginDialog;
    private ViewGroup brokerInfoLayout;
    private ViewGroup stockSummaryLayout;
    private BottomSheetDialog brokerSheet;
    private PortfolioLogin portfolioLogin;
    private TextView summaryText;
    private ListView stockListView;
    private ProgressBar progressBar;
    private TextView switchBrokerText;
    private HSIPOOneKeyDialog$TransactionForegroundReceiver foregroundReceiver;
    private TransactionProgressDialog progressDialog;
    /**
     * Plays the same role for retryBoundBrokers. It is tracked apart from boundBrokersRequestId,
     * so a retry never cancels the initial request or the other way round.
     */
    private Integer retryRequestId;
    /**
     * Wrapped copies of the latest IPO list, reused across responses; maxCount is filled in place
     * when the amounts arrive.
     */
    private ArrayList<HSIPOOneKeyDialog$CIPOHSDetailItemEx> stockItems;

    static {
        TAG = HSIPOOneKeyDialog.class.getSimpleName();
    }

    protected HSIPOOneKeyDialog(Context context_) {
        super(context_, 2131296287);
        foregroundReceiver = null;
        // initView must run first, because init updates broker views whose fields initView
        // assigns.
        initView(context_);
        init();
    }

    private void initView(Context context_) {
        context = context_;
        setContentView(2130903278);

        contentLayout = (ViewGroup) findViewById(R.id.content);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        stockListView = (ListView) findViewById(R.id.stock_list);

        brokerInfoLayout = (ViewGroup) findViewById(R.id.broker_info_layout);
        stockSummaryLayout = (ViewGroup) findViewById(R.id.stock_summary_layout);

        summaryText = (TextView) findViewById(R.id.stock_summary);

        brokerNameText = (TextView) findViewById(R.id.broker_name);

        switchBrokerText = (TextView) findViewById(R.id.switch_broker);

        confirmButton = (TextView) findViewById(R.id.confirm);
        cancelButton = (TextView) findViewById(R.id.cancel);
        // Both counts start as "0" until the amount response replaces them with maxCountSH and
        // maxCountSZ.
        summaryText.setText(context_.getString(2131230901, "0", "0"));

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        switchBrokerText.setOnClickListener(this);

        stockListAdapter = new HSIPOOneKeyDialog$TodayStockListAdapter(this, context_);
        stockListView.setAdapter(stockListAdapter);
    }

    private void init() {
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin != null) {
            portfolioLogin.addLoginStateListener(this);
        }

        selectedBroker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        boundBrokers = TradeUserInfoManager.INSTANCE.getHasBindBrokers();

        // The receiver is registered before the request starts, so the switch broadcast sent while
        // handling the response reaches this dialog.
        updateBrokerViews();
        registerBrokerReceiver();

        // The dismiss listener unregisters the receiver, so any dismiss below also stops broadcast
        // handling.
        setOnDismissListener(new HSIPOOneKeyDismissListener(this));

        requestBoundBrokers();
    }

    private void updateBrokerViews() {
        if (selectedBroker != null) {
            brokerInfoLayout.setVisibility(View.VISIBLE);
            brokerNameText.setText(context.getString(2131230900, selectedBroker.mBrokerName));
        } else {
            brokerInfoLayout.setVisibility(View.GONE);
        }

        // Switching needs at least two bound brokers, because the sheet lists every bound broker
        // except the selected one.
        if (boundBrokers != null && boundBrokers.size() > 1) {
            switchBrokerText.setVisibility(View.VISIBLE);
        } else {
            switchBrokerText.setVisibility(View.GONE);
        }
    }

    private void requestBoundBrokers() {
        // A request still in flight is cancelled, so only the newest response is handled.
        if (boundBrokersRequestId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(boundBrokersRequestId);
        }
        boundBrokersRequestId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
        if (boundBrokersRequestId != null) {
            // A -1 ID closes the dialog and starts the login flow when the user is logged out.
            if (boundBrokersRequestId == -1) {
                dismiss();
                PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (!loginModel.isLogin()) {
                    login();
                }
            }
        }
    }

    @Override
    public void onGetBoundBrokersComplete(BrokerBountData data, boolean netResult, long timestamp) {
        QLog.d(TAG, "onGetBoundBrokersComplete");
        // A response with no bindable broker is treated as a failure: the dialog closes with a
        // generic prompt.
        if (data != null && data.mCanBindBrokers != null && data.mCanBindBrokers.size() > 0) {
            TradeUserInfoManager.INSTANCE.saveBrokersInfo(data.mHasBindBrokers, data.mCanBindBrokers);
            // boundBrokers is read back from the manager rather than from the response, so it
            // matches what was stored.
            boundBrokers = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
            if (data.mHasBindBrokers != null && data.mHasBindBrokers.size() > 0) {
                BrokerInfoData defaultBroker = null;
                // The same choice as in HSIPOOneKeyBrokerBindCallback: a bound broker with the
                // current selectedBroker ID wins, otherwise the last one with mDefaultType 1,
                // otherwise null.
                for (int i = 0; i < data.mHasBindBrokers.size(); i++) {
                    if (data.mHasBindBrokers.get(i) != null) {
                        if (data.mHasBindBrokers.get(i).mDefaultType == 1) {
                            defaultBroker = data.mHasBindBrokers.get(i);
                        }

                        if (selectedBroker != null && selectedBroker.mBrokerID.equals(data.mHasBindBrokers.get(i).mBrokerID)) {
                            defaultBroker = data.mHasBindBrokers.get(i);
                            break;
                        }
                    }
                }
                TradeUserInfoManager.INSTANCE.saveSelectBroker(defaultBroker);
                // selectedBroker itself is refreshed only when this broadcast reaches
                // onSwitchBroker through the dialog's own receiver.
                Intent intent2 = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                context.sendBroadcast(intent2, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");

                updateBrokerViews();

                // Next step of the chain: load the IPO list.
                requestCipoDetail();
            } else {
                // No broker is bound: the selection is cleared and ServiceSelectionActivity is
                // opened, which requires context to be an Activity for the cast.
                dismiss();
                TradeUserInfoManager.INSTANCE.saveSelectBroker(null);
                Intent intent2 = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                context.sendBroadcast(intent2, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                TPActivityHelper.showActivity((Activity) context, ServiceSelectionActivity.class, null, 102, 110);

                CBossReporter.reportTickInfo("shengou_click_account");
            }
        } else {
            dismiss();
            TransactionPromptDialog.createDialog(context).setPromptContent("获取数据失败").setPositiveBtn("确定", null).show();
        }
    }

    @Override
    public void onGetBoundBrokersFailed(int source, int error, int errorCode, String message) {
        QLog.d(TAG, "onGetBoundBrokersFailed");
        dismiss();
        // A server errorCode takes precedence over a network error, and its message is shown as it
        // is.
        if (errorCode != 0) {
            TransactionPromptDialog.createDialog(context).setPromptContent(message).setPositiveBtn("", null).show();
        } else if (error != 0) {
            TransactionPromptDialog.createDialog(context).setPromptContent("网络错误，请检查网络设置").setPositiveBtn("确定", null).show();
        } else {
            TransactionPromptDialog.createDialog(context).setPromptContent("请求数据失败").setPositiveBtn("确定", null).show();
        }
    }

    private void requestCipoDetail() {
        // The result arrives in onIPODetailDataCallComplete or onIPODetailDataCallFailed.
        CMarketCallCenter.getInstance().requestIpoDetail(0, this);
    }

    private void requestMultiMaxDealAmount(ArrayList<CNewStockData.CIPOHSDetailItem> list) {
        // With nothing to query, no amount callback follows; onIPODetailDataCallComplete already
        // handles the empty list before calling this.
        if (list == null || list.size() == 0) {
            return;
        }
        TransactionCallCenter.GetMultiMaxDealAmountParam param = new TransactionCallCenter.GetMultiMaxDealAmountParam();
        param.seq = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            TransactionCallCenter.GetMaxDealAmountParam ep = new TransactionCallCenter.GetMaxDealAmountParam();
            // The queried symbol is the first two characters of symbol followed by sgdm, so symbol
            // "sh600000" with sgdm "730000" gives "sh730000"; symbol must have at least two
            // characters.
            ep.symbol = list.get(i).symbol.substring(0, 2) + list.get(i).sgdm;
            ep.price = list.get(i).price;
            ep.dealType = "0B";
            param.seq.add(ep);
        }
        // A false return means the request was not sent: progress is hidden, and login starts if
        // the user is logged out.
        if (!TransactionCallCenter.shared().executeGetMultiMaxDealAmount(param, this)) {
            hideProgress();
            PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!loginModel.isLogin()) {
                login();
            }
        }
    }

    private void submitOrders() {
        TransactionCallCenter.MultiTradeParam multiTradeParam;
        ArrayList<HSIPOOneKeyDialog$CIPOHSDetailItemEx> items;
        Iterator iterator;
        HSIPOOneKeyDialog$CIPOHSDetailItemEx it;
        TransactionCallCenter.NormalTradeParam param;

        // The one-key dialog closes first; the prompts, the progress dialog and the result dialog
        // that follow are separate windows.
        dismiss();

        if (stockListAdapter.getCount() > 0) {
            multiTradeParam = new TransactionCallCenter.MultiTradeParam();
            items = stockListAdapter.getItems();
            iterator = items.iterator();

            while(iterator.hasNext()) {
                it = (HSIPOOneKeyDialog$CIPOHSDetailItemEx)iterator.next();
                // Only stocks with a positive maxCount become orders, each with the listed price
                // and with maxCount as the share number.
                if (it.maxCount > 0) {
                    param = new TransactionCallCenter.NormalTradeParam();
                    param.dealType = "0B";
                    if (selectedBroker != null) {
                        param.qsId = selectedBroker.mBrokerID;
                    }

                    param.price = it.price;
                    // Same symbol rule as requestMultiMaxDealAmount, so each order targets the
                    // code whose amount was queried.
                    param.symbol = it.symbol.substring(0, 2) + it.sgdm;
                    param.number = String.valueOf(it.maxCount);
                    multiTradeParam.param.add(param);
                }
            }

            // The prompt is shown and nothing is sent when the batch is empty.
            if (multiTradeParam.param == null || multiTradeParam.param.size() == 0) {
                TransactionPromptDialog.createDialog(context).setPromptContent("没有可以申购的新股").setPositiveBtn("确定", null).show();
                return;
            }

            // Progress is shown before sending; HSIPOOneKeyMultiTradeCallback hides it when the
            // trade returns.
            showProgress(0);
            if (!TransactionCallCenter.shared().executeMultiTrade(multiTradeParam, new HSIPOOneKeyMultiTradeCallback(this))) {
                hideProgress();
                // If the trade could not be sent and the user is logged out, login opens directly
                // with 1 as its second argument instead of going through login().
                if (!portfolioLogin.isLogin()) {
                    portfolioLogin.doLoginAction(context, 1);
                }
            }
        } else {
            TransactionPromptDialog.createDialog(context).setPromptContent("没有可以申购的股票").setPositiveBtn("确定", null).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_broker:
                showBrokerSheet();
                return;
            case R.id.cancel:
                dismiss();
                return;
            case R.id.confirm:
                // The tick is reported before submitting, so a confirm is counted even when no
                // order is sent.
                CBossReporter.reportTickInfo("shengou_confirm");
                submitOrders();
                return;
            default:
        }
    }

    @Override
    public void onIPODetailDataCallComplete(int marketType, Object obj) {
        if (obj != null) {
            // The result object is cast unchecked to a list of CIPOHSDetailItem.
            ArrayList<CNewStockData.CIPOHSDetailItem> list = (ArrayList) obj;
            if (list.size() == 0) {
                dismiss();
                // An empty list closes the dialog with a prompt before any amount request is made.
                TransactionPromptDialog.createDialog(context).setPromptContent("没有可以申购的新股").setPositiveBtn("确定", null).show();
                return;
            }
            // stockItems is cleared when present, so only the latest response's items can be
            // matched to amounts.
            if (stockItems == null) {
                stockItems = new ArrayList(list.size());
            } else {
                stockItems.clear();
            }
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                CNewStockData.CIPOHSDetailItem it = ((CNewStockData.CIPOHSDetailItem)iterator.next());
                HSIPOOneKeyDialog$CIPOHSDetailItemEx ex = new HSIPOOneKeyDialog$CIPOHSDetailItemEx(this, it);
                stockItems.add(ex);
            }
            // The raw list is queried rather than the wrapped copies; both hold the same stocks in
            // the same order.
            requestMultiMaxDealAmount(list);
        } else {
            dismiss();
            TransactionPromptDialog.createDialog(context).setPromptContent("获取新股列表数据失败").setPositiveBtn("确定", null).show();
        }
    }

    @Override
    public void onIPODetailDataCallFailed(int source, int error, int errorCode, int errorSubCode, String errorMsg) {
        dismiss();
        StringBuffer strBuf = new StringBuffer();
        if (error != 0) {
            strBuf.append("网络错误，请稍后重试");
        } else if (errorCode != 0) {
            if (!TextUtils.isEmpty(errorMsg)) {
                strBuf.append(errorMsg).append("(").append(errorSubCode).append(")");
            } else {
                strBuf.append("获取数据失败");
            }
        }

        TransactionPromptDialog.createDialog(context).setPromptContent(strBuf.toString()).setPositiveBtn("确定", null).show();
    }

    @Override
    public void onGetMultiMaxDealAmountComplete(MultiMaxDealAmountData data, boolean netResult, long timestamp) {
        if (data != null) {
            // The summary shows the response totals whether or not any per-stock detail matches.
            summaryText.setText(context.getString(2131230901, String.valueOf(data.maxCountSH), String.valueOf(data.maxCountSZ)));
            MultiMaxDealAmountData.StockAmountDetail detail;
            Iterator detailIterator;
            if (data.succList != null && data.succList.size() != 0) {
                ArrayList<HSIPOOneKeyDialog$CIPOHSDetailItemEx> itemExList = new ArrayList();
                boolean hasAmount = false;
                detailIterator = data.succList.iterator();

                // match each amount detail to the first stock whose subscription code it contains
                nextDetail:
                while(detailIterator.hasNext()) {
                    detail = (MultiMaxDealAmountData.StockAmountDetail)detailIterator.next();
                    Iterator itemIterator = stockItems.iterator();

                    while(true) {
                        HSIPOOneKeyDialog$CIPOHSDetailItemEx item;
                        do {
                            if (!itemIterator.hasNext()) {
                                continue nextDetail;
                            }

                            item = (HSIPOOneKeyDialog$CIPOHSDetailItemEx)itemIterator.next();
                        } while(!detail.data.symbol.contains(item.sgdm));

                        // Items are added in succList order, so the list follows the response, and
                        // stocks with no matching detail are not shown. Example: succList [B, A]
                        // over stockItems [A, B, C] shows B then A and leaves out C.
                        item.maxCount = detail.data.amount;
                        itemExList.add(item);
                        if (!hasAmount && item.maxCount > 0) {
                            hasAmount = true;
                        }
                        break;
                    }
                }
                // This only enables Confirm; its initial state comes from the layout.
                if (hasAmount) {
                    confirmButton.setEnabled(true);
                }

                // The adapter keeps itemExList by reference, so submitOrders later reads maxCount
                // from these same objects.
                stockListAdapter.setItems(itemExList);

                // The progress bar is swapped for the list and summary only after the data is in
                // place.
                progressBar.setVisibility(View.GONE);
                stockListView.setVisibility(View.VISIBLE);
                stockSummaryLayout.setVisibility(View.VISIBLE);

                stockListAdapter.notifyDataSetChanged();
            } else {
                TransactionPromptDialog.createDialog(context).setPromptContent("没有可以申购的股票").setPositiveBtn("确定", null).show();
                dismiss();
            }
        } else {
            dismiss();
            TransactionPromptDialog.createDialog(context).setPromptContent("获取新股信息错误，请稍后重试").setPositiveBtn("确定", null).show();
        }
    }

    public void login() {
        // Re-reads the login component into portfolioLogin each time and does nothing if it is
        // missing.
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioLogin != null) {
            portfolioLogin.doLoginAction(context, 8);
        }
    }

    protected void handleLoginAction(int requestCode) {
        // requestCode 1 restarts from the IPO list and 2 resubmits the orders; other codes do
        // nothing. onGetMultiMaxDealAmountFailed passes 1 and the trade callback passes 2.
        switch (requestCode) {
            case 1:
                requestCipoDetail();
                break;
            case 2:
                submitOrders();
                break;
            default:
        }
    }

    void showTransactionLogin(int bindFlag, String uin, BrokerInfoData broker, int requestCode) {
        // One login dialog is created on first use and then reused with the same listener.
        if (loginDialog == null) {
            loginDialog = new TransactionLoginDialog();
            loginDialog.setTransactionLoginDialogListener(new HSIPOOneKeyLoginDialogListener(this));
        }
        // Nothing happens if the dialog is already added or the Activity is finishing; any
        // exception from show is only logged, and the login stays hidden.
        if (!loginDialog.isAdded() && !((Activity) context).isFinishing()) {
            loginDialog.setLoginInfo(bindFlag, uin, broker, requestCode);
            try {
                loginDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
                return;
            } catch (Exception e) {
                QLog.e(TAG, "Error showing mTransactionLoginDialog");
                return;
            }
        }
    }

    @Override
    public void onGetMultiMaxDealAmountFailed(int response, int subResponse, int errorCode, String desc) {
        dismiss();

        // requestCode 1 means a successful re-login reloads the IPO list.
        handleRequestError(response, subResponse, errorCode, desc, 1);
    }

    void handleRequestError(int response, int subResponse, int errorCode, String desc, int requestCode) {
        // errorCode is checked before response. 99 calls login(); 100, 201 and 101 open the
        // transaction login with flags 1, 8 and 2, and 101 first clears the stored RSA key. 102
        // and 103 fetch the bound brokers again with flags 3 and 4.
        if (errorCode != 0) {
            if (errorCode == 99) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDUIN");
                login();
            } else if (errorCode == 100) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDSESSION");

                showTransactionLogin(1, null, null, requestCode);
            } else if (errorCode == 201) {
                showTransactionLogin(8, null, null, requestCode);
            } else if (errorCode == 101) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDRSAKEY");
                TradeUserInfoManager.INSTANCE.saveRsaPublicKey(null);
                showTransactionLogin(2, null, null, requestCode);
            } else if (errorCode == 102) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDTOKEN");
                retryBoundBrokers(3, desc, requestCode);
            } else if (errorCode == 103) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_OTHERDEVICE");
                retryBoundBrokers(4, desc, requestCode);
            } else {
                // Other codes: an empty desc gives a toast, 202 shows desc alone, and any other
                // code is appended, so desc "x" with 500 shows "x(500)".
                if (TextUtils.isEmpty(desc)) {
                    TPToast.showToast(contentLayout, "请求数据失败", 2.0f);
                } else if (errorCode == 202) {
                    TransactionPromptDialog.createDialog(context).setPromptContent(desc).setPositiveBtn("确定", null).show();
                } else {
                    TransactionPromptDialog.createDialog(context).setPromptContent(desc + "(" + errorCode + ")").setPositiveBtn("确定", null).show();
                }
            }
        } else if (response != 0) {
            // With no errorCode, a non-zero response is reported as a network error.
            TransactionPromptDialog.createDialog(context).setPromptContent("网络错误，请检查网络设置").setPositiveBtn("确定", null).show();
        } else {
            TransactionPromptDialog.createDialog(context).setPromptContent("请求数据失败").setPositiveBtn("确定", null).show();
        }
    }

    final void dismissDialog() {
        // HSIPOOneKeyCancelListener uses this to close the dialog when progress is cancelled.
        dismiss();
    }

    public void showProgress(int requestCode) {
        // The progress dialog is created once and reused; cancelling it also dismisses this dialog
        // through HSIPOOneKeyCancelListener.
        if (progressDialog == null) {
            progressDialog = TransactionProgressDialog.createDialog(context);
            progressDialog.setOnCancelListener(new HSIPOOneKeyCancelListener(this));
        }
        // requestCode selects the progress dialog's type; every call in this class passes 0.
        progressDialog.setProgressDialogType(requestCode);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void retryBoundBrokers(int bindFlag, String uin, int requestCode) {
        // Progress stays up until HSIPOOneKeyBrokerBindCallback hides it, or is hidden at once
        // when the request ID is -1. That callback later opens the transaction login with
        // bindFlag, uin and requestCode.
        showProgress(0);

        if (retryRequestId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(retryRequestId);
        }
        retryRequestId = TransactionCallCenter.shared().executeGetBoundBrokersList(new HSIPOOneKeyBrokerBindCallback(this, bindFlag, uin, requestCode));
        if (retryRequestId == -1) {
            hideProgress();
        }
    }

    /**
     * Each sheet item keeps its index in boundBrokers, not its position in the sheet. The click
     * listener relies on this to look up the broker. With no selected broker, every bound broker
     * is listed.
     */
    private void showBrokerSheet() {
        List<BottomSheetDialog.SheetItem> sheetList = new ArrayList();
        int i;
        int size;
        String brokerName;
        if (boundBrokers != null) {
            size = boundBrokers.size();
            for (i = 0; i < size; i++) {
                if (boundBrokers.get(i) != null) {
                    // The currently selected broker is left out, so the sheet offers only other
                    // brokers; null entries are skipped.
                    if (selectedBroker == null || !boundBrokers.get(i).mBrokerID.equals(selectedBroker.mBrokerID)) {
                        brokerName = boundBrokers.get(i).mBrokerName;
                        sheetList.add(new BottomSheetDialog.SheetItem(brokerName, i));
                    }
                }
            }
        }
        // A new sheet is built each time; brokerSheet holds the latest one so that a has-bind
        // change can close it.
        brokerSheet = new BottomSheetDialog(context);
        brokerSheet.setCancelable(true).setCanceledOnTouchOutside(true);
        brokerSheet.setSheetItems(sheetList, new HSIPOOneKeySheetItemClickListener(this));
        brokerSheet.show();
    }

    private void dismissBrokerSheet() {
        // Called from onHasBindBrokerChange so that an open sheet listing outdated brokers is
        // closed.
        if (brokerSheet != null) {
            brokerSheet.dismiss();
        }
    }

    private void closeBrokerSheet() {
        if (brokerSheet != null) {
            brokerSheet.dismiss();
        }
    }

    final void dismissFromBroadcast() {
        // Runs when the bind-broker broadcast arrives.
        dismiss();
    }

    final void showNoBrokerPrompt() {
        // Shown for the unbind-all broadcast; the one-key dialog itself stays open.
        TransactionPromptDialog.createDialog(context).setPromptContent("没有绑定任何券商").setPositiveBtn("确定", null).show();
    }

    final void dismissLoginDialog() {
        // Runs for the cancel-validation broadcast; the login dialog object is kept for reuse.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    void onSwitchBroker(Intent intent) {
        // Both fields are reloaded from TradeUserInfoManager, where each sender in these files
        // saves before broadcasting, and then the broker row is redrawn.
        selectedBroker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        boundBrokers = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        refreshBrokerViews();
        if (isShowing()) {
            refreshOnShow();
        }
    }

    void onHasBindBrokerChange(Intent intent) {
        // Only the fields are reloaded and any open sheet closed; the broker row is not redrawn
        // here.
        selectedBroker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        boundBrokers = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        dismissBrokerSheet();
        closeBrokerSheet();
    }

    private void refreshBrokerViews() {
        updateBrokerViews();
    }

    private void refreshOnShow() {
    }

    private void registerBrokerReceiver() {
        foregroundReceiver = new HSIPOOneKeyDialog$TransactionForegroundReceiver(this);
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
        receiverFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
        receiverFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION");
        receiverFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION");
        receiverFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
        // Registration requires the broadcast permission, and every send in these files uses that
        // same permission.
        context.registerReceiver(foregroundReceiver, receiverFilter, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
    }

    final void unregisterBrokerReceiver() {
        if (foregroundReceiver != null) {
            context.unregisterReceiver(foregroundReceiver);
            // The field is cleared so that a later dismiss does not unregister a second time,
            // which the platform rejects.
            foregroundReceiver = null;
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int paramInt)
    {
        // Only 1284 leaves the switch and sends unbind-all; 1282 and 1283 start login while the
        // dialog is showing, and other states are ignored.
        switch (paramInt)
        {
            default:
                return;
            case 1282:
            case 1283:
                if (isShowing()) {
                    login();
                }
                return;
            case 1284:
        }
        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
        context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
    }
}
