/*
 * Screen opened with a broker and an operation code in its extras; on create it asks the base
 * class for a password check dialog. On login status 101, if the current broker id is in the base
 * class's bound list, it sends an unbind request. When that succeeds it fetches the bound-broker
 * list again. The new list is saved to TradeUserInfoManager and a broadcast tells other screens
 * about the switched default broker, or that no broker is bound. The activity then closes with
 * result 101. Each failure path shows an error and finishes.
 */
package com.tencent.portfolio.transaction.page;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.data.TradeBindOrUnbindData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.TransactionBaseFragmentActivity;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;

/**
 * 跳转券商登录选择用
 */
public class TradeBrokerLoginActivty extends TransactionBaseFragmentActivity implements TransactionCallCenter.GetBoundBrokersDelegate {
    private BrokerInfoData mBindBrokerData;
    /**
     * Handle of the pending get-bound-brokers request, kept so it can be cancelled before a new
     * one. -1 is treated as the request not being issued.
     */
    private Integer mHandleId;
    /**
     * Stays 0x64 when the extras omit broker_opera_code.
     */
    private int mOpera = CODE__OPERA_DEFAULT;
    private static final int CODE__OPERA_DEFAULT = 0x64;
    private static final int CODE_OPERA_SETDEFAULT = 0x66;
    private static final int CODE_OPERA_GET_BROKERS = 0x67;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_broker_login_view);
        initData();
        // finish() inside initData does not end onCreate. So with no extras, this still runs with
        // a null broker and the default operation code.
        showPwCheckDialog(5, null, mBindBrokerData,mOpera);
    }

    private void initData() {
        final Bundle paramsData = getIntent().getExtras();
        // Without extras the screen has nothing to act on and is finished.
        if (paramsData != null) {
            mBindBrokerData = paramsData.getParcelable("brokerinfo");
            mOpera = paramsData.getInt("broker_opera_code",CODE__OPERA_DEFAULT);
        } else {
            closeActivity();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onOperationComplete(boolean isContinue) {
        super.onOperationComplete(isContinue);
        // A true value means the base class's flow moved on, so this screen closes.
        if (isContinue) {
            closeActivity();
        }
    }

    @Override
    protected void onLoginResult(int loginStatus) {
        super.onLoginResult(loginStatus);
        // Other login statuses only get the base class's handling.
        if (loginStatus == 101) {
            boolean hasBinded = false;
            if (mBindBrokerInfoDatas != null) {
                // Linear search for the broker id from TradeUserInfoManager. Null entries and null
                // ids are skipped, and the search stops at the first match.
                for (int i = 0; i < mBindBrokerInfoDatas.size(); i++) {
                    BrokerInfoData data = mBindBrokerInfoDatas.get(i);
                    if (data != null && data.mBrokerID != null) {
                        if (data.mBrokerID.equals(TradeUserInfoManager.INSTANCE.getBrokerId())) {
                            hasBinded = true;
                            break;
                        }
                    }
                }
            }
            // If the current broker is not in the list, no unbind is sent and the screen stays
            // open.
            if (hasBinded) {
                // 初始化进度条
                showTransactionProgressDialog(0);
                // 请求解绑
                TransactionCallCenter.shared().cancelBindOrUnbindRequest();
                // The first argument is false, and only the broker id is given. Any earlier bind
                // or unbind request is cancelled first.
                boolean isExecuteBindOrUnbind = TransactionCallCenter.shared().syncTradeBindOrUnbind(false,
                        TradeUserInfoManager.INSTANCE.getBrokerId(), 0, null, null, new TransactionCallCenter.TradeBindOrUnbindDelegate() {
                            @Override
                            public void onTradeBindOrUnbindFailed(int reqCode, int errorType, int errCode, String errMsg) {
                                // 关闭进度条
                                dismissTransactionProgressDialog();
                                // 提示请求失败
                                showRequestFail(reqCode, errorType, errCode, errMsg, 0, FAILED_TYPE_CODE_DEFAULT);
                                // 关闭页面
                                closeActivity();
                            }

                            // The progress dialog stays up on success, because requestData runs
                            // next and onGetBoundBrokersComplete dismisses it.
                            @Override
                            public void onTradeBindOrUnbindComplete(TradeBindOrUnbindData data, boolean isUpdateCache, long cacheTime) {
                                // 请求结果成功
                                // 提示解绑成功
                                Toast.makeText(TradeBrokerLoginActivty.this, "解除绑定成功", Toast.LENGTH_SHORT).show();
                                // 重新获取交易帐号
                                requestData();
                            }
                        });
                // The request was not issued, so no callback will arrive. The dialog is closed, a
                // login dialog is offered only when the user is logged out, and the screen
                // finishes.
                if (!isExecuteBindOrUnbind) {
                    // 关闭进度条
                    dismissTransactionProgressDialog();
                    // 没有登陆
                    if(!((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()){
                        // 显示登陆对话框
                        showPortfolioLoginDialog();
                    }
                    closeActivity();
                }
            }
        }
    }

    /**
     * Cancels any earlier list request by its handle, then stores the handle of the new one. Only
     * a -1 handle triggers the login check; the screen is not closed there.
     */
    private void requestData() {
        if (mHandleId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleId);
        }
        mHandleId = TransactionCallCenter.shared().executeGetBoundBrokersList(this);
        // 如果未登陆，显示登陆对话框
        if (null != mHandleId && -1 == mHandleId) {
            // 关闭进度条
            dismissTransactionProgressDialog();
            // 显示登陆对话框
            if(!((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn()){
                // 显示登陆对话框
                showPortfolioLoginDialog();
            }
        }
    }

    private void closeActivity() {
        finish();
    }

    private void closeActivityForResult(){
        TPActivityHelper.closeActivityWithResult(this, 101, null);
    }

    @Override
    public void onGetBoundBrokersComplete(BrokerBountData result, boolean isUpdateCache,long cacheTime) {
        // 关闭进度条
        dismissTransactionProgressDialog();
        // With a null result the dialog is gone but the screen stays open and sends nothing.
        if (result != null) {
            TradeUserInfoManager.INSTANCE.saveBrokersInfo(result.mHasBindBrokers, result.mCanBindBrokers);
            if (result.mHasBindBrokers != null && result.mHasBindBrokers.size() > 0) {
                BrokerInfoData switchedBroker = null;
                // Each bound broker is compared with the currently selected one. A match closes at
                // once with result 101 and no broadcast. Otherwise the last broker with
                // mDefaultType 1 becomes switchedBroker. For example, bound A (type 0) and B (type
                // 1) with C selected gives B, and switchedBroker stays null if none has type 1.
                for (int i = 0; i < result.mHasBindBrokers.size(); i++) {
                    BrokerInfoData bindBroker = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
                    BrokerInfoData broker = result.mHasBindBrokers.get(i);
                    if (bindBroker.mBrokerID.equals(broker.mBrokerID)) {
                        closeActivityForResult();
                        return;
                    } else if (broker.mDefaultType == 1) {
                        switchedBroker = broker;
                    }
                }
                // On the trade page the broker travels in the broadcast extra. Elsewhere it is
                // saved as the selection first, and the broadcast carries no extra.
                if (TradePageUtils.isOpenTradePage()) { // 如果在交易页面更新交易页面的交易单元
                    // 发送广播 切换默认交易帐号
                    Intent intent = new Intent("com.tencent.portfolio.TRADE_BD_HAS_CHANGE_BTOKER_ACTION");
                    intent.putExtra("change_trade_info", switchedBroker);
                    TradeBrokerLoginActivty.this.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                } else {//如果不在交易页面需要更新UserInfo中的selectbroker
                    TradeUserInfoManager.INSTANCE.saveSelectBroker(switchedBroker);
                    Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                    TradeBrokerLoginActivty.this.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }

            } else {
                // 通知已解绑全部券商
                Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                // An empty or null bound list sends the all-unbound broadcast.
                TradeBrokerLoginActivty.this.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
            }
            // Both broadcast branches close with result 101.
            closeActivityForResult();
        }
    }

    @Override
    public void onGetBoundBrokersFailed(int reqCode, int errorType, int errCode, String errMsg) {
        // 提示请求失败
        showRequestFail(reqCode, errorType, errCode, errMsg, CODE_OPERA_GET_BROKERS, FAILED_TYPE_CODE_DEFAULT);
        // 关闭进度条
        dismissTransactionProgressDialog();
        // 关闭页面
        closeActivity();
    }
}
