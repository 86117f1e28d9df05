/*
 * Base activity for trade screens: it keeps a snapshot of the selected broker and the bound-broker
 * list from TradeUserInfoManager and reacts to permission-protected transaction broadcasts. Each
 * instance that gets through onCreate registers its own receiver, so a broadcast sent by one
 * screen (switch broker, unbind all, native finish) reaches every such live instance, which
 * refreshes, reloads through subclass hooks, or closes. Request failures go through
 * showRequestFail to a toast, a prompt, the app login flow or the broker password dialog. For
 * codes 102 and 103 the bound-broker list is fetched again first, the stored selection is
 * reconciled, and only then is the password dialog shown. Subclasses customise behaviour by
 * overriding the empty protected hooks, and onDestroy tears down every dialog, listener and
 * pending request the base class owns.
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
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.page.BrokerLoginHelper;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.WebViewTransactionUtils;
import com.tencent.portfolio.widget.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TransactionBaseFragmentActivity extends TPBaseFragmentActivity implements PortfolioLoginStateListener {
    private static final String TAG = "TransactionBaseFragmentActivity";
    /**
     * Public, static and not final. showRequestFail only compares failedType with
     * FAILED_TYPE_CODE_DEFAULT, so this value and any other non-default value take the same branch
     * for error 101.
     */
    public static int FAILED_TYPE_CODE_BANKTRANSFER = 1;
    public static int FAILED_TYPE_CODE_DEFAULT = 0;
    private PortfolioLogin mPortfolioLogin;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Handle of the pending bound-broker-list request. It stays null until the first call to
     * requestBindBrokersBeforeCheck. It is kept so the request can be cancelled when a newer one
     * starts or the activity is destroyed.
     */
    private Integer mHandleBaseId;
    /**
     * Non-null only while registered. onDestroy relies on this, because onCreate can return before
     * registering.
     */
    private TransactionForegroundReceiver mReceiver = null;
    private TransactionLoginDialog mTransactionLoginDialog;
    private TransactionProgressDialog mTransactionProgressDialog;
    protected TransactionPromptDialog mOptionalRiskTestDialog;

    /**
     * Local snapshots of the manager's selected broker and bound brokers. They are re-read in
     * onCreate, onNewIntent, onStart and the broker broadcast handlers, and changed directly when
     * the user picks a broker in the switch sheet.
     */
    protected BrokerInfoData mBrokerInfoData;
    protected List<BrokerInfoData> mBindBrokerInfoDatas;

    /**
     * Hook that defaults to true, meaning the screen cannot run without a selected broker. A
     * subclass returns false to stay open when TradeUserInfoManager has no selection.
     */
    protected boolean checkBrokerInfoNull() {
        return true;
    }

    /**
     * When this returns true, a BINDBROKER broadcast makes this screen send the follow-up
     * broadcasts or open TransactionCenterActivity before it closes.
     */
    protected boolean isBindingBrokerActivity() {
        return false;
    }

    protected void requestDataBySwitchBroker() {
    }

    protected void resetUIBySwitchBroker() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login model may be absent. In that case no login-state callbacks arrive, and
        // onDestroy skips the removal.
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (mPortfolioLogin != null) {
            mPortfolioLogin.addLoginStateListener(this);
        }

        mBrokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        mBindBrokerInfoDatas = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        // Closing and returning here happens before registerGoForegroundReceiver. A screen closed
        // for a missing broker therefore never listens for broadcasts, and mReceiver stays null.
        if (checkBrokerInfoNull() && mBrokerInfoData == null) {
            TPActivityHelper.closeActivity(this);
            return;
        }

        registerGoForegroundReceiver();

    }

    @Override
    protected void onNewIntent(Intent newintent) {
        super.onNewIntent(newintent);
        // Same broker check as onCreate, but without a return, because nothing else follows in
        // this method.
        mBrokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        mBindBrokerInfoDatas = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        if (checkBrokerInfoNull() && mBrokerInfoData == null) {
            TPActivityHelper.closeActivity(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read on every start, so a selection or binding changed while this screen was stopped
        // is picked up before it shows again.
        mBrokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        mBindBrokerInfoDatas = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering first stops broadcasts from calling back into a screen that is tearing
        // down.
        unregisterGoForegroundReceiver();
        dismissTransactionProgressDialog();
        mTransactionProgressDialog = null;

        if (mHandleBaseId != null) {
            // Cancelling keeps the bound-broker callbacks from running after destroy, since they
            // show dialogs and send broadcasts on this activity.
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleBaseId);
        }

        if (mPortfolioLogin != null) {
            mPortfolioLogin.removeLoginStateListener(this);
        }

        dismissPwCheckDialog();
        if (mTransactionLoginDialog != null) {
            // The listener is detached so the dialog no longer calls onLoginResult or
            // onOperationComplete on this destroyed activity.
            mTransactionLoginDialog.setTransactionLoginDialogListener(null);
            mTransactionLoginDialog = null;
        }

        // The switch and manage sheets share mBottomSheetDialog, so this one dismiss covers
        // whichever sheet was showing.
        dismissSwitchBrokerDialog();
        mBottomSheetDialog = null;
    }


    /**
     * Hook called with true when the user cancels the password dialog, and with false after they
     * confirm a login-failure prompt.
     */
    protected void onOperationComplete(boolean isLoginCancle) {
    }

    private void onReceiverFinishAll(Intent receiverIntent) {
        // Closes this instance only. The other open transaction screens close through their own
        // receivers.
        TPActivityHelper.closeActivity(this, 0, 0);
    }

    private void onReceiverSwitchBroker(Intent receiverIntent) {
        mBrokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        mBindBrokerInfoDatas = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        // The UI is reset even when the screen is hidden, but data is only re-requested while
        // isVisible() is true.
        resetUIBySwitchBroker();
        if (isVisible()) {
            requestDataBySwitchBroker();
        }
    }

    /**
     * Both sheets list items built from the old bound list, and the switch sheet's ids are indexes
     * into it. They are dismissed so a stale choice cannot be made.
     */
    protected void onReceiverBindBrokersChanged(Intent receiverIntent) {
        mBrokerInfoData = TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo();
        mBindBrokerInfoDatas = TradeUserInfoManager.INSTANCE.getHasBindBrokers();
        dismissSwitchBrokerDialog();
        dismissManageBrokerDialog();
    }

    private void registerGoForegroundReceiver() {
        mReceiver = new TransactionForegroundReceiver();
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");//切换券商
        intent.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");//解绑、未绑券商
        intent.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION");//从帐号绑定界面切到原生交易首页
        intent.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION");//取消输入验证码
        intent.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");//绑定券商变化
        intent.addAction("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION");
        // Registering with a permission means only senders that hold it are delivered here. Every
        // sendBroadcast in this class passes the same permission, so its own broadcasts qualify.
        registerReceiver(mReceiver, intent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION", null);
    }

    private void unregisterGoForegroundReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public class TransactionForegroundReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            QLog.d("transaction_tag", "getAction: " + intent.getAction());
            // The actions are matched one by one, and an action outside the filter does nothing.
            // Several branches end in onReceiverFinishAll, so those broadcasts close every
            // registered transaction screen.
            if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION")) {
                onReceiverFinishAll(intent);
                // When the helper's value is 258, a refresh broadcast is sent as well as closing
                // this screen. The same check appears in the switch and bind branches.
                if (BrokerLoginHelper.getInstance().getData().intValue() == 258) {
                    Intent bindBrokerIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION");
                    sendBroadcast(bindBrokerIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION")) {
                onReceiverSwitchBroker(intent);
                if (BrokerLoginHelper.getInstance().getData().intValue() == 258) {
                    Intent bindBrokerIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION");
                    sendBroadcast(bindBrokerIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
            } else if (intent.getAction().equals("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION")) {
                // Only the binding screen takes the extra steps. It either asks for a refresh or
                // opens TransactionCenterActivity, depending on the helper value, while every
                // receiving screen still closes at the next step.
                if (isBindingBrokerActivity()) {
                    Intent bindBrokerIntent = new Intent("com.tencent.portfolio.TRADE_BD_FINSISH_TRADE_VIEW__ACTION");
                    sendBroadcast(bindBrokerIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");

                    if (BrokerLoginHelper.getInstance().getData().intValue() == 258) {
                        Intent refreshIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION");
                        sendBroadcast(refreshIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    } else {
                        TPActivityHelper.showActivity(
                                TransactionBaseFragmentActivity.this,
                                com.tencent.portfolio.transaction.ui.TransactionCenterActivity.class,
                                null,
                                102,
                                110
                        );
                    }

                }
                // Runs for every receiver of BINDBROKER, whether or not isBindingBrokerActivity is
                // true.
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

    /**
     * Hook for the result code reported by the password dialog's onLoginCompleted.
     */
    protected void onLoginResult(int errorCode) {
    }

    @Override
    public void onPortfolioLoginStateChanged(int loginState) {
        switch (loginState) {
            // States 1282 and 1283 open the app login flow, but only on a visible screen. With
            // several transaction screens registered, this keeps the flow from starting once per
            // instance.
            case 1282:
            case 1283:
                if (this.isVisible()) {
                    showPortfolioLoginDialog();
                }
                break;
            case 1284:
                // State 1284 is turned into an UNBINDALL broadcast. That closes every registered
                // transaction screen, this one included.
                sendBroadcast(new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION"), "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                break;
            default:
                break;
        }
    }

    public void showPwCheckDialog(int errorCode, String errorMsg, BrokerInfoData tempBrokerInfoData, final int codeForActivity) {

        // The dialog and its listener are created once and then reused. Later calls only update
        // the login info passed to setLoginInfo.
        if (mTransactionLoginDialog == null) {
            mTransactionLoginDialog = new TransactionLoginDialog();
            mTransactionLoginDialog.setTransactionLoginDialogListener(new TransactionLoginDialog.TransactionLoginDialogListener() {
                @Override
                public void onLoginCompleted(int resultCode) {
                    onLoginResult(resultCode);
                }

                @Override
                public void onLoginFail(int networkStatus, int reserved, int errorCode, String errorMsg) {
                    // A zero code or an empty message falls back to a generic toast, chosen by
                    // network status. Only a real code with a message opens a prompt.
                    if (errorCode == 0 || TextUtils.isEmpty(errorMsg)) {
                        if (networkStatus != 0) {
                            DesignSpecificationToast.INSTANCE.showToast(TransactionBaseFragmentActivity.this, "网络错误，请检查网络设置");
                        } else {
                            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();//表示整个Window对象
                            TPToast.showToast(rootView, "请求数据失败", 2.0F);
                        }
                    } else if (errorCode != 202) {
                        TransactionPromptDialog.createDialog(TransactionBaseFragmentActivity.this)
                                .setPromptContent(errorMsg + "(" + errorCode + ")")
                                .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                                    @Override
                                    public void onBtnClicked() {
                                        onOperationComplete(false);
                                    }
                                }).show();
                    } else {
                        TransactionPromptDialog.createDialog(TransactionBaseFragmentActivity.this)
                                .setPromptContent(errorMsg)
                                .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                                    @Override
                                    public void onBtnClicked() {
                                        onOperationComplete(false);
                                    }
                                }).show();
                    }
                }

                @Override
                public void onLoginCancel() {
                    onOperationComplete(true);
                }
            });
        }

        // Returning when the dialog is already added avoids showing it twice when several failures
        // arrive together. The finishing check skips showing on a closing screen.
        if (mTransactionLoginDialog.isAdded() || isFinishing()) {
            return;
        }
        mTransactionLoginDialog.setLoginInfo(errorCode, errorMsg, tempBrokerInfoData, codeForActivity);
        // A failure from show is only logged, so the caller carries on without the dialog.
        try {
            mTransactionLoginDialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            QLog.e(TAG, "Error showing mTransactionLoginDialog");
        }
    }

    public void dismissPwCheckDialog() {
        if (mTransactionLoginDialog != null && mTransactionLoginDialog.isAdded()) {
            try {
                // Dismissing with state loss allowed lets this run from onDestroy, after the state
                // may already have been saved.
                mTransactionLoginDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                QLog.e(TAG, "Error dismissing mTransactionLoginDialog");
            }
        }
    }

    /**
     * Lists every bound broker except the current one. Each sheet id is the index into
     * mBindBrokerInfoDatas, not a broker ID. With no current broker, every bound broker is
     * listed.
     */
    public void showSwitchBrokerDialog(int webType, final BaseStockData stockData) {
        final List<BottomSheetDialog.SheetItem> sheetItems = new ArrayList<>();
        if (mBindBrokerInfoDatas != null) {
            final int count = mBindBrokerInfoDatas.size();
            for (int i = 0; i < count; ++i) {
                if (mBindBrokerInfoDatas.get(i) != null && (mBrokerInfoData == null || !mBindBrokerInfoDatas.get(i).mBrokerID.equals(mBrokerInfoData.mBrokerID))) {
                    sheetItems.add(new BottomSheetDialog.SheetItem(mBindBrokerInfoDatas.get(i).mBrokerName, i));
                }
            }
        }

        // This closes any sheet already held in mBottomSheetDialog, switch or manage, before the
        // field is replaced.
        dismissSwitchBrokerDialog();
        mBottomSheetDialog = new BottomSheetDialog(TransactionBaseFragmentActivity.this);
        mBottomSheetDialog.setCancelable(true)
                .setCanceledOnTouchOutside(true);

        final int tempType = webType;
        mBottomSheetDialog.setSheetItems(sheetItems, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int id) {
                // The bounds check is against the list as it is when the item is clicked. That
                // list can be reassigned by onStart or a broadcast while the sheet is open.
                int count = mBindBrokerInfoDatas != null ? mBindBrokerInfoDatas.size() : 0;
                if (mBindBrokerInfoDatas == null ||
                        id < 0 || id >= count) {
                    return;
                }

                mBrokerInfoData = mBindBrokerInfoDatas.get(id);
                // 持久化保存用用户选中的券商信息
                TradeUserInfoManager.INSTANCE.saveSelectBroker(mBrokerInfoData);
                if (mBrokerInfoData.mIsJumpH5) {
                    //发送广播
                    Intent bindBrokerIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION");
                    // NATIVE_FINISH closes every registered native transaction screen, this one
                    // included, before the web trade page opens.
                    sendBroadcast(bindBrokerIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");


                    String webViewUrl = "";
                    // Types 2 and 4 both build the buy-order URL with stockData. Any other type
                    // keeps the initial webViewUrl.
                    if (tempType == 0) {
                        // 根url
                        webViewUrl = WebViewTransactionUtils.getRootURl(mBrokerInfoData);

                    } else if (tempType == 2) {
                        //买单页面 ==> 下单
                        webViewUrl = WebViewTransactionUtils.getWebViewBuyOrderURL(mBrokerInfoData, stockData);

                    } else if (tempType == 1) {
                        //新股申购
                        webViewUrl = WebViewTransactionUtils.getWebViewNewStockURL(mBrokerInfoData);

                    } else if (tempType == 3) {
                        // 银证转账
                        webViewUrl = WebViewTransactionUtils.getBankAndSecrityURL(mBrokerInfoData);

                    } else if (tempType == 4) {
                        webViewUrl = WebViewTransactionUtils.getWebViewBuyOrderURL(mBrokerInfoData, stockData);

                    }

                    Bundle pageBundle = new Bundle();
                    pageBundle.putString("trade_url", webViewUrl);
                    pageBundle.putString("trade_title", mBrokerInfoData.mBrokerName);

                    TPActivityHelper.showActivity(
                            TransactionBaseFragmentActivity.this,
                            com.tencent.portfolio.transaction.page.TradePageActivity.class,
                            pageBundle,
                            102,
                            110);


                } else {
                    //发送广播
                    Intent switchIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                    // For a native broker, the switch is carried out by each screen's
                    // onReceiverSwitchBroker, not here.
                    sendBroadcast(switchIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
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
     * Shows one item, with id 0, that opens TransactionSelectBrokerActivity. It replaces any sheet
     * held in the shared mBottomSheetDialog field.
     */
    public void showManageBrokerDialog() {
        final List<BottomSheetDialog.SheetItem> sheetItems = new ArrayList<>();
        sheetItems.add(new BottomSheetDialog.SheetItem("切换券商账户", 0));
        // An earlier sheet is closed before mBottomSheetDialog is overwritten.
        dismissManageBrokerDialog();
        mBottomSheetDialog = new BottomSheetDialog(TransactionBaseFragmentActivity.this);
        mBottomSheetDialog.setCancelable(true)
                .setCanceledOnTouchOutside(true);
        mBottomSheetDialog.setSheetItems(sheetItems, new BottomSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClickItem(int id) {
                if (id == 0) {
                    TPActivityHelper.showActivity(
                            TransactionBaseFragmentActivity.this,
                            com.tencent.portfolio.transaction.ui.TransactionSelectBrokerActivity.class,
                            null,
                            102,
                            110);
                }
            }
        });

        mBottomSheetDialog.show();
    }

    public void dismissManageBrokerDialog() {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }

    public void showRequestSuccess(String msg) {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();//表示整个Window对象
        // Toasts are anchored to the window's decor view.
        TPToast.showToast(rootView, msg);
    }

    public void showPortfolioLoginDialog() {
        // The login model is looked up again on each call, so a model that becomes available after
        // onCreate is still used.
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (null != mPortfolioLogin) {
            mPortfolioLogin.doLoginAction(this, 17);
        }
    }

    /**
     * The checks run in order. Code 0 is a network or generic failure, and the specific codes 99,
     * 100, 201, 101, 102 and 103 come next. After those, an empty message gives a toast, and 202
     * or any other code gives a prompt.
     */
    public void showRequestFail(int networkStatus, int reserved, int errorCode, String errorMsg, int codeForActivity, int failedType) {
        if (errorCode == 0) {
            if (networkStatus != 0) {
                DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
            } else {
                ViewGroup rootView = (ViewGroup) getWindow().getDecorView();//表示整个Window对象
                TPToast.showToast(rootView, "请求数据失败", 2.0F);
            }
        } else if (errorCode == 99) {
            QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDUIN");
            showPortfolioLoginDialog();
        } else if (errorCode == 100) {
            QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDSESSION");
            // Codes 100 and 201 map to login types 1 and 8 of the password dialog. No broker data
            // is passed, so the dialog works from its own state.
            showPwCheckDialog(1, null, null, codeForActivity);
        } else if (errorCode == 201) {
            showPwCheckDialog(8, null, null, codeForActivity);
        } else if (errorCode == 101) {
            QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDRSAKEY");
            // The stored RSA public key is cleared before anything is shown. The default failure
            // type then re-opens the password dialog with type 2, and any other type only shows
            // the prompt.
            TradeUserInfoManager.INSTANCE.saveRsaPublicKey(null);
            if (failedType == FAILED_TYPE_CODE_DEFAULT) {
                showPwCheckDialog(2, null, null, codeForActivity);
            } else {
                TransactionPromptDialog.createDialog(TransactionBaseFragmentActivity.this)
                        .setPromptContent(errorMsg + "(" + errorCode + ")")
                        .setPositiveBtn("确定", null)
                        .show();
            }
        } else if (errorCode == 102) {
            // Starts the login action with code 6, then re-fetches bound brokers.
            // requestBindBrokersBeforeCheck later shows the password dialog with type 3, or type 4
            // for code 103.
            _startRefreshToken();
            QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_INVALIDTOKEN");
            requestBindBrokersBeforeCheck(3, errorMsg, codeForActivity);
        } else if (errorCode == 103) {
            QLog.d("transaction_tag", " handle REQUEST_ERROR_CODE_OTHERDEVICE");
            requestBindBrokersBeforeCheck(4, errorMsg, codeForActivity);
        } else if (TextUtils.isEmpty(errorMsg)) {
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();//表示整个Window对象
            TPToast.showToast(rootView, "请求数据失败", 2.0F);
        } else if (errorCode != 202) {
            TransactionPromptDialog.createDialog(this)
                    .setPromptContent(errorMsg + "(" + errorCode + ")")
                    .setPositiveBtn("确定", null)
                    .show();
        } else {
            TransactionPromptDialog.createDialog(this)
                    .setPromptContent(errorMsg)
                    .setPositiveBtn("确定", null)
                    .show();
        }
    }

    /**
     * Shorter variant with no login or password handling. Any non-zero code, 202 included, is
     * shown as "msg(code)".
     */
    public void showRequestFail(int networkStatus, int reserved, int errorCode, String errorMsg) {
        if (errorCode == 0) {
            if (networkStatus != 0) {
                DesignSpecificationToast.INSTANCE.showToast(this, "网络错误，请检查网络设置");
            } else {
                ViewGroup rootView = (ViewGroup) getWindow().getDecorView();//表示整个Window对象
                TPToast.showToast(rootView, "请求数据失败", 2.0F);
            }
        } else {
            TransactionPromptDialog.createDialog(this)
                    .setPromptContent(errorMsg + "(" + errorCode + ")")
                    .setPositiveBtn("确定", null)
                    .show();
        }
    }

    public void showOptionalRiskTestDialog(String promptInfo) {
        // The dialog is built once per activity. Later calls only re-show it if it is hidden, so
        // the promptInfo passed on those calls is not applied.
        if (mOptionalRiskTestDialog == null) {
            mOptionalRiskTestDialog = TransactionPromptDialog.createDialog(this)
                    .setPromptContent(promptInfo)
                    .setPositiveBtn("去测评", new TransactionPromptDialog.TransactionPromptListener() {
                        @Override
                        public void onBtnClicked() {
                            TPActivityHelper.showActivity(TransactionBaseFragmentActivity.this,
                                    com.tencent.portfolio.transaction.ui.TransactionRiskTypeTestActivity.class,
                                    null);
                        }
                    })
                    .setNegativeBtn("跳过", new TransactionPromptDialog.TransactionPromptListener() {
                        @Override
                        public void onBtnClicked() {
                            // "Skip" stores today's date as eight digits (year, month, day) under
                            // "riskLevel" plus the broker login code. commit writes the preference
                            // synchronously.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                            //获取当前时间
                            Date currentTime = Calendar.getInstance().getTime();
                            String currentDayString = formatter.format(currentTime);
                            PConfiguration.sSharedPreferences.edit().putString("riskLevel" + mBrokerInfoData.mLoginCode, currentDayString).commit();
                        }
                    });
            mOptionalRiskTestDialog.show();
        } else {
            if (mOptionalRiskTestDialog != null && !mOptionalRiskTestDialog.isShowing()) {
                mOptionalRiskTestDialog.show();
            }
        }
    }

    public void showTransactionProgressDialog(int dialogType) {
        // Created once and then reused. Only the type changes between calls.
        if (mTransactionProgressDialog == null) {
            mTransactionProgressDialog = TransactionProgressDialog.createDialog(this);
            mTransactionProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // After the user cancels, onProgressDialogCancel runs. By default that closes
                    // the whole activity, because the screen cannot go on without the pending
                    // data.
                    dialog.cancel();
                    onProgressDialogCancel();
                }
            });
        }

        mTransactionProgressDialog.setProgressDialogType(dialogType);
        mTransactionProgressDialog.show();
    }

    protected void onProgressDialogCancel() {
        TPActivityHelper.closeActivity(this);
    }

    public void dismissTransactionProgressDialog() {
        // The isShowing check lets this be called freely, including from onDestroy and from both
        // request callbacks.
        if (mTransactionProgressDialog != null && mTransactionProgressDialog.isShowing()) {
            mTransactionProgressDialog.dismiss();
        }
    }

    private void requestBindBrokersBeforeCheck(final int errorCode, final String errorMsg, final int codeForActivity) {
        // The progress dialog stays up until either callback runs, or until the request handle
        // comes back as -1 below.
        showTransactionProgressDialog(0);
        if (mHandleBaseId != null) {
            // Only one bound-broker request is kept in flight. An older one is cancelled before
            // its handle is overwritten.
            TransactionCallCenter.shared().cancelGetBoundBrokersList(mHandleBaseId);
        }

        mHandleBaseId = TransactionCallCenter.shared().executeGetBoundBrokersList(new TransactionCallCenter.GetBoundBrokersDelegate() {
            @Override
            public void onGetBoundBrokersFailed(int networkStatus, int reserved, int errorCode, String errorMsg) {
                QLog.d("transaction_tag", "TransactionBaseFragmentActivity -- onGetBoundBrokersFailed");
                dismissTransactionProgressDialog();
                // The callback's own errorCode and errorMsg hide the outer parameters here, so the
                // prompt shows the list request's failure. Confirming it sends UNBINDALL either
                // way.
                if (errorCode != 202) {
                    TransactionPromptDialog.createDialog(TransactionBaseFragmentActivity.this)
                            .setPromptContent(errorMsg + "(" + errorCode + ")")
                            .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                                @Override
                                public void onBtnClicked() {
                                    Intent unbindBrokerIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                                    sendBroadcast(unbindBrokerIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                                }
                            }).show();
                } else {
                    TransactionPromptDialog.createDialog(TransactionBaseFragmentActivity.this)
                            .setPromptContent(errorMsg)
                            .setPositiveBtn("确定", new TransactionPromptDialog.TransactionPromptListener() {
                                @Override
                                public void onBtnClicked() {
                                    Intent unbindBrokerIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                                    sendBroadcast(unbindBrokerIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                                }
                            }).show();
                }
            }

            @Override
            public void onGetBoundBrokersComplete(BrokerBountData bountData, boolean isReadCache, long cacheUpdateTime) {
                QLog.d("transaction_tag", "TransactionBaseFragmentActivity -- onGetBoundBrokersComplete");
                dismissTransactionProgressDialog();
                if (bountData != null) {
                    // 持久化保存“已绑定”券商列表与“可绑定”券商列表
                    TradeUserInfoManager.INSTANCE.saveBrokersInfo(bountData.mHasBindBrokers, bountData.mCanBindBrokers);

                    // With no bound brokers left, every transaction screen is closed through
                    // UNBINDALL. The password dialog is not shown.
                    if (bountData.mHasBindBrokers == null || bountData.mHasBindBrokers.size() <= 0) {
                        Intent unBindBrokerIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                        sendBroadcast(unBindBrokerIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                        return;
                    }

                    // The fallback selection is the last entry with mDefaultType 1, unless an
                    // entry matches this screen's broker ID. That match wins and stops the loop.
                    // Example: list [X (default), Y] with current Y selects Y. If nothing matches
                    // and no entry is a default, null is saved.
                    if (!bountData.mHasBindBrokers.contains(TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo())) {
                        QLog.d("transaction_tag", "!data.mHasBindBrokers.contains(TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo())");
                        BrokerInfoData selectedBrokerInfo = null;
                        for (int i = 0; i < bountData.mHasBindBrokers.size(); i++) {
                            if (bountData.mHasBindBrokers.get(i) != null) {
                                if (bountData.mHasBindBrokers.get(i).mDefaultType == 1) {
                                    selectedBrokerInfo = bountData.mHasBindBrokers.get(i);
                                }
                                if (mBrokerInfoData != null && mBrokerInfoData.mBrokerID.equals(bountData.mHasBindBrokers.get(i).mBrokerID)) {
                                    selectedBrokerInfo = bountData.mHasBindBrokers.get(i);
                                    break;
                                }
                            }
                        }
                        TradeUserInfoManager.INSTANCE.saveSelectBroker(selectedBrokerInfo);
                        Intent switchIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION");
                        sendBroadcast(switchIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    }

                    // Compares position by position over the common length. A different size
                    // also sends the change broadcast. Example: [A,B] vs [A,C] stops at i=1, so
                    // i != 2 and the change broadcast is sent. A missing list also sends it.
                    boolean bindBrokerChanged = true;
                    if (bountData.mHasBindBrokers != null && mBindBrokerInfoDatas != null) {
                        int i;
                        for (i = 0; i < bountData.mHasBindBrokers.size() && i < mBindBrokerInfoDatas.size(); ++i) {
                            if (!bountData.mHasBindBrokers.get(i).equals(mBindBrokerInfoDatas.get(i))) {
                                break;
                            }
                        }
                        bindBrokerChanged = i != bountData.mHasBindBrokers.size() || i != mBindBrokerInfoDatas.size();
                    }

                    // 列表中有不同的券商时通知绑定券商变化
                    if (bindBrokerChanged) {
                        Intent changeBindBroker = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION");
                        sendBroadcast(changeBindBroker, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                    }

                    QLog.d("transaction_tag", "execute startLoginActivity");
                    // Here errorCode and errorMsg are the captured parameters (3 or 4 and the
                    // original message), not a result of the list request.
                    showPwCheckDialog(errorCode, errorMsg, null, codeForActivity);
                } else {
                    Intent unBindBrokerIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION");
                    sendBroadcast(unBindBrokerIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
                }
            }
        });

        // -1 is treated as "no request started", so neither callback will clear the progress
        // dialog and it is dismissed here.
        if (mHandleBaseId.intValue() == -1) {
            dismissTransactionProgressDialog();
        }
    }

    private void _startRefreshToken() {
        PortfolioLogin portfolioService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (portfolioService != null) {
            // Unlike showPortfolioLoginDialog, this uses the application context and a fresh model
            // lookup, and does not change mPortfolioLogin.
            portfolioService.doLoginAction(PConfiguration.sApplicationContext, 6);
        }
    }
}
