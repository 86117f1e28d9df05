/*
 * A base RelativeLayout for trading pages. It keeps a cached copy of the selected broker and the
 * list of bound brokers, both read from TradeUserInfoManager. It listens for permission-guarded
 * transaction broadcasts and for login-state changes. It turns failed requests into toasts, prompt
 * dialogs, the main login or a password-check dialog. initDatas must run first: it registers the
 * login listener and the broadcast receiver, and onDestroy removes both and cancels any pending
 * bound-brokers request. For error codes 102 and 103, showRequestFail calls
 * requestBindBrokersBeforeCheck. That method fetches and saves the bound brokers, may pick a new
 * selection and send broadcasts, and then opens showPwCheckDialog. Subclasses hook in through
 * resetUIBySwitchBroker, requestDataBySwitchBroker, onLoginResult, onProgressDialogCancel and
 * checkBrokerInfoNull.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.tradex.util.TradeUtil;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.TransactionLoginDialog;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.transaction.ui.TransactionRiskTypeTestActivity;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every dialog, toast and activity start casts the constructor's Context to Activity, and the
 * password dialog casts it to FragmentActivity. So the view must be inflated with such an activity
 * as its context.
 */
public class TransactionBaseView extends RelativeLayout implements PortfolioLoginStateListener {
    /**
     * Passed as failType to showRequestFail. It only matters for response code 101: the default
     * type opens the password check, while any other value, such as FAILED_TYPE_CODE_BANKTRANSFER,
     * only shows a prompt.
     */
    public static int FAILED_TYPE_CODE_DEFAULT = 0;
    /**
     * 专门为银证转账设计 FAILED_TYPE
     */
    public static int FAILED_TYPE_CODE_BANKTRANSFER = 1;
    /**
     * Used only as the tag for the error logs written when showing or dismissing the password
     * dialog throws.
     */
    private static final String TAG = "TransactionBaseFragmentActivity";
    /**
     * Cached selected broker. It is refreshed in initDatas, on a switch broadcast and on a
     * bound-list-change broadcast. The risk-test skip button reads its login code, and
     * bound-broker reselection prefers a broker with its mBrokerID.
     */
    protected BrokerInfoData mBrokerInfoData;
    /**
     * Snapshot of the bound brokers. It is compared with a freshly fetched list to decide whether
     * to broadcast a list change. It is refreshed only by initDatas and the broadcast handlers,
     * not by the fetch itself.
     */
    protected List<BrokerInfoData> mBindBrokerInfoDatas;
    /**
     * Login component looked up from ModelService. This view registers itself as a listener in
     * initDatas and unregisters in onDestroy. showPortfolioLoginDialog looks it up again and
     * overwrites this field.
     */
    private PortfolioLogin mPortfolioLogin;
    private Context mContext;
    protected TransactionPromptDialog mOptionalRiskTestDialog;
    private TransactionLoginDialog mTransactionLoginDialog;
    private TransactionProgressDialog mTransactionProgressDialog;
    /**
     * Handle of the in-flight bound-brokers request, used to cancel it before a new one starts and
     * in onDestroy. A value of -1 from executeGetBoundBrokersList is treated as no request
     * started.
     */
    private Integer mHandleBaseId;
    /**
     * Holds only the most recently built manage-broker sheet. Both dismissSwitchBrokerDialog and
     * dismissManageBrokerDialog close this same sheet.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Non-null exactly while the receiver is registered. It keeps registration and unregistration
     * from running twice.
     */
    private TransactionForegroundReceiver mReceiver = null;

    public TransactionBaseView(Context context) {
        super(context);
        // Kept for all dialogs, toasts, broadcasts and receiver registration, so it must stay the
        // hosting activity.
        mContext = context;
    }

