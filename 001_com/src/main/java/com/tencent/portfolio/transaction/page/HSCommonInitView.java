/*
 * Runs the broker start-up flow for the trade tab: requestBoundBrokers checks login, then asks
 * TransactionCallCenter for the bound broker list with this view as delegate, and
 * onGetBoundBrokersComplete or onGetBoundBrokersFailed handles the reply. A reply with bound
 * brokers keeps the selected broker valid and broadcasts a switch or a list change. For request
 * type 0 it then hands the selected broker to a CommonInitCallback or opens a page. An empty list
 * clears the selection, then either passes on the H5 entry URL or opens broker selection. Without
 * a callback the view starts activities itself, so its context must be an Activity.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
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

/**
 * 【券商初始化】封装券商初始化流程：登录判断->查询列表->券商展示
 */

public class HSCommonInitView extends TransactionBaseView implements TransactionCallCenter.GetBoundBrokersDelegate {

    /**
     * Outcomes the host can take over. In the bound-broker and no-broker cases a null callback
     * makes the view start activities on its own, while a logged-out user with no callback gets no
     * further action.
     */
    interface CommonInitCallback {
        /**
         * 未登录
         */
        void onNotLoggedIn();

        /**
         * 已经绑定的券商
         *
         * @param selectedBroker 选中的券商
         */
        void onSelectedBroker(BrokerInfoData selectedBroker);

        /**
         * H5跳转地址
         *
         * @param h5EntryUrl h5跳转地址
         */
        void onH5EntryUrl(String h5EntryUrl);

        /**
         * 跳转券商H5
         *
         * @param endBroker 需要跳转H5的券商
         */
        void onJumpH5Broker(BrokerInfoData endBroker);

    }

    /**
     * Set only by a requestBoundBrokers call made while logged in. Only 0 makes a successful reply
     * go on to the selected broker or trade page.
     */
    private int requestType = 0;

    /**
     * Id of the last list request. It is cancelled before each new request and again in onDestroy.
     */
    private int boundRequestId;

    private CommonInitView commonInitView;

    private View loadingView;

    /**
     * Assigned only inside isLoggedIn, so it stays null until a login check has run.
     */
    private PortfolioLogin loginService;

    private Context context;

    private CommonInitCallback commonInitCallback;

    /**
     * Told only about framework failures that come with no server message; see
     * onGetBoundBrokersFailed.
     */
    private TransactionPageHSTabFragment$OnLoadViewException loadViewExceptionListener;

    public void setCommonInitCallback(CommonInitCallback commonInitCallback) {
        this.commonInitCallback = commonInitCallback;
    }

    /**
     * Each constructor stores the context before calling initViews, because initViews reads the
     * field and not a parameter.
     */
    public HSCommonInitView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HSCommonInitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HSCommonInitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout into this view. With a null context nothing is inflated and both view
     * fields stay null, which is why every later use checks them.
     */
    private void initViews() {
        if (context != null) {
            LayoutInflater.from(context).inflate(R.layout.transaction_common_init_view, this);
            loadingView = findViewById(R.id.loading_content_container);
            commonInitView = (CommonInitView) findViewById(R.id.hs_common_init);
        }
    }

    /**
     * 设置加载失败的监听
     *
     * @param loadViewExceptionListener 监听
     */
    public void setLoadViewExceptionListener(TransactionPageHSTabFragment$OnLoadViewException loadViewExceptionListener) {
        this.loadViewExceptionListener = loadViewExceptionListener;
    }

    /**
     * 登录状态
     *
     * @return 是否已登录
     */
    private boolean isLoggedIn() {
        // The login component is looked up on every call and kept in loginService, so
        // onDestroy can remove this view as a login listener.
        loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        return loginService.isLoggedIn();
    }

