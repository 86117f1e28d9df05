/*
 * Checks the login state, fetches the user's bound brokers through TransactionCallCenter, and
 * routes the user on the result. requestBindBroker starts the request and records mFromType. The
 * result arrives in onGetBoundBrokersComplete or onGetBoundBrokersFailed. On success the broker
 * lists and the selected broker are stored in TradeUserInfoManager, and broadcasts signal a broker
 * switch or a changed bound list. When mCommonInitCallback is set, routing goes through it;
 * otherwise this view opens activities itself. mHandleId lets a new request or onDestroy cancel
 * the pending one.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.ServiceSelectionActivity;
import com.tencent.portfolio.transaction.ui.TransactionCenterActivity;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;

public class TradeHSCommonInitView extends TransactionBaseView implements TransactionCallCenter.GetBoundBrokersDelegate {
    /**
     * Key name for passing the entry type; INVOKE_FROM_PERSONAL_ENTRY (0) is the only mFromType
     * value that leads to navigation after a successful fetch.
     */
    public static final String INVOKE_FROM_TYPE = "invoke_from_type";
    public static final int INVOKE_FROM_PERSONAL_ENTRY = 0;
    private Context mContext;
    private View mInitContainer;
    /**
     * Handle returned by executeGetBoundBrokersList. It starts at 0, so the first cancel call in
     * requestBindBroker uses 0.
     */
    private int mHandleId;
    private CommonInitView mCommonInitView;
    private TradeHS.OnLoadViewException mOnLoadViewException;
    private PortfolioLogin mPortfolioLogin;
    private int mFromType = INVOKE_FROM_PERSONAL_ENTRY;//默认为个人中心入口

    /**
     * When null, results are handled by launching activities and sending broadcasts directly
     * instead of notifying a host.
     */
    private CommonInitCallback mCommonInitCallback;

    public TradeHSCommonInitView(Context context) {
        super(context);

        mContext = context;
        initViews();
    }

    public TradeHSCommonInitView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initViews();
    }

    public TradeHSCommonInitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        initViews();
    }

    public void setCommonInitCallback(CommonInitCallback callback){
        mCommonInitCallback = callback;
    }

    /**
     * With a null context both mInitContainer and mCommonInitView stay null; later uses check them
     * first.
     */
    private void initViews() {
        if (mContext == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.transaction_common_init_hs_controller, this);
        mInitContainer = findViewById(R.id.init_container);
        mCommonInitView = (CommonInitView) findViewById(R.id.transaction_page_tab_hs_commoninitview);
    }

    public void setLoadViewException(TradeHS.OnLoadViewException loadViewException) {
        mOnLoadViewException = loadViewException;
    }

    /**
     * Looks up the login model on every call and keeps it in mPortfolioLogin. onDestroy therefore
     * only removes the login listener once this method has run.
     */
    private boolean checkLoginState() {
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        return mPortfolioLogin.isLoggedIn();
    }

    /**
     * One callback per outcome: no bound broker (open-account URL), not logged in, selected broker
     * handled natively, and selected broker handled in a web view.
     */
    interface CommonInitCallback{

        void viewToOpenStatus(String url);
        void viewToUnLoginStatus();
        void loginToNative(BrokerInfoData selectedBrokerInfo);
        void loginToWebView(BrokerInfoData selectedBrokerInfo);
    }
    /**
     * When not logged in, the progress dialog is dismissed and fromType is not stored. Otherwise
     * any earlier request is cancelled before a new one starts, so only one fetch is pending at a
     * time.
     */
    public void requestBindBroker(int fromType) {
        super.initDatas();
        //检查登录状态来决定是否去请求券商列表
        if (!checkLoginState()) {
            dismissTransactionProgressDialog();
            if(mCommonInitCallback != null)
                mCommonInitCallback.viewToUnLoginStatus();
            return;
        }
        mFromType = fromType;
        TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
        mHandleId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
    }

    /**
     * Opens TradePageActivity with the broker's root URL as "trade_url" and its name as
     * "trade_title".
     */
    private void jumpTadePadeActivity(BrokerInfoData brokerInfoData){
        Bundle bundle = new Bundle();
        bundle.putString("trade_url", WebViewTransactionUtils.getRootURl(brokerInfoData));
        bundle.putString("trade_title", brokerInfoData.mBrokerName);
        TPActivityHelper.showActivity((Activity) mContext, TradePageActivity.class, bundle, 102, 110);
    }
    /**
     * A null brokerData skips all routing; only the animation cancel at the end runs.
     */
    @Override
    public void onGetBoundBrokersComplete(BrokerBountData brokerData, boolean hadChanged, long viewCodeKey) {
        if (brokerData != null) {
            TradeHS.isGetTradeList = true;
            QLog.d("transaction_tag", brokerData.toString());

            // Both lists are saved before any routing decision, so later reads from
            // TradeUserInfoManager see the new data.
            TradeUserInfoManager.INSTANCE.saveBrokersInfo(brokerData.mHasBindBrokers, brokerData.mCanBindBrokers);

            if (brokerData.mHasBindBrokers != null && brokerData.mHasBindBrokers.size() > 0) {
                // The selection is reset when none exists or the old one is no longer bound. The
                // loop keeps the last entry with mDefaultType 1: for [A(0), B(1), C(1)], C is
                // saved. With no such entry, null is saved. The broadcast requires the receiver to
                // hold the named permission.
                if (mBrokerInfoData == null || !brokerData.mHasBindBrokers.contains(mBrokerInfoData)) {
                    BrokerInfoData brokerTmp = null;
                    for (int i = 0; i < brokerData.mHasBindBrokers.size(); i++) {
                        if (brokerData.mHasBindBrokers.get(i) != null && brokerData.mHasBindBrokers.get(i).mDefaultType == 1) {
                            brokerTmp = brokerData.mHasBindBrokers.get(i);
                        }
                    }
                    TradeUserInfoManager.INSTANCE.saveSelectBroker(brokerTmp);
                    //发出切换券商广播，通知界面刷新
                    Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                    mContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }

                // Example: new list [A, B] against cached [A, B, C] fails the size check, so
                // isSame stays false and the change broadcast is sent.
                boolean isSame = false;
                // Compared by position, so the same brokers in a different order count as a
                // change, and so does a size mismatch. A missing cache counts as a change too.
                if (brokerData.mHasBindBrokers != null && mBindBrokerInfoDatas != null) {
                    isSame = brokerData.mHasBindBrokers.size() == mBindBrokerInfoDatas.size();
                    for (int i = 0; isSame && i < brokerData.mHasBindBrokers.size(); i++) {
                        if (!brokerData.mHasBindBrokers.get(i).equals(mBindBrokerInfoDatas.get(i))) {
                            isSame = false;
                            break;
                        }
                    }
                }
                //如果新的券商列表和缓存中的数据不一致，发送广播
                if (!isSame) {
                    Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
                    mContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }


                // The bundle stays empty; it is passed only to TransactionCenterActivity.
                Bundle bundle = new Bundle();
                // Other fromType values only save data and broadcast. The selected broker is read
                // back from TradeUserInfoManager and may be the one just saved. A null broker or
                // one with mIsJumpH5 false takes the native path, so loginToNative can receive
                // null.
                if (mFromType == INVOKE_FROM_PERSONAL_ENTRY) {
                    BrokerInfoData brokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    if(brokerInfoData != null && brokerInfoData.mIsJumpH5) {
                        if(mCommonInitCallback != null)
                            mCommonInitCallback.loginToWebView(brokerInfoData);
                        else
                            jumpTadePadeActivity(brokerInfoData);
                    }else{
                        if(mCommonInitCallback != null)
                            mCommonInitCallback.loginToNative(brokerInfoData);
                        else
                            TPActivityHelper.showActivity((Activity) mContext, TransactionCenterActivity.class, bundle, 102, 110);
                    }

                }
            } else {
                // An empty or null bound list clears the selection on both branches. The callback
                // receives mH5EntryUrl. Without a callback, a switch broadcast is sent,
                // ServiceSelectionActivity opens and an event is reported.
                if(mCommonInitCallback != null){
                    TradeUserInfoManager.INSTANCE.saveSelectBroker(null);
                    mCommonInitCallback.viewToOpenStatus(brokerData.mH5EntryUrl);
                }else {
                    /**
                     * 券商列表为空的时候通知界面刷新
                     */
                    TradeUserInfoManager.INSTANCE.saveSelectBroker(null);
                    Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                    mContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    TPActivityHelper.showActivity((Activity) mContext, ServiceSelectionActivity.class, null, 102, 110);
                    CBossReporter.reportEventName("hsaccount_broker_show");
                }
            }
        }
        // Runs whether or not brokerData was null.
        if (mCommonInitView != null) {
            mCommonInitView.calcelAnimation();
        }
    }

    /**
     * Error code 99 leads to the login dialog. Any other failure hides the init container. A
     * nonzero code with text shows that text followed by the code in parentheses, for example
     * "text(500)". Otherwise a nonzero type goes to mOnLoadViewException as (1, type), and type 0
     * shows a fixed-text dialog.
     */
    @Override
    public void onGetBoundBrokersFailed(int type, int index, int errorCode, String errorInfo) {
        QLog.d("transaction_tag", "TransactionInitActivity -- onGetBoundBrokersFailed");
        if (errorCode == 99) {
            showPortfolioLoginDialog();
        } else {
            if (mInitContainer != null) {
                mInitContainer.setVisibility(GONE);
            }
            if (errorCode != 0 && !TextUtils.isEmpty(errorInfo)) {
                TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(mContext)
                        .setPromptContent(errorInfo + "(" + errorCode + ")")
                        .setPositiveBtn("\u786e\u5b9a", new TransactionPromptDialog.TransactionPromptListener() {
                            @Override
                            public void onBtnClicked() {

                            }
                        });

                // Cancelling the dialog calls cancel on it again through this listener.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        arg0.cancel();
                    }
                });
                dialog.show();
            } else {
                if (type != 0) {
                    if (mOnLoadViewException != null) {
                        mOnLoadViewException.loadViewException(1, type);
                    }
                } else {
                    TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(mContext)
                            .setPromptContent("\u5238\u5546\u6570\u636e\u83b7\u53d6\u5931\u8d25")
                            .setPositiveBtn("\u786e\u5b9a", new TransactionPromptDialog.TransactionPromptListener() {
                                @Override
                                public void onBtnClicked() {

                                }
                            });

                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {
                            arg0.cancel();
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    /**
     * Cancelling the pending fetch stops completion callbacks from reaching a destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
        if (mPortfolioLogin != null) {
            mPortfolioLogin.removeLoginStateListener(this);
        }
        if (mCommonInitView != null) {
            mCommonInitView.onDestroy();
        }
    }

}
