/*
 * Runs a login form for one broker account. The host first calls bindTrader with a trader record
 * and then setupViews, which fills in and wires the controls inflated by the constructors. The
 * password is typed only on three built-in keyboards (letters, digits and symbols), and every key
 * press reaches the TradePasswordEditView through onClick. attemptLogin checks the input against
 * the trader's rules and passes it to the trader's IPlugExecuter, which reports back through
 * execComplete. A -130 result starts a two-factor flow: its dialogs, device list and polling
 * handler share mTwoFactorAuthInfo and mDealerParams, and they call the executer by reflection.
 * release tears down dialogs, progress and polling.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImageCache;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.BrokerDealerSelectActivity;
import com.tencent.portfolio.trade.PersonPageTradeHKUtil;
import com.tencent.portfolio.trade.hk.PlugExcuterFactory;
import com.tencent.portfolio.trade.hk.auth.HKPhoneListAuthDialog;
import com.tencent.portfolio.trade.hk.auth.HKPhoneVerifyCodeDialog;
import com.tencent.portfolio.trade.hk.auth.HKSecurityGuardAuthDialog;
import com.tencent.portfolio.trade.hk.auth.HKTokenAuthDialog;
import com.tencent.portfolio.trade.hk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.trade.hk.ui.HKTradeModifyPasswordActivity;
import com.tencent.portfolio.trade.hk.ui.TradeFragmentActivity;
import com.tencent.portfolio.trade.hk.ui.TradeHKDisclaimerActivity;
import com.tencent.portfolio.trade.hk.ui.TradePasswordEditView;
import com.tencent.portfolio.trade.hk.validity.HKValidityManager;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;
import com.tencent.portfolio.trade.two.factor.HKAuthDeviceInfo;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;
import com.tencent.portfolio.transaction.utils.TradeAlertDialog;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The view is its own click listener for the password field and every keyboard key. It is also
 * their touch listener, which does nothing, and the callback object handed to the executer, so
 * each login and auth result arrives in execComplete.
 */
public class HKUserLoginView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, PlugExcuterCallback {
    /**
     * Set by each constructor and cast to Activity wherever a screen is opened or finished, so
     * those paths need an Activity context.
     */
    Context mContext;
    /**
     * Chosen for the trader by PlugExcuterFactory in bindTrader and null until then. The
     * reflective auth calls check for null; attemptLogin does not.
     */
    private IPlugExecuter mPlugExecuter;
    private HKTraderInfo mTraderInfo;
    /**
     * The result map of the login call that asked for two-factor auth. It is passed back unchanged
     * as the first argument of every reflective auth call.
     */
    private HashMap<String, Object> mDealerParams;
    ImageView mLogoView = null;
    EditText mAccountEdit = null;
    ImageView mRememberIcon = null;
    private TextView mRememberText = null;
    TradePasswordEditView mPasswordEdit = null;
    private ImageView mKeyboardSwitchIcon = null;
    private TextView mKeyboardSwitchText = null;
    private TextView mDisclaimerText = null;
    private RelativeLayout mAgreementLayout = null;
    ImageView mAgreementCheckIcon = null;
    /**
     * Trimmed account text. setupViews loads it from preferences, and after that the account
     * watcher keeps it in step with the field. saveAccount writes this value, not the field
     * directly.
     */
    String mSavedAccount = null;
    /**
     * Turned on when a non-blank saved account exists and flipped by the remember row.
     * onLoginSuccess reads it to decide whether to store the account.
     */
    boolean mRememberAccount = false;
    boolean mInitialized = false;
    /**
     * Starts false and is flipped only by taps on the agreement row. attemptLogin refuses to go on
     * while it is false.
     */
    boolean mAgreed = false;
    private int mTraderIndex = -1;
    private String mTraderName;
    private BaseStockData mStockData = null;
    private String mLogoUrl = null;
    private String mDisclaimerUrl = null;
    /**
     * Preferences key for the remembered account, built in bindTrader from the signed-in user id
     * and the trader id. It is null until bindTrader runs.
     */
    private String mAccountKey = null;
    private LinearLayout mLetterKeyboard = null;

    private LinearLayout mDigitKeyboard = null;
    private LinearLayout mSymbolKeyboard = null;
    /**
     * Which built-in keyboard setKeyboardType shows: 0 digits, 1 letters, 2 symbols. It starts at
     * letters and holds the last type chosen, which a tap on the password field reopens.
     */
    private int mKeyboardType = 1;
    /**
     * Public flag, set true by setKeyboardType and false by hideKeyboard, so the host can tell
     * whether the built-in keyboard is up.
     */
    public boolean mKeyboardShowing = false;
    /**
     * Shift state of the letter keyboard. Every call to setKeyboardType resets it to lower case.
     */
    private boolean mUpperCase = false;
    /**
     * Holds either the change-password dialog or the password-expiry dialog. Building a new one
     * dismisses the one held before.
     */
    private AlertDialog mResultDialog;
    private TradeAlertDialog mOfflineDialog;
    private CustomProgressDialog mProgressDialog;
    /**
     * One of five two-factor dialogs. dismissAllAuthDialogs dismisses and nulls all five together,
     * so the next request rebuilds whichever is needed.
     */
    HKTokenAuthDialog mTokenAuthDialog;
    HKPhoneListAuthDialog mPhoneListDialog;
    AlertDialog mDeviceSelectDialog;
    HKPhoneVerifyCodeDialog mPhoneVerifyDialog;
    private HKSecurityGuardAuthDialog mSecurityGuardDialog;

    /**
     * Auth details from the -130 login result. The dialogs, the device list adapter and the poll
     * task all share this object, and picking a device writes that device's id into it.
     */
    TwoFactorAuthInfo mTwoFactorAuthInfo;
    /**
     * Created anew by startAuthPolling on the calling thread. The poll task reposts itself through
     * it.
     */
    Handler mHandler;

    /**
     * Token dialog: a non-empty token is sent as the verification value. An empty one is ignored
     * and the dialog stays up, since it cannot be cancelled with back.
     */
    HKTokenAuthDialog.ITokenAuthConfirmListener mTokenAuthListener = new HKTokenAuthDialog.ITokenAuthConfirmListener() {
        @Override
        public void onConfirmButton(String token) {
            if (!TextUtils.isEmpty(token)) {
                execTwoFactorAuth(token);
            }
        }

        @Override
        public void onCancelClick() {
            dismissAllAuthDialogs();
        }
    };

    /**
     * Phone-list dialog: the send action depends on the auth type (see authWithDevice), tapping
     * the selected-device row opens the device picker, and closing tears down every auth dialog.
     */
    HKPhoneListAuthDialog.IPhoneListConfirmListener mPhoneListListener = new HKPhoneListAuthDialog.IPhoneListConfirmListener() {
        @Override
        public void onSendVerifyCode(HKAuthDeviceInfo selectedDevice) {
            authWithDevice(selectedDevice);
        }

        @Override
        public void onDialogClose() {
            dismissAllAuthDialogs();
        }

        @Override
        public void onSelectedDeviceClick() {
            showDeviceSelectDialog();
        }

        // Resends only for auth types 5000 and 5001, through resendCodeForDevice. For any other
        // type the call does nothing.
        public void onPhoneListResendSelected(HKAuthDeviceInfo selectedDevice) {
            resendCodeForDevice(selectedDevice);
        }
    };

    /**
     * Verify-code dialog: the typed code goes straight to execTwoFactorAuth. That call shows the
     * progress dialog because the code is not the polling token.
     */
    HKPhoneVerifyCodeDialog.IPhoneVerifyConfirmListener mPhoneVerifyListener = new HKPhoneVerifyCodeDialog.IPhoneVerifyConfirmListener() {

        @Override
        public void onInputVerifyCode(String verifyCode) {
            execTwoFactorAuth(verifyCode);
        }

        @Override
        public void onDialogClose(TwoFactorAuthInfo authInfo) {
            dismissAllAuthDialogs();
        }

        public void onResendVerifyCode(HKAuthDeviceInfo selectedDevice) {
            resendCodeForDevice(selectedDevice);
        }

        // The dialog names no device: the code goes again to the selected one (its id is kept
        // as the auth info's selected device).
        @Override
        public void onReSendVerifyClick() {
            if (mTwoFactorAuthInfo != null) {
                for (HKAuthDeviceInfo info : mTwoFactorAuthInfo.getAuthDeviceList()) {
                    // Matches by device id because selectAuthDevice stores ids, not names. Devices
                    // with a null id are skipped, and each device whose id matches gets a resend.
                    if (info.mDeviceId != null && info.mDeviceId.equals(mTwoFactorAuthInfo.getCurrentSelectedDevice())) {
                        onResendVerifyCode(info);
                    }
                }
            }
        }
    };

    /**
     * Security-guard dialog: every action sends the same fixed polling token, whatever
     * operationCode it carries. Closing stops the poll and dismisses only this dialog, leaving any
     * others open.
     */
    HKSecurityGuardAuthDialog.ISecurityGuardListener mSecurityGuardListener = new HKSecurityGuardAuthDialog.ISecurityGuardListener() {
        @Override
        public void onOperationClick(int operationCode) {
            execTwoFactorAuth("security_guard_auth_token");
        }

        public void onShowCodeClicked() {
            execTwoFactorAuth("security_guard_auth_token");
        }

        @Override
        public void onDialogClose(TwoFactorAuthInfo authInfo) {
            closeSecurityGuardDialog();
        }
    };
    // 保安器认证的定时轮询任务
    Runnable mAuthPollTask = new Runnable() {
        @Override
        public void run() {
            // The loop ends itself once the auth info is cleared or its type is no longer 5003.
            // Otherwise it runs again every 3000 ms until stopAuthPolling removes it.
            if (mTwoFactorAuthInfo != null && mTwoFactorAuthInfo.getAuthType() == 5003) {
                QLog.de("HKUserLoginView", "轮询中，验证是否通过了扫描的请求");
                // Uses the fixed token, so execTwoFactorAuth skips the progress dialog and a poll
                // every three seconds does not keep raising a spinner.
                execTwoFactorAuth("security_guard_auth_token");
                mHandler.postDelayed(this, 3000);
            }
        }
    };

