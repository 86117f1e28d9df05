/*
 * A RelativeLayout base for trading views that keeps a local copy of the selected broker and of
 * the bound-broker list from TradeHSBrokerManager, and reacts to trade broadcasts and login-state
 * changes. initDatas adds the login listener, registers the broadcast receiver and loads broker
 * state, and onDestroy reverses each of these, closes the dialogs and cancels any pending
 * bound-brokers request. showRequestFail maps a failed request's error code to the portfolio
 * login, a password-check dialog, a bound-broker refresh, or a prompt or toast. Subclasses hook in
 * through protected methods that are empty here, and mContext is cast to Activity and
 * FragmentActivity throughout, so it must be one.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.tradex.hs.data.BrokerBountData;
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter;
import com.tencent.portfolio.tradex.hs.request.TransactionCallCenter;
import com.tencent.portfolio.tradex.manager.TradeBroadcastCompat;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.util.TradeUtil;
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class TransactionBaseView extends RelativeLayout implements PortfolioLoginStateListener {
    /**
     * Passed back as the failedType argument of showRequestFail, where it matters only for error
     * code 101: FAILED_TYPE_CODE_DEFAULT opens the password dialog, and any other value, such as
     * FAILED_TYPE_CODE_BANKTRANSFER, only shows the error prompt.
     */
    public static int FAILED_TYPE_CODE_BANKTRANSFER = 1;
    public static int FAILED_TYPE_CODE_DEFAULT = 0;
    private static final String TAG = "TransactionBaseView";
    /**
     * Snapshot of the bound brokers, refreshed on init and on switch or bind-change broadcasts.
     * requestBindBrokersBeforeCheck compares fresh server data against it, index by index, to
     * decide whether to broadcast a bound-list change.
     */
    protected List<BrokerInfoData> mBindBrokerInfoDatas;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Local copy of the selected broker. The bound-brokers callback matches its mBrokerID against
     * the fresh list, so a stale copy can steer which broker becomes selected.
     */
    protected BrokerInfoData mBrokerInfoData;
    /**
     * The context given to the constructor, used for receiver registration, dialogs, toasts and
     * outgoing broadcasts, and cast to Activity wherever a window or fragment manager is needed.
     */
    private Context mContext;
    /**
     * Id of the last bound-brokers request. It is cancelled before a new request starts and again
     * in onDestroy, so one view has at most one such request outstanding.
     */
    private Integer mHandleBaseId;
    private LoginComponent mPortfolioLogin;
    /**
     * Non-null while a receiver is registered. The null check in registerGoForegroundReceiver
     * stops a repeated initDatas call from registering a second receiver.
     */
    private TransactionForegroundReceiver mReceiver = null;
    /**
     * Set only by subclasses. onDestroy dismisses it if it is present.
     */
    protected TransactionPromptDialog mOptionalRiskTestDialog = null;
    private TransactionProgressDialog mTransactionProgressDialog = null;
    /**
     * Created on first use by showPwCheckDialog and reused afterwards, so its listener is set only
     * once. onDestroy detaches that listener and drops the reference.
     */
    private TransactionLoginDialog mTransactionLoginDialog = null;

    /**
     * Each constructor only stores the context. No listener, receiver or broker data exists until
     * initDatas runs.
     */
    public TransactionBaseView(Context context) {
        super(context);
        this.mContext = context;
    }

    public TransactionBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public TransactionBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Must run before this view can react to broadcasts or login changes, and must be paired with
     * onDestroy, which removes the listener and receiver added here.
     */
    public void initDatas() {
        this.mPortfolioLogin = MDMG.getComponent(LoginComponent.class);
        LoginComponent loginComponent = this.mPortfolioLogin;
        if (loginComponent != null) {
            loginComponent.addLoginStateListener(this);
        }
        // Reads the broker state the manager currently holds. Both fields can be null if nothing
        // is selected or bound yet.
        this.mBrokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        this.mBindBrokerInfoDatas = TradeHSBrokerManager.INSTANCE.getHasBindBrokers();
        if (checkBrokerInfoNull()) {
            BrokerInfoData brokerInfoData = this.mBrokerInfoData;
        }
        registerGoForegroundReceiver();
        this.mBrokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        this.mBindBrokerInfoDatas = TradeHSBrokerManager.INSTANCE.getHasBindBrokers();
    }

    protected boolean checkBrokerInfoNull() {
        return true;
    }

    /**
     * Clears the local field and the manager's saved selection together, so a later refresh from
     * the manager does not hand the old broker back to this view.
     */
    public void clearSelectedBrokerInfo() {
        this.mBrokerInfoData = null;
        TradeHSBrokerManager.INSTANCE.saveSelectBroker(null);
    }

    /**
     * Undoes initDatas and closes every dialog this view owns. The bound-brokers request is
     * cancelled by its stored id, which is only set once requestBindBrokersBeforeCheck has run.
     */
    public void onDestroy() {
        unregisterGoForegroundReceiver();
        dismissTransactionProgressDialog();
        // Dropping the dialog makes a later showTransactionProgressDialog build a new one with a
        // fresh cancel listener.
        this.mTransactionProgressDialog = null;
        Integer num = this.mHandleBaseId;
        if (num != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(num.intValue());
        }
        LoginComponent loginComponent = this.mPortfolioLogin;
        if (loginComponent != null) {
            loginComponent.removeLoginStateListener(this);
        }
        dismissPwCheckDialog();
        TransactionLoginDialog transactionLoginDialog = this.mTransactionLoginDialog;
        if (transactionLoginDialog != null) {
            // The anonymous listener holds a reference to this view, so it is detached before the
            // dialog reference is dropped.
            transactionLoginDialog.setListener(null);
            this.mTransactionLoginDialog = null;
        }
        TransactionPromptDialog transactionPromptDialog = this.mOptionalRiskTestDialog;
        if (transactionPromptDialog != null) {
            transactionPromptDialog.dismiss();
        }
    }

    /**
     * Routes each handled action to one handler. UNBINDALL, BINDBROKER, CANCELVALIDATION and
     * NATIVE_FINISH go to onReceiverFinishAll, SWITCHBROKER goes to onReceiverSwitchBroker,
     * HASBINDBROKER_CHANGE goes to onReceiverBindBrokersChanged, and any other action is ignored.
     */
    public class TransactionForegroundReceiver extends BroadcastReceiver {
        public TransactionForegroundReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.d("transaction_tag", "getAction: " + intent.getAction());
            // The nested negative checks form one if-else chain over the action string, and each
            // match returns at once, so only one handler runs per broadcast.
            if (!intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION")) {
                if (!intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION")) {
                    if (!intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION")) {
                        if (!intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION")) {
                            if (!intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION")) {
                                if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION")) {
                                    TransactionBaseView.this.onReceiverFinishAll(intent);
                                    return;
                                }
                                return;
                            } else {
                                TransactionBaseView.this.onReceiverBindBrokersChanged(intent);
                                return;
                            }
                        }
                        TransactionBaseView.this.onReceiverFinishAll(intent);
                        return;
                    }
                    TransactionBaseView.this.onReceiverFinishAll(intent);
                    return;
                }
                TransactionBaseView.this.onReceiverSwitchBroker(intent);
                return;
            }
            TransactionBaseView.this.onReceiverFinishAll(intent);
        }
    }

    private void onReceiverFinishAll(Intent intent) {
    }

    private void onReceiverSwitchBroker(Intent intent) {
        // If the extra is present it becomes the saved selection; otherwise the manager's current
        // choice stands. The SWITCHBROKER broadcast sent from requestBindBrokersBeforeCheck
        // carries no extra, but it is sent only after the new selection has been saved, so this
        // path still picks it up.
        BrokerInfoData brokerInfoData = (BrokerInfoData) intent.getParcelableExtra("change_trade_info");
        if (brokerInfoData != null) {
            TradeHSBrokerManager.INSTANCE.saveSelectBroker(brokerInfoData);
        }
        // Refreshed before resetUIBySwitchBroker so that subclass hooks read the new broker.
        this.mBrokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        this.mBindBrokerInfoDatas = TradeHSBrokerManager.INSTANCE.getHasBindBrokers();
        resetUIBySwitchBroker();
        // Hidden views reset their UI but skip the data request.
        if (getVisibility() == View.VISIBLE) {
            requestDataBySwitchBroker();
        }
    }

    /**
     * Protected so subclasses can extend it. Both dismiss calls act on the same mBottomSheetDialog
     * field, so whichever broker sheet is open gets closed once the bound list has changed.
     */
    protected void onReceiverBindBrokersChanged(Intent mIntent) {
        this.mBrokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        this.mBindBrokerInfoDatas = TradeHSBrokerManager.INSTANCE.getHasBindBrokers();
        dismissSwitchBrokerDialog();
        dismissManageBrokerDialog();
    }

    /**
     * Listens for exactly the six actions the receiver dispatches, and registers through
     * TradeBroadcastCompat with the stored context.
     */
    private void registerGoForegroundReceiver() {
        if (this.mReceiver == null) {
            this.mReceiver = new TransactionForegroundReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
            filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
            filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION");
            filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION");
            filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
            filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION");
            TradeBroadcastCompat.registerReceiver(this.mContext, this.mReceiver, filter);
        }
    }

    /**
     * Clearing mReceiver lets a later initDatas call register a new receiver.
     */
    private void unregisterGoForegroundReceiver() {
        TradeBroadcastCompat.unregisterReceiver(this.mContext, this.mReceiver);
        this.mReceiver = null;
    }

    @Override
    public void onPortfolioLoginStateChanged(int mState) {
        // For login states 1282 and 1283, only a visible view opens the portfolio login, so hidden
        // views that share this listener stay quiet. State 1284 instead broadcasts UNBINDALL,
        // which also reaches this view's own receiver.
        if (mState == 1282 || mState == 1283) {
            if (getVisibility() == View.VISIBLE) {
                showPortfolioLoginDialog();
            }
        } else if (mState == 1284) {
            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
            // With a receiver permission given, only receivers that hold this permission get the
            // broadcast.
            this.mContext.sendBroadcast(intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        }
    }

    /**
     * The dialog is built and given its listener only on the first call, but its login parameters
     * are set again on every call. It is shown only when it is not already added and the activity
     * is not finishing, so repeated calls while it is open change nothing.
     */
    public void showPwCheckDialog(int type, String hint, BrokerInfoData brokerInfoData, int loginRequestType) {
        if (this.mTransactionLoginDialog == null) {
            this.mTransactionLoginDialog = new TransactionLoginDialog();
            this.mTransactionLoginDialog.setListener(new TransactionLoginDialog.TransactionLoginDialogListener() {
                @Override
                public void onLoginSuccess(int requestType) {
                    TransactionBaseView.this.onLoginResult(requestType);
                }

                @Override
                public void onLoginError(int reqeustCode, int requestType, int errorCode, String errorMsg) {
                    // A non-zero code with a message shows a prompt. Code 202 shows the message
                    // alone, while any other code is appended: code 5 with message "X" gives
                    // "X(5)". Without both, request code 0 gets the generic failure toast, and any
                    // other request code gets the network-error toast.
                    if (errorCode != 0 && !TextUtils.isEmpty(errorMsg)) {
                        if (errorCode != 202) {
                            TransactionPromptDialog.createDialog(TransactionBaseView.this.mContext).setPromptContent(errorMsg + "(" + errorCode + ")").setPositiveBtn("确定", (TransactionPromptDialog.TransactionPromptListener) null).show();
                        } else {
                            TransactionPromptDialog.createDialog(TransactionBaseView.this.mContext).setPromptContent(errorMsg).setPositiveBtn("确定", (TransactionPromptDialog.TransactionPromptListener) null).show();
                        }
                    } else if (reqeustCode == 0) {
                        // Each cast and null check guards against a context that has no window or
                        // decor view yet, so the toast is skipped rather than thrown.
                        if (TransactionBaseView.this.mContext != null && ((Activity) TransactionBaseView.this.mContext).getWindow() != null && ((Activity) TransactionBaseView.this.mContext).getWindow().getDecorView() != null && (((Activity) TransactionBaseView.this.mContext).getWindow().getDecorView() instanceof ViewGroup)) {
                            TPToast.showToast((ViewGroup) ((Activity) TransactionBaseView.this.mContext).getWindow().getDecorView(), "请求数据失败", 2.0f);
                        }
                    } else if (TransactionBaseView.this.mContext != null && ((Activity) TransactionBaseView.this.mContext).getWindow() != null && ((Activity) TransactionBaseView.this.mContext).getWindow().getDecorView() != null && (((Activity) TransactionBaseView.this.mContext).getWindow().getDecorView() instanceof ViewGroup)) {
                        DesignSpecificationToast.INSTANCE.showToast((Activity) TransactionBaseView.this.mContext, "网络错误，请检查网络设置");
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
        if (!this.mTransactionLoginDialog.isAdded() && !((Activity) this.mContext).isFinishing()) {
            this.mTransactionLoginDialog.setLoginParams(type, hint, brokerInfoData, loginRequestType);
            try {
                // show can throw, for example once the fragment manager has saved its state. The
                // error is logged and the dialog simply does not appear.
                this.mTransactionLoginDialog.show(((FragmentActivity) this.mContext).getSupportFragmentManager(), (String) null);
            } catch (Exception e) {
                QLog.e(TAG, "Error showing mTransactionLoginDialog");
            }
        }
    }

    /**
     * Acts only when the dialog is added. dismissAllowingStateLoss still works after the activity
     * has saved its state, and any exception is logged rather than thrown.
     */
    public void dismissPwCheckDialog() {
        TransactionLoginDialog transactionLoginDialog = this.mTransactionLoginDialog;
        if (transactionLoginDialog != null && transactionLoginDialog.isAdded()) {
            try {
                this.mTransactionLoginDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                QLog.e(TAG, "Error dismissing mTransactionLoginDialog");
            }
        }
    }

    /**
     * Subclass hook, called with the request type the password dialog reports on a successful
     * login.
     */
    protected void onLoginResult(int requestType) {
    }

    public void dismissSwitchBrokerDialog() {
        BottomSheetDialog bottomSheetDialog = this.mBottomSheetDialog;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Uses the same context, window and decor-view guard as the other toasts, but calls TPToast
     * without the extra 2.0f argument they pass.
     */
    public void showRequestSuccess(String message) {
        if (this.mContext != null && ((Activity) this.mContext).getWindow() != null && ((Activity) this.mContext).getWindow().getDecorView() != null && (((Activity) this.mContext).getWindow().getDecorView() instanceof ViewGroup)) {
            TPToast.showToast((ViewGroup) ((Activity) this.mContext).getWindow().getDecorView(), message);
        }
    }

    public void showPortfolioLoginDialog() {
        // In test or dev environments login is refused and a toast is shown instead. This path
        // casts mContext without the null and window checks used elsewhere.
        if (TradeUtil.isTestOrDevEnvironment()) {
            TPToast.showToast((ViewGroup) ((Activity) this.mContext).getWindow().getDecorView(), "[HS]代理设置异常，无法使用沪深模块");
            return;
        }
        // The component is fetched again and stored in mPortfolioLogin, which onDestroy later uses
        // to remove the login listener.
        this.mPortfolioLogin = MDMG.getComponent(LoginComponent.class);
        LoginComponent loginComponent = this.mPortfolioLogin;
        if (loginComponent != null) {
            loginComponent.launchLogin(this.mContext, 17);
        }
    }

    /**
     * A non-zero errorCode is handled first: nothing happens if the selected broker has mIsJumpH5
     * set, codes 99–103 and 201 get their own handling, and any other code shows a prompt or
     * toast. When errorCode is 0, reqeustCode picks the toast instead: 0 gives the generic failure
     * toast and anything else gives the network-error toast. loginRequestType is passed on
     * unchanged to whichever password dialog opens.
     */
    public void showRequestFail(int reqeustCode, int requestType, int errorCode, String errorMsg, int loginRequestType, int failedType) {
        if (errorCode != 0) {
            BrokerInfoData brokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
            // Reads the manager's selection, not mBrokerInfoData, so it follows the latest saved
            // broker.
            if (brokerInfoData != null && brokerInfoData.mIsJumpH5) {
                return;
            }
            if (errorCode == 99) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDUIN");
                showPortfolioLoginDialog();
                return;
            } else if (errorCode == 100) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDSESSION");
                // Code 100 opens the password dialog as type 1, and code 201 opens it as type 8,
                // both with no hint and no broker.
                showPwCheckDialog(1, null, null, loginRequestType);
                return;
            } else if (errorCode == 201) {
                showPwCheckDialog(8, null, null, loginRequestType);
                return;
            } else if (errorCode == 101) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDRSAKEY");
                // The stored RSA public key is cleared whichever failedType is given. Only
                // FAILED_TYPE_CODE_DEFAULT then opens the password dialog as type 2.
                TradeHSBrokerManager.INSTANCE.saveRsaPublicKey(null);
                if (failedType == FAILED_TYPE_CODE_DEFAULT) {
                    showPwCheckDialog(2, null, null, loginRequestType);
                    return;
                } else {
                    TransactionPromptDialog.createDialog(this.mContext).setPromptContent(errorMsg + "(" + errorCode + ")").setPositiveBtn("确定", (TransactionPromptDialog.TransactionPromptListener) null).show();
                    return;
                }
            } else if (errorCode == 102) {
                // Code 102 starts the token-refresh login and also re-checks the bound brokers,
                // which ends in a type 3 password dialog with the server message as its hint. Code
                // 103 does the same check with type 4 but without the refresh.
                startRefreshToken();
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDTOKEN");
                requestBindBrokersBeforeCheck(3, errorMsg, loginRequestType);
                return;
            } else if (errorCode == 103) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_OTHERDEVICE");
                requestBindBrokersBeforeCheck(4, errorMsg, loginRequestType);
                return;
            } else if (!TextUtils.isEmpty(errorMsg)) {
                // Any other code with a message shows a prompt. For 202 the message is shown
                // alone; otherwise the code is appended, so code 500 with "busy" shows
                // "busy(500)". With no message the generic failure toast is used.
                if (errorCode != 202) {
                    TransactionPromptDialog.createDialog(this.mContext).setPromptContent(errorMsg + "(" + errorCode + ")").setPositiveBtn("确定", (TransactionPromptDialog.TransactionPromptListener) null).show();
                    return;
                } else {
                    TransactionPromptDialog.createDialog(this.mContext).setPromptContent(errorMsg).setPositiveBtn("确定", (TransactionPromptDialog.TransactionPromptListener) null).show();
                    return;
                }
            } else if (this.mContext != null && ((Activity) this.mContext).getWindow() != null && ((Activity) this.mContext).getWindow().getDecorView() != null && (((Activity) this.mContext).getWindow().getDecorView() instanceof ViewGroup)) {
                TPToast.showToast((ViewGroup) ((Activity) this.mContext).getWindow().getDecorView(), "请求数据失败", 2.0f);
                return;
            } else {
                return;
            }
        } else if (reqeustCode == 0) {
            if (this.mContext != null && ((Activity) this.mContext).getWindow() != null && ((Activity) this.mContext).getWindow().getDecorView() != null && (((Activity) this.mContext).getWindow().getDecorView() instanceof ViewGroup)) {
                TPToast.showToast((ViewGroup) ((Activity) this.mContext).getWindow().getDecorView(), "请求数据失败", 2.0f);
                return;
            }
            return;
        } else if (this.mContext != null && ((Activity) this.mContext).getWindow() != null && ((Activity) this.mContext).getWindow().getDecorView() != null && (((Activity) this.mContext).getWindow().getDecorView() instanceof ViewGroup)) {
            DesignSpecificationToast.INSTANCE.showToast((Activity) this.mContext, "网络错误，请检查网络设置");
            return;
        } else {
            return;
        }
    }

    /**
     * Same guard and toast call as showRequestSuccess, plus the 2.0f argument that the failure
     * toasts also pass.
     */
    public void showToast(String msg) {
        if (this.mContext != null && ((Activity) this.mContext).getWindow() != null && ((Activity) this.mContext).getWindow().getDecorView() != null && (((Activity) this.mContext).getWindow().getDecorView() instanceof ViewGroup)) {
            TPToast.showToast((ViewGroup) ((Activity) this.mContext).getWindow().getDecorView(), msg, 2.0f);
        }
    }

    /**
     * Run on every broker switch, whether or not the view is visible.
     */
    protected void resetUIBySwitchBroker() {
    }

    /**
     * Run on a broker switch only while the view is visible.
     */
    protected void requestDataBySwitchBroker() {
    }

    /**
     * Subclass hook, run after the user cancels the progress dialog.
     */
    protected void onProgressDialogCancel() {
    }

    /**
     * One dialog is created and reused. Its type is set on every call, so a single instance serves
     * every dialog type, and its cancel listener is attached only once.
     */
    public void showTransactionProgressDialog(int dialogType) {
        if (this.mTransactionProgressDialog == null) {
            this.mTransactionProgressDialog = TransactionProgressDialog.createDialog(this.mContext);
            this.mTransactionProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                    TransactionBaseView.this.onProgressDialogCancel();
                }
            });
        }
        this.mTransactionProgressDialog.setProgressDialogType(dialogType);
        this.mTransactionProgressDialog.show();
    }

    /**
     * Only a dialog that is showing gets dismissed, so this is safe to call when nothing is
     * displayed or before the dialog exists.
     */
    public void dismissTransactionProgressDialog() {
        TransactionProgressDialog transactionProgressDialog = this.mTransactionProgressDialog;
        if (transactionProgressDialog != null && transactionProgressDialog.isShowing()) {
            this.mTransactionProgressDialog.dismiss();
        }
    }

    /**
     * Each call builds a new sheet and stores it in mBottomSheetDialog, the field both dismiss
     * methods read. The sheet has a single item, at position 0.
     */
    public void showManageBrokerDialog() {
        List<BottomSheetDialog.SheetItem> list = new ArrayList<>();
        list.add(new BottomSheetDialog.SheetItem("切换券商账户", 0));
        this.mBottomSheetDialog = new BottomSheetDialog(this.mContext);
        this.mBottomSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        this.mBottomSheetDialog.setSheetItems(list, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int position) {
                if (position == 0) {
                    TransactionBaseView.this.openTradeSelectView();
                }
            }
        });
        this.mBottomSheetDialog.show();
    }

    private void openTradeSelectView() {
        // Opens an H5 page through TradeHSRouter, with an empty second argument to buildH5Url.
        TradeHSRouter.openPage(this.mContext, WebViewTransactionUtils.buildH5Url("https://trade.example/mp/v2/index.html#/apply/index", ""));
    }

    public void dismissManageBrokerDialog() {
        BottomSheetDialog bottomSheetDialog = this.mBottomSheetDialog;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Re-fetches the bound brokers from the server behind a type 0 progress dialog, then fixes the
     * selection and opens the password dialog of the given type. The previous request is cancelled
     * first, so only the newest callback is expected.
     */
    private void requestBindBrokersBeforeCheck(final int type, final String serverTips, final int loginRequestType) {
        showTransactionProgressDialog(0);
        Integer num = this.mHandleBaseId;
        if (num != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(num.intValue());
        }
        this.mHandleBaseId = TransactionCallCenter.shared().executeGetBoundBrokersList(new TransactionCallCenter.GetBoundBrokersDelegate() {
            @Override
            public void onGetBoundBrokersComplete(BrokerBountData boundBrokers, boolean isNeedLogin, long exchangeAmount) {
                QLog.d("transaction_tag", "TransactionBaseFragmentActivity -- onGetBoundBrokersComplete");
                TransactionBaseView.this.dismissTransactionProgressDialog();
                // A null result and an empty bound list both end in an UNBINDALL broadcast. Both
                // lists are saved before anything else.
                if (boundBrokers != null) {
                    TradeHSBrokerManager.INSTANCE.saveBrokersInfo(boundBrokers.mHasBindBrokers, boundBrokers.mCanBindBrokers);
                    if (boundBrokers.mHasBindBrokers != null && boundBrokers.mHasBindBrokers.size() > 0) {
                        // Relies on contains, and therefore on BrokerInfoData.equals, to decide
                        // whether the saved selection is still bound.
                        if (!boundBrokers.mHasBindBrokers.contains(TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo())) {
                            QLog.d("transaction_tag", "当前券商不在绑定的列表里面");
                            BrokerInfoData selectedBrokerInfoData = null;
                            int i = 0;
                            // Picks the entry whose mBrokerID matches mBrokerInfoData and stops
                            // there; failing that, it picks the last entry with mDefaultType 1, or
                            // null if there is none. With [A(0), B(1), C(1)] and a local broker D
                            // the pick is C; with local broker A the loop stops at A.
                            while (true) {
                                if (i >= boundBrokers.mHasBindBrokers.size()) {
                                    break;
                                }
                                if (boundBrokers.mHasBindBrokers.get(i) != null) {
                                    if (boundBrokers.mHasBindBrokers.get(i).mDefaultType == 1) {
                                        selectedBrokerInfoData = boundBrokers.mHasBindBrokers.get(i);
                                    }
                                    if (TransactionBaseView.this.mBrokerInfoData != null && TransactionBaseView.this.mBrokerInfoData.mBrokerID.equals(boundBrokers.mHasBindBrokers.get(i).mBrokerID)) {
                                        selectedBrokerInfoData = boundBrokers.mHasBindBrokers.get(i);
                                        break;
                                    }
                                }
                                i++;
                            }
                            // Saves the pick, which can be null, before broadcasting SWITCHBROKER,
                            // so receivers, this view included, read the new selection from the
                            // manager.
                            TradeHSBrokerManager.INSTANCE.saveSelectBroker(selectedBrokerInfoData);
                            Intent it = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                            TransactionBaseView.this.mContext.sendBroadcast(it, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        }
                        boolean hasBrokerChanged = true;
                        // The changed broadcast is sent when either list is null, their sizes
                        // differ or an entry differs at the same index. The same brokers in a new
                        // order are not treated as equal.
                        if (boundBrokers.mHasBindBrokers != null && TransactionBaseView.this.mBindBrokerInfoDatas != null) {
                            // For example, a snapshot [A, B] and a fresh list [A, C] have equal
                            // sizes, but index 1 differs, so the change broadcast is sent.
                            hasBrokerChanged = boundBrokers.mHasBindBrokers.size() != TransactionBaseView.this.mBindBrokerInfoDatas.size();
                            int index = 0;
                            while (true) {
                                if (hasBrokerChanged || index >= boundBrokers.mHasBindBrokers.size()) {
                                    break;
                                } else if (boundBrokers.mHasBindBrokers.get(index).equals(TransactionBaseView.this.mBindBrokerInfoDatas.get(index))) {
                                    index++;
                                } else {
                                    hasBrokerChanged = true;
                                    break;
                                }
                            }
                        }
                        if (hasBrokerChanged) {
                            Intent intentChanged = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
                            TransactionBaseView.this.mContext.sendBroadcast(intentChanged, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        }
                        QLog.d("transaction_tag", "execute startLoginActivity");
                        // Runs after both broadcasts have been sent. serverTips becomes the hint
                        // and no broker is passed.
                        TransactionBaseView.this.showPwCheckDialog(type, serverTips, null, loginRequestType);
                        return;
                    }
                    Intent it2 = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                    TransactionBaseView.this.mContext.sendBroadcast(it2, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    return;
                }
                Intent it3 = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                TransactionBaseView.this.mContext.sendBroadcast(it3, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
            }

            @Override
            public void onGetBoundBrokersFailed(int reqestId, int requestType, int errorCode, final String errorMessage) {
                QLog.d("transaction_tag", "TransactionBaseFragmentActivity -- onGetBoundBrokersFailed");
                TransactionBaseView.this.dismissTransactionProgressDialog();
                if (errorCode != 202) {
                    TransactionPromptDialog.createDialog(TransactionBaseView.this.mContext).setPromptContent(errorMessage + "(" + errorCode + ")").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                        @Override
                        public void onBtnClicked() {
                            Intent it = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                            TransactionBaseView.this.mContext.sendBroadcast(it, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        }
                    }).show();
                } else {
                    TransactionPromptDialog.createDialog(TransactionBaseView.this.mContext).setPromptContent(errorMessage).setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                        @Override
                        public void onBtnClicked() {
                            Intent it = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                            TransactionBaseView.this.mContext.sendBroadcast(it, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        }
                    }).show();
                }
            }
        });
        // A returned id of -1 dismisses the progress dialog shown at the start of this method
        // straight away.
        if (this.mHandleBaseId.intValue() == -1) {
            dismissTransactionProgressDialog();
        }
    }

    /**
     * Launches login with the application context and request code 6. The component is fetched
     * here and not stored in mPortfolioLogin.
     */
    private void startRefreshToken() {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent != null) {
            loginComponent.launchLogin(PConfigurationCore.sApplicationContext, 6);
        }
    }
}