    public TransactionBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TransactionBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Looks up the login component and listens to it, reads the broker cache, calls the
     * checkBrokerInfoNull hook, registers the broadcast receiver and then reads the cache again.
     * Calling it more than once adds the login listener again, but the receiver is still
     * registered only once.
     */
    public void initDatas() {

        mPortfolioLogin = (PortfolioLogin)
                ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        if (mPortfolioLogin != null) {
            mPortfolioLogin.addLoginStateListener(this);
        }
        this.mBrokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        mBindBrokerInfoDatas = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        // The hook's result is only combined with a null check on the cached broker here; the base
        // version returns true.
        boolean nullFlag = this.checkBrokerInfoNull();
        if (mBrokerInfoData == null && nullFlag) {
        }
        //注册交易广播监听
        registerGoForegroundReceiver();

        /**
         * @warning mBrokerInfoData在这个地方才是正确赋值
         */
        this.mBrokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        this.mBindBrokerInfoDatas = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
    }

    /**
     * The local field and the manager's selection are both reset. Both are needed because
     * initDatas and the broadcast handlers read the selection back from the manager.
     */
    public void clearSelectedBrokerInfo() {
        mBrokerInfoData = null;
        TradeUserInfoManager.INSTANCE.saveSelectBroker(null);

    }

    /**
     * The receiver is unregistered first so that no broadcast handler runs on a view being torn
     * down. The progress dialog is dismissed and dropped, so a later show builds a new one. The
     * pending bound-brokers request is cancelled so its callbacks cannot open dialogs afterwards.
     */
    public void onDestroy() {
        //注销交易广播监听
        unregisterGoForegroundReceiver();
        dismissTransactionProgressDialog();
        mTransactionProgressDialog = null;
        if (mHandleBaseId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleBaseId);
        }
        if (mPortfolioLogin != null) {
            mPortfolioLogin.removeLoginStateListener(this);
        }

        this.dismissPwCheckDialog();
        // The listener is detached before dropping the dialog, so a late login result does not
        // call back into this view.
        if (mTransactionLoginDialog != null) {
            mTransactionLoginDialog.setTransactionLoginDialogListener(null);
            mTransactionLoginDialog = null;
        }

