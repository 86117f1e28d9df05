/*
 * Base activity for trading screens that keeps its own copy of the selected broker and the
 * bound-broker list from TradeHSBrokerManager and re-reads them on create, on new intent, on start
 * and on broker broadcasts. A receiver registered in onCreate turns transaction broadcasts into
 * closing this activity or refreshing broker state. Failed requests go through showRequestFail,
 * which maps server error codes to a portfolio login, a password-check dialog, or a fresh fetch of
 * bound brokers followed by that dialog. Subclasses change behaviour by overriding the empty or
 * default hooks. The sheet, password-check and progress dialogs are held in fields and torn down
 * in onDestroy.
 */
package com.tencent.portfolio.tradehk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.tradehk.page.BrokerLoginHelper;
import com.tencent.portfolio.tradex.hs.data.BrokerBountData;
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter;
import com.tencent.portfolio.tradex.hs.request.TransactionCallCenter;
import com.tencent.portfolio.tradex.hs.view.TransactionLoginDialog;
import com.tencent.portfolio.tradex.manager.TradeBroadcastCompat;
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils;
import com.tencent.portfolio.transaction.ui.TransactionProgressDialog;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Also listens for portfolio login state changes; registration happens in onCreate and removal in
 * onDestroy.
 */
public class TransactionBaseFragmentActivity extends TPBaseFragmentActivity implements PortfolioLoginStateListener {
    /**
     * Passed as failedType to showRequestFail: with this value, error 101 reopens the
     * password-check dialog instead of showing a prompt.
     */
    public static int FAILED_TYPE_CODE_DEFAULT = 0;
    /**
     * Any failedType other than FAILED_TYPE_CODE_DEFAULT makes error 101 show a prompt with the
     * message and code instead of the password-check dialog.
     */
    public static int FAILED_TYPE_CODE_BANKTRANSFER = 1;
    private static final String TAG = "TransactionBaseFragmentActivity";
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Snapshot of the selected broker; it can be null when checkBrokerInfoNull is overridden to
     * return false.
     */
    protected BrokerInfoData mBrokerInfoData;
    /**
     * Bound brokers in manager order; the switch-broker sheet uses positions in this list as item
     * ids, so the list must not be replaced while a sheet built from it is open.
     */
    protected List<BrokerInfoData> mBindBrokerInfoDatas;
    /**
     * Handle of the last bound-broker request, kept so a newer request or onDestroy can cancel it;
     * -1 means the call center started nothing.
     */
    private Integer mHandleBaseId;
    private TransactionForegroundReceiver mReceiver = null;
    /**
     * Created on the first showPwCheckDialog and reused afterwards.
     */
    private TransactionLoginDialog mTransactionLoginDialog;
    private TransactionProgressDialog mTransactionProgressDialog;
    private LoginComponent mPortfolioLogin;
    protected TransactionPromptDialog mOptionalRiskTestDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The component can be absent, so every use of mPortfolioLogin is null-checked.
        mPortfolioLogin = MDMG.getComponent(LoginComponent.class);
        if (mPortfolioLogin != null) mPortfolioLogin.addLoginStateListener(this);
        // Broker fields are read before the check below, which needs mBrokerInfoData.
        mBrokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        mBindBrokerInfoDatas = TradeHSBrokerManager.INSTANCE.getHasBindBrokers();

        // With the default checkBrokerInfoNull of true, a screen opened with no selected broker
        // closes at once; the return also skips registering the receiver.
        if (checkBrokerInfoNull()) {
            if (mBrokerInfoData == null) {
                TPActivityHelper.closeActivity(this);
                return;
            }
        }

        // Registered last, so only activities that passed the broker check react to transaction
        // broadcasts.
        registerGoForegroundReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The selected broker may have changed while this instance sat in the back stack, so it is
        // re-read and the same close rule applied; nothing follows, so no return is needed.
        mBrokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        mBindBrokerInfoDatas = TradeHSBrokerManager.INSTANCE.getHasBindBrokers();