    /**
     * All three constructors store the context before calling initViews, because initViews
     * inflates nothing when mContext is null.
     */
    public HKUserLoginView(Context context, @Nullable AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Instance field initializers such as mAccountWatcher and mPasswordChangeListener run
        // before any constructor body, so they are already set when initViews attaches them.
        initViews();
    }

    public HKUserLoginView(Context context) {
        super(context);
        mContext = context;

        initViews();
    }

    public HKUserLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initViews();
    }

    /**
     * Must run before setupViews, which reads the name, logo, hints and mAccountKey set here.
     * index is unboxed, so a null Integer throws. setTraderBossType changes the passed trader
     * record in place, before the click is reported with its type.
     */
    public void bindTrader(HKTraderInfo traderInfo, Integer index, BaseStockData stockData) {
        mTraderInfo = traderInfo;
        mTraderIndex = index.intValue();
        mStockData = stockData;

        setTraderBossType(mTraderInfo);
        CBossReporter.reportTickProperty("hktrade_qs_click", "qsid",
                mTraderInfo.mTraderBossType);
        mPlugExecuter = PlugExcuterFactory.getExcuter(mTraderInfo);
        mTraderName = mTraderInfo.mTraderName;
        mLogoUrl = mTraderInfo.mLogoUrl;

        String traderId = mTraderInfo.mTraderID;

        // With no signed-in user GUID stays empty, so the key is just the fixed prefix plus the
        // trader id, and every signed-out session shares it. For example, user id 12345 and trader
        // H005 give 12345, then the prefix, then H005.
        String GUID = "";
        PortfolioLogin loginManager = (PortfolioLogin) ModelService.INSTANCE
                .getModel("COMPONENT_LOGIN");
        if (loginManager != null && loginManager.isLoggedIn()) {
            GUID = loginManager.getUserUIN();
        }
        mAccountKey = GUID + "com.tencent.portfolio.common.trade.account." + traderId;

        mDisclaimerUrl = mTraderInfo.mDisclaimerUrl;
    }

    /**
     * Checks run in a fixed order, and the first failure stops the attempt: agreement, empty
     * account, account rule, empty password, password rule, offline notice. The rule checks use
     * String.matches, which must match the whole text. They only complain when the trader supplies
     * a tip, so a failing value with no tip goes on to login.
     */
    final void attemptLogin() {
        if (mAgreed) {
            String account = mAccountEdit.getText().toString();
            String password = mPasswordEdit.getInputText();

            if (account == null || account.length() == 0) {
                TPToast.showToast(this, "帐号不能为空",
                        2.0F);
                mAccountEdit.invalidate();
            } else if (!account.matches(mTraderInfo.mAccountStrRules) && mTraderInfo.mAccountTips != null) {
                //交易帐号校验不通过且有提示语时才提示
                TPToast.showToast(this, mTraderInfo.mAccountTips,
                        2.0F);
                mPasswordEdit.invalidate();
            } else if (password == null || password.length() == 0) {
                TPToast.showToast(this, "密码不能为空",
                        2.0F);
                mPasswordEdit.invalidate();
            } else if (!password.matches(mTraderInfo.mPasswordStrRules) && mTraderInfo.mPasswordTips != null) {
                //交易密码校验不通过且有提示语时才提示
                TPToast.showToast(this, mTraderInfo.mPasswordTips,
                        2.0F);
                mPasswordEdit.invalidate();
            } else if (!TextUtils.isEmpty(mTraderInfo.mOfflineMsg)) {
                //进入券商离线弹框提示
                showOfflineDialog();
            } else {
                // execLogin returning false means the call could not be started, and an error
                // dialog appears. True means the outcome will arrive later in execComplete, so the
                // progress dialog is shown only in that case.
                if (mPlugExecuter.execLogin(account, password, this)) {
                    showProgress();
                } else {
                    showLoginError("交易模块调用失败");
                }
            }
        } else {
            // With the agreement unchecked, neither the account nor the password is examined.
            showLoginError("请您阅读并同意下方条款");
        }
    }

    /**
     * Replaces any earlier offline dialog so only one is shown at a time. The left button just
     * closes it and the right button opens the trader's offline page. Tapping outside does not
     * close it.
     */
    private void showOfflineDialog() {
        if (mOfflineDialog != null) {
            mOfflineDialog.closeDialog();
            mOfflineDialog = null;
        }
        mOfflineDialog = new TradeAlertDialog(mContext, mTraderInfo.mOfflineTitle, mTraderInfo.mOfflineMsg, "取消",
                mTraderInfo.mOfflineTarget);
        mOfflineDialog.setCanceledOnTouchOutside(false);
        mOfflineDialog.setOnDiaLogClickListener(new TradeAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
            }

            @Override
            public void dialogRightListener() {
                openOfflineUrl();
            }
        });
        mOfflineDialog.showDialog();
    }

    /**
     * Opens the in-app browser on the trader's offline URL with the refresh control hidden. The
     * cast requires the host context to be an Activity.
     */
    final void openOfflineUrl() {
        Bundle bundle = new Bundle();
        bundle.putString("url", mTraderInfo.mOfflineTargetUrl);
        bundle.putBoolean("refresh_shown", false);
        TPActivityHelper.showActivity((Activity) mContext, CustomBrowserActivity.class,
                bundle, 102, 110);
    }

    //callback
    @Override
    public void execComplete(PlugExecuterResult result) {
        dismissProgress();
        if (result.mCmd == 1) {
            if (result.mErrCode.equals("-130")) {
                //需要双重认证
                hideSoftKeyboard();
                hideKeyboard();
                // mReqResult is cast to a map here at the call site, so a result of another type
                // throws in execComplete, not inside beginTwoFactorAuth's catch.
                beginTwoFactorAuth((HashMap<String, Object>) result.mReqResult);
            } else if (result.mErrCode.equals("-131") || result.mErrCode.equals("-132")) {
                // Polling is stopped and the security dialog removed first, then every remaining
                // auth dialog is dismissed before the message is toasted.
                closeSecurityGuardDialog();
                dismissAllAuthDialogs();
                TPToast.showToast((ViewGroup) getRootView(), result.mErrMsg);
            } else if (result.mErrCode.equals("-106")) {
                //需要修改密码，消息框确认后打开修改密码界面
                HashMap<String, Object> retData = (HashMap<String, Object>) result.mReqResult;
                // The login map travels with the dialog so the change-password screen receives it.
                showChangePasswordDialog("登录失败", result.mErrMsg, retData);
            } else if (result.mErrCode.equals("-133")) {
                //密码即将过期,登录成功
                dismissAllAuthDialogs();
                // Login has already succeeded here. onLoginSuccess runs only after the user
                // confirms the dialog, and the current-trader globals are set there on this path
                // too.
                showResultDialog("密码即将过期", result.mErrMsg, result);
            } else if (!result.mErrCode.equals("0")) { //登录错误
                // The toast goes on the root view, so it shows even while this view is partly
                // covered.
                TPToast.showToast((ViewGroup) getRootView(), result.mErrMsg);
            } else {
                onLoginSuccess(result);
            }
        }
    }

    /**
     * Ends the login. It closes the trade list, tears down auth dialogs and polling, clears the
     * typed password and stores the account if remembered. It then opens the trade screen, or
     * hands off to the validity-check flow, and last saves the trader as the current one.
     */
    private void onLoginSuccess(PlugExecuterResult result) {
        // The close broadcast goes out before the auth teardown and any navigation below.
        Intent closeIntent = new Intent(
                "com.tencent.portfolio.TRANSACTION_CLOSE_HK_TRADE_LIST_ACTION");
        mContext.sendBroadcast(closeIntent);

        dismissAllAuthDialogs();
        stopAuthPolling();
        // The typed password is cleared on every successful login, whether or not the account is
        // remembered.
        clearPassword();
        CBossReporter.reportTickProperty("hktrade_qs_login", "qsid",
                mTraderInfo.mTraderBossType);
        // Stores the account only when remember is on. Turning remember off had already removed
        // the stored entry inside setRememberState.
        saveAccount(mRememberAccount);

        // The login result map goes to the trade screen as DealerParamInstance. BaseStockData is
        // added only when a stock was bound in bindTrader.
        HashMap<String, Object> retData = (HashMap<String, Object>) result.mReqResult;
        Bundle bundle = new Bundle();
        bundle.putSerializable("DealerInfo", mTraderInfo);
        bundle.putSerializable("DealerParamInstance", retData);
        if (mStockData != null) {
            bundle.putSerializable("BaseStockData", mStockData);
        }
        // For traders that the validity manager covers, it receives the trader, the login data and
        // the login time before any navigation happens.
        boolean needCheckValidity = HKValidityManager.getInstance().isHKTrader(mTraderInfo);
        if (needCheckValidity) {
            HKValidityManager.getInstance().setTraderInfo(mTraderInfo);
            HKValidityManager.getInstance().setLoginData(retData);
            HKValidityManager.getInstance().recordLoginTime();
        }
        // If the remote trade-tab switch is on and the validity manager covers the trader, a
        // broadcast moves to the in-app trade view instead of starting an activity. Every other
        // case starts TradeFragmentActivity with the bundle.
        if (RemoteControlAgentCenter.getInstance().dynamicData != null
                && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            if (HKValidityManager.getInstance().isHKTrader(mTraderInfo)) {
                Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_MAIN_VIEW_ACTION");
                mContext.sendBroadcast(intent);
            } else {
                TPActivityHelper.showActivity((Activity) mContext,
                        TradeFragmentActivity.class, bundle, 102, 110);
            }
        } else {
            TPActivityHelper.showActivity((Activity) mContext,
                    TradeFragmentActivity.class, bundle, 102, 110);
        }

        // Only a TradeLoginActivity host is finished; when this view is embedded in another host,
        // that host stays.
        if (mContext instanceof TradeLoginActivity) {
            ((Activity) mContext).finish();
        }

        // Trader bookkeeping runs last, after navigation and the possible finish. A null
        // mTraderInfo would already have failed above, where its fields are read.
        HKTradeDataUtil.getInstance().onTraderSelected(2, mTraderInfo);
        if (mTraderInfo != null) {
            HKTradeDataUtil.getInstance().saveTrader(mTraderInfo.mTraderID);
            HKTradeDataUtil.getInstance().addActiveTrader(mTraderInfo);
            PersonPageTradeHKUtil.getInstance().addOwnedTrader(mTraderInfo);
        }
    }

    //双重认证
    private void beginTwoFactorAuth(HashMap<String, Object> result) {
        // mDealerParams and mTwoFactorAuthInfo are set before a dialog is chosen, because every
        // later reflective call reads them. A missing or wrong-typed entry under the key throws
        // inside the try, is logged, and leaves no dialog showing.
        try {
            TwoFactorAuthInfo authInfo = (TwoFactorAuthInfo) result.get("get_two_factor_author_key");
            mDealerParams = result;
            mTwoFactorAuthInfo = authInfo;
            int type = authInfo.getAuthType();
            QLog.de("HKUserLoginView", "type为:" + type);
            QLog.de("HKUserLoginView", "list为:" + authInfo.getAuthDeviceList());

            //根据认证类型弹出对应的认证框
            switch (type) {
                // Types 5000, 5001/5005/5006, 5002 and 5004 each dismiss their old dialog and
                // build a new one, so a repeated -130 shows fresh data. A type not listed shows
                // nothing.
                case 5000:
                    if (mPhoneVerifyDialog != null) {
                        mPhoneVerifyDialog.dismiss();
                        mPhoneVerifyDialog = null;
                    }
                    mPhoneVerifyDialog = new HKPhoneVerifyCodeDialog(mContext, R.style.myDialogTheme, mTwoFactorAuthInfo);
                    // Each auth dialog is made non-cancelable so back cannot close it. Closing
                    // goes only through its own buttons, which route to dismissAllAuthDialogs.
                    mPhoneVerifyDialog.setCancelable(false);
                    TPShowDialogHelper.show(mPhoneVerifyDialog);
                    mPhoneVerifyDialog.setPhoneVerifyListener(mPhoneVerifyListener);
                    break;
                case 5001:
                case 5005:
                case 5006:
                    if (mPhoneListDialog != null) {
                        mPhoneListDialog.dismiss();
                        mPhoneListDialog = null;
                    }
                    mPhoneListDialog = new HKPhoneListAuthDialog(mContext, R.style.myDialogTheme, mTwoFactorAuthInfo);
                    mPhoneListDialog.setCancelable(false);
                    TPShowDialogHelper.show(mPhoneListDialog);
                    mPhoneListDialog.setPhoneListConfirmListener(mPhoneListListener);
                    break;
                case 5002:
                    if (mTokenAuthDialog != null) {
                        mTokenAuthDialog.dismiss();
                        mTokenAuthDialog = null;
                    }
                    mTokenAuthDialog = new HKTokenAuthDialog(mContext, R.style.myDialogTheme, mTwoFactorAuthInfo);
                    mTokenAuthDialog.setCancelable(false); //不可通过按返回键取消
                    TPShowDialogHelper.show(mTokenAuthDialog);
                    mTokenAuthDialog.setAuthConfirmListener(mTokenAuthListener);
                    break;
                // Type 5003 builds its dialog only when none exists, so a -130 returned by a poll
                // neither reopens it nor restarts polling. Polling starts before the dialog is
                // shown, and an open phone-list dialog is closed first.
                case 5003:
                    if (mSecurityGuardDialog == null) {
                        // The result of this device check is passed to the dialog as its scan
                        // flag.
                        boolean hasScan = SecurityDeviceUtil.isBOCIInstalled(mContext);
                        mSecurityGuardDialog = new HKSecurityGuardAuthDialog(mContext, R.style.myDialogTheme, mTwoFactorAuthInfo, hasScan);
                        mSecurityGuardDialog.setCancelable(false); //不可通过按返回键取消
                        startAuthPolling();
                        if (mPhoneListDialog != null) {
                            dismissDialog(mPhoneListDialog);
                            mPhoneListDialog = null;
                        }
                        TPShowDialogHelper.show(mSecurityGuardDialog);
                        mSecurityGuardDialog.setSecurityGuardListener(mSecurityGuardListener);
                    }
                    break;
                case 5004:
                    if (mPhoneListDialog != null) {
                        mPhoneListDialog.dismiss();
                        mPhoneListDialog = null;
                    }
                    mPhoneListDialog = new HKPhoneListAuthDialog(mContext, R.style.myDialogTheme, mTwoFactorAuthInfo);
                    mPhoneListDialog.setCancelable(false);
                    TPShowDialogHelper.show(mPhoneListDialog);
                    mPhoneListDialog.setPhoneListConfirmListener(mPhoneListListener);
                    break;
            }
        } catch (Exception e) {
            QLog.dd("HKUserLoginView", "beginTwoFactorAuthorization cause error:" + e.toString());
        }
    }

    /**
     * Stops polling before dismissing, so no queued poll runs once the dialog is gone. The field
     * is then nulled so a later 5003 request builds a new dialog.
     */
    final void closeSecurityGuardDialog() {
        stopAuthPolling();
        dismissDialog(mSecurityGuardDialog);
        mSecurityGuardDialog = null;
    }

    /**
     * Calls the executer's public execHkAuthenticate by reflection, passing the saved login map,
     * the value, the auth info and this view as callback. Every public method with that name is
     * invoked. If there is none, nothing happens and no error is shown. The fixed polling token
     * skips the progress dialog. An InvocationTargetException or IllegalAccessException closes
     * progress and shows an error dialog.
     */
    private void execTwoFactorAuth(String verifyCode) {
        if (mPlugExecuter != null) {
            Method[] methods = mPlugExecuter.getClass().getMethods();
            for (Method method : methods
                    ) {
                if (method.getName().equals("execHkAuthenticate")) {
                    try {
                        if (!"security_guard_auth_token".equals(verifyCode)) {
                            showProgress();
                        }
                        method.invoke(mPlugExecuter, mDealerParams, verifyCode, mTwoFactorAuthInfo, this);
                    } catch (InvocationTargetException e) {
                        dismissProgress();
                        showLoginError("双重认证调用失败");
                    } catch (IllegalAccessException e) {
                        dismissProgress();
                        showLoginError("双重认证调用失败");
                    }
                }
            }
        }
    }

    /**
     * Same reflective pattern for execRequestVerifyCode. A null device, a device with no name, or
     * no executer makes the call do nothing, with no message. Progress is shown before each invoke
     * and closed when execComplete arrives or the invoke fails.
     */
    private void requestVerifyCode(HKAuthDeviceInfo fromDevice) {
        if (fromDevice != null && fromDevice.mDeviceName != null && mPlugExecuter != null) {
            Method[] methods = mPlugExecuter.getClass().getMethods();
            for (Method method : methods
                    ) {
                if (method.getName().equals("execRequestVerifyCode")) {
                    try {
                        showProgress();
                        method.invoke(mPlugExecuter, mDealerParams, fromDevice, mTwoFactorAuthInfo, this);
                    } catch (InvocationTargetException e) {
                        dismissProgress();
                        showLoginError("双重认证调用失败");
                    } catch (IllegalAccessException e) {
                        dismissProgress();
                        showLoginError("双重认证调用失败");
                    }
                }
            }
        }
    }

    /**
     * Mirrors requestVerifyCode but calls execReSendVerifyCodeRequest, with the same guards and
     * the same failure handling.
     */
    private void resendVerifyCode(HKAuthDeviceInfo fromDevice) {
        if (fromDevice != null && fromDevice.mDeviceName != null && mPlugExecuter != null) {
            Method[] methods = mPlugExecuter.getClass().getMethods();
            for (Method method : methods
                    ) {
                if (method.getName().equals("execReSendVerifyCodeRequest")) {
                    try {
                        showProgress();
                        method.invoke(mPlugExecuter, mDealerParams, fromDevice, mTwoFactorAuthInfo, this);
                    } catch (InvocationTargetException e) {
                        dismissProgress();
                        showLoginError("双重认证调用失败");
                    } catch (IllegalAccessException e) {
                        dismissProgress();
                        showLoginError("双重认证调用失败");
                    }
                }
            }
        }
    }

    //点击其中一个设备的动作
    private void authWithDevice(HKAuthDeviceInfo selectedDevice) {
        // The action depends on the auth type: 5003 and 5004 confirm with the polling token, the
        // phone types request a code for the chosen device, and 5002 or any unlisted type does
        // nothing. mTwoFactorAuthInfo must be set, which holds once a -130 result has been
        // handled.
        switch (mTwoFactorAuthInfo.getAuthType()) {
            case 5004:
            case 5003:
                execTwoFactorAuth("security_guard_auth_token");
                break;
            case 5001:
            case 5000:
            case 5005:
            case 5006:
                //手机验证此处都是发送动作
                requestVerifyCode(selectedDevice);
                break;
        }
    }

    final void resendCodeForDevice(HKAuthDeviceInfo slectedDevice) {
        // Only types 5000 and 5001 resend. For every other type the call does nothing.
        switch (mTwoFactorAuthInfo.getAuthType()) {
            case 5001:
            case 5000:
                resendVerifyCode(slectedDevice);
                break;
        }
    }

    /**
     * Null-safe, so callers can pass dialog fields that may never have been built.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Fields are nulled after dismissal so the next beginTwoFactorAuth or showDeviceSelectDialog
     * builds new dialogs. Polling is not stopped here, so callers that need that also call
     * stopAuthPolling or closeSecurityGuardDialog.
     */
    final void dismissAllAuthDialogs() {
        dismissDialog(mTokenAuthDialog);
        dismissDialog(mPhoneListDialog);
        dismissDialog(mDeviceSelectDialog);
        dismissDialog(mPhoneVerifyDialog);
        dismissDialog(mSecurityGuardDialog);

        mTokenAuthDialog = null;
        mPhoneListDialog = null;
        mDeviceSelectDialog = null;
        mPhoneVerifyDialog = null;
        mSecurityGuardDialog = null;
    }

    private void setTraderBossType(HKTraderInfo traderInfo) {
        // Writes the reporting type onto the shared trader record according to the trader id, and
        // an id not listed gets an empty string. A null id would throw, because a switch on a
        // String calls its hashCode.
        switch (traderInfo.mTraderID) {
            case "H001":
                traderInfo.mTraderBossType = "zygj";
                break;
            case "H005":
                traderInfo.mTraderBossType = "yinhe";
                break;
            case "H006":
                traderInfo.mTraderBossType = "axgj";
                break;
            case "H007":
                traderInfo.mTraderBossType = "gjxg";
                break;
            case "H008":
                traderInfo.mTraderBossType = "gfxg";
                break;
            case "H009":
                traderInfo.mTraderBossType = "ylyh";
                break;
            case "H010":
                traderInfo.mTraderBossType = "guangzheng";
                break;
            case "H011":
                traderInfo.mTraderBossType = "gyxg";
                break;
            case "H012":
                traderInfo.mTraderBossType = "gxxg";
                break;
            case "H013":
                traderInfo.mTraderBossType = "htgj";
                break;
            default:
                traderInfo.mTraderBossType = "";
        }
    }

    /**
     * Inflates the layout into this view and wires only the account watcher, the password-length
     * listener and the agreement text. Everything else waits for setupViews, which needs trader
     * data.
     */
    public void initViews() {
        if (mContext != null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            inflater.inflate(R.layout.layout_trade_hkuser_login, this);

            mLogoView = (ImageView) findViewById(R.id.rh_login_logo);
            mAccountEdit = (EditText) findViewById(R.id.rh_login_account);
            mAccountEdit.addTextChangedListener(mAccountWatcher);
            mRememberIcon = (ImageView) findViewById(R.id.rh_login_remember_imgbtn);
            mRememberText = (TextView) findViewById(R.id.rh_login_remember_text);
            mPasswordEdit = (TradePasswordEditView) findViewById(R.id.rh_login_password);
            mPasswordEdit.setInputChangeListener(mPasswordChangeListener);
            mKeyboardSwitchIcon = (ImageView) findViewById(R.id.rh_login_keyboard_imgbtn);
            mKeyboardSwitchText = (TextView) findViewById(R.id.rh_login_keyboard_text);
            mDisclaimerText = (TextView) findViewById(R.id.rh_login_disclaimertext);

            mDisclaimerText.setText(buildAgreementText());
        }
    }

    //进入登录界面时初始化各控件
    public void setupViews() {
        // Expects bindTrader to have run: mAccountKey, mLogoUrl, mTraderName and mTraderInfo all
        // come from it.
        if (mContext == null) {
            return;
        }

        // The decoy field loses focus and gets no input type, so it cannot raise the input method.
        EditText edit = (EditText) findViewById(R.id.fake_account_edittext);
        if (edit != null) {
            edit.clearFocus();
            edit.setInputType(InputType.TYPE_NULL);
        }

        String savedAccount = PConfiguration.sSharedPreferences
                .getString(mAccountKey, null);
        // The saved account is trimmed. A blank or missing value leaves remember off.
        if (savedAccount != null) {
            mSavedAccount = savedAccount.trim();
        }
        if (mSavedAccount != null && !mSavedAccount.equals("")) {
            mRememberAccount = true;
        }

        Button brokerSwitchBtn = (Button) findViewById(R.id.broker_select_btn);
        if (brokerSwitchBtn != null) {
            brokerSwitchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBrokerSelect();
                }
            });
        }
        if (mLogoView != null && (mLogoUrl != null && mLogoUrl.length() > 0)) {
            // The URL is stored as the tag, and the callback looks the view up by that tag. A
            // bitmap is therefore applied only while the logo still carries the URL it was fetched
            // for.
            mLogoView.setTag(mLogoUrl);
            TPImageCache.shared().asyncGetImageByUrl(mLogoUrl, false,
                    new TPImageCache.ImageCacheCallback() {
                        @Override
                        public void imageReady(Bitmap bitmap, String url) {
                            ImageView iv = (ImageView) findViewWithTag(url);
                            if (iv != null) {
                                iv.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void imageError(String url) {
                            // Nothing to do.
                        }
                    });
        }
        TextView traderNameText = (TextView) findViewById(R.id.rh_login_trader_name);
        if (traderNameText != null) {
            traderNameText.setText(mTraderName);
        }

        if (mAccountEdit != null) {
            // setText fires the account watchers, so mAccountWatcher records the length.
            // mLoginButton is still unassigned at this point, so the login button's look is first
            // refreshed on the next account or password change.
            mAccountEdit.setText(mSavedAccount);
            String accountHint = "";
            if (mTraderInfo != null) {
                accountHint = mTraderInfo.mAccountHint;
            }
            // Falls back to a default hint when the trader gives none; the password hint below
            // works the same way.
            if (TextUtils.isEmpty(accountHint)) {
                accountHint = "交易账号";
            }
            mAccountEdit.setHint(accountHint);
            // Tapping the account field hides the built-in keyboard, so it does not stay up next
            // to the system one.
            mAccountEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                }
            });
            // Keeps mSavedAccount equal to the trimmed field text, so saveAccount stores what was
            // last typed, not the value loaded at setup.
            mAccountEdit.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    mSavedAccount = s.toString().trim();
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Nothing to do...
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    // Nothing to do...
                }
            });
        }
        RelativeLayout rememberBtn = (RelativeLayout) findViewById(R.id.rh_login_remember_btn);
        if (rememberBtn != null) {
            rememberBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking also removes the stored account immediately, inside
                    // setRememberState, before any login happens.
                    mRememberAccount = !mRememberAccount;
                    setRememberState(mRememberIcon, mRememberAccount);
                }
            });
        }
        if (mPasswordEdit != null) {
            mPasswordEdit.setLongClickable(false);
            mPasswordEdit.setOnClickListener(this);

            String passwordHint = "";
            if (mTraderInfo != null) {
                passwordHint = mTraderInfo.mPasswordHint;
            }
            if (TextUtils.isEmpty(passwordHint)) {
                passwordHint = "交易密码";
            }
            mPasswordEdit.setEmptyShowTips(passwordHint);

            // With a saved account present, the password field takes focus so the user can go
            // straight to the password.
            if (mSavedAccount != null && !mSavedAccount.equals("")) {
                mRememberAccount = true;
                mPasswordEdit.requestFocus();
            }
        }

        if (mKeyboardSwitchIcon != null) {
            // Flips whether the password field uses the system keyboard, through
            // setKeyboardSwitchState.
            mKeyboardSwitchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPasswordEdit != null) {
                        setKeyboardSwitchState(!mPasswordEdit.isUseSystemKeyboard());
                    }
                }
            });
        }
        // Only the icon is set here; the remember text keeps its layout colour until the first
        // toggle.
        if (mRememberAccount) {
            mRememberIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shared_and_secttings_tick));
        } else {
            mRememberIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.tick_generally));
        }

        mLoginButton = (Button) findViewById(R.id.rh_btn_login);
        // The click handler calls attemptLogin unconditionally, so validation messages appear even
        // while the button looks inactive.
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        // The agreement row and the three keyboards are wired here, and the tips line last, once
        // mTraderInfo is known.
        initAgreement();
        initKeyboards();

        showHKTips(mTraderInfo);
    }

    /**
     * Opens the broker list in group 1 and forwards the stock if one was bound. A
     * TradeLoginActivity host is closed so the list takes its place.
     */
    final void openBrokerSelect() {
        Bundle extras = new Bundle();
        extras.putInt("group", 1);

        if (mStockData != null) {
            extras.putSerializable("BaseStockData", mStockData);
        }

        TPActivityHelper.showActivity((Activity) mContext,
                BrokerDealerSelectActivity.class, extras, 111, 111);
        if (mContext instanceof TradeLoginActivity) {
            TPActivityHelper.closeActivity((Activity) mContext);
        }

    }

    /**
     * Unchecking writes null under mAccountKey, which SharedPreferences treats as removing the
     * entry. The stored account therefore disappears even if no login follows.
     */
    final void setRememberState(ImageView icon, boolean checked) {
        if (checked) {
            icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shared_and_secttings_tick));
            mRememberText.setTextColor(SkinResourcesUtils.getColor(R.color.p_TextColor006_2));
        } else {
            icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.tick_generally));
            mRememberText.setTextColor(SkinResourcesUtils.getColor(R.color.p_TextColor018));
            PConfiguration.sSharedPreferences.edit().putString(mAccountKey, null).apply();
        }
    }

    /**
     * Both branches flip the password field's system-keyboard flag. switchOn only decides which
     * icon and text colour are shown.
     */
    private void setKeyboardSwitchState(boolean switchOn) {
        if (switchOn) {
            mPasswordEdit.setUseSystemKeyboard(!mPasswordEdit.isUseSystemKeyboard());
            mKeyboardSwitchIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.shared_and_secttings_tick));
            mKeyboardSwitchText.setTextColor(SkinResourcesUtils.getColor(R.color.p_TextColor006_2));
        } else {
            mPasswordEdit.setUseSystemKeyboard(!mPasswordEdit.isUseSystemKeyboard());
            mKeyboardSwitchIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.tick_generally));
            mKeyboardSwitchText.setTextColor(SkinResourcesUtils.getColor(R.color.p_TextColor018));
        }
    }

    /**
     * The icon reflects mAgreed, which is false on first setup. The click handler is attached only
     * when both the icon and the row exist in the layout.
     */
    private void initAgreement() {
        mAgreementCheckIcon = (ImageView) findViewById(R.id.rh_login_agreement_check);
        RelativeLayout agreementLayout = (RelativeLayout) findViewById(R.id.rh_login_agreement_layout);

        if (mAgreementCheckIcon != null && agreementLayout != null) {
            if (mAgreed) {

                mAgreementCheckIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_agreement_checked));
            } else {
                mAgreementCheckIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_agreement_normal));
            }

            agreementLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAgreed = !mAgreed;
                    setAgreementIcon(mAgreementCheckIcon, mAgreed);
                }
            });
        }

        if (mDisclaimerText != null) {
            mDisclaimerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDisclaimer();
                }
            });
        }
    }

    final void setAgreementIcon(ImageView icon, boolean checked) {
        if (checked) {
            icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_agreement_checked));
        } else {
            icon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_agreement_normal));
        }
    }

    final void openDisclaimer() {
        Bundle extras = new Bundle();
        extras.putString("TradeName", mTraderName);
        if (mDisclaimerUrl != null && (mDisclaimerUrl.startsWith("http://") || mDisclaimerUrl.startsWith("https://")))
            extras.putString("SoftwareLicenseAgreementURL",
                    mDisclaimerUrl);
        TPActivityHelper.showActivity((Activity) mContext,
                TradeHKDisclaimerActivity.class, extras, 102, 101);
    }

    private void initKeyboards() {
        initLetterKeyboard();
        initDigitKeyboard();
        initSymbolKeyboard();
    }

    /**
     * cancel then null, so the next showProgress builds a new dialog.
     */
    private void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    /**
     * Reuses a single progress dialog. Back cannot close it, so only dismissProgress closes it;
     * that runs on each result in execComplete and on a failed reflective call.
     */
    private void showProgress() {
        if (mProgressDialog == null) {
            String msg = PConfiguration.sApplicationContext.getResources()
                    .getString(R.string.please_wait);
            mProgressDialog = CustomProgressDialog.createDialog(mContext, msg);
            mProgressDialog.setCancelable(false); //不可通过按返回键取消
        }
        if (mProgressDialog != null)
            mProgressDialog.show();
    }

    /**
     * Back cannot close this error dialog, and its only button clears the typed password, so after
     * it the password must be entered again.
     */
    protected void showLoginError(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setCancelable(false); //不可通过按返回键取消
        alert.setMessage(msg);
        alert.setTitle("登录失败");
        alert.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearPassword();
                    }
                });
        AlertDialog dialog = alert.create();
        TPShowDialogHelper.show(dialog);
    }

    private void showChangePasswordDialog(String title, String msg,
                                          final HashMap<String, Object> retData) {
        // Any earlier result dialog is dismissed and replaced.
        if (mResultDialog != null) {
            mResultDialog.dismiss();
            mResultDialog = null;
        }
        // Change password opens the modify-password screen with the login map. Cancel clears the
        // password and leaves the user on this form.
        mResultDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("修改密码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openModifyPassword(retData);
                    }
                })
                .setNegativeButton("取消登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearPassword();
                    }
                })
                .create();
        mResultDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        TPShowDialogHelper.show(mResultDialog);
    }

    private void openModifyPassword(HashMap<String, Object> retData) {
        Bundle extras = new Bundle();
        extras.putSerializable("dealerInfo", mTraderInfo); //券商信息
        extras.putSerializable("tradeInstance", retData);
        TPActivityHelper.showActivity((Activity) mContext,
                HKTradeModifyPasswordActivity.class, extras, 102, 110);
    }

    /**
     * Uses apply, so the write finishes in the background. With remember off nothing is written.
     */
    private void saveAccount(boolean remember) {
        if (remember) {
            PConfiguration.sSharedPreferences.edit().putString(mAccountKey, mSavedAccount).apply();
        }
    }

    /**
     * Any earlier dialog held in mResultDialog is dismissed, and a new one is built with this title,
     * message and result.
     */
    private void showResultDialog(String title, String msg, final PlugExecuterResult result) {
        dismissDialog(mResultDialog);
        mResultDialog = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(msg)
                .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onLoginSuccess(result);
                    }
                })
                .create();
        TPShowDialogHelper.show(mResultDialog);
    }

    @Override
    public void onClick(View view) {
        if (mPasswordEdit != null) {
            switch (view.getId()) {
                // Tapping the password field turns on its cursor, hides the system keyboard and
                // reopens the last built-in keyboard used.
                case R.id.rh_login_password: {
                    mPasswordEdit.setDrawCursor(true);
                    hideSoftKeyboard();
                    setKeyboardType(mKeyboardType);
                }
                break;
                //letter keyboard
                case R.id.button_q: {
                    mPasswordEdit.insertText(mUpperCase ? "Q" : "q");
                }
                break;
                case R.id.button_w: {
                    mPasswordEdit.insertText(mUpperCase ? "W" : "w");
                }
                break;
                case R.id.button_e: {
                    mPasswordEdit.insertText(mUpperCase ? "E" : "e");
                }
                break;
                case R.id.button_r: {
                    mPasswordEdit.insertText(mUpperCase ? "R" : "r");
                }
                break;
                case R.id.button_t: {
                    mPasswordEdit.insertText(mUpperCase ? "T" : "t");
                }
                break;
                case R.id.button_y: {
                    mPasswordEdit.insertText(mUpperCase ? "Y" : "y");
                }
                break;
                case R.id.button_u: {
                    mPasswordEdit.insertText(mUpperCase ? "U" : "u");
                }
                break;
                case R.id.button_i: {
                    mPasswordEdit.insertText(mUpperCase ? "I" : "i");
                }
                break;
                case R.id.button_o: {
                    mPasswordEdit.insertText(mUpperCase ? "O" : "o");
                }
                break;
                case R.id.button_p: {
                    mPasswordEdit.insertText(mUpperCase ? "P" : "p");
                }
                break;
                case R.id.button_a: {
                    mPasswordEdit.insertText(mUpperCase ? "A" : "a");
                }
                break;
                case R.id.button_s: {
                    mPasswordEdit.insertText(mUpperCase ? "S" : "s");
                }
                break;
                case R.id.button_d: {
                    mPasswordEdit.insertText(mUpperCase ? "D" : "d");
                }
                break;
                case R.id.button_f: {
                    mPasswordEdit.insertText(mUpperCase ? "F" : "f");
                }
                break;
                case R.id.button_g: {
                    mPasswordEdit.insertText(mUpperCase ? "G" : "g");
                }
                break;
                case R.id.button_h: {
                    mPasswordEdit.insertText(mUpperCase ? "H" : "h");
                }
                break;
                case R.id.button_j: {
                    mPasswordEdit.insertText(mUpperCase ? "J" : "j");
                }
                break;
                case R.id.button_k: {
                    mPasswordEdit.insertText(mUpperCase ? "K" : "k");
                }
                break;
                case R.id.button_l: {
                    mPasswordEdit.insertText(mUpperCase ? "L" : "l");
                }
                break;
                // Shift toggles the case, its own background and all letter labels together.
                case R.id.button_case: {
                    mUpperCase = !mUpperCase;
                    if (mUpperCase) {
                        view.setBackgroundResource(R.drawable.trade_button_shift_sel);
                    } else {
                        view.setBackgroundResource(R.drawable.trade_button_shift);
                    }
                    setLetterCase(mUpperCase);
                }
                break;
                case R.id.button_z: {
                    mPasswordEdit.insertText(mUpperCase ? "Z" : "z");
                }
                break;
                case R.id.button_x: {
                    mPasswordEdit.insertText(mUpperCase ? "X" : "x");
                }
                break;
                case R.id.button_c: {
                    mPasswordEdit.insertText(mUpperCase ? "C" : "c");
                }
                break;
                case R.id.button_v: {
                    mPasswordEdit.insertText(mUpperCase ? "V" : "v");
                }
                break;
                case R.id.button_b: {
                    mPasswordEdit.insertText(mUpperCase ? "B" : "b");
                }
                break;
                case R.id.button_n: {
                    mPasswordEdit.insertText(mUpperCase ? "N" : "n");
                }
                break;
                case R.id.button_m: {
                    mPasswordEdit.insertText(mUpperCase ? "M" : "m");
                }
                break;
                // The delete, space and hide keys of all three keyboards share these cases.
                case R.id.button_deletion:
                case R.id.digit_button_deletion:
                case R.id.symbol_button_deletion: {
                    mPasswordEdit.deleteChar();
                }
                break;
                // Both of these buttons switch to the digit keyboard (type 0).
                case R.id.letter_keyboard_switch_button:
                case R.id.symbol_keyboard_switch_button: {
                    setKeyboardType(0);
                }
                break;
                case R.id.button_space:
                case R.id.digit_button_space:
                case R.id.symbol_button_space: {
                    mPasswordEdit.insertText(" ");
                }
                break;
                case R.id.digitkb_hide:
                case R.id.letter_hide:
                case R.id.symbol_hide: {
                    hideKeyboard();
                }
                break;
                //symbol keyboard
                case R.id.button_minus: {
                    mPasswordEdit.insertText("-");
                }
                break;
                case R.id.button_slash: {
                    mPasswordEdit.insertText("/");
                }
                break;
                case R.id.button_colon: {
                    mPasswordEdit.insertText(":");
                }
                break;
                case R.id.button_semicolon: {
                    mPasswordEdit.insertText(";");
                }
                break;
                case R.id.button_open_parenthesis: {
                    mPasswordEdit.insertText("(");
                }
                break;
                case R.id.button_close_parenthesis: {
                    mPasswordEdit.insertText(")");
                }
                break;
                case R.id.button_dollar: {
                    mPasswordEdit.insertText("$");
                }
                break;
                case R.id.button_ampersand: {
                    mPasswordEdit.insertText("&");
                }
                break;
                case R.id.button_at: {
                    mPasswordEdit.insertText("@");
                }
                break;
                case R.id.button_quotes: {
                    mPasswordEdit.insertText("\"");
                }
                break;
                // Switches to the symbol keyboard (type 2).
                case R.id.symbol_keyboard_doubleswitch_button: {
                    setKeyboardType(2);
                }
                break;
                case R.id.symbol_button_point:
                case R.id.digit_button_point: {
                    mPasswordEdit.insertText(".");
                }
                break;
                case R.id.symbol_button_comma:
                case R.id.digit_button_comma: {
                    mPasswordEdit.insertText(",");
                }
                break;
                case R.id.symbol_button_quest:
                case R.id.digit_button_quest: {
                    mPasswordEdit.insertText("?");
                }
                break;
                case R.id.symbol_button_exclamation:
                case R.id.digit_button_exclamation: {
                    mPasswordEdit.insertText("!");
                }
                break;
                case R.id.symbol_button_apostrophe:
                case R.id.digit_button_apostrophe: {
                    mPasswordEdit.insertText("\'");
                }
                break;
                // Both of these return to the letter keyboard (type 1).
                case R.id.symbol_keyboard_switch_button_litter:
                case R.id.digit_keyboard_switch_button: {
                    setKeyboardType(1);
                }
                break;
                // Brackets through bullet are bound on the symbol keyboard in initSymbolKeyboard.
                case R.id.button_bracket_open: {
                    mPasswordEdit.insertText("[");
                }
                break;
                case R.id.button_bracket_close: {
                    mPasswordEdit.insertText("]");
                }
                break;
                case R.id.button_brace_open: {
                    mPasswordEdit.insertText("{");
                }
                break;
                case R.id.button_brace_close: {
                    mPasswordEdit.insertText("}");
                }
                break;
                case R.id.button_number: {
                    mPasswordEdit.insertText("#");
                }
                break;
                case R.id.button_percent: {
                    mPasswordEdit.insertText("%");
                }
                break;
                case R.id.button_caret: {
                    mPasswordEdit.insertText("^");
                }
                break;
                case R.id.button_asterisk: {
                    mPasswordEdit.insertText("*");
                }
                break;
                case R.id.button_plus: {
                    mPasswordEdit.insertText("+");
                }
                break;
                case R.id.button_equals: {
                    mPasswordEdit.insertText("=");
                }
                break;
                case R.id.button_underscore: {
                    mPasswordEdit.insertText("_");
                }
                break;
                case R.id.button_backslash: {
                    mPasswordEdit.insertText("\\");
                }
                break;
                case R.id.button_bar: {
                    mPasswordEdit.insertText("|");
                }
                break;
                case R.id.button_tilde: {
                    mPasswordEdit.insertText("~");
                }
                break;
                case R.id.button_less: {
                    mPasswordEdit.insertText("<");
                }
                break;
                case R.id.button_greater: {
                    mPasswordEdit.insertText(">");
                }
                break;
                case R.id.button_euro: {
                    mPasswordEdit.insertText("€");
                }
                break;
                case R.id.button_sterling: {
                    mPasswordEdit.insertText("£");
                }
                break;
                case R.id.button_yen: {
                    mPasswordEdit.insertText("¥");
                }
                break;
                case R.id.button_bullet: {
                    mPasswordEdit.insertText("•");
                }
                break;
                //digit keyboard
                case R.id.digit_button_1: {
                    mPasswordEdit.insertText("1");
                }
                break;
                case R.id.digit_button_4: {
                    mPasswordEdit.insertText("4");
                }
                break;
                case R.id.digit_button_7: {
                    mPasswordEdit.insertText("7");
                }
                break;
                case R.id.digit_button_2: {
                    mPasswordEdit.insertText("2");
                }
                break;
                case R.id.digit_button_5: {
                    mPasswordEdit.insertText("5");
                }
                break;
                case R.id.digit_button_8: {
                    mPasswordEdit.insertText("8");
                }
                break;
                case R.id.digit_button_0: {
                    mPasswordEdit.insertText("0");
                }
                break;
                case R.id.digit_button_3: {
                    mPasswordEdit.insertText("3");
                }
                break;
                case R.id.digit_button_6: {
                    mPasswordEdit.insertText("6");
                }
                break;
                case R.id.digit_button_9: {
                    mPasswordEdit.insertText("9");
                }
                break;
            }
        }
    }

    public void setKeyboardType(int type) {
        // Values other than 0, 1 and 2 are ignored. Showing any keyboard takes focus from the
        // account field, makes it unfocusable by touch, and then shows only the chosen keyboard.
        // Every branch resets shift to lower case, so switching from upper-case letters to digits
        // and back shows lower case.
        if (type == 0 || type == 1 || type == 2) {
            mKeyboardShowing = true;
            if (mAccountEdit != null) {
                mAccountEdit.setFocusableInTouchMode(false);
                mAccountEdit.clearFocus();
            }

            LinearLayout layout = (LinearLayout) findViewById(R.id.keyboard_layout);
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }

            mKeyboardType = type;
            if (mKeyboardType == 0) {
                if (mDigitKeyboard != null) {
                    mDigitKeyboard.setVisibility(View.VISIBLE);
                }
                if (mLetterKeyboard != null) {
                    mLetterKeyboard.setVisibility(View.GONE);
                    mUpperCase = false;
                    RelativeLayout caseButton = (RelativeLayout) mLetterKeyboard.findViewById(R.id.button_case);
                    if (caseButton != null) {
                        caseButton.setBackgroundResource(R.drawable.trade_button_shift);
                    }
                    setLetterCase(mUpperCase);
                }
                if (mSymbolKeyboard != null) {
                    mSymbolKeyboard.setVisibility(View.GONE);
                }
            } else if (mKeyboardType == 1) {
                if (mDigitKeyboard != null) {
                    mDigitKeyboard.setVisibility(View.GONE);
                }
                if (mSymbolKeyboard != null) {
                    mSymbolKeyboard.setVisibility(View.GONE);
                }
                if (mLetterKeyboard != null) {
                    mUpperCase = false;
                    RelativeLayout caseButton = (RelativeLayout) mLetterKeyboard.findViewById(R.id.button_case);
                    if (caseButton != null) {
                        caseButton.setBackgroundResource(R.drawable.trade_button_shift);
                    }
                    setLetterCase(mUpperCase);
                    mLetterKeyboard.setVisibility(View.VISIBLE);
                }
            } else {
                if (mSymbolKeyboard != null) {
                    mSymbolKeyboard.setVisibility(View.VISIBLE);
                }
                if (mDigitKeyboard != null) {
                    mDigitKeyboard.setVisibility(View.GONE);
                }
                if (mLetterKeyboard != null) {
                    mLetterKeyboard.setVisibility(View.GONE);
                    mUpperCase = false;
                    RelativeLayout caseButton = (RelativeLayout) mLetterKeyboard.findViewById(R.id.button_case);
                    if (caseButton != null) {
                        caseButton.setBackgroundResource(R.drawable.trade_button_shift);
                    }
                    setLetterCase(mUpperCase);
                }
            }
        }
    }

    /**
     * Relabels each letter key. The character inserted comes from mUpperCase in onClick, not from
     * these labels, so the two must be kept in step.
     */
    public void setLetterCase(boolean upper) {
        if (mLetterKeyboard != null) {
            Button button = (Button) mLetterKeyboard.findViewById(R.id.button_a);
            if (button != null) {
                button.setText(upper ? "A" : "a");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_b);
            if (button != null) {
                button.setText(upper ? "B" : "b");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_c);
            if (button != null) {
                button.setText(upper ? "C" : "c");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_d);
            if (button != null) {
                button.setText(upper ? "D" : "d");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_e);
            if (button != null) {
                button.setText(upper ? "E" : "e");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_f);
            if (button != null) {
                button.setText(upper ? "F" : "f");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_g);
            if (button != null) {
                button.setText(upper ? "G" : "g");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_h);
            if (button != null) {
                button.setText(upper ? "H" : "h");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_i);
            if (button != null) {
                button.setText(upper ? "I" : "i");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_j);
            if (button != null) {
                button.setText(upper ? "J" : "j");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_k);
            if (button != null) {
                button.setText(upper ? "K" : "k");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_l);
            if (button != null) {
                button.setText(upper ? "L" : "l");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_m);
            if (button != null) {
                button.setText(upper ? "M" : "m");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_n);
            if (button != null) {
                button.setText(upper ? "N" : "n");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_o);
            if (button != null) {
                button.setText(upper ? "O" : "o");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_p);
            if (button != null) {
                button.setText(upper ? "P" : "p");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_q);
            if (button != null) {
                button.setText(upper ? "Q" : "q");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_r);
            if (button != null) {
                button.setText(upper ? "R" : "r");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_s);
            if (button != null) {
                button.setText(upper ? "S" : "s");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_t);
            if (button != null) {
                button.setText(upper ? "T" : "t");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_u);
            if (button != null) {
                button.setText(upper ? "U" : "u");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_v);
            if (button != null) {
                button.setText(upper ? "V" : "v");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_w);
            if (button != null) {
                button.setText(upper ? "W" : "w");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_x);
            if (button != null) {
                button.setText(upper ? "X" : "x");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_y);
            if (button != null) {
                button.setText(upper ? "Y" : "y");
            }

            button = (Button) mLetterKeyboard.findViewById(R.id.button_z);
            if (button != null) {
                button.setText(upper ? "Z" : "z");
            }

        }
    }

    // 为按键注册点击与触摸监听
    private void bindKey(LinearLayout keyboard, int id) {
        // Keys missing from the layout are skipped. The touch listener returns false, so the click
        // still fires.
        Button button = (Button) keyboard.findViewById(id);
        if (button != null) {
            button.setOnClickListener(this);
            button.setOnTouchListener(this);
        }
    }

    private void initLetterKeyboard() {
        // An empty click handler on the container takes taps that land between keys.
        mLetterKeyboard = (LinearLayout) findViewById(R.id.letter_keyboard);
        if (mLetterKeyboard != null) {
            mLetterKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拦截键盘区域的点击
                }
            });
            Button switchButton = (Button) mLetterKeyboard.findViewById(R.id.letter_keyboard_switch_button);
            if (switchButton != null) {
                switchButton.setOnClickListener(this);
            }
            RelativeLayout caseButton = (RelativeLayout) mLetterKeyboard.findViewById(R.id.button_case);
            if (caseButton != null) {
                caseButton.setOnClickListener(this);
            }
            RelativeLayout deleteButton = (RelativeLayout) mLetterKeyboard.findViewById(R.id.button_deletion);
            if (deleteButton != null) {
                deleteButton.setOnClickListener(this);
                // Long-pressing delete clears the whole password. Returning true marks the long
                // press as handled, so the normal click does not also delete one character.
                deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mPasswordEdit != null) {
                            mPasswordEdit.clearInput();
                        }
                        return true;
                    }
                });
            }
            Button spaceButton = (Button) mLetterKeyboard.findViewById(R.id.button_space);
            if (spaceButton != null) {
                spaceButton.setOnClickListener(this);
            }
            Button hideButton = (Button) mLetterKeyboard.findViewById(R.id.letter_hide);
            if (hideButton != null) {
                hideButton.setOnClickListener(this);
            }
            bindKey(mLetterKeyboard, R.id.button_a);
            bindKey(mLetterKeyboard, R.id.button_b);
            bindKey(mLetterKeyboard, R.id.button_c);
            bindKey(mLetterKeyboard, R.id.button_d);
            bindKey(mLetterKeyboard, R.id.button_e);
            bindKey(mLetterKeyboard, R.id.button_f);
            bindKey(mLetterKeyboard, R.id.button_g);
            bindKey(mLetterKeyboard, R.id.button_h);
            bindKey(mLetterKeyboard, R.id.button_i);
            bindKey(mLetterKeyboard, R.id.button_j);
            bindKey(mLetterKeyboard, R.id.button_k);
            bindKey(mLetterKeyboard, R.id.button_l);
            bindKey(mLetterKeyboard, R.id.button_m);
            bindKey(mLetterKeyboard, R.id.button_n);
            bindKey(mLetterKeyboard, R.id.button_o);
            bindKey(mLetterKeyboard, R.id.button_p);
            bindKey(mLetterKeyboard, R.id.button_q);
            bindKey(mLetterKeyboard, R.id.button_r);
            bindKey(mLetterKeyboard, R.id.button_s);
            bindKey(mLetterKeyboard, R.id.button_t);
            bindKey(mLetterKeyboard, R.id.button_u);
            bindKey(mLetterKeyboard, R.id.button_v);
            bindKey(mLetterKeyboard, R.id.button_w);
            bindKey(mLetterKeyboard, R.id.button_x);
            bindKey(mLetterKeyboard, R.id.button_y);
            bindKey(mLetterKeyboard, R.id.button_z);
        }
    }

    private void initDigitKeyboard() {
        // Besides digits, this keyboard holds the punctuation keys from minus to quotes and the
        // button that opens the symbol keyboard.
        mDigitKeyboard = (LinearLayout) findViewById(R.id.digit_keyboard);
        if (mDigitKeyboard != null) {
            mDigitKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拦截键盘区域的点击
                }
            });
            Button switchButton = (Button) mDigitKeyboard.findViewById(R.id.digit_keyboard_switch_button);
            if (switchButton != null) {
                switchButton.setOnClickListener(this);
            }
            RelativeLayout deleteButton = (RelativeLayout) mDigitKeyboard.findViewById(R.id.digit_button_deletion);
            if (deleteButton != null) {
                deleteButton.setOnClickListener(this);
                deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mPasswordEdit != null) {
                            mPasswordEdit.clearInput();
                        }
                        return true;
                    }
                });
            }
            Button spaceButton = (Button) mDigitKeyboard.findViewById(R.id.digit_button_space);
            if (spaceButton != null) {
                spaceButton.setOnClickListener(this);
            }
            Button hideButton = (Button) mDigitKeyboard.findViewById(R.id.digitkb_hide);
            if (hideButton != null) {
                hideButton.setOnClickListener(this);
            }
            bindKey(mDigitKeyboard, R.id.digit_button_1);
            bindKey(mDigitKeyboard, R.id.digit_button_2);
            bindKey(mDigitKeyboard, R.id.digit_button_3);
            bindKey(mDigitKeyboard, R.id.digit_button_4);
            bindKey(mDigitKeyboard, R.id.digit_button_5);
            bindKey(mDigitKeyboard, R.id.digit_button_6);
            bindKey(mDigitKeyboard, R.id.digit_button_7);
            bindKey(mDigitKeyboard, R.id.digit_button_8);
            bindKey(mDigitKeyboard, R.id.digit_button_9);
            bindKey(mDigitKeyboard, R.id.digit_button_0);
            bindKey(mDigitKeyboard, R.id.button_minus);
            bindKey(mDigitKeyboard, R.id.button_slash);
            bindKey(mDigitKeyboard, R.id.button_colon);
            bindKey(mDigitKeyboard, R.id.button_semicolon);
            bindKey(mDigitKeyboard, R.id.button_open_parenthesis);
            bindKey(mDigitKeyboard, R.id.button_close_parenthesis);
            bindKey(mDigitKeyboard, R.id.button_dollar);
            bindKey(mDigitKeyboard, R.id.button_ampersand);
            bindKey(mDigitKeyboard, R.id.button_at);
            bindKey(mDigitKeyboard, R.id.button_quotes);
            bindKey(mDigitKeyboard, R.id.symbol_keyboard_doubleswitch_button);
            bindKey(mDigitKeyboard, R.id.digit_button_point);
            bindKey(mDigitKeyboard, R.id.digit_button_comma);
            bindKey(mDigitKeyboard, R.id.digit_button_quest);
            bindKey(mDigitKeyboard, R.id.digit_button_exclamation);
            bindKey(mDigitKeyboard, R.id.digit_button_apostrophe);
        }
    }

    private void initSymbolKeyboard() {
        // symbol_keyboard_switch_button is bound through bindKey and leads to the digit keyboard
        // in onClick. The letter switch returns to letters.
        mSymbolKeyboard = (LinearLayout) findViewById(R.id.symbol_keyboard);
        if (mSymbolKeyboard != null) {
            mSymbolKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拦截键盘区域的点击
                }
            });
            Button letterSwitchButton = (Button) mSymbolKeyboard.findViewById(R.id.symbol_keyboard_switch_button_litter);
            if (letterSwitchButton != null) {
                letterSwitchButton.setOnClickListener(this);
            }
            bindKey(mSymbolKeyboard, R.id.symbol_keyboard_switch_button);
            RelativeLayout deleteButton = (RelativeLayout) mSymbolKeyboard.findViewById(R.id.symbol_button_deletion);
            if (deleteButton != null) {
                deleteButton.setOnClickListener(this);
                deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mPasswordEdit != null) {
                            mPasswordEdit.clearInput();
                        }
                        return true;
                    }
                });
            }
            Button spaceButton = (Button) mSymbolKeyboard.findViewById(R.id.symbol_button_space);
            if (spaceButton != null) {
                spaceButton.setOnClickListener(this);
            }
            Button hideButton = (Button) mSymbolKeyboard.findViewById(R.id.symbol_hide);
            if (hideButton != null) {
                hideButton.setOnClickListener(this);
            }
            bindKey(mSymbolKeyboard, R.id.button_bracket_open);
            bindKey(mSymbolKeyboard, R.id.button_bracket_close);
            bindKey(mSymbolKeyboard, R.id.button_brace_open);
            bindKey(mSymbolKeyboard, R.id.button_brace_close);
            bindKey(mSymbolKeyboard, R.id.button_number);
            bindKey(mSymbolKeyboard, R.id.button_percent);
            bindKey(mSymbolKeyboard, R.id.button_caret);
            bindKey(mSymbolKeyboard, R.id.button_asterisk);
            bindKey(mSymbolKeyboard, R.id.button_plus);
            bindKey(mSymbolKeyboard, R.id.button_equals);
            bindKey(mSymbolKeyboard, R.id.button_underscore);
            bindKey(mSymbolKeyboard, R.id.button_backslash);
            bindKey(mSymbolKeyboard, R.id.button_bar);
            bindKey(mSymbolKeyboard, R.id.button_tilde);
            bindKey(mSymbolKeyboard, R.id.button_less);
            bindKey(mSymbolKeyboard, R.id.button_greater);
            bindKey(mSymbolKeyboard, R.id.button_euro);
            bindKey(mSymbolKeyboard, R.id.button_sterling);
            bindKey(mSymbolKeyboard, R.id.button_yen);
            bindKey(mSymbolKeyboard, R.id.button_bullet);
            bindKey(mSymbolKeyboard, R.id.symbol_button_point);
            bindKey(mSymbolKeyboard, R.id.symbol_button_comma);
            bindKey(mSymbolKeyboard, R.id.symbol_button_quest);
            bindKey(mSymbolKeyboard, R.id.symbol_button_exclamation);
            bindKey(mSymbolKeyboard, R.id.symbol_button_apostrophe);
        }
    }

    /**
     * Lists the devices in mAuthInfo. A device's radio is checked when the current selection
     * equals either its name or its id.
     */
    private class DeviceListAdapter extends BaseAdapter {
        LayoutInflater mLayoutInflater;
        private TwoFactorAuthInfo mAuthInfo;

        public DeviceListAdapter(Context context, TwoFactorAuthInfo authInfo) {
            mLayoutInflater = LayoutInflater.from(context);
            mAuthInfo = authInfo;
        }

        @Override
        public int getCount() {
            // With no auth info or device list the count is 0, so getItem is never called for an
            // empty list.
            int count = 0;
            if (mAuthInfo != null
                    && mAuthInfo.getAuthDeviceList() != null) {
                count = mAuthInfo.getAuthDeviceList().size();
            }

            return count;
        }

        @Override
        public Object getItem(int i) {
            return mAuthInfo.getAuthDeviceList().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Rows are recycled. The radio is set in both branches, so a reused row never keeps an
            // old check.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_hk_auth_devicelist, null);
            }
            HKAuthDeviceInfo deviceInfo = (HKAuthDeviceInfo) getItem(i);
            if (deviceInfo != null) {
                TextView info = (TextView) convertView.findViewById(R.id.auth_device_info);
                info.setText(deviceInfo.mDeviceName);

                RadioButton button = (RadioButton) convertView.findViewById(R.id.auth_device_selectpoint);
                if (mAuthInfo != null && deviceInfo != null
                        && (mAuthInfo.getCurrentSelectedDevice().equals(deviceInfo.mDeviceName) || mAuthInfo.getCurrentSelectedDevice().equals(deviceInfo.mDeviceId))) {
                    button.setChecked(true);
                } else {
                    button.setChecked(false);
                }
            }

            return convertView;
        }
    }

    /**
     * Uses the account field's window token, which hides the system keyboard for the whole window,
     * whichever field had it.
     */
    public void hideSoftKeyboard() {
        InputMethodManager manager = (InputMethodManager) mAccountEdit
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mAccountEdit.getWindowToken(), 0);
    }

    /**
     * Focuses the account field first so the input method attaches to it.
     */
    public void showSoftKeyboard() {
        mAccountEdit.requestFocus();
        InputMethodManager manager = (InputMethodManager) mAccountEdit
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(mAccountEdit, 0);
    }

    /**
     * Only hides the built-in keyboard container. mKeyboardType is kept for the next tap on the
     * password field.
     */
    public void hideKeyboard() {
        mKeyboardShowing = false;
        LinearLayout layout = (LinearLayout) findViewById(R.id.keyboard_layout);
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    private void showHKTips(final HKTraderInfo traderInfo) {
        // The tips line shows the first tip's name when that tip is flagged. The click handler is
        // set either way, and openHKTips checks the flag again.
        if (traderInfo != null) {
            TextView hktips = (TextView) findViewById(R.id.rh_login_hktips);
            if (firstTip(traderInfo).mIsShowHKTips) {
                hktips.setVisibility(View.VISIBLE);
                hktips.setText(firstTip(traderInfo).mHKTipsName);
            } else {
                hktips.setVisibility(View.GONE);
            }

            hktips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHKTips(traderInfo);
                }
            });
        }
    }

    // The trader's tips are a list (HKTraderInfo.hkTipsList); this page has one tips line, the first.
    private static HKTraderInfo.TipInfo firstTip(HKTraderInfo traderInfo) {
        // An empty list yields a new TipInfo, so callers always get an object to read.
        return traderInfo.hkTipsList.isEmpty() ? new HKTraderInfo.TipInfo() : traderInfo.hkTipsList.get(0);
    }

    /**
     * Opens the first tip's URL in the in-app browser with its title, with the refresh control
     * hidden. Unflagged tips open nothing.
     */
    private void openHKTips(final HKTraderInfo traderInfo) {
        if (firstTip(traderInfo).mIsShowHKTips) {
            Bundle bundle = new Bundle();
            bundle.putString("title", firstTip(traderInfo).mHKTipsUrlTitle);
            String url = firstTip(traderInfo).mHKTipsUrl;
            bundle.putBoolean("refresh_shown", false);
            bundle.putString("url", url);
            TPActivityHelper.showActivity((Activity) mContext,
                    CustomBrowserActivity.class, bundle, 102, 110);
        }
    }

    /**
     * Cancels the task on any old handler, then builds a new Handler on the calling thread's
     * looper and runs the task at once. Repeated calls therefore leave one loop, not two.
     */
    protected void startAuthPolling() {
        QLog.de("HKUserLoginView", "开启示例券商，保安器认证类型的定时请求任务");
        if (mHandler != null) {
            mHandler.removeCallbacks(mAuthPollTask);
        }
        mHandler = new Handler();
        mHandler.post(mAuthPollTask);
    }

    /**
     * Removes only pending runs. mHandler is kept, so a later start can still clear it.
     */
    protected void stopAuthPolling() {
        QLog.de("HKUserLoginView", "关闭示例券商，保安器认证类型的定时请求任务");
        if (mHandler != null) {
            mHandler.removeCallbacks(mAuthPollTask);
        }
    }

    /**
     * Built once and reused. The close icon dismisses it but keeps mDeviceSelectDialog, so the
     * next call re-shows the same dialog. Picking a device or calling dismissAllAuthDialogs nulls
     * it, so the next call rebuilds the list.
     */
    final void showDeviceSelectDialog() {
        if (mDeviceSelectDialog == null) {
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.item_hk_aleart_device, null);
            ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.auth_device_listside_icon);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog(mDeviceSelectDialog);
                }
            });

            TextView dialogTitle = (TextView) dialogView.findViewById(R.id.auth_device_titletext);
            if (mTwoFactorAuthInfo != null) {
                // The title follows the auth type. Type 5002 and unlisted types keep the layout's
                // own title.
                switch (mTwoFactorAuthInfo.getAuthType()) {
                    case 5001:
                    case 5000:
                        dialogTitle.setText(getResources().getString(R.string.dialog_title_phone_list));
                        break;
                    case 5003:
                    case 5004:
                        dialogTitle.setText(getResources().getString(R.string.dialog_title_security_device));
                        break;
                    case 5005:
                        dialogTitle.setText(getResources().getString(R.string.dialog_title_phone_verify_code_voice));
                        break;
                    case 5006:
                        dialogTitle.setText(getResources().getString(R.string.dialog_title_phone_verify_code));
                        break;
                }
            }

            ListView listView = (ListView) dialogView.findViewById(R.id.auth_device_listview);
            DeviceListAdapter listAdapter = new DeviceListAdapter(mContext, mTwoFactorAuthInfo);
            listView.setAdapter(listAdapter);

            mDeviceSelectDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.myDialogTheme)).create();
            try {
                // The dialog is shown first, then its window is sized and given the custom view.
                // Any exception here is logged and the dialog is left as it is.
                mDeviceSelectDialog.show();
                WindowManager.LayoutParams params = mDeviceSelectDialog.getWindow().getAttributes();
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.auth_device_info_width);
                params.height = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.auth_device_info_height);
                mDeviceSelectDialog.onWindowAttributesChanged(params);
                mDeviceSelectDialog.getWindow().setContentView(dialogView);
                mDeviceSelectDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back is consumed and does nothing unless another auth dialog is open. In
                        // that case returning false lets the dialog handle back in the usual way.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (mPhoneListDialog != null || mTokenAuthDialog != null || mSecurityGuardDialog != null) {
                                return false;
                            } else {
                                return true;//返回键无响应
                            }
                        } else {
                            return false;
                        }
                    }
                });

            } catch (Exception e) {
                QLog.de("HKUserLoginView", "show DeviceSelectDialog cause exception!!!");
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the chosen device before dismissing. The field is then nulled so the
                    // next open builds a list showing the new selection.
                    selectAuthDevice(position);
                    //选择后消失
                    dismissDialog(mDeviceSelectDialog);
                    mDeviceSelectDialog = null;
                }
            });
        } else {
            mDeviceSelectDialog.show();
        }
    }

    /**
     * Returns false so every touch goes on to the key's click handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Stores the chosen device's id, not its name, and refreshes the phone-list dialog if it is
     * open. A position past the end of the list is caught and logged, and the selection is left
     * unchanged.
     */
    private void selectAuthDevice(int position) {
        QLog.de("HKUserLoginView", "onDeviceItemSelect :" + position);
        if (position >= 0 && mTwoFactorAuthInfo != null
                && mTwoFactorAuthInfo.getAuthDeviceList() != null && mTwoFactorAuthInfo.getAuthDeviceList().size() > 0) {
            try {
                HKAuthDeviceInfo selectedDevice = (HKAuthDeviceInfo) mTwoFactorAuthInfo.getAuthDeviceList().get(position);
                mTwoFactorAuthInfo.setCurrentSelectedDevice(selectedDevice.mDeviceId);
                if (mPhoneListDialog != null) {
                    mPhoneListDialog.updateAuthDialogView(mTwoFactorAuthInfo);
                }
            } catch (IndexOutOfBoundsException e) {
                QLog.de("HKUserLoginView", "IndexOutOfBoundsException cause in select device");
            }
        }
    }

    /**
     * Tears down the view for the host. Afterwards mPasswordEdit is null, so key taps,
     * clearPassword and focusPassword do nothing. The result dialog, progress and auth dialogs are
     * closed, and polling is stopped last.
     */
    public void release() {
        if (mPasswordEdit != null) {
            mPasswordEdit.release();
            mPasswordEdit = null;
        }

        if (mResultDialog != null) {
            mResultDialog.dismiss();
            mResultDialog = null;
        }

        dismissProgress();
        dismissAllAuthDialogs();
        stopAuthPolling();
    }

    private SpannableString buildAgreementText() {
        CharSequence text = "我同意《免责声明》";
        SpannableString spannableString = new SpannableString(text);
        int length = ((String) text).length();

        // Colours the first three characters in the normal text colour and the rest in the
        // highlight colour. For this 9-character text that is indices 0–3 and 3–9, so changing the
        // text also needs the split index changed.
        spannableString.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.p_TextColor222_1)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.hk_login_disclaimer_highlight)), 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Trimmed account length and raw password length. The login button looks active only when both
     * are above zero.
     */
    int mAccountInputLength = 0;
    int mPasswordInputLength = 0;

    TextWatcher mAccountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Nothing to do...
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimmed, so an account made only of spaces counts as empty.
            mAccountInputLength = s.toString().trim().length();
            updateLoginButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Nothing to do...
        }
    };

    private TradePasswordEditView.InputChangeListener mPasswordChangeListener = new TradePasswordEditView.InputChangeListener() {
        @Override
        public void onInputChange(int len) {
            // len is the count reported by the password view; spaces typed on the space key count
            // too.
            mPasswordInputLength = len;
            updateLoginButton();
        }
    };

    /**
     * Changes only the look. The button's handler still runs attemptLogin with empty fields, which
     * reports what is missing.
     */
    final void updateLoginButton() {
        if (mLoginButton != null) {
            if (mAccountInputLength > 0 && mPasswordInputLength > 0) {
                mLoginButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.btn_trade_login));
                mLoginButton.setTextColor(0xFFF0F1F5);
                mLoginButton.invalidate();
            } else {
                mLoginButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hk_btn_login_normal));
                mLoginButton.setTextColor(SkinResourcesUtils.getColor(R.color.hk_btn_login_text_normal));
                mLoginButton.invalidate();
            }
        }
    }

    /**
     * Assigned in setupViews and null before that, which updateLoginButton checks.
     */
    Button mLoginButton;

    /**
     * Does nothing once release has nulled the password view.
     */
    private void clearPassword() {
        if (mPasswordEdit != null) {
            mPasswordEdit.clearInput();
        }
    }

    /**
     * A theme change (TransactionPageHKTabFragment.resetViews): the password view re-reads its skin
     * colours, as TradeHKUserLoginView.changeSkin does.
     */
    public void reset() {
        if (mPasswordEdit != null) {
            mPasswordEdit.refreshSkinColors();
        }
    }

    /**
     * Does nothing once release has nulled the password view.
     */
    public void focusPassword() {
        if (mPasswordEdit != null) {
            mPasswordEdit.requestFocus();
        }
    }
}