        // The risk-test dialog is only dismissed, not cleared, so a later
        // showOptionalRiskTestDialog shows the same instance again.
        if (mOptionalRiskTestDialog != null) {
            mOptionalRiskTestDialog.dismiss();
        }

    }


    /**
     * Receives the unbind-all, bind-broker, cancel-validation and native-finish actions. The body
     * is empty, so in this view those broadcasts have no effect.
     */
    private void onReceiverFinishAll(Intent intent) {
    }

    /**
     * When the intent carries a "change_trade_info" broker, that broker is stored as the selection
     * first. The switch broadcast sent from the bound-brokers callback carries no such extra,
     * because the sender has already saved the selection. resetUIBySwitchBroker runs on every
     * switch, while requestDataBySwitchBroker runs only while the view is VISIBLE.
     */
    private void onReceiverSwitchBroker(Intent intent) {
        BrokerInfoData brokerInfoData = intent.getParcelableExtra("change_trade_info");
        if (brokerInfoData != null) {
            TradeUserInfoManager.INSTANCE.saveSelectBroker(brokerInfoData);
        }
        this.mBrokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        this.mBindBrokerInfoDatas = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        this.resetUIBySwitchBroker();
        if (getVisibility() == VISIBLE) {
            this.requestDataBySwitchBroker();

        }

    }

    /**
     * Protected so subclasses can extend it. It re-reads both cached values, then closes the
     * broker sheet; both dismiss calls target the same mBottomSheetDialog.
     */
    protected void onReceiverBindBrokersChanged(Intent intent) {
        this.mBrokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        this.mBindBrokerInfoDatas = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        this.dismissSwitchBrokerDialog();
        dismissManageBrokerDialog();
    }

    /**
     * 监听交易相关的广播
     */
    private void registerGoForegroundReceiver() {
        if (mReceiver == null) {
            mReceiver = new TransactionForegroundReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");// 切换券商
            intentFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");// 解绑所有券商
            intentFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION");// 绑定新券商
            intentFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION");// 取消认证广播
            intentFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");// 已绑定券商列表变化广播
            intentFilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION"); // 所有券商界面finish广播
            mContext.registerReceiver(mReceiver, intentFilter,
                    "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
        }
    }

    /**
     * 交易广播监听的注销
     */
    private void unregisterGoForegroundReceiver() {
        // The guard matters because Context.unregisterReceiver throws IllegalArgumentException for
        // a receiver that is not registered. That would happen if onDestroy ran without initDatas,
        // or ran twice.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * 交易广播接收器
     */
    public class TransactionForegroundReceiver extends BroadcastReceiver {

        /**
         * A non-static inner class, so it calls the enclosing view's handlers directly. The switch
         * action goes to onReceiverSwitchBroker and the bound-list change goes to
         * onReceiverBindBrokersChanged. The other four actions all go to onReceiverFinishAll.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.d("transaction_tag", "getAction: " + intent.getAction());
            if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION")) {
                onReceiverFinishAll(intent);

            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION")) {
                ///切换券商
                onReceiverSwitchBroker(intent);

            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION")) {
                onReceiverFinishAll(intent);

            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION")) {
                onReceiverFinishAll(intent);

            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION")) {
                //绑定券商List发生变化
                onReceiverBindBrokersChanged(intent);

            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION")) {
                onReceiverFinishAll(intent);

            }
        }
    }

    /**
     * Statuses 1282 and 1283 open the main login, but only while the view is VISIBLE. Status 1284
     * sends the unbind-all broadcast, which this view's own receiver also gets.
     */
    @Override
    public void onPortfolioLoginStateChanged(int status) {
        if (status == 1282 || status == 1283) {
            //可见时弹出主站登录
            if (getVisibility() == VISIBLE) {
                this.showPortfolioLoginDialog();

            }
        } else if (status == 1284) {
            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
            mContext.sendBroadcast(intent,
                    "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        }
    }

    /**
     * 密码验证的弹框
     *
     * @param needCheckType 验证类型
     * @param errorMsg      失败的时候返回的 提示内容
     */
    public void showPwCheckDialog(int needCheckType, String errorMsg, BrokerInfoData brokerInfoData, int resultCode) {

        // The dialog is created once and reused. Its listener is attached only at creation and
        // sends completed logins to the onLoginResult hook.
        if (mTransactionLoginDialog == null) {
            mTransactionLoginDialog = new TransactionLoginDialog();

            mTransactionLoginDialog.setTransactionLoginDialogListener(
                    new TransactionLoginDialog.TransactionLoginDialogListener() {
                        @Override
                        public void onLoginCompleted(int loginType) {
                            TransactionBaseView.this.onLoginResult(loginType);
                        }

                        @Override
                        public void onLoginFail(int requestResult, int playErrorCode, int responseErrorCode, String errorMsg) {
                            //0表示请求数据失败
                            if (responseErrorCode == 0 || TextUtils.isEmpty(errorMsg)) {
                                if (requestResult != 0) {
                                    if (mContext != null && ((Activity) (mContext)).getWindow() != null
                                            && ((Activity) (mContext)).getWindow().getDecorView() != null
                                            && ((Activity) (mContext)).getWindow().getDecorView() instanceof ViewGroup)
                                        DesignSpecificationToast.INSTANCE.showToast((Activity) mContext, "网络错误，请检查网络设置");
                                } else {
                                    if (mContext != null && ((Activity) (mContext)).getWindow() != null
                                            && ((Activity) (mContext)).getWindow().getDecorView() != null
                                            && ((Activity) (mContext)).getWindow().getDecorView() instanceof ViewGroup)
                                        TPToast.showToast((ViewGroup) ((Activity) (mContext)).getWindow().getDecorView(),
                                                "请求数据失败", 2.0F);

                                }
                            } else {
                                // Any other code is appended to the message, so message "X" with
                                // code 105 is shown as "X(105)". Code 202 shows the message alone.
                                // showRequestFail applies the same rule for its unhandled codes.
                                if (responseErrorCode != 202) {
                                    TransactionPromptDialog.createDialog(mContext)
                                            .setPromptContent(errorMsg + "(" + responseErrorCode + ")")
                                            .setPositiveBtn("确定", null).show();

                                } else {
                                    TransactionPromptDialog.createDialog(mContext)
                                            .setPromptContent(errorMsg)
                                            .setPositiveBtn("确定", null).show();

                                }
                            }

                        }

                        @Override
                        public void onLoginCancel() {

                        }
                    });
        }

        // Showing a fragment that is already added would throw, and a finishing activity cannot
        // host the dialog, so both cases return quietly.
        if (mTransactionLoginDialog.isAdded() || ((Activity) mContext).isFinishing()) {
            return;
        }

        // Updated on every call, so a reused dialog shows the latest check type, message and
        // business code.
        mTransactionLoginDialog.setLoginInfo(needCheckType, errorMsg, brokerInfoData, resultCode);

        // FragmentManager can throw when show is called after the activity has saved its state.
        // Such a failure is only logged.
        try {
            mTransactionLoginDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), null);
        } catch (Exception e) {
            QLog.e(TAG, "Error showing mTransactionLoginDialog");
        }
    }

    /**
     * 取消密码验证弹框
     */
    public void dismissPwCheckDialog() {
        // dismissAllowingStateLoss lets this run even after the activity has saved its state, for
        // example from onDestroy. isAdded skips a dialog that was never shown.
        if (mTransactionLoginDialog != null && mTransactionLoginDialog.isAdded()) {
            try {
                mTransactionLoginDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                QLog.e(TAG, "Error dismissing mTransactionLoginDialog");
            }
        }
    }

    /**
     * 子类复写的 方法 在pw check dialog登录完成之后回调
     */
    protected void onLoginResult(int loginType) {

    }


    public void dismissSwitchBrokerDialog() {
        // The field is copied into a local before the null check and the dismiss call.
        BottomSheetDialog bottomSheetDialog = mBottomSheetDialog;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    public void showRequestSuccess(String message) {
        // Each cast is guarded so the toast is attached to the activity's decor view only when
        // that view is a ViewGroup. This uses TPToast's default duration, while showToast passes
        // 2.0F.
        if (mContext != null && ((Activity) (mContext)).getWindow() != null
                && ((Activity) (mContext)).getWindow().getDecorView() != null
                && ((Activity) (mContext)).getWindow().getDecorView() instanceof ViewGroup) {
            TPToast.showToast((ViewGroup) ((Activity) (mContext)).getWindow().getDecorView(), message);
        }
    }

    /**
     * A failed request's message, as a toast over the page (as showRequestSuccess shows its
     * message).
     */
    public void showErrorMessage(String message) {
        showRequestSuccess(message);
    }

    /**
     * 展示主站登录界面
     */
    public void showPortfolioLoginDialog() {
        // In a test or dev environment a toast is shown instead of starting the login. Otherwise
        // the login component is looked up again and asked to run action 17 with this view's
        // context.
        if (TradeUtil.isTestOrDevEnvironment()) {
            TPToast.showToast((ViewGroup) ((Activity) (mContext)).getWindow().getDecorView(),
                    "[HS]代理设置异常，无法使用沪深模块");
        } else {
            mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (mPortfolioLogin != null) {
                mPortfolioLogin.doLoginAction(mContext, 17);
            }
        }

    }


    /**
     * Handles a failed request. A response code of 0 means the request itself failed, so only a
     * network or request-failed toast is possible. Any other code is a server answer and is mapped
     * to a login, a password check, a token refresh or a prompt. For example, (0, 0, 103, "m", b,
     * 0) leads to requestBindBrokersBeforeCheck(4, "m", b), and after the fetch to
     * showPwCheckDialog(4, "m", null, b).
     */
    public void showRequestFail(int requestResult, int playErrorCode, int responseErrorCode, String errorMsg,
                                int requestBusiness, int failType) {
        if (responseErrorCode != 0) {
            BrokerInfoData currentTradeUserInfo = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
            // The check reads the broker currently saved in the manager, not the cached field.
            // When that broker has mIsJumpH5 set, every non-zero code is ignored here.
            if (currentTradeUserInfo != null && currentTradeUserInfo.mIsJumpH5) {
                //H5券商 不处理
            } else {

                if (responseErrorCode == 99) {
                    QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDUIN");
                    this.showPortfolioLoginDialog();

                } else if (responseErrorCode == 100) {
                    //会话失效 弹框校验密码
                    QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDSESSION");
                    // The first argument is the check type given to the password dialog: 1 for
                    // code 100, 8 for 201, 2 for 101, 3 for 102 and 4 for 103.
                    this.showPwCheckDialog(1, null, null, requestBusiness);
                } else if (responseErrorCode == 201) {
                    this.showPwCheckDialog(8, null, null, requestBusiness);

                } else if (responseErrorCode == 101) {
                    //密钥不匹配
                    QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDRSAKEY");
                    // The stored RSA public key is cleared before any retry, so the next password
                    // check cannot reuse it.
                    TradeUserInfoManager.INSTANCE.saveRsaPublicKey(null);
                    //默认类型 弹框校验密码
                    if (failType == FAILED_TYPE_CODE_DEFAULT) {
                        this.showPwCheckDialog(2, null, null, requestBusiness);
                    } else {
                        //其他类型 只进行提示
                        TransactionPromptDialog.createDialog(mContext)
                                .setPromptContent(errorMsg + "(" + responseErrorCode + ")")
                                .setPositiveBtn("确定", null).show();
                    }
                } else if (responseErrorCode == 102) {
                    //token失效 刷新token
                    this._startRefreshToken();
                    QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDTOKEN");
                    this.requestBindBrokersBeforeCheck(3, errorMsg, requestBusiness);
                } else if (responseErrorCode == 103) {
                    //其他设备
                    QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_OTHERDEVICE");
                    this.requestBindBrokersBeforeCheck(4, errorMsg, requestBusiness);
                } else {
                    // Unhandled codes use the same rule as onLoginFail: an empty message gives a
                    // toast, and otherwise a prompt shows the message with the code appended
                    // unless the code is 202.
                    if (!(TextUtils.isEmpty(errorMsg))) {
                        if (responseErrorCode != 202) {
                            TransactionPromptDialog.createDialog(mContext)
                                    .setPromptContent(errorMsg + "(" + responseErrorCode + ")")
                                    .setPositiveBtn("确定", null).show();

                        } else {
                            TransactionPromptDialog.createDialog(mContext)
                                    .setPromptContent(errorMsg)
                                    .setPositiveBtn("确定", null).show();

                        }
                    } else {
                        if (mContext != null && ((Activity) (mContext)).getWindow() != null
                                && ((Activity) (mContext)).getWindow().getDecorView() != null
                                && ((Activity) (mContext)).getWindow().getDecorView() instanceof ViewGroup)
                            TPToast.showToast((ViewGroup) ((Activity) (mContext)).getWindow()
                                    .getDecorView(), "请求数据失败", 2.0F);

                    }
                }
            }
        } else {
            // This branch covers response code 0, where no server error is available.
            if (requestResult != 0) {
                if (mContext != null && ((Activity) (mContext)).getWindow() != null
                        && ((Activity) (mContext)).getWindow().getDecorView() != null
                        && ((Activity) (mContext)).getWindow().getDecorView() instanceof ViewGroup)
                    DesignSpecificationToast.INSTANCE.showToast((Activity) mContext, "网络错误，请检查网络设置");
            } else {
                if (mContext != null && ((Activity) (mContext)).getWindow() != null
                        && ((Activity) (mContext)).getWindow().getDecorView() != null
                        && ((Activity) (mContext)).getWindow().getDecorView() instanceof ViewGroup)
                    TPToast.showToast((ViewGroup) ((Activity) (mContext)).getWindow()
                            .getDecorView(), "请求数据失败", 2.0F);

            }
        }
    }

    /**
     * Hook run on every switch-broker broadcast, even while the view is hidden.
     */
    protected void resetUIBySwitchBroker() {

    }

    /**
     * Hook run after a broker switch, but only while the view is VISIBLE.
     */
    protected void requestDataBySwitchBroker() {

    }

    public void showTransactionProgressDialog(int messageType) {
        // The dialog is built once; later calls only change its message type and show it again.
        if (mTransactionProgressDialog == null) {
            mTransactionProgressDialog = TransactionProgressDialog.createDialog(mContext);
            mTransactionProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The cancel listener cancels the dialog and then notifies the subclass
                    // through onProgressDialogCancel.
                    dialog.cancel();
                    TransactionBaseView.this.onProgressDialogCancel();
                }
            });
        }
        mTransactionProgressDialog.setProgressDialogType(messageType);
        mTransactionProgressDialog.show();
    }

    /**
     * Hook called after the progress dialog has been cancelled, for example so a subclass can
     * abandon the work that was running.
     */
    protected void onProgressDialogCancel() {

    }

    public void dismissTransactionProgressDialog() {
        // Checking isShowing lets this be called freely, including from onDestroy and from both
        // bound-brokers callbacks.
        if (mTransactionProgressDialog != null && mTransactionProgressDialog.isShowing()) {
            mTransactionProgressDialog.dismiss();
        }
    }

    /**
     * userId becomes the prompt text only when the dialog is first built. Later calls show the
     * existing dialog again, with that first text, whenever it is not already showing.
     */
    public void showOptionalRiskTestDialog(String userId) {

        if (mOptionalRiskTestDialog == null) {
            mOptionalRiskTestDialog = TransactionPromptDialog.createDialog(mContext)
                    .setPromptContent(userId).setPositiveBtn("去测评",
                            new TransactionPromptDialog.TransactionPromptListener() {
                                @Override
                                public void onBtnClicked() {

                                    TPActivityHelper.showActivity((Activity) mContext,
                                            TransactionRiskTypeTestActivity.class, null);

                                }
                            }).setNegativeBtn("跳过",
                            new TransactionPromptDialog.TransactionPromptListener() {
                                @Override
                                public void onBtnClicked() {
                                    // The skip button saves today's date as an eight-digit
                                    // yyyyMMdd string in shared preferences. The key is
                                    // "riskLevel" followed by the cached broker's login code, so
                                    // each broker account has its own entry. commit writes it
                                    // synchronously.
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                                    Calendar calendar = Calendar.getInstance();
                                    String currentTime = dateFormat.format(calendar.getTime());
                                    PConfiguration.sSharedPreferences.edit()
                                            .putString("riskLevel" + mBrokerInfoData.mLoginCode, currentTime).commit();
                                }
                            });
            mOptionalRiskTestDialog.show();

        } else if (mOptionalRiskTestDialog != null && !mOptionalRiskTestDialog.isShowing()) {
            mOptionalRiskTestDialog.show();

        }

    }

    /**
     * 展示管理券商的弹窗
     */
    public void showManageBrokerDialog() {
        //「操作」面板
        // item 1.切换券商
        List<BottomSheetDialog.SheetItem> sheetItems = new ArrayList<>();
        // The only entry sits at position 0, which the click handler maps to the broker-selection
        // page.
        sheetItems.add(new BottomSheetDialog.SheetItem("切换券商账户", 0));

        // A new sheet is built on every call and replaces the field, so only the latest one can be
        // closed through the dismiss methods.
        mBottomSheetDialog = new BottomSheetDialog(mContext);
        mBottomSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        mBottomSheetDialog.setSheetItems(sheetItems, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int position) {
                if (position == 0) {
                    //切换券商
                    openTradeSelectView();
                }
            }
        });
        mBottomSheetDialog.show();
    }

    /**
     * 打开券商选择页面
     */
    private void openTradeSelectView() {
        Bundle bundle = new Bundle();
        String url = "https://trade.example/AtradeH5/index.html#/switch";
        // The fixed switch-page address goes through getRootURL with an empty second argument, and
        // the result is passed to TradePageActivity as "trade_url". The trailing 102 and 110 are
        // given to showActivity unchanged.
        String newUrl = WebViewTransactionUtils.getRootURL(url, "");
        bundle.putString("trade_url", newUrl);
        TPActivityHelper.showActivity((Activity) mContext,
                TradePageActivity.class, bundle, 
                102,
                110);
    }

    /**
     * 关闭券商管理的窗口
     */

    public void dismissManageBrokerDialog() {
        // Closes the same sheet as dismissSwitchBrokerDialog.
        BottomSheetDialog bottomSheetDialog = this.mBottomSheetDialog;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Hook for subclasses; its result is read only in initDatas.
     */
    protected boolean checkBrokerInfoNull() {
        return true;
    }

    /**
     * Shows a progress dialog of type 0, cancels any earlier fetch so only one callback set is
     * live, and starts a new bound-brokers fetch. Both callbacks close the progress dialog first.
     */
    private void requestBindBrokersBeforeCheck(final int needCheckType, final String errorMsg, final int requestBusiness) {
        this.showTransactionProgressDialog(0);
        if (mHandleBaseId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleBaseId);
        }
        mHandleBaseId = TransactionCallCenter.shared().executeGetBoundBrokersList(new TransactionCallCenter.GetBoundBrokersDelegate() {
            @Override
            public void onGetBoundBrokersFailed(int requestResult, int playErrorCode, int responseErrorCode, String errorMsg) {
                QLog.d("transaction_tag", "TransactionBaseFragmentActivity -- onGetBoundBrokersFailed");
                TransactionBaseView.this.dismissTransactionProgressDialog();
                // On failure the prompt's button broadcasts unbind-all, so pressing OK sends every
                // listening page down the unbind-all path. Code 202 omits the code suffix.
                if (responseErrorCode != 202) {
                    TransactionPromptDialog.createDialog(mContext)
                            .setPromptContent(errorMsg + "(" + responseErrorCode + ")")
                            .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                                @Override
                                public void onBtnClicked() {
                                    Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                                    mContext.sendBroadcast(intent,
                                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                                }
                            }).show();

                } else {
                    TransactionPromptDialog.createDialog(mContext)
                            .setPromptContent(errorMsg)
                            .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                                @Override
                                public void onBtnClicked() {
                                    Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                                    mContext.sendBroadcast(intent,
                                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                                }
                            }).show();

                }
            }

            @Override
            public void onGetBoundBrokersComplete(BrokerBountData bound, boolean cloudModel, long updateDS) {

                QLog.d("transaction_tag", "TransactionBaseFragmentActivity -- onGetBoundBrokersComplete");
                TransactionBaseView.this.dismissTransactionProgressDialog();
                // A null result is handled like an empty list: an unbind-all broadcast and no
                // password dialog.
                if (bound != null) {
                    //保存券商信息
                    TradeUserInfoManager.INSTANCE.saveBrokersInfo(bound.mHasBindBrokers, bound.mCanBindBrokers);
                    if (bound.mHasBindBrokers == null || bound.mHasBindBrokers.size() <= 0) {
                        //没有已绑定券商 发送解绑广播
                        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                        mContext.sendBroadcast(intent,
                                "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    } else {

                        // Membership is judged by BrokerInfoData.equals. A reselection only
                        // happens when the saved selection is no longer bound.
                        boolean containsFlag = bound.mHasBindBrokers.contains(
                                TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo());
                        if (!containsFlag) {
                            QLog.d("transaction_tag", "!data.mHasBindBrokers.contains(TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo())");

                            //更新账户和选中账户信息
                            BrokerInfoData defaultCounts = null;
                            // The broker matching the previous mBrokerID wins and stops the loop.
                            // Otherwise the last broker with mDefaultType 1 is kept. For the list
                            // [A default, B], a previous selection of B gives B and a previous C
                            // gives A. If nothing matches, null is saved.
                            for (int index = 0; index < bound.mHasBindBrokers.size(); index++) {
                                if (bound.mHasBindBrokers.get(index) != null) {
                                    //更新默认值
                                    if (bound.mHasBindBrokers.get(index).mDefaultType == 1) {
                                        defaultCounts = bound.mHasBindBrokers.get(index);
                                    }
                                    //上一个选择的账户信息
                                    if (mBrokerInfoData != null && mBrokerInfoData.mBrokerID.equals(bound.mHasBindBrokers.get(index).mBrokerID)) {
                                        defaultCounts = bound.mHasBindBrokers.get(index);
                                        break;
                                    }
                                }
                            }
                            //选中券商
                            TradeUserInfoManager.INSTANCE.saveSelectBroker(defaultCounts);
                            //发送切换券商广播
                            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                            mContext.sendBroadcast(intent,
                                    "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");

                        }

                        //判断两次的列表是否相同 如果不同 那么就发送绑定broker变化的广播
                        boolean isHasChanged = true;
                        // The lists count as changed when either one is null or their sizes
                        // differ. Otherwise the first unequal element at the same index marks a
                        // change. For example, [A, B] against [B, A] counts as changed.
                        if (bound.mHasBindBrokers != null && mBindBrokerInfoDatas != null) {
                            isHasChanged = bound.mHasBindBrokers.size() != mBindBrokerInfoDatas.size();
                            for (int index = 0; !isHasChanged && index < bound.mHasBindBrokers.size(); index++) {
                                if (!bound.mHasBindBrokers.get(index).equals(mBindBrokerInfoDatas.get(index))) {
                                    isHasChanged = true;
                                    break;
                                }
                            }
                        }
                        if (isHasChanged) {
                            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
                            mContext.sendBroadcast(intent,
                                    "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        }
                        //弹出密码验证框
                        QLog.d("transaction_tag", "execute startLoginActivity");
                        // The password dialog opens after the broadcasts are sent, using the check
                        // type and message passed into requestBindBrokersBeforeCheck.
                        TransactionBaseView.this.showPwCheckDialog(
                                needCheckType,
                                errorMsg,
                                null,
                                requestBusiness
                        );

                    }

                } else {
                    Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                    mContext.sendBroadcast(intent,
                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }

            }
        });
        // With a handle of -1 no callback will arrive to close the progress dialog shown at the
        // start, so it is closed here.
        if (mHandleBaseId == -1) {
            //如果是-1 表示没有
            this.dismissTransactionProgressDialog();
        }

    }

    /**
     * 刷新token
     */
    private void _startRefreshToken() {
        // The login component is looked up each time and called with the application context and
        // action 6, so it does not depend on this view's activity.
        final PortfolioLogin ssoLogin =
                (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (ssoLogin != null) {
            ssoLogin.doLoginAction(PConfiguration.sApplicationContext, 6);
        }
    }

    public void showToast(String content) {
        // Uses the same decor-view guard as showRequestSuccess but a fixed 2.0F duration. If the
        // guard fails, nothing is shown.
        if (mContext != null && ((Activity) (mContext)).getWindow() != null
                && ((Activity) (mContext)).getWindow().getDecorView() != null
                && ((Activity) (mContext)).getWindow().getDecorView() instanceof ViewGroup) {
            TPToast.showToast((ViewGroup) ((Activity) (mContext)).getWindow().getDecorView(),
                    content, 2.0F);
        }
    }
}