        if (checkBrokerInfoNull()) {
            if (mBrokerInfoData == null) {
                TPActivityHelper.closeActivity(this);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read on every start so a screen coming back to the front sees selection or binding
        // changes made on other screens.
        mBrokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        mBindBrokerInfoDatas = TradeHSBrokerManager.INSTANCE.getHasBindBrokers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterGoForegroundReceiver();
        dismissTransactionProgressDialog();
        mTransactionProgressDialog = null;
        // Asks the call center to cancel a bound-broker fetch that may still be in flight, since
        // its delegate works on this activity's dialogs.
        if (mHandleBaseId != null) TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleBaseId);
        if (mPortfolioLogin != null) mPortfolioLogin.removeLoginStateListener(this);
        dismissPwCheckDialog();
        if (mTransactionLoginDialog != null) {
            // Clears the listener so the dialog no longer calls back into this activity.
            mTransactionLoginDialog.setListener(null);
            mTransactionLoginDialog = null;
        }
        dismissSwitchBrokerDialog();
        mBottomSheetDialog = null;
    }

    ////// 交易模块 switch/bind/cancel 相应广播 /////
    private void onReceiverFinishAll(Intent intent) {
        // Closes this activity; unbind-all, bind-broker, cancel-validation and native-finish
        // broadcasts all end here.
        TPActivityHelper.closeActivity(this, 0, 0);
    }

    /**
     * Every registered activity refreshes its broker fields and resets its UI, but only a visible
     * one reloads data; a hidden one gets fresh fields again in onStart.
     */
    private void onReceiverSwitchBroker(Intent intent) {
        mBrokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        mBindBrokerInfoDatas = TradeHSBrokerManager.INSTANCE.getHasBindBrokers();
        resetUIBySwitchBroker();
        if (isVisible()) {
            requestDataBySwitchBroker();
        }
    }

    /**
     * Hook for reloading data after a broker switch; called only when the activity is visible.
     */
    protected void requestDataBySwitchBroker() {
    }

    /**
     * Sheet items carry positions in the old list, so any open sheet is closed after the list is
     * replaced to keep a tap from picking the wrong broker.
     */
    protected void onReceiverBindBrokersChanged(Intent intent) {
        mBrokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo();
        mBindBrokerInfoDatas = TradeHSBrokerManager.INSTANCE.getHasBindBrokers();
        dismissSwitchBrokerDialog();
        dismissManageBrokerDialog();
    }

    /**
     * Hook for clearing broker-specific UI; runs on every switch, visible or not.
     */
    protected void resetUIBySwitchBroker() {
    }

    /**
     * Returning true makes onCreate and onNewIntent close the activity when no broker is selected;
     * override with false for screens that work without one.
     */
    protected boolean checkBrokerInfoNull() {
        return true;
    }

    /**
     * Override with true on the broker-binding screen so a bind-broker broadcast also sends the
     * trade-view finish broadcast.
     */
    protected boolean isBindingBrokerActivity() {
        return false;
    }

    /**
     * These six actions are exactly the ones onReceive dispatches on.
     */
    private void registerGoForegroundReceiver() {
        mReceiver = new TransactionForegroundReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
        filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
        filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION");
        filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION");
        filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
        filter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION");
        TradeBroadcastCompat.registerReceiver(this, mReceiver, filter);
    }

    /**
     * Clearing the field after unregistering leaves no receiver referenced once the activity is
     * destroyed.
     */
    private void unregisterGoForegroundReceiver() {
        TradeBroadcastCompat.unregisterReceiver(this, mReceiver);
        mReceiver = null;
    }