    /**
     * 查询已经绑定列表
     *
     * @param requestType 请求类型，为0时查询完成后进入交易
     */
    public void requestBoundBrokers(int requestType) {
        // Loading starts before the login check, so a logged-out user still gets the base view's
        // load state before the progress dialog is dismissed.
        super.initDatas();
        // A logged-out user gets no list request, and requestType keeps its previous value.
        if (!isLoggedIn()) {
            dismissTransactionProgressDialog();
            if (commonInitCallback != null) {
                commonInitCallback.onNotLoggedIn();
            }
        } else {
            // Stored before the request so the reply handler sees the type of the latest request.
            this.requestType = requestType;
            // 取消上一次未完成的请求后重新请求
            TransactionCallCenter.shared().cancelGetBoundBrokersList(boundRequestId);
            boundRequestId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
        }
    }

    /**
     * 继续进入交易
     * 跳转到H5交易页面
     *
     * @param broker 券商
     */
    private void openTradePage(BrokerInfoData broker) {
        // Passes the broker's root trade URL and name to TradePageActivity.
        Bundle parameters = new Bundle();
        parameters.putString("trade_url", WebViewTransactionUtils.getRootURl(broker));
        parameters.putString("trade_title", broker.mBrokerName);
        // The cast requires the context to be an Activity.
        TPActivityHelper.showActivity((Activity) context, TradePageActivity.class, parameters, 102, 110);
    }

