/*
 * Loads the signed-in user's bound brokers and, when the reply arrives, settles which broker is
 * selected and sends the user to the matching trading page. loadBoundBrokers stores actionType,
 * isBuy and stockData and starts an asynchronous request whose id is kept in requestId. The
 * request center later calls onGetBoundBrokersComplete or onGetBoundBrokersFailed on this view,
 * and those handlers read the stored fields. Changes are announced with permission-guarded
 * broadcasts, and the selection itself lives in TradeUserInfoManager. setCallback and
 * setErrorListener take effect for a reply only if called before it arrives, and onDestroy cancels
 * the pending request.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.market.HSIPOOneKeyDialogActivity;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.request.TransactionCallCenter.GetBoundBrokersDelegate;
import com.tencent.portfolio.transaction.ui.BuyAndSellOrderActivity;
import com.tencent.portfolio.transaction.ui.ServiceSelectionActivity;
import com.tencent.portfolio.transaction.ui.TransactionCenterActivity;
import com.tencent.portfolio.transaction.ui.TransactionIPODetailActivity;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.webview.CustomBrowserActivity;

/**
 * 券商初始化逻辑
 *
 */
public class HSCommonInitViewController extends TransactionBaseView implements TransactionCallCenter.GetBoundBrokersDelegate {

    /**
     * When non-null, action 0 results and the no-broker case are handed to this callback instead
     * of opening an activity; other actions ignore it.
     */
    private HSCommonInitViewController$CommonInitCallback callback;

    private CommonInitView initView;
    /**
     * Id of the latest bound-brokers request, passed to cancel before each new request and in
     * onDestroy; a value of -1 from execute means the request was not started.
     */
    private int requestId;
    private View loadingView;
    private Context context;
    private PortfolioLogin loginService;
    /**
     * Told about a failure only when the error has code 0 or no message and isRefresh is non-zero.
     */
    private TransactionPageHSTabFragment$OnLoadViewException errorListener;

    /**
     * Read by onGetBoundBrokersComplete to choose the destination: 0 trading center or broker root
     * page, 1 buy/sell order, 2 IPO detail, 3 one-key IPO dialog, 4 broker root web page, 5 finish
     * broadcasts only; any other value opens nothing.
     */
    private int actionType = 0;// 操作类型 默认为交易
    /**
     * Forwarded as mIsBuy to the native order page for action 1.
     */
    private boolean isBuy = true;
    /**
     * Action 1 needs this non-null; when it is null, action 1 matches no branch and the reply
     * opens no page.
     */
    private BaseStockData stockData;