    /**
     * Dispatches each transaction action to the matching handler; unknown actions are ignored.
     */
    public class TransactionForegroundReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.d("transaction_tag", "getAction: " + intent.getAction());
            if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION")) {
                onReceiverFinishAll(intent);
                //交易
                if (BrokerLoginHelper.getInstance().getSavedValue() == 258) {
                    Intent commonInitViewIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION");
                    sendBroadcast(commonInitViewIntent,
                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION")) {
                onReceiverSwitchBroker(intent);
                //交易
                if (BrokerLoginHelper.getInstance().getSavedValue() == 258) {
                    Intent commonInitViewIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION");
                    sendBroadcast(commonInitViewIntent,
                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION")) {
                // Only the binding screen sends the finish-trade-view broadcast and the
                // conditional refresh, but every activity closes on this action.
                if (isBindingBrokerActivity()) {
                    Intent finishBDTradeViewIntent = new Intent("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW_ACTION");
                    sendBroadcast(finishBDTradeViewIntent,
                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    //交易
                    if (BrokerLoginHelper.getInstance().getSavedValue() == 258) {
                        Intent commonInitViewIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION");
                        sendBroadcast(commonInitViewIntent,
                                "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    }
                }
                onReceiverFinishAll(intent);
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION")) {
                onReceiverFinishAll(intent);
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION")) {
                onReceiverBindBrokersChanged(intent);
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION")) {
                onReceiverFinishAll(intent);
            }
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int i) {
        // 1282 and 1283 ask for a portfolio login only when visible, so background screens do not
        // stack prompts; 1284 sends unbind-all, which closes every registered trading activity,
        // this one included.
        if (i == 1282 || i == 1283) {
            if (isVisible()) {
                showPortfolioLoginDialog();
            }
        } else if (i == 1284) {
            sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION"),
                    "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        }
    }

    /**
     * Callers in this class pass an error-specific type (1, 2, 3, 4 or 8) as requestCode and the
     * failed request's code as secNum. Params are set on every call, but the dialog is shown only
     * if not already added and the activity is not finishing, so a second call while it is open
     * changes nothing visible.
     */
    public void showPwCheckDialog(int requestCode, String errorTitle, BrokerInfoData brokerInfoData, int secNum) {
        if (mTransactionLoginDialog == null) {
            mTransactionLoginDialog = new TransactionLoginDialog();
            // The listener is attached once with the dialog: success goes to onLoginResult with
            // the type, dismissal to onOperationComplete(true), and error prompts call
            // onOperationComplete(false) when confirmed.
            mTransactionLoginDialog.setListener(new TransactionLoginDialog.TransactionLoginDialogListener() {
                @Override
                public void onLoginSuccess(int type) {
                    onLoginResult(type);
                }

                @Override
                public void onLoginError(int type, int errCodeType, int errorCode, String errMsg) {
                    // No code or no message gives only a toast: a non-zero type means a network
                    // failure, otherwise the generic data-failure toast.
                    if (errorCode == 0 || TextUtils.isEmpty(errMsg)) {
                        if (type != 0) {
                            // 网络请求失败类型错误，给出信息提示
                            DesignSpecificationToast.INSTANCE.showToast(TransactionBaseFragmentActivity.this,
                                    "网络错误，请检查网络设置");
                        } else {
                            TPToast.showToast((ViewGroup) TransactionBaseFragmentActivity.this.getWindow().getDecorView(), "请求数据失败", 2.0f);
                        }
                    } else if (errorCode == 202) {
                        TransactionPromptDialog.createDialog(TransactionBaseFragmentActivity.this).setPromptContent(errMsg).setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                            @Override
                            public void onBtnClicked() {
                                onOperationComplete(false);
                            }
                        }).show();
                    } else {
                        TransactionPromptDialog.createDialog(TransactionBaseFragmentActivity.this).setPromptContent(errMsg + "(" + errorCode + ")").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                            @Override
                            public void onBtnClicked() {
                                onOperationComplete(false);
                            }
                        }).show();
                    }
                }

                @Override
                public void onDismiss() {
                    onOperationComplete(true);
                }
            });

        }
        if (!mTransactionLoginDialog.isAdded() && !isFinishing()) {
            mTransactionLoginDialog.setLoginParams(requestCode, errorTitle, brokerInfoData, secNum);
            // show can throw, for example when the fragment manager has already saved state, so
            // the failure is only logged.
            try {
                mTransactionLoginDialog.show(getSupportFragmentManager(), null);
            } catch (Exception e) {
                QLog.e(TAG, "Error showing mTransactionLoginDialog");
            }
        }
    }

    /**
     * Hook run after a successful password check, with the type the dialog was opened with.
     */
    protected void onLoginResult(int requestCode) {

    }

    /**
     * Hook receiving true when the password dialog is dismissed and false when an error prompt is
     * confirmed.
     */
    protected void onOperationComplete(boolean withAuth) {

    }

    public void dismissPwCheckDialog() {
        if (null != mTransactionLoginDialog && mTransactionLoginDialog.isAdded()) {
            try {
                // Dismissing with state loss allowed lets this run after the activity's state is
                // saved, as it does from onDestroy.
                mTransactionLoginDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                QLog.e(TAG, "Error dismissing mTransactionLoginDialog");
            }
        }
    }

    /**
     * type chooses which web page an H5 broker opens: 0 the trading home, 1 new-stock home, 2 and
     * 4 the stock trade page for stock, 3 transfer-in. stock is used only for types 2 and 4.
     */
    public void showSwitchBrokerDialog(int type, BaseStockData stock) {
        List<BottomSheetDialog.SheetItem> items = new ArrayList<BottomSheetDialog.SheetItem>();
        if (mBindBrokerInfoDatas != null) {
            int size = mBindBrokerInfoDatas.size();
            for (int i = 0; i < size; i++) {
                // Brokers are listed by their index in mBindBrokerInfoDatas, so onClickItem can
                // look them up by position; the current broker, if any, is left out. Each
                // mBrokerID must be non-null here.
                if (mBindBrokerInfoDatas.get(i) != null && (mBrokerInfoData == null || !mBindBrokerInfoDatas.get(i).mBrokerID.equals(mBrokerInfoData.mBrokerID))) {
                    items.add(new BottomSheetDialog.SheetItem(mBindBrokerInfoDatas.get(i).mBrokerName, i));
                }
            }
        }
        // Any previous sheet is closed before the field is replaced, so the field always refers to
        // the only sheet that can be open.
        dismissSwitchBrokerDialog();
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        mBottomSheetDialog.setSheetItems(items, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int position) {
                // The bounds check covers a list that shrank between building the sheet and the
                // tap.
                if (mBindBrokerInfoDatas != null && position >= 0 && position < mBindBrokerInfoDatas.size()) {
                    mBrokerInfoData = mBindBrokerInfoDatas.get(position);
                    // The choice is saved before any broadcast, so receivers reading the manager
                    // see the new broker.
                    TradeHSBrokerManager.INSTANCE.saveSelectBroker(mBrokerInfoData);
                    if (mBrokerInfoData.mIsJumpH5) {
                        // Native trading screens, this one included, close on the native-finish
                        // broadcast before the broker's web page opens.
                        Intent nativeActivityFinishIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION");
                        sendBroadcast(nativeActivityFinishIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        String url = "";
                        if (type == 0) {
                            url = WebViewTransactionUtils.getWebViewUrl(mBrokerInfoData);
                        } else if (type == 1) {
                            url = WebViewTransactionUtils.getNewStockHomeUrl(mBrokerInfoData);
                        } else if (type == 2) {
                            url = WebViewTransactionUtils.getStockTradeUrl(mBrokerInfoData, stock);
                        } else if (type == 3) {
                            url = WebViewTransactionUtils.getTransferInUrl(mBrokerInfoData);
                        } else if (type == 4) {
                            url = WebViewTransactionUtils.getStockTradeUrl(mBrokerInfoData, stock);
                        }
                        TradeHSRouter.openPageWithTitle(TransactionBaseFragmentActivity.this, url, mBrokerInfoData.mBrokerName);
                    } else {
                        // A native broker is switched by broadcast; each registered activity, this
                        // one included, then runs onReceiverSwitchBroker.
                        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                        sendBroadcast(intent,
                                "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    }
                }


            }
        });
        mBottomSheetDialog.show();
    }

    public void dismissSwitchBrokerDialog() {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }

    /**
     * Closes the same single sheet field as dismissSwitchBrokerDialog.
     */
    public void dismissManageBrokerDialog() {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }

    public void showRequestSuccess(String string) {
        TPToast.showToast((ViewGroup) this.getWindow().getDecorView(), string);
    }

    public void showPortfolioLoginDialog() {
        // Re-fetches the component instead of trusting the field set in onCreate.
        mPortfolioLogin = MDMG.getComponent(LoginComponent.class);
        if (mPortfolioLogin != null) {
            mPortfolioLogin.launchLogin(this, 17);
        }
    }

    /**
     * Routes a failed request by server code: 0 gives a toast, 99 a portfolio login, 100 and 201
     * the password dialog with types 1 and 8, 101 clears the RSA key first, 102 and 103 refetch
     * bound brokers before the password dialog with types 3 and 4. Any other code shows a prompt,
     * or a toast when the message is empty. requestCode is handed on as the dialog's secNum.
     */
    public void showRequestFail(int errorType, int errCodeType, int errorCode, String errorMsg, final int requestCode, int failedType) {
        if (errorCode == 0) {
            if (errorType != 0) {
                // 网络请求失败类型错误，给出信息提示
                DesignSpecificationToast.INSTANCE.showToast(this,
                        "网络错误，请检查网络设置");
            } else {
                TPToast.showToast((ViewGroup) this.getWindow().getDecorView(), "请求数据失败", 2.0f);
            }
        } else {
            if (errorCode == 99) {//no login, invalid uin
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDUIN");
                showPortfolioLoginDialog();
            } else if (errorCode == 100) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDSESSION");
                showPwCheckDialog(1, null, null, requestCode);
            } else if (errorCode == 201) {
                showPwCheckDialog(8, null, null, requestCode);
            } else if (errorCode == 101) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDRSAKEY");
                // The stored public key is dropped, so it is not used again after the server
                // rejected it.
                TradeHSBrokerManager.INSTANCE.saveRsaPublicKey(null);
                if (failedType == FAILED_TYPE_CODE_DEFAULT) {
                    showPwCheckDialog(2, null, null, requestCode);
                } else {
                    TransactionPromptDialog.createDialog(this).setPromptContent(errorMsg + "(" + errorCode + ")").setPositiveBtn("确定", null).show();
                }
            } else if (errorCode == 102) {
                // A token-refresh login starts alongside the bound-broker fetch; the two do not
                // wait for each other here.
                startRefreshToken();
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDTOKEN");
                requestBindBrokersBeforeCheck(3, errorMsg, requestCode);
            } else if (errorCode == 103) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_OTHERDEVICE");
                requestBindBrokersBeforeCheck(4, errorMsg, requestCode);
            } else {
                if (!TextUtils.isEmpty(errorMsg)) {
                    // As in the password dialog's error path, 202 shows the message without the
                    // code.
                    if (errorCode != 202) {
                        TransactionPromptDialog.createDialog(this).setPromptContent(errorMsg + "(" + errorCode + ")").setPositiveBtn("确定", null).show();
                    } else {
                        TransactionPromptDialog.createDialog(this).setPromptContent(errorMsg).setPositiveBtn("确定", null).show();
                    }
                } else {
                    TPToast.showToast((ViewGroup) this.getWindow().getDecorView(), "请求数据失败", 2.0f);
                }
            }

        }
    }