    @Override
    public void onGetBoundBrokersComplete(BrokerBountData brokersData, boolean fromCache, long dataTimestamp) {
        // A null reply skips all handling below, but the init animation is still cancelled at the
        // end.
        if (brokersData != null) {

            // Set on every non-null reply, whether or not any broker is bound.
            TransactionPageHSTabFragment.sLoggedOut = true;

            QLog.d("transaction_tag", brokersData.toString());
            // Both lists are stored before any selection logic runs, so later reads from
            // TradeUserInfoManager see this reply.
            TradeUserInfoManager
                    .INSTANCE
                    .saveBrokersInfo(brokersData.mHasBindBrokers, brokersData.mCanBindBrokers);

            if (brokersData.mHasBindBrokers != null && brokersData.mHasBindBrokers.size() > 0) {// 证明有已经绑定券商
                //当前券商为空或不在已绑定列表中时，切换到首选券商
                if ((null == mBrokerInfoData) || !brokersData.mHasBindBrokers.contains(mBrokerInfoData)) {
                    //切换到 标示为首选券商的券商
                    BrokerInfoData brokerInfo = null;
                    // The loop never breaks, so the last bound broker with mDefaultType 1 wins,
                    // and null is saved if none has it. For example, defaults at positions 0 and 2
                    // select position 2.
                    for (int i = 0; i < brokersData.mHasBindBrokers.size(); i++) {
                        brokerInfo = (brokersData.mHasBindBrokers.get(i) != null && brokersData.mHasBindBrokers.get(i).mDefaultType == 1) ?
                                brokersData.mHasBindBrokers.get(i) : brokerInfo;
                    }

                    //保存选中的券商
                    TradeUserInfoManager.INSTANCE.saveSelectBroker(brokerInfo);

                    //发送切换券商的广播
                    Intent intent2 = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                    // Sent only when the current broker was replaced. Only receivers holding the
                    // permission get it.
                    context.sendBroadcast(intent2, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }

                //如果当前持有的已绑定的券商列表存在，从新拿到的券商列表比较
                boolean equalValue = false;
                if (null != brokersData.mHasBindBrokers && null != mBindBrokerInfoDatas) {

                    // The comparison is by position and runs only when both lists have the same
                    // size. A reordered list counts as changed, and so does a list of a different
                    // size or a missing one.
                    equalValue = brokersData.mHasBindBrokers.size() == mBindBrokerInfoDatas.size();

                    for (int i = 0; equalValue && i < brokersData.mHasBindBrokers.size(); i++) {
                        if (!brokersData.mHasBindBrokers.get(i).equals(mBindBrokerInfoDatas.get(i))) {
                            equalValue = false;
                            break;
                        }
                    }
                }

                //已绑定券商列表有变化，发送广播
                if (!equalValue) {
                    // Also sent on a reply when the base view holds no bound list yet, because
                    // equalValue then stays false.
                    Intent intent2 = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
                    context.sendBroadcast(intent2, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }

                // Stays empty and is only passed to TransactionCenterActivity.
                Bundle parameters = new Bundle();
                // Any other request type stops after storing data and broadcasting, with no
                // navigation.
                if (requestType == 0) {

                    //获取当前选中的券商
                    BrokerInfoData selectedBrokerInfo = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();

                    // The broker is read back from TradeUserInfoManager. It is the one just saved
                    // if the current broker was replaced, otherwise the one stored earlier. A null
                    // broker or one without mIsJumpH5 takes the native branch.
                    if (selectedBrokerInfo != null && selectedBrokerInfo.mIsJumpH5) {
                        if (commonInitCallback != null) {
                            commonInitCallback.onJumpH5Broker(selectedBrokerInfo);
                        } else {
                            //如果是H5券商直接跳转
                            openTradePage(selectedBrokerInfo);
                        }
                    } else {
                        if (commonInitCallback != null) {
                            // selectedBrokerInfo can be null here, since the null check above
                            // guards only the H5 branch.
                            commonInitCallback.onSelectedBroker(selectedBrokerInfo);
                        } else {
                            TPActivityHelper.showActivity((Activity) context,
                                    TransactionCenterActivity.class, parameters, 102, 110);
                        }
                    }
                }
            } else {
                //没有已绑定的券商信息
                if (commonInitCallback != null) {
                    // Both branches clear the saved selection. Only the branch without a callback
                    // broadcasts the switch, opens broker selection and reports the tick.
                    TradeUserInfoManager
                            .INSTANCE.saveSelectBroker(null);
                    commonInitCallback.onH5EntryUrl(brokersData.mH5EntryUrl);
                } else {
                    TradeUserInfoManager
                            .INSTANCE.saveSelectBroker(null);
                    Intent intent2 = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                    context.sendBroadcast(intent2, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    //否则跳转到选择券商列表
                    TPActivityHelper.showActivity((Activity) context, ServiceSelectionActivity.class, null, 102, 110);

                    CBossReporter.reportTickInfo("hsaccount_broker_show");
                }

            }

        }


        // Runs after every reply, including a null one.
        if (commonInitView != null) {
            commonInitView.calcelAnimation();
        }
    }

    @Override
    public void onGetBoundBrokersFailed(int frameworkError, int isRequestFromCache, int bossRetCode, String retInfo) {
        QLog.d("transaction_tag", "TransactionInitActivity -- onGetBoundBrokersFailed");

        // Code 99 shows the login dialog and leaves the loading view as it is.
        if (bossRetCode == 99) {
            showPortfolioLoginDialog();
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // A server message is shown with its code appended: retInfo "fail" with code 5 shows
            // "fail(5)". The OK button does nothing beyond closing the prompt.
            if (bossRetCode != 0 && !TextUtils.isEmpty(retInfo)) {
                TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(context)
                        .setPromptContent(retInfo + "(" + bossRetCode + ")")
                        .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                            @Override
                            public void onBtnClicked() {

                            }
                        });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            } else {
                // With no server message, a nonzero framework error goes to the listener with 1
                // and the error code. A zero framework error shows a generic prompt instead.
                if (frameworkError != 0) {
                    if (loadViewExceptionListener != null) {
                        loadViewExceptionListener
                                .onViewLoadError(1, frameworkError);
                    }
                } else {
                    TransactionPromptDialog dialog = TransactionPromptDialog.createDialog(context)
                            .setPromptContent("券商数据获取失败")
                            .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                                @Override
                                public void onBtnClicked() {

                                }
                            });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last request id this view issued. If no request was made, the id is still 0.
        TransactionCallCenter.shared().cancelGetBoundBrokersList(boundRequestId);
        // Null when isLoggedIn never ran, in which case there is no listener to remove.
        if (loginService != null) {
            loginService.removeLoginStateListener(this);
        }

        if (commonInitView != null) {
            commonInitView.onDestroy();
        }
    }

}
