/*
 * A base fragment for trading screens that keeps the selected broker and the list of bound brokers
 * in sync with TradeUserInfoManager. It reloads them in onCreate, onStart and the broadcast
 * handlers. It listens for the app's transaction broadcasts, which are guarded by a permission,
 * and for login-state changes from the login component. Most outcomes are turned into broadcasts,
 * so every open transaction screen, this one included, reacts the same way: it closes, reloads the
 * broker or dismisses its sheets. It also owns the password-check dialog, the progress dialog and
 * the two broker bottom sheets, and showRequestFail maps request error codes onto them. onCreate
 * registers the receiver and onDestroy unregisters it and tears down the dialogs and any pending
 * bound-broker request.
 */
package com.tencent.portfolio.transaction.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.page.BrokerLoginHelper;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class TransactionBaseFragment extends TPBaseFragment implements PortfolioLoginStateListener {
    private static final String TAG = "TransactionBaseFragmentActivity";
    /**
     * Both values are compared in showRequestFail only for status 101: FAILED_TYPE_CODE_DEFAULT
     * opens the password dialog, and any other value shows a prompt instead.
     */
    public static int FAILED_TYPE_CODE_BANKTRANSFER = 1;
    public static int FAILED_TYPE_CODE_DEFAULT = 0;
    /**
     * The switch sheet and the manage sheet share this one reference, so either dismiss method
     * closes whichever sheet was shown last.
     */
    private BottomSheetDialog mBottomSheetDialog;
    protected List<BrokerInfoData> mBindBrokerInfoDatas;
    protected BrokerInfoData mBrokerInfoData;
    /**
     * This is the handle of the pending bound-broker request. It is cancelled before a new request
     * starts and again in onDestroy, and a value of -1 is treated as a request that did not start.
     */
    private Integer mHandleBaseId;
    private PortfolioLogin mPortfolioLogin;
    /**
     * This stays non-null only while the receiver is registered, which lets the unregister step do
     * nothing when onCreate closed the screen early.
     */
    private TransactionForegroundReceiver mReceiver = null;
    private TransactionLoginDialog mTransactionLoginDialog;
    private TransactionProgressDialog mTransactionProgressDialog;

    /**
     * Nothing is saved here, because the broker fields are read again from TradeUserInfoManager in
     * onCreate and onStart.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public class TransactionForegroundReceiver extends BroadcastReceiver {
        public TransactionForegroundReceiver() {
        }

        /**
         * The action string decides the handler. Unbind-all, cancel-validation and native-finish
         * close the host activity, switch-broker reloads the broker, and the bound-list change
         * reloads and dismisses the sheets.
         */
        public void onReceive(Context context, Intent intent) {
            QLog.d("transaction_tag", "getAction: " + intent.getAction());
            if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION")) {
                TransactionBaseFragment.this.onReceiverFinishAll(intent);
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION")) {
                TransactionBaseFragment.this.onReceiverSwitchBroker(intent);
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION")) {
                // Only a screen whose isBindingBrokerActivity returns true runs the extra bind
                // step. Every screen then closes through onReceiverFinishAll on the line after
                // this block.
                if (TransactionBaseFragment.this.isBindingBrokerActivity()) {
                    TransactionBaseFragment.this.getActivity().sendBroadcast(new Intent("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW__ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    // If the value held by BrokerLoginHelper is 258, an already open view is asked
                    // by broadcast to refresh. Otherwise TransactionCenterActivity is opened.
                    if (((Integer) BrokerLoginHelper.getInstance().getData()).intValue() == 258) {
                        context.sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    } else {
                        TPActivityHelper.showActivity(TransactionBaseFragment.this.getActivity(), TransactionCenterActivity.class, null, 102, 110);
                    }
                }
                TransactionBaseFragment.this.onReceiverFinishAll(intent);
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION")) {
                TransactionBaseFragment.this.onReceiverFinishAll(intent);
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION")) {
                TransactionBaseFragment.this.onReceiverBindBrokersChanged(intent);
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION")) {
                TransactionBaseFragment.this.onReceiverFinishAll(intent);
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no login component is registered, no listener is added, and later login prompts
        // from showPortfolioLoginDialog do nothing.
        this.mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (this.mPortfolioLogin != null) {
            this.mPortfolioLogin.addLoginStateListener(this);
        }
        this.mBrokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        this.mBindBrokerInfoDatas = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        // Because checkBrokerInfoNull defaults to true, a screen with no selected broker closes at
        // once and never registers the receiver. Subclasses that return false stay open without a
        // broker.
        if (checkBrokerInfoNull() && this.mBrokerInfoData == null) {
            TPActivityHelper.closeActivity(getActivity());
        } else {
            registerGoForegroundReceiver();
        }
    }

    public void onStart() {
        super.onStart();
        // The cached broker state is read again on every start, besides onCreate and the switch
        // and bind-change broadcasts.
        this.mBrokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        this.mBindBrokerInfoDatas = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
    }

    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered first, so no more transaction broadcasts are dispatched to
        // this fragment while the rest of the teardown runs.
        unregisterGoForegroundReceiver();
        dismissTransactionProgressDialog();
        this.mTransactionProgressDialog = null;
        if (this.mHandleBaseId != null) {
            // A bound-broker request that is still in flight is cancelled by its handle before the
            // fragment goes away.
            TransactionCallCenter.shared().cancelGetBoundBrokersList(this.mHandleBaseId);
        }
        if (this.mPortfolioLogin != null) {
            this.mPortfolioLogin.removeLoginStateListener(this);
        }
        dismissPwCheckDialog();
        dismissSwitchBrokerDialog();
        if (this.mTransactionLoginDialog != null) {
            // Clearing the listener drops the anonymous callback that holds a reference to this
            // fragment, so a late login result cannot call onLoginResult.
            this.mTransactionLoginDialog.setTransactionLoginDialogListener(null);
            this.mTransactionLoginDialog = null;
        }
    }

    /**
     * This is a hook for onCreate. Returning true means a missing selected broker closes the host
     * activity.
     */
    protected boolean checkBrokerInfoNull() {
        return true;
    }

    /**
     * This is a hook for the bind-broker broadcast. Only screens that return true send the
     * finish-trade broadcast and then either refresh the view or open the center screen.
     */
    protected boolean isBindingBrokerActivity() {
        return false;
    }

    /**
     * This hook is called on every switch-broker broadcast, whether or not the fragment is
     * visible.
     */
    protected void resetUIBySwitchBroker() {
    }

    /**
     * This hook runs only when the fragment is visible at the moment a switch-broker broadcast
     * arrives.
     */
    protected void requestDataBySwitchBroker() {
    }

    private void onReceiverFinishAll(Intent intent) {
        // The intent is ignored, and the host activity is closed with the two zero arguments.
        TPActivityHelper.closeActivity(getActivity(), 0, 0);
    }

    private void onReceiverSwitchBroker(Intent intent) {
        this.mBrokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        this.mBindBrokerInfoDatas = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        resetUIBySwitchBroker();
        if (isVisible()) {
            requestDataBySwitchBroker();
        }
    }

    protected void onReceiverBindBrokersChanged(Intent intent) {
        this.mBrokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        this.mBindBrokerInfoDatas = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        // Both dismiss calls act on the same mBottomSheetDialog, so the second call dismisses the
        // dialog the first one already handled.
        dismissSwitchBrokerDialog();
        dismissManageBrokerDialog();
    }

    private void registerGoForegroundReceiver() {
        this.mReceiver = new TransactionForegroundReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
        intentfilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
        intentfilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION");
        intentfilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION");
        intentfilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
        intentfilter.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION");
        // Registering with the permission string means only broadcasts sent by holders of that
        // permission are delivered. Every broadcast this class sends passes the same permission.
        getActivity().registerReceiver(this.mReceiver, intentfilter, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
    }

    private void unregisterGoForegroundReceiver() {
        if (this.mReceiver != null) {
            getActivity().unregisterReceiver(this.mReceiver);
            this.mReceiver = null;
        }
    }

    public void onPortfolioLoginStateChanged(int reason) {
        // For reasons 1282 and 1283 the login prompt appears only while the fragment is visible.
        // For reason 1284 an unbind-all broadcast goes out, which closes every registered
        // transaction screen, this one included.
        if (reason == 1282 || reason == 1283) {
            if (isVisible()) {
                showPortfolioLoginDialog();
            }
        } else if (reason == 1284) {
            getActivity().sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        }
    }

    public void showPwCheckDialog(int loginType, String tradeTicket, BrokerInfoData currentBrokerInfoData, int activityCallBackCode) {
        // The login dialog and its listener are created once and reused. Each later call only
        // updates the login info before showing it.
        if (this.mTransactionLoginDialog == null) {
            this.mTransactionLoginDialog = new TransactionLoginDialog();
            this.mTransactionLoginDialog.setTransactionLoginDialogListener(new TransactionLoginDialog.TransactionLoginDialogListener() {
                public void onLoginCompleted(int activityCallBackCode) {
                    TransactionBaseFragment.this.onLoginResult(activityCallBackCode);
                }

                public void onLoginFail(int netErrorCode, int requestErrorCode, int errorModelStatusCode, String errorModelMsg) {
                    // A zero status code or an empty message falls back to a toast chosen by the
                    // network error. Otherwise the server message is shown in a prompt, with the
                    // code appended except for 202. For example, message "X" with code 500 shows
                    // "X(500)".
                    if (errorModelStatusCode == 0 || TextUtils.isEmpty(errorModelMsg)) {
                        if (netErrorCode != 0) {
                            // The toast is shown only when the activity's decor view exists and is
                            // a ViewGroup. In any other case the failure is silently dropped.
                            if (TransactionBaseFragment.this.getActivity() != null && TransactionBaseFragment.this.getActivity().getWindow() != null && TransactionBaseFragment.this.getActivity().getWindow().getDecorView() != null && (TransactionBaseFragment.this.getActivity().getWindow().getDecorView() instanceof ViewGroup)) {
                                DesignSpecificationToast.INSTANCE.showToast(TransactionBaseFragment.this.getActivity(), "网络错误，请检查网络设置");
                            }
                        } else if (!(TransactionBaseFragment.this.getActivity() == null || TransactionBaseFragment.this.getActivity().getWindow() == null || TransactionBaseFragment.this.getActivity().getWindow().getDecorView() == null || !(TransactionBaseFragment.this.getActivity().getWindow().getDecorView() instanceof ViewGroup))) {
                            TPToast.showToast((ViewGroup) TransactionBaseFragment.this.getActivity().getWindow().getDecorView(), "请求数据失败", 2.0f);
                        }
                    } else if (errorModelStatusCode != 202) {
                        TransactionPromptDialog.createDialog(TransactionBaseFragment.this.getActivity()).setPromptContent(errorModelMsg + "(" + errorModelStatusCode + ")").setPositiveBtn("确定", null).show();
                    } else {
                        TransactionPromptDialog.createDialog(TransactionBaseFragment.this.getActivity()).setPromptContent(errorModelMsg).setPositiveBtn("确定", null).show();
                    }
                }

                public void onLoginCancel() {
                }
            });
        }
        // The isAdded check keeps the same fragment instance from being added twice. The
        // isFinishing check skips showing it on an activity that is closing.
        if (!this.mTransactionLoginDialog.isAdded() && !getActivity().isFinishing()) {
            this.mTransactionLoginDialog.setLoginInfo(loginType, tradeTicket, currentBrokerInfoData, activityCallBackCode);
            try {
                // The show call is wrapped because FragmentManager can throw when the activity's
                // state is already saved. The failure is only logged.
                this.mTransactionLoginDialog.show(getActivity().getSupportFragmentManager(), null);
            } catch (Exception e) {
                QLog.e(TAG, "Error showing mTransactionLoginDialog");
            }
        }
    }

    /**
     * This hook receives the callback code that was passed to showPwCheckDialog once a login from
     * that dialog completes.
     */
    protected void onLoginResult(int activityCallBackCode) {
    }

    public void dismissPwCheckDialog() {
        if (this.mTransactionLoginDialog != null && this.mTransactionLoginDialog.isAdded()) {
            try {
                // dismissAllowingStateLoss lets this run from onDestroy, after instance state may
                // already have been saved.
                this.mTransactionLoginDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                QLog.e(TAG, "Error dismissing mTransactionLoginDialog");
            }
        }
    }

    public void showSwitchBrokerDialog() {
        List<BottomSheetDialog.SheetItem> array = new ArrayList<>();
        if (this.mBindBrokerInfoDatas != null) {
            // For example, with bound brokers [A, B, C] and current broker B, the sheet holds A
            // with index 0 and C with index 2. Tapping C then selects mBindBrokerInfoDatas.get(2).
            int lenght = this.mBindBrokerInfoDatas.size();
            for (int i = 0; i < lenght; i++) {
                // Items keep their index into mBindBrokerInfoDatas, so the click position maps
                // back to the full list even though the current broker is skipped. With no
                // current broker, every bound broker is listed.
                if (!(this.mBindBrokerInfoDatas.get(i) == null || (this.mBrokerInfoData != null && this.mBindBrokerInfoDatas.get(i).mBrokerID.equals(this.mBrokerInfoData.mBrokerID)))) {
                    array.add(new BottomSheetDialog.SheetItem(this.mBindBrokerInfoDatas.get(i).mBrokerName, i));
                }
            }
        }
        // Any sheet still showing is dismissed before the field is overwritten, so it is not left
        // on screen without a reference.
        dismissSwitchBrokerDialog();
        this.mBottomSheetDialog = new BottomSheetDialog(getActivity());
        this.mBottomSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        this.mBottomSheetDialog.setSheetItems(array, new BottomSheetDialog.OnSheetItemClickListener() {
            public void onClickItem(int position) {
                // The position is checked against the live list, because onStart or a broadcast
                // may have replaced mBindBrokerInfoDatas after the sheet was built.
                if (TransactionBaseFragment.this.mBindBrokerInfoDatas != null && position >= 0 && position < TransactionBaseFragment.this.mBindBrokerInfoDatas.size()) {
                    TransactionBaseFragment.this.mBrokerInfoData = (BrokerInfoData) TransactionBaseFragment.this.mBindBrokerInfoDatas.get(position);
                    TradeUserInfoManager.INSTANCE.saveSelectBroker(TransactionBaseFragment.this.mBrokerInfoData);
                    // This broadcast also reaches this fragment's own receiver, so
                    // onReceiverSwitchBroker reloads the fields and calls the reset and request
                    // hooks.
                    TransactionBaseFragment.this.getActivity().sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
            }
        });
        this.mBottomSheetDialog.show();
    }

    public void dismissSwitchBrokerDialog() {
        if (this.mBottomSheetDialog != null) {
            this.mBottomSheetDialog.dismiss();
        }
    }

    public void showManageBrokerDialog() {
        List<BottomSheetDialog.SheetItem> array = new ArrayList<>();
        // The single item carries index 0, and that is the only position the click listener acts
        // on.
        array.add(new BottomSheetDialog.SheetItem("切换券商账户", 0));
        dismissManageBrokerDialog();
        this.mBottomSheetDialog = new BottomSheetDialog(getActivity());
        this.mBottomSheetDialog.setCancelable(true).setCanceledOnTouchOutside(true);
        this.mBottomSheetDialog.setSheetItems(array, new BottomSheetDialog.OnSheetItemClickListener() {
            public void onClickItem(int position) {
                if (position == 0) {
                    TPActivityHelper.showActivity(TransactionBaseFragment.this.getActivity(), TransactionSelectBrokerActivity.class, null, 102, 110);
                }
            }
        });
        this.mBottomSheetDialog.show();
    }

    public void dismissManageBrokerDialog() {
        if (this.mBottomSheetDialog != null) {
            this.mBottomSheetDialog.dismiss();
        }
    }

    public void showRequestSuccess(String prompt) {
        // The toast is shown only when the decor view is a ViewGroup. Otherwise nothing happens.
        if (getActivity() != null && getActivity().getWindow() != null && getActivity().getWindow().getDecorView() != null && (getActivity().getWindow().getDecorView() instanceof ViewGroup)) {
            TPToast.showToast((ViewGroup) getActivity().getWindow().getDecorView(), prompt);
        }
    }

    public void showPortfolioLoginDialog() {
        // The login component is looked up again on each call, and the field is replaced with
        // whatever is found. The code 17 is passed through unchanged.
        this.mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (this.mPortfolioLogin != null) {
            this.mPortfolioLogin.doLoginAction(getActivity(), 17);
        }
    }

    /**
     * A non-zero errorModelStatusCode takes precedence over netErrorCode. The mapping is: 99
     * prompts platform login, 100 shows the password dialog with type 1, 201 with type 8, and 101
     * with type 2 or a prompt. Codes 102 and 103 re-fetch the bound brokers before asking for the
     * password. Any other code shows the message in a prompt, or a toast when the message is
     * empty.
     */
    public void showRequestFail(int netErrorCode, int errorHandlerErrCode, int errorModelStatusCode, String errorModelMsg, int activityCallBackCode, int faildCode) {
        if (errorModelStatusCode != 0) {
            if (errorModelStatusCode == 99) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDUIN");
                showPortfolioLoginDialog();
            } else if (errorModelStatusCode == 100) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDSESSION");
                showPwCheckDialog(1, null, null, activityCallBackCode);
            } else if (errorModelStatusCode == 201) {
                showPwCheckDialog(8, null, null, activityCallBackCode);
            } else if (errorModelStatusCode == 101) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDRSAKEY");
                // The stored RSA public key is cleared before either branch below runs.
                TradeUserInfoManager.INSTANCE.saveRsaPublicKey(null);
                // Only the default failure type reopens the password dialog. A non-zero faildCode,
                // such as FAILED_TYPE_CODE_BANKTRANSFER, shows the message and code in a prompt
                // instead.
                if (faildCode == FAILED_TYPE_CODE_DEFAULT) {
                    showPwCheckDialog(2, null, null, activityCallBackCode);
                } else {
                    TransactionPromptDialog.createDialog(getActivity()).setPromptContent(errorModelMsg + "(" + errorModelStatusCode + ")").setPositiveBtn("确定", null).show();
                }
            } else if (errorModelStatusCode == 102) {
                // The token refresh is requested through the login component with the application
                // context. The bound-broker check then starts without waiting for it.
                _startRefreshToken();
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDTOKEN");
                // errorModelMsg is passed on as the trade ticket of the password dialog that opens
                // after the bound list is fetched.
                requestBindBrokersBeforeCheck(3, errorModelMsg, activityCallBackCode);
            } else if (errorModelStatusCode == 103) {
                QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_OTHERDEVICE");
                requestBindBrokersBeforeCheck(4, errorModelMsg, activityCallBackCode);
            } else if (!TextUtils.isEmpty(errorModelMsg)) {
                if (errorModelStatusCode != 202) {
                    TransactionPromptDialog.createDialog(getActivity()).setPromptContent(errorModelMsg + "(" + errorModelStatusCode + ")").setPositiveBtn("确定", null).show();
                } else {
                    TransactionPromptDialog.createDialog(getActivity()).setPromptContent(errorModelMsg).setPositiveBtn("确定", null).show();
                }
            } else if (getActivity() != null && getActivity().getWindow() != null && getActivity().getWindow().getDecorView() != null && (getActivity().getWindow().getDecorView() instanceof ViewGroup)) {
                TPToast.showToast((ViewGroup) getActivity().getWindow().getDecorView(), "请求数据失败", 2.0f);
            }
        } else if (netErrorCode != 0) {
            if (getActivity() != null && getActivity().getWindow() != null && getActivity().getWindow().getDecorView() != null && (getActivity().getWindow().getDecorView() instanceof ViewGroup)) {
                DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
            }
        } else if (getActivity() != null && getActivity().getWindow() != null && getActivity().getWindow().getDecorView() != null && (getActivity().getWindow().getDecorView() instanceof ViewGroup)) {
            TPToast.showToast((ViewGroup) getActivity().getWindow().getDecorView(), "请求数据失败", 2.0f);
        }
    }

    public void showTransactionProgressDialog(int type) {
        // The progress dialog and its cancel listener are created once. Only the type changes on
        // later calls.
        if (this.mTransactionProgressDialog == null) {
            this.mTransactionProgressDialog = TransactionProgressDialog.createDialog(getActivity());
            this.mTransactionProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

                public void onCancel(DialogInterface dialog) {
                    dialog.cancel();
                    // By default, cancelling the spinner closes the whole host activity through
                    // onProgressDialogCancel.
                    TransactionBaseFragment.this.onProgressDialogCancel();
                }
            });
        }
        this.mTransactionProgressDialog.setProgressDialogType(type);
        this.mTransactionProgressDialog.show();
    }

    protected void onProgressDialogCancel() {
        TPActivityHelper.closeActivity(getActivity());
    }

    public void dismissTransactionProgressDialog() {
        // The isShowing check makes this a no-op when the dialog was never created or is already
        // hidden.
        if (this.mTransactionProgressDialog != null && this.mTransactionProgressDialog.isShowing()) {
            this.mTransactionProgressDialog.dismiss();
        }
    }

    /**
     * This method refreshes the bound-broker list before opening the password dialog. A failure or
     * an empty list ends in an unbind-all broadcast instead, and any earlier request is cancelled
     * so only one callback set stays live.
     */
    private void requestBindBrokersBeforeCheck(final int loginType, final String tradeTicket, final int activityCallBackCode) {
        showTransactionProgressDialog(0);
        if (this.mHandleBaseId != null) {
            TransactionCallCenter.shared().cancelGetBoundBrokersList(this.mHandleBaseId);
        }
        this.mHandleBaseId = TransactionCallCenter.shared().executeGetBoundBrokersList(new TransactionCallCenter.GetBoundBrokersDelegate() {
            public void onGetBoundBrokersFailed(int netErrorCode, int errorHandlerErrCode, int errorModelStatusCode, String errorModelMsg) {
                QLog.d("transaction_tag", "TransactionBaseFragmentActivity -- onGetBoundBrokersFailed");
                TransactionBaseFragment.this.dismissTransactionProgressDialog();
                // Either way, confirming the prompt sends unbind-all, so a failed fetch closes the
                // transaction screens. Status 202 omits the code suffix.
                if (errorModelStatusCode != 202) {
                    TransactionPromptDialog.createDialog(TransactionBaseFragment.this.getActivity()).setPromptContent(errorModelMsg + "(" + errorModelStatusCode + ")").setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                        public void onBtnClicked() {
                            TransactionBaseFragment.this.getActivity().sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        }
                    }).show();
                } else {
                    TransactionPromptDialog.createDialog(TransactionBaseFragment.this.getActivity()).setPromptContent(errorModelMsg).setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                        public void onBtnClicked() {
                            TransactionBaseFragment.this.getActivity().sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        }
                    }).show();
                }
            }

            public void onGetBoundBrokersComplete(BrokerBountData brokerBountData, boolean force, long timeStamp) {
                QLog.d("transaction_tag", "TransactionBaseFragmentActivity -- onGetBoundBrokersComplete");
                TransactionBaseFragment.this.dismissTransactionProgressDialog();
                if (brokerBountData != null) {
                    // The new lists are saved before any broadcast goes out, so the screens that
                    // reload on switch-broker or bind-change read the fresh data.
                    TradeUserInfoManager.INSTANCE.saveBrokersInfo(brokerBountData.mHasBindBrokers, brokerBountData.mCanBindBrokers);
                    if (brokerBountData.mHasBindBrokers == null || brokerBountData.mHasBindBrokers.size() <= 0) {
                        TransactionBaseFragment.this.getActivity().sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        return;
                    }
                    // This check uses BrokerInfoData.equals against the selected broker held by
                    // TradeUserInfoManager, not the fragment's cached mBrokerInfoData.
                    boolean selectedNotBound = !brokerBountData.mHasBindBrokers.contains(TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo());
                    BrokerInfoData mSelectedBrokerInfoData = null;
                    if (selectedNotBound) {
                        QLog.d("transaction_tag", "!data.mHasBindBrokers.contains(TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo())");
                        // Prefer the current broker if still bound, otherwise fall back to the default one
                        for (int i = 0; i < brokerBountData.mHasBindBrokers.size(); i++) {
                            if (brokerBountData.mHasBindBrokers.get(i) != null) {
                                if (brokerBountData.mHasBindBrokers.get(i).mDefaultType == 1) {
                                    mSelectedBrokerInfoData = brokerBountData.mHasBindBrokers.get(i);
                                }
                                if (TransactionBaseFragment.this.mBrokerInfoData != null && TransactionBaseFragment.this.mBrokerInfoData.mBrokerID.equals(brokerBountData.mHasBindBrokers.get(i).mBrokerID)) {
                                    mSelectedBrokerInfoData = brokerBountData.mHasBindBrokers.get(i);
                                    break;
                                }
                            }
                        }
                        TradeUserInfoManager.INSTANCE.saveSelectBroker(mSelectedBrokerInfoData);
                        TransactionBaseFragment.this.getActivity().sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    }
                    // Change detection is order-sensitive and index by index. The same brokers in
                    // a different order still count as changed and send HASBINDBROKER_CHANGE, and
                    // so does a list of a different size or a missing one.
                    boolean isAllEqual = false;
                    // The comparison uses the fragment's cached list from before this response. A
                    // null cached list leaves isAllEqual false, so the change broadcast is sent.
                    if (brokerBountData.mHasBindBrokers != null && TransactionBaseFragment.this.mBindBrokerInfoDatas != null) {
                        isAllEqual = brokerBountData.mHasBindBrokers.size() == TransactionBaseFragment.this.mBindBrokerInfoDatas.size();
                        int i2 = 0;
                        while (true) {
                            if (!isAllEqual || i2 >= brokerBountData.mHasBindBrokers.size()) {
                                break;
                            } else if (!brokerBountData.mHasBindBrokers.get(i2).equals(TransactionBaseFragment.this.mBindBrokerInfoDatas.get(i2))) {
                                isAllEqual = false;
                                break;
                            } else {
                                i2++;
                            }
                        }
                    }
                    if (!isAllEqual) {
                        TransactionBaseFragment.this.getActivity().sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    }
                    QLog.d("transaction_tag", "execute startLoginActivity");
                    // No broker info is passed to the password dialog. The login type decides what
                    // the dialog does, for example 3 after code 102 and 4 after code 103.
                    TransactionBaseFragment.this.showPwCheckDialog(loginType, tradeTicket, null, activityCallBackCode);
                    return;
                }
                // A null response body is handled like an empty bound list.
                TransactionBaseFragment.this.getActivity().sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
            }
        });
        // A handle of -1 is treated as a request that did not start, so the spinner shown at the
        // top of this method is dismissed here.
        if (this.mHandleBaseId.intValue() == -1) {
            dismissTransactionProgressDialog();
        }
    }

    private void _startRefreshToken() {
        // A local lookup is used here, so mPortfolioLogin is left unchanged. The application
        // context is passed with action code 6.
        PortfolioLogin mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mPortfolioLogin != null) {
            mPortfolioLogin.doLoginAction(PConfiguration.sApplicationContext, 6);
        }
    }
}