    /**
     * Short form with no code routing: any non-zero code goes straight to a prompt of message and
     * code.
     */
    public void showRequestFail(int errorType, int errCodeType, int errorCode, String errorMsg) {
        if (errorCode == 0) {
            if (errorType != 0) {
                // 网络请求失败类型错误，给出信息提示
                DesignSpecificationToast.INSTANCE.showToast(this,
                        "网络错误，请检查网络设置");
            } else {
                TPToast.showToast((ViewGroup) this.getWindow().getDecorView(), "请求数据失败", 2.0f);
            }
        } else {
            TransactionPromptDialog.createDialog(this).setPromptContent(errorMsg + "(" + errorCode + ")").setPositiveBtn("确定", null).show();
        }
    }

    /**
     * One progress dialog is reused; its type is updated before each show, so a second call while
     * it is showing only changes the type.
     */
    public void showTransactionProgressDialog(int progressDialogType) {
        if (mTransactionProgressDialog == null) {
            mTransactionProgressDialog = TransactionProgressDialog.createDialog(this);
            mTransactionProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // After cancelling, the hook runs; by default it closes the activity, so
                    // backing out of a wait leaves the screen.
                    dialog.cancel();
                    onProgressDialogCancel();
                }
            });
        }
        mTransactionProgressDialog.setProgressDialogType(progressDialogType);
        mTransactionProgressDialog.show();
    }

    /**
     * Override to stay on the screen when the user cancels the progress dialog.
     */
    protected void onProgressDialogCancel() {
        TPActivityHelper.closeActivity(TransactionBaseFragmentActivity.this);
    }

    public void dismissTransactionProgressDialog() {
        // Checks isShowing so it can be called freely, as onDestroy and every request callback do.
        if (mTransactionProgressDialog != null && mTransactionProgressDialog.isShowing()) {
            mTransactionProgressDialog.dismiss();
        }
    }

    /**
     * Shows progress, replaces any earlier fetch, then loads bound brokers. On success with a
     * non-empty list it saves them, fixes the selection, broadcasts changes and opens the password
     * dialog with requestType; a failure, null data or empty list ends in unbind-all, which closes
     * the trading activities.
     */
    private void requestBindBrokersBeforeCheck(final int requestType, final String errorMsg, final int requestCode) {
        showTransactionProgressDialog(0);
        if (mHandleBaseId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleBaseId);
        }
        mHandleBaseId = TransactionCallCenter.shared().executeGetBoundBrokersList(new TransactionCallCenter.GetBoundBrokersDelegate() {
            @Override
            public void onGetBoundBrokersFailed(int errorType, int errCodeType, int errorCode, String errorMsg) {
                QLog.d("transaction_tag", "TransactionBaseFragmentActivity -- onGetBoundBrokersFailed");
                dismissTransactionProgressDialog();
                // Either prompt sends unbind-all when confirmed; they differ only in whether the
                // code is appended, 202 again showing the message alone.
                if (errorCode != 202) {
                    TransactionPromptDialog.createDialog(TransactionBaseFragmentActivity.this).setPromptContent(errorMsg + "(" + errorCode + ")").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                        @Override
                        public void onBtnClicked() {
                            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                            sendBroadcast(intent,
                                    "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        }
                    }).show();
                } else {
                    TransactionPromptDialog.createDialog(TransactionBaseFragmentActivity.this).setPromptContent(errorMsg).setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                        @Override
                        public void onBtnClicked() {
                            Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                            sendBroadcast(intent,
                                    "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        }
                    }).show();
                }
            }

            @Override
            public void onGetBoundBrokersComplete(BrokerBountData data, boolean isHistory, long updateTime) {
                QLog.d("transaction_tag", "TransactionBaseFragmentActivity -- onGetBoundBrokersComplete");
                dismissTransactionProgressDialog();
                if (data != null) {
                    // The full result is saved before checking the selection, so
                    // getSelectedBrokerInfo below and later readers see the new lists.
                    TradeHSBrokerManager.INSTANCE.saveBrokersInfo(data.mHasBindBrokers, data.mCanBindBrokers);
                    if (data.mHasBindBrokers != null && data.mHasBindBrokers.size() > 0) {
                        // When the selected broker is no longer bound, a replacement is picked:
                        // the last entry with mDefaultType 1, unless an entry matches this
                        // activity's broker ID, which wins at once. Example: [A default, B] with
                        // our broker B picks B; with our broker C it picks A; with no default and
                        // no match it saves null.
                        if (!data.mHasBindBrokers.contains(TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo())) {
                            QLog.d("transaction_tag", "!data.mHasBindBrokers.contains(TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo())");
                            BrokerInfoData selectBrokerInfoData = null;
                            for (int i = 0; i < data.mHasBindBrokers.size(); i++) {
                                if (data.mHasBindBrokers.get(i) != null) {
                                    if (data.mHasBindBrokers.get(i).mDefaultType == 1) {
                                        selectBrokerInfoData = data.mHasBindBrokers.get(i);
                                    }
                                    if (mBrokerInfoData != null && mBrokerInfoData.mBrokerID.equals(data.mHasBindBrokers.get(i).mBrokerID)) {
                                        selectBrokerInfoData = data.mHasBindBrokers.get(i);
                                        break;
                                    }
                                }
                            }
                            TradeHSBrokerManager.INSTANCE.saveSelectBroker(selectBrokerInfoData);
                            Intent switchBrokerIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                            sendBroadcast(switchBrokerIntent,
                                    "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        }

                        // Starts as changed, so a null list on either side always counts as a
                        // change.
                        boolean hasBindBrokerChanged = true;
                        if (data.mHasBindBrokers != null && mBindBrokerInfoDatas != null) {
                            hasBindBrokerChanged = false;
                            // A list that grew or shrank counts as changed; lists of the same size
                            // are changed when they differ at some position. The comparison is by
                            // position, so the same brokers in a new order also count as changed.
                            if (data.mHasBindBrokers.size() != mBindBrokerInfoDatas.size()) {
                                hasBindBrokerChanged = true;
                            } else {
                                for (int i = 0; i < data.mHasBindBrokers.size(); i++) {
                                    if (!data.mHasBindBrokers.get(i).equals(mBindBrokerInfoDatas.get(i))) {
                                        hasBindBrokerChanged = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // Each registered activity then refreshes its broker fields and closes any
                        // open sheet through onReceiverBindBrokersChanged.
                        if (hasBindBrokerChanged) {
                            Intent bindBrokersChangeIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
                            sendBroadcast(bindBrokersChangeIntent,
                                    "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        }
                        QLog.d("transaction_tag", "execute startLoginActivity");
                        // The password dialog opens only after the lists are reconciled, with the
                        // server message as its title and requestType 3 or 4 from showRequestFail.
                        showPwCheckDialog(requestType, errorMsg, null, requestCode);
                    } else {
                        //没有绑券 销毁所有activity
                        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                        sendBroadcast(intent,
                                "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    }
                } else {
                    Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                    sendBroadcast(intent,
                            "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
            }

        });
        // A handle of -1 means no request was started and no callback will hide the dialog, so it
        // is dismissed here.
        if (mHandleBaseId == -1) {
            dismissTransactionProgressDialog();
        }
    }

    /**
     * Starts a login through the login component using the application context, so it does not
     * depend on this activity; does nothing when the component is absent.
     */
    private void startRefreshToken() {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent != null) {
            loginComponent.launchLogin(PConfigurationCore.sApplicationContext, 6);
        }
    }
}
