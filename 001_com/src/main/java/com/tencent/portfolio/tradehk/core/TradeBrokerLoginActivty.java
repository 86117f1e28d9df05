/*
 * A screen that starts the broker login step and then reconciles the bound-broker list. onCreate
 * reads broker info and an operation code from the intent extras and immediately shows the
 * password check dialog. The base class reports back through onOperationComplete and
 * onLoginResult. On login result 101, if the selected broker is among the bound brokers, it is
 * unbound and the bound list is queried again. onGetBoundBrokersComplete saves the lists, works
 * out the new selection, sends one of three permission-guarded broadcasts and closes with result
 * 101. Failure paths show the error and close without a result.
 */
package com.tencent.portfolio.tradehk.core;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.toastcompat.ToastCompat;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.base.TransactionBaseFragmentActivity;
import com.tencent.portfolio.tradehk.util.TradePageUtils;
import com.tencent.portfolio.tradex.hs.data.BrokerBountData;
import com.tencent.portfolio.tradex.hs.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.data.TradeBindOrUnbindData;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

/**
 * 券商登录界面
 */
public class TradeBrokerLoginActivty extends TransactionBaseFragmentActivity implements TransactionCallCenter.GetBoundBrokersDelegate {
    // 券商信息
    private BrokerInfoData brokerInfo;
    // 券商操作码，默认为100
    private int brokerOpCode = 100;
    /**
     * The caller must put the broker parcelable under this key and the op code int under the next
     * key. A missing code falls back to 100, the same as the field default.
     */
    private static final String BUNDLE_EXTRA_BROKER_INFO = "brokerinfo";
    private static final String BUNDLE_EXTRA_BROKER_OP_CODE = "broker_opera_code";
    /**
     * Id of the bound-brokers request in flight, kept so that a new query can cancel it. It is
     * null until the first query.
     */
    private Integer requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_broker_login_view);
        loadIntentExtras();
        // When the extras were missing, finish has been requested but this call still runs, with
        // brokerInfo null and the code left at 100.
        showPwCheckDialog(5,null,brokerInfo,brokerOpCode);
    }

    // 获得外部数据
    private void loadIntentExtras() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            brokerInfo = args.getParcelable(BUNDLE_EXTRA_BROKER_INFO);
            brokerOpCode = args.getInt(BUNDLE_EXTRA_BROKER_OP_CODE, 100);
        } else {
            // 数据出错，直接关闭界面
            finishActivity();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The monitor hook sees the intent before the superclass handles it.
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onOperationComplete(boolean result) {
        super.onOperationComplete(result);
        // Only a successful operation closes the screen; false keeps it open.
        if (result) {
            finishActivity();
        }
    }

    // 登陆交易账号结果回调
    @Override
    protected void onLoginResult(int resultCode) {
        super.onLoginResult(resultCode);
        // Only code 101 is handled here; every other code is left to the superclass.
        if (resultCode == 101) {
            boolean isExisted = false;
            // 判断当前选中的券商是否在已绑定券商中
            if (mBindBrokerInfoDatas != null) {
                // Each bound entry with a non-null id is compared with the selected broker id, and
                // the loop stops at the first match. If the list is null or nothing matches,
                // nothing further happens and the screen stays open.
                for (int i = 0; i < mBindBrokerInfoDatas.size(); i++) {
                    if (mBindBrokerInfoDatas.get(i) != null) {
                        if (mBindBrokerInfoDatas.get(i).mBrokerID != null) {
                            if (mBindBrokerInfoDatas.get(i).mBrokerID.equals(TradeHSBrokerManager.INSTANCE.getSelectBrokerId())) {
                                isExisted = true;
                                break;
                            }
                        }
                    }
                }

            }
            // 需要解绑当前券商
            if (isExisted) {
                // The progress dialog stays up on the success path until onGetBoundBrokersComplete
                // dismisses it.
                showTransactionProgressDialog(0);
                com.tencent.portfolio.transaction.request.TransactionCallCenter.shared().reset();
                // Called with false for the selected broker id. A false return is treated below as
                // the request not having gone out.
                boolean isOK = com.tencent.portfolio.transaction.request.TransactionCallCenter.shared().syncTradeBindOrUnbind(false, TradeHSBrokerManager.INSTANCE.getSelectBrokerId(), 0, null, null, new com.tencent.portfolio.transaction.request.TransactionCallCenter.TradeBindOrUnbindDelegate() {
                    @Override
                    public void onTradeBindOrUnbindComplete(TradeBindOrUnbindData tradeBindOrUnbindData, boolean isCache, long wsCallBackTimestamp) {
                        // On success the bound list is refreshed, and the screen stays open until
                        // that query answers.
                        ToastCompat.makeText(TradeBrokerLoginActivty.this, "解除绑定成功", Toast.LENGTH_SHORT).show();
                        queryBoundBrokers();
                    }

                    @Override
                    public void onTradeBindOrUnbindFailed(int requestType, int errorCode, int httpCode, String errorMsg) {
                        // On failure the error is shown with code 0 and the screen closes without
                        // a result.
                        dismissTransactionProgressDialog();
                        showRequestFail(requestType, errorCode, httpCode, errorMsg, 0, TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
                        finishActivity();
                    }
                });
                if (!isOK) {
                    dismissTransactionProgressDialog();
                    // The portfolio login prompt is offered only when the user is logged out.
                    if (!MDMG.getComponent(LoginComponent.class).isLoggedIn()) {
                        showPortfolioLoginDialog();
                    }
                    finishActivity();
                }
            }

        }
    }

    // 查询券商信息
    private void queryBoundBrokers() {
        // The earlier request is cancelled first, so only the newest query delivers a callback.
        if (requestId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(requestId);
        }
        requestId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
        if (requestId != null) {
            // A return of -1 is handled as a request that was not sent: the progress dialog is
            // dismissed and the screen stays open. A null return is ignored.
            if (requestId == -1) {
                dismissTransactionProgressDialog();
                if (!MDMG.getComponent(LoginComponent.class).isLoggedIn()) {
                    showPortfolioLoginDialog();
                }
            }
        }
    }

    private void finishActivity() {
        finish();
    }

    private void finishWithResult() {
        // Closes with result code 101 through TPActivityHelper, unlike finishActivity, which sets
        // no result.
        TPActivityHelper.closeActivityWithResult(this, 101, null);
    }

    // 查询券商回调
    @Override
    public void onGetBoundBrokersComplete(BrokerBountData brokerBountData, boolean isCache, long wsCallBackTimestamp) {
        // Null data only dismisses the dialog, and the screen stays open.
        dismissTransactionProgressDialog();
        if (brokerBountData != null) {
            // 保存绑定券商数据
            TradeHSBrokerManager.INSTANCE.saveBrokersInfo(brokerBountData.mHasBindBrokers, brokerBountData.mCanBindBrokers);
            // 1.当前绑定券商
            if (brokerBountData.mHasBindBrokers != null && brokerBountData.mHasBindBrokers.size() > 0) {
                // This ends as the last bound broker with mDefaultType 1, or null if there is
                // none. For example, with bound [A(type 0), B(type 1)] and selected C, no id
                // matches, so changedBrokerInfo becomes B.
                BrokerInfoData changedBrokerInfo = null;
                for (int i = 0; i < brokerBountData.mHasBindBrokers.size(); i++) {
                    // 如果当前选中的券商仍在绑定列表中，带结果关闭页面
                    if (TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo().mBrokerID.equals(brokerBountData.mHasBindBrokers.get(i).mBrokerID)) {
                        finishWithResult();
                        return;
                    }
                    // 选定券商为默认券商
                    if (brokerBountData.mHasBindBrokers.get(i).mDefaultType == 1) {
                        changedBrokerInfo = brokerBountData.mHasBindBrokers.get(i);
                    }
                }

                // With the trade page open, the new broker travels in the broadcast for receivers
                // to switch to. Otherwise it is saved here as the selected broker and only a
                // switch notice is sent.
                if (TradePageUtils.isTradePageOpen()) {
                    //home当前需要切换券商，发送通知(参数为切换后的券商)
                    Intent intent = new Intent("com.tencent.portfolio.TRADE_BD_HAS_CHANGE_BTOKER_ACTION");
                    intent.putExtra("change_trade_info", changedBrokerInfo);
                    sendBroadcast(intent,
                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");

                } else {
                    //更新当前绑定券商
                    TradeHSBrokerManager.INSTANCE.saveSelectBroker(changedBrokerInfo);
                    //home当前不需要切换券商，发送通知
                    sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION"),
                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
            } // 2.当前没有绑定的券商
            else {
                //home解绑了全部券商，发送通知
                sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION"),
                        "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");

            }
            // Every non-null outcome except the early return above reaches this result close.
            finishWithResult();
        }
    }


    @Override
    public void onGetBoundBrokersFailed(int requestType, int errorCode, int httpCode, String errorMsg) {
        // The error is shown with code 103, then the dialog is dismissed and the screen closes
        // without a result.
        showRequestFail(requestType, errorCode, httpCode,
                errorMsg, 103,
                TransactionBaseFragmentActivity.FAILED_TYPE_CODE_DEFAULT);
        dismissTransactionProgressDialog();
        finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The monitor hook sees the result before the superclass handles it.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