    /**
     * Each constructor stores context before initViews, because initViews inflates the layout with
     * it and returns early on a null context.
     */
    public HSCommonInitViewController(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HSCommonInitViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HSCommonInitViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setCallback(HSCommonInitViewController$CommonInitCallback callback) {
        this.callback = callback;
    }

    /**
     * Inflates the layout into this view itself; either found child may be null, which is why
     * later uses of loadingView and initView check for null.
     */
    private void initViews() {
        if (this.context == null) {
            return;
        }

        LayoutInflater.from(this.context).inflate(R.layout.transaction_server_selection_init_layout, this);
        this.loadingView = this.findViewById(R.id.fullscreen_loading);
        this.initView = (CommonInitView) this.findViewById(R.id.common_init_view);
    }

    public void setErrorListener(TransactionPageHSTabFragment$OnLoadViewException listener) {
        this.errorListener = listener;
    }

    /**
     * Also caches the login service so onDestroy can unregister this view from it.
     */
    private boolean isLoggedIn () {
        this.loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        return this.loginService.isLogin();
    }

    /**
     * Logged out: progress is dismissed, onNoBroker is reported and the arguments are not stored.
     * Logged in: the arguments are kept for the asynchronous reply and a fresh request replaces
     * any pending one.
     */
    public void loadBoundBrokers (int actionType, boolean isBuy, BaseStockData stockData) {
        super.initDatas();
        if (!this.isLoggedIn()) {
            dismissTransactionProgressDialog();
            if (this.callback != null) {
                this.callback.onNoBroker();
            }

        } else {
            this.actionType = actionType;
            this.isBuy = isBuy;
            this.stockData = stockData;

            // Cancels the previous request before starting another, since whichever reply arrives
            // reads the actionType, isBuy and stockData just overwritten.
            TransactionCallCenter.shared().cancelGetBoundBrokersList(this.requestId);
            this.requestId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
            // A start failure reports onNoBroker only if a second login check finds the user
            // signed out; a signed-in user gets no callback, just the dismissed progress dialog.
            if (this.requestId == -1) {
                dismissTransactionProgressDialog();
                PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (!loginService.isLogin() && this.callback != null) {
                    this.callback.onNoBroker();
                }
            }
        }

    }


    /**
     * A null list only stops the animation. A non-empty bound list may reselect a broker,
     * broadcasts changes and routes by actionType. A missing or empty bound list either sends
     * finish broadcasts (action 5) or clears the selection and reports or shows the no-broker
     * state.
     */
    @Override
    public void onGetBoundBrokersComplete(BrokerBountData boundBrokerList, boolean isRefresh, long bindBrokersDate) {
        QLog.d("transaction_tag", String.valueOf(boundBrokerList));
        if (boundBrokerList != null) {
            BrokerInfoData savedBroker = null;
            // Both lists are saved before the emptiness check, so an empty bound list still
            // overwrites the stored ones.
            TradeUserInfoManager.INSTANCE.saveBrokersInfo(boundBrokerList.mHasBindBrokers,boundBrokerList.mCanBindBrokers);
            if (boundBrokerList.mHasBindBrokers != null && boundBrokerList.mHasBindBrokers.size() > 0) {
                // Reselection runs only when nothing is selected or the list holds no broker equal
                // to the current one; contains uses equals, so a broker with the same ID but
                // changed fields still reaches the loop below and is matched by ID.
                if (mBrokerInfoData == null || !boundBrokerList.mHasBindBrokers.contains(mBrokerInfoData)) {
                    // A broker whose ID matches the current one wins and ends the loop; otherwise
                    // the last default (mDefaultType 1) found wins, and with neither the saved
                    // broker is null. Example: list [A default, B], current ID B: A is taken at
                    // index 0, B replaces it at index 1 and the loop breaks, so B is saved.
                    for (int i = 0; i < boundBrokerList.mHasBindBrokers.size(); i++) {
                        if (boundBrokerList.mHasBindBrokers.get(i) != null) {
                            if (boundBrokerList.mHasBindBrokers.get(i).mDefaultType == 1) {// 优先选择默认的broker
                                savedBroker = boundBrokerList.mHasBindBrokers.get(i);
                            }

                            if (null != this.mBrokerInfoData) {
                                if(this.mBrokerInfoData.mBrokerID.equals(boundBrokerList.mHasBindBrokers.get(i).mBrokerID)){
                                    savedBroker = boundBrokerList.mHasBindBrokers.get(i);
                                    break;
                                }
                            }
                        }
                    }
                    // Saved even when null, which clears the selection.
                    TradeUserInfoManager.INSTANCE.saveSelectBroker(savedBroker);

                    // 通知切换broker
                    Intent intent = new Intent(
                            "com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                    // The receiver permission limits delivery to receivers holding it; this switch
                    // notice is sent only when reselection ran.
                    context.sendBroadcast(intent,
                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }

                // Compared by position, so the same brokers in a new order also count as a change.
                // A missing list counts as a change, and so does a size difference.
                boolean mBindBrokerInfoDatasNoChange = false;
                if (boundBrokerList.mHasBindBrokers != null && mBindBrokerInfoDatas != null) {
                    mBindBrokerInfoDatasNoChange = boundBrokerList.mHasBindBrokers.size() == mBindBrokerInfoDatas.size();
                    for (int i = 0; mBindBrokerInfoDatasNoChange && i < boundBrokerList.mHasBindBrokers.size(); i++) {
                        if (!boundBrokerList.mHasBindBrokers.get(i).equals(mBindBrokerInfoDatas.get(i))) {
                            mBindBrokerInfoDatasNoChange = false;
                            break;
                        }
                    }
                }
                // mBindBrokerInfoDatas is not updated in this method, so the comparison is against
                // whatever the base class currently holds.
                if (!mBindBrokerInfoDatasNoChange) {
                    Intent intent = new Intent(
                            "com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
                    context.sendBroadcast(intent,
                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }

                // Stays empty for the native pages of actions 0, 2 and 3; only action 1 fills it.
                Bundle extra = new Bundle();

                // The selected broker is read back from TradeUserInfoManager, so it is the one
                // just saved or, if no reselection ran, the earlier selection; mIsJumpH5 picks the
                // web page over the native one. With a callback set no activity starts, and
                // onBrokerUnavailable may receive null.
                if(actionType == 0){
                    BrokerInfoData brokerInfo = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if(brokerInfo != null && brokerInfo.mIsJumpH5){
                        if(this.callback != null) {
                            this.callback.onBrokerAvailable(brokerInfo);
                        } else {
                            Bundle extraData = new Bundle();
                            extraData.putString("url", WebViewTransactionUtils.getRootURl(brokerInfo));
                            extraData.putString("title", brokerInfo.mBrokerName);
                            extraData.putBoolean("refresh_shown", false);
                            extraData.putBoolean("zs_trade", true);
                            // The cast needs context to be an Activity; the same holds for every
                            // showActivity call below.
                            TPActivityHelper.showActivity((Activity) this.context, CustomBrowserActivity.class, extraData, 102, 110);
                        }
                    } else{
                        if(this.callback != null) {
                            this.callback.onBrokerUnavailable(brokerInfo);
                        } else {
                            TPActivityHelper.showActivity((Activity) context, TransactionCenterActivity.class, extra,
                                    102,
                                    110);
                        }
                    }
                } else if(actionType == 1 && stockData != null){
                    // Web brokers get an order URL built from the broker and stockData; native
                    // ones get the order page with the stock and buy direction.
                    BrokerInfoData brokerInfo = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if(brokerInfo != null && brokerInfo.mIsJumpH5){
                        Bundle extraData = new Bundle();
                        extraData.putString("url", WebViewTransactionUtils.getWebViewBuyOrderURL(brokerInfo, stockData));
                        extraData.putString("title", brokerInfo.mBrokerName);
                        extraData.putBoolean("refresh_shown", false);
                        extraData.putBoolean("zs_trade", true);
                        TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, extraData, 102, 110);
                    } else {
                        extra.putParcelable("mBaseStockData", stockData);
                        extra.putBoolean("mIsBuy", isBuy);
                        TPActivityHelper.showActivity((Activity) context, BuyAndSellOrderActivity.class, extra,
                                102,
                                110);
                    }

                } else if(actionType == 2){
                    // Actions 2 and 3 open the same new-stock URL for web brokers and differ only
                    // in the native page they open.
                    BrokerInfoData brokerInfo = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if(brokerInfo != null && brokerInfo.mIsJumpH5) {
                        Bundle extraData = new Bundle();
                        extraData.putString("url", WebViewTransactionUtils.getWebViewNewStockURL(brokerInfo));
                        extraData.putString("title", brokerInfo.mBrokerName);
                        extraData.putBoolean("refresh_shown", false);
                        extraData.putBoolean("zs_trade", true);
                        TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, extraData, 102, 110);
                    }else{
                        TPActivityHelper.showActivity((Activity) context, TransactionIPODetailActivity.class, extra,
                                102,
                                110);
                    }
                } else if(actionType == 3){
                    BrokerInfoData brokerInfo = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if(brokerInfo != null && brokerInfo.mIsJumpH5) {
                        Bundle extraData = new Bundle();
                        extraData.putString("url", WebViewTransactionUtils.getWebViewNewStockURL(brokerInfo));
                        extraData.putString("title", brokerInfo.mBrokerName);
                        extraData.putBoolean("refresh_shown", false);
                        extraData.putBoolean("zs_trade", true);
                        TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, extraData, 102, 110);
                    }else{
                        TPActivityHelper.showActivity((Activity) context, HSIPOOneKeyDialogActivity.class, extra,
                                0,
                                0);
                    }
                } else if(actionType == 4){
                    // Unlike the other actions there is no mIsJumpH5 check and no title, so the
                    // root web page opens even when brokerInfo is null, and the webview finish
                    // broadcast follows.
                    BrokerInfoData brokerInfo = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    Bundle extraData = new Bundle();
                    extraData.putString("url", WebViewTransactionUtils.getRootURl(brokerInfo));
                    extraData.putBoolean("refresh_shown", false);
                    extraData.putBoolean("zs_trade", true);
                    TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, extraData, 102, 110);

                    Intent intent = new Intent(
                            "com.tencent.portfolio.TRANSACTION_BROADCAST_CUSTOMBROWSERACTIVITY_WEBVIEW_FINISH_ACTION");
                    context.sendBroadcast(intent,
                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                } else if(actionType == 5){
                    // Opens nothing; only sends the webview finish broadcast.
                    Intent intent = new Intent(
                            "com.tencent.portfolio.TRANSACTION_BROADCAST_CUSTOMBROWSERACTIVITY_WEBVIEW_FINISH_ACTION");
                    context.sendBroadcast(intent,
                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }

            } else {
                // Reached when the bound list is missing or empty; action 5 sends both the native
                // and the webview finish broadcasts and leaves the selection untouched.
                if(actionType == 5){
                    Intent intent = new Intent(
                            "com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION");
                    context.sendBroadcast(intent,
                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");

                    intent = new Intent(
                            "com.tencent.portfolio.TRANSACTION_BROADCAST_CUSTOMBROWSERACTIVITY_WEBVIEW_FINISH_ACTION");
                    context.sendBroadcast(intent,
                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }else{
                    // Both branches clear the selection; only the no-callback branch broadcasts
                    // the switch, opens ServiceSelectionActivity and reports the tick.
                    if(this.callback != null) {
                        TradeUserInfoManager.INSTANCE.saveSelectBroker(null);
                        this.callback.onNoBroker();
                    } else {
                        TradeUserInfoManager.INSTANCE.saveSelectBroker(null);
                        Intent intent = new Intent(
                                "com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                        context.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        TPActivityHelper.showActivity((Activity) context, ServiceSelectionActivity.class, null, 102, 110);
                        CBossReporter.reportTickInfo("hsaccount_broker_show");
                    }
                }
            }
        }
        // Runs for every reply, including a null list.
        if (this.initView != null) {
            this.initView.calcelAnimation();
        }
    }

    /**
     * Code 99 shows the login dialog and leaves the loading view as it is; any other failure hides
     * it first. A non-zero code with a message shows both, e.g. msg "timeout" and code 5 give
     * "timeout(5)". Otherwise a non-zero isRefresh goes to errorListener, and nothing shows if
     * that listener is null; the remaining cases get a dialog with fixed failure text.
     */
    @Override
    public void onGetBoundBrokersFailed(int isRefresh, int startIndex, int errorCode, String msg) {
        QLog.d("transaction_tag", "TransactionInitActivity -- onGetBoundBrokersFailed");
        if (errorCode == 99) {
            showPortfolioLoginDialog();
        } else {
            if (this.loadingView != null) {
                this.loadingView.setVisibility(View.GONE);
            }
            if (errorCode != 0 && !TextUtils.isEmpty(msg)) {
                TransactionPromptDialog promptDialog = TransactionPromptDialog.createDialog(context)
                    .setPromptContent(msg + "(" + errorCode + ")")
                    .setPositiveBtn("确定", new HSCommonInitViewController$1(this));
                promptDialog.setOnCancelListener(new HSCommonInitViewController$2(this));
                promptDialog.show();
            } else if (isRefresh != 0) {
                if (this.errorListener != null) {
                    errorListener.onViewLoadError(1, isRefresh);
                }
            } else {
                TransactionPromptDialog promptDialog = TransactionPromptDialog.createDialog(context)
                                .setPromptContent("券商数据获取失败")
                                .setPositiveBtn("确定", new HSCommonInitViewController$3(this));
                promptDialog.setOnCancelListener(new HSCommonInitViewController$4(this));
                promptDialog.show();
            }
        }
    }

    /**
     * Cancels the stored request id; loginService is set only by isLoggedIn, so unregistering is
     * skipped when no load ever checked login.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TransactionCallCenter.shared().cancelGetBoundBrokersList(this.requestId);
        if (this.loginService != null) {
            this.loginService.removeLoginStateListener(this);
        }
        if (this.initView != null) {
            this.initView.onDestroy();
        }
    }
}
