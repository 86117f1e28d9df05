/*
 * Builds and drives a dealer trading login form. It has an account field that uses the system
 * keyboard, a password field fed by three in-view keyboards (letters, digits, symbols), a
 * remember-account toggle and a disclaimer checkbox that must be ticked before login. The host
 * calls setDatas first to bind the dealer, its login plug and the preferences key, then
 * refreshViews to wire the controls. executeLogin checks the input and hands account and password
 * to the plug, whose answer returns through execComplete and is routed on its error code: "0"
 * leads to the post-login screen, "-130" opens one of several two-factor dialogs whose input goes
 * back to the plug by reflection, and a Handler polls with a fixed token every ten seconds for the
 * guard-device check. The dialogs, the poller and the password view are shared state, torn down
 * together in onDestroy.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImageCache;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.data.BaseStockData;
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
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class TradeHKUserLoginView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, PlugExcuterCallback {
    /**
     * Delay in milliseconds between two runs of mSchedulerRunnable; 10000 ms gives one
     * guard-device check every 10 seconds while polling is on.
     */
    private static final int AUTO_REQUEST_FREQUENCY = 10000;
    /**
     * Sentinel passed as the input of passAuthenticate during polling. passAuthenticate compares
     * against it to skip the loading dialog, so the poller does not flash a spinner every 10
     * seconds.
     */
    private static final String SECURITY_GUARD_TOKEN = "security_guard_auth_token";
    private static final String TAG = "Trade.HKUserLoginView";

    /**
     * Keyboard type codes read by showKeyboard. onClick passes the same values as the literals 0,
     * 1 and 2, so changing a constant here also means changing those literals.
     */
    public static final int KNumberKeyboardType = 0;
    public static final int KEnglishKeyboardType = 1;
    public static final int KSymbolKeyboardType = 2;
    /**
     * Set to true by showKeyboard and to false by hideKeyboard(). hideKeyboard(int, KeyEvent)
     * reads it to decide whether there is anything to hide.
     */
    public boolean isPassKeyboardShow = false;
    private Context mContext;
    private ImageView mTradeLogo = null;
    private EditText mInputAccountView = null;
    private ImageView mAccountRememberImg = null;
    private TextView mAccountRememberTextView = null;
    private TradePasswordEditView mInputPasswordView = null;
    private ImageView mPasswordShowImg = null;
    private TextView mPasswordShowTextView = null;
    private TextView mTradeDisclaimerTextView = null;
    private RelativeLayout mDisclaimerView = null;
    private ImageView mDisclaimerSelectImg = null;
    private String mTradeName;
    /**
     * Mirror of the account text. refreshViews seeds it from preferences (trimmed), a watcher
     * updates it on every edit, and rememberAccount writes it back after a successful login.
     */
    private String mAccountInfo = null;
    /**
     * Remember-account checkbox state. It starts true when a non-empty saved account is found,
     * flips on each tap of the remember row, and is read on login success to decide whether to
     * save the account.
     */
    private boolean isSelectedRemember = false;
    private boolean isShowPassword = false;
    /**
     * Gate for executeLogin. It starts false for every new view, so the user must tick the
     * disclaimer box in each session before any input is checked.
     */
    private boolean isKnownDisclaimer = false;
    private int mDealerPos = -1;
    private BaseStockData mBaseStockData = null;
    private String mTradeUrl = null;
    private String mSoftwareLicenseAgreementURL = null;
    /**
     * Preferences key for the remembered account, built in setDatas from the app user id, a fixed
     * prefix and the dealer id. Each user and dealer pair therefore keeps its own saved account.
     */
    private String mTradeAccountKey = null;
    private HKTraderInfo mDealerInfo;
    /**
     * Login plug for the bound dealer. It takes execLogin directly and the two-factor calls by
     * reflection, and reports back through execComplete because this view is passed as the
     * callback.
     */
    private IPlugExecuter mTradePlug;

    private CustomProgressDialog mLoadingProcessDialog;
    private LinearLayout mEngKeyboard = null;
    private LinearLayout mNumKeyboard = null;
    private LinearLayout mSymbolKeyboard = null;
    /**
     * The last keyboard shown, kept so that tapping the password field reopens the same keyboard.
     * It starts as the letter keyboard.
     */
    private int mKeyboardType = KEnglishKeyboardType;
    /**
     * Shift state of the letter keyboard. It picks upper or lower case in onClick and is reset to
     * false whenever showKeyboard switches or reopens a keyboard.
     */
    private boolean mShiftOn = false;

    /**
     * Request map taken from a "-130" login result. Every later reflective auth call passes it
     * back to the plug, so it must be set before any two-factor dialog can send input.
     */
    private HashMap<String, Object> mTraderInstance;
    private AlertDialog mModifyPasswordDialog;
    private TradeAlertDialog mAlertDialog;
    /**
     * Two-factor state from the same result. It carries the auth type, the device list and the
     * currently selected device id, and the dialogs, the device adapter and the resend logic all
     * read it.
     */
    private TwoFactorAuthInfo mAuthorizationInfo;

    /**
     * Each dialog field holds at most one live dialog of its kind. Builders dismiss and replace
     * the old one, and dismissAllAuthDialog clears all five.
     */
    private HKTokenAuthDialog mTokenAuthDialog;
    private HKPhoneListAuthDialog mPhoneListAuthDialog;
    private HKPhoneVerifyCodeDialog mPhoneVerifyCodeDialog;
    private AlertDialog mDeviceListSelectDialog;
    private HKSecurityGuardAuthDialog mSecurityGuardDialog;

    /**
     * Handler used for guard-device polling. startSecurityGuardMonitor replaces it, and new
     * Handler() binds to the looper of the calling thread.
     */
    private Handler mPrivateHandler;

    /**
     * Token dialog callbacks. Confirm forwards the typed code to passAuthenticate, and cancel
     * dismisses the dialog and clears the field so that the next "-130" result builds a fresh one.
     */
    HKTokenAuthDialog.ITokenAuthConfirmListener tokenAuthConfirmListener =
            new HKTokenAuthDialog.ITokenAuthConfirmListener() {
                @Override
                public void onConfirmButton(String input) {
                    passAuthenticate(input);
                }

                @Override
                public void onCancelClick() {
                    if (mTokenAuthDialog != null) {
                        mTokenAuthDialog.dismiss();
                        mTokenAuthDialog = null;
                    }
                }
            };

    /**
     * Device-list dialog callbacks. Sending routes by auth type through sendAuthVerifyRequest, the
     * picker opens showDeviceSelectDialog, and closing drops only this dialog.
     */
    HKPhoneListAuthDialog.IPhoneListConfirmListener phoneListConfirmListener =
            new HKPhoneListAuthDialog.IPhoneListConfirmListener() {
                @Override
                public void onSendVerifyCode(HKAuthDeviceInfo selectedInfo) {
                    QLog.de(TAG, "选中的设备信息为:" + selectedInfo);
                    sendAuthVerifyRequest(selectedInfo);
                }

                @Override
                public void onSelectedDeviceClick() {

                    showDeviceSelectDialog();
                }

                @Override
                public void onDialogClose() {
                    dismissAuthDialog(mPhoneListAuthDialog);
                    mPhoneListAuthDialog = null;
                }
            };

    /**
     * Verify-code dialog callbacks. The entered code goes to passAuthenticate, and a resend asks
     * the plug again for the device currently selected in mAuthorizationInfo.
     */
    HKPhoneVerifyCodeDialog.IPhoneVerifyConfirmListener inputVerifyListener =
            new HKPhoneVerifyCodeDialog.IPhoneVerifyConfirmListener() {
                @Override
                public void onInputVerifyCode(String input) {
                    QLog.de(TAG, "onInputVerifyCode");
                    passAuthenticate(input);
                }

                @Override
                public void onReSendVerifyClick() {
                    QLog.de(TAG, "onReSendVerifyClick: ");
                    // A resend happens only when a device list exists. Every device whose id
                    // equals the selected id gets a request, and with no match nothing is sent.
                    if (mAuthorizationInfo != null
                            && mAuthorizationInfo.getAuthDeviceList().size() > 0) {
                        String selectedDeviceId = mAuthorizationInfo.getCurrentSelectedDevice();
                        for (HKAuthDeviceInfo info : mAuthorizationInfo.getAuthDeviceList()) {
                            if (info.mDeviceId != null && info.mDeviceId.equals(selectedDeviceId)) {
                                reSendAuthVerifyCodeRequest(info);
                            }
                        }
                    }
                }

                @Override
                public void onDialogClose(TwoFactorAuthInfo newInfo) {
                    QLog.de(TAG, "onDialogClose: ");
                    // When the dialog reports that the flow should return to login, every auth
                    // dialog is closed; otherwise only this verify-code dialog is dropped.
                    if (newInfo.ismShouldReturnLogin()) {
                        dismissAllAuthDialog();
                    } else {
                        dismissAuthDialog(mPhoneVerifyCodeDialog);
                        mPhoneVerifyCodeDialog = null;
                    }
                }
            };

    // 使用轮询来访问服务器
    private Runnable mSchedulerRunnable = new Runnable() {
        // Each run sends the polling token and then reposts itself 10 seconds later. The loop
        // continues until stopSecurityGuardMonitor removes the pending run from the handler.
        @Override
        public void run() {
            QLog.de(TAG, "定时任务开始执行");
            // The plug answers in execComplete: "-131" or "-132" stop the loop, success stops it
            // inside hkTradeLoginSuccess, and a repeated "-130" of type 5003 leaves it running
            // because the guard dialog already exists.
            passAuthenticate(SECURITY_GUARD_TOKEN);
            if (mPrivateHandler != null) {
                mPrivateHandler.postDelayed(mSchedulerRunnable, AUTO_REQUEST_FREQUENCY);
            }
        }
    };

    /**
     * Guard-device dialog callbacks. Closing stops polling and drops the guard dialog first, then
     * closes the remaining dialogs as well when asked to return to login.
     */
    HKSecurityGuardAuthDialog.ISecurityGuardListener securityGuardListener =
            new HKSecurityGuardAuthDialog.ISecurityGuardListener() {
                @Override
                public void onDialogClose(TwoFactorAuthInfo mAuthorizationInfo) {
                    securityGuardPushRejected();
                    // The parameter has the same name as the field and shadows it here, so this
                    // check reads the info object that the dialog handed back.
                    if (mAuthorizationInfo.ismShouldReturnLogin()) {
                        dismissAllAuthDialog();
                    }
                }

                @Override
                public void onOperationClick(int type) {
                    // Operation 1000 launches the external guard app through SecurityDeviceUtil
                    // and reports an event. Operation 1001 reports an event and opens
                    // TradePageActivity on a fixed help page with an empty title. Any other code
                    // is ignored.
                    switch (type) {
                        case 1000:
                            SecurityDeviceUtil.launchBociApp(mContext);
                            CBossReporter.reportEventName("trade.hk.open_zygjbmq");
                            break;
                        case 1001:
                            CBossReporter.reportEventName("trade.hk.zygj_viewazzy");
                            Bundle bundle = new Bundle();
                            bundle.putString("trade_url", "https://www.bocionline.com/tc/cust_service/FAQ/detail.shtml?id=122");
                            bundle.putString("trade_title", "");
                            TPActivityHelper.showActivity((Activity) mContext, TradePageActivity.class, bundle,
                                    102, 110);
                            break;
                    }
                }
            };

    /**
     * Every constructor stores the context before initViews, because initViews returns early when
     * mContext is null.
     */
    public TradeHKUserLoginView(final Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public TradeHKUserLoginView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public TradeHKUserLoginView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initViews();
    }

    /**
     * Binds the dealer and must run before refreshViews, which reads the fields set here.
     * dealerInfo is dereferenced right away, so it must be non-null, and pageType is auto-unboxed,
     * so a null Integer throws.
     */
    public void setDatas(final HKTraderInfo dealerInfo, final Integer pageType, final BaseStockData inBaseStockData) {
        this.mDealerInfo = dealerInfo;
        this.mDealerPos = pageType;
        this.mBaseStockData = inBaseStockData;

        // Runs before the report on the next line because it writes mTraderBossType onto the
        // dealer object, and the report reads that field.
        resolveBossType(this.mDealerInfo);

        CBossReporter.reportSingleProperty("hktrade_qs_click", "qsid", mDealerInfo.mTraderBossType);

        this.mTradePlug = PlugExcuterFactory.getExcuter(mDealerInfo);
        this.mTradeName = this.mDealerInfo.mTraderName;
        this.mTradeUrl = this.mDealerInfo.mLogoUrl;

        String dealerId = this.mDealerInfo.mTraderID;
        String userId = "";
        // The user id stays empty when the login model is missing or not logged in, so the
        // preferences key then starts directly with the fixed prefix.
        PortfolioLogin lg = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (null != lg && lg.isLogin()) {
            userId = lg.getUserUIN();
        }
        // Example: user id "12345" with dealer id "H001" gives
        // "12345com.tencent.portfolio.common.trade.account.H001"; without a login the same dealer
        // gives the key minus "12345".
        this.mTradeAccountKey = userId + "com.tencent.portfolio.common.trade.account." + dealerId;
        this.mSoftwareLicenseAgreementURL = this.mDealerInfo.mDisclaimerUrl;
    }

    /**
     * Checks run in a fixed order and stop at the first failure: disclaimer, empty account,
     * account pattern, empty password, password pattern, then dealer offline notice. Only input
     * that passes all of them reaches the plug.
     */
    private void executeLogin() {
        if (isKnownDisclaimer) {
            // 检查输入数据合法性
            final String account = mInputAccountView.getText().toString();
            final String password = mInputPasswordView.getInputText();

            if (account == null || account.length() == 0) {
                TPToast.showToast(this, "帐号不能为空", 2);
                mInputAccountView.invalidate();

                return;
            } else if (!account.matches(this.mDealerInfo.mAccountStrRules) && mDealerInfo.mAccountTips != null) {
                TPToast.showToast(this, mDealerInfo.mAccountTips, 2);
                mInputPasswordView.invalidate();

                return;
            }

            if (password == null || password.length() == 0) {
                TPToast.showToast(this, "密码不能为空", 2);
                mInputPasswordView.invalidate();

                return;
            } else if (!password.matches(this.mDealerInfo.mPasswordStrRules) && mDealerInfo.mPasswordTips != null) {
                TPToast.showToast(this, mDealerInfo.mPasswordTips, 2);
                mInputPasswordView.invalidate();

                return;
            }

            // A non-empty offline message takes precedence over valid input: the offline dialog is
            // shown and no login call is made.
            if (!TextUtils.isEmpty(mDealerInfo.mOfflineMsg)) {
                showOFFlineDialog();
            } else {
                // execLogin returns whether the call was started. Only then does the loading
                // dialog appear, and execComplete dismisses it when the plug answers.
                if (this.mTradePlug.execLogin(account, password, this)) {
                    loadingProgressDialog();
                } else {
                    showDialogYes("交易模块调用失败");
                }
            }
        } else {
            showDialogYes("请您阅读并同意下方条款");
        }
    }

    /**
     * Replaces any earlier alert before building a fresh one that cannot be closed by tapping
     * outside. The right button opens the dealer's offline target page, and the left button runs
     * no extra code.
     */
    private void showOFFlineDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.closeDialog();
            mAlertDialog = null;
        }
        mAlertDialog = new TradeAlertDialog(mContext, mDealerInfo.mOfflineTitle, mDealerInfo.mOfflineMsg, "取消", mDealerInfo.mOfflineTarget);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setOnDiaLogClickListener(new TradeAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogRightListener() {
                openH5TradeHK();
            }

            @Override
            public void dialogLeftListener() {

            }
        });
        mAlertDialog.showDialog();
    }

    /**
     * Opens TradePageActivity on the dealer's offline target URL under a fixed notice title.
     */
    private void openH5TradeHK() {
        Bundle bundle = new Bundle();
        bundle.putString("trade_url", mDealerInfo.mOfflineTargetUrl);
        bundle.putString("trade_title", "下线通知");
        TPActivityHelper.showActivity((Activity) mContext, TradePageActivity.class, bundle,
                102, 110);
    }

    @Override
    public void execComplete(final PlugExecuterResult result) {
        dismissLoadingProgressDialog();
        if (result.mCmd != 1) {
            return;
        }
        // "-130" starts two-factor auth. Both the system keyboard and the password keyboard are
        // hidden before a dialog appears, and mReqResult is cast to the request map expected by
        // beginTwoFactorAuthorization.
        if (result.mErrCode.equals("-130")) {
            hideSoftInput();
            hideKeyboard();
            beginTwoFactorAuthorization((HashMap<String, Object>) result.mReqResult);
        } else if (result.mErrCode.equals("-131") || result.mErrCode.equals("-132")) {
            securityGuardPushRejected();
            dismissAllAuthDialog();
            TPToast.showToast((ViewGroup) getRootView(), result.mErrMsg);
        } else if (result.mErrCode.equals("-106")) {
            HashMap<String, Object> traderInstance = (HashMap<String, Object>) result.mReqResult;
            showModifyPasswordDialog("登录失败", result.mErrMsg, traderInstance);
        } else if (result.mErrCode.equals("-133")) {
            dismissAllAuthDialog();
            showPasswordValidityDialog("密码即将过期", result.mErrMsg, result);
        } else if (!result.mErrCode.equals("0")) {
            TPToast.showToast((ViewGroup) getRootView(), result.mErrMsg);
        } else {
            hkTradeLoginSuccess(result);
        }
    }

    /**
     * Success path, shared by "0" and a confirmed "-133". It broadcasts to close the dealer list,
     * then closes dialogs, stops polling and clears the password before it reports, saves the
     * account and navigates.
     */
    private void hkTradeLoginSuccess(PlugExecuterResult result) {
        // 关闭港股交易券商列表界面
        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_CLOSE_HK_TRADE_LIST_ACTION");
        mContext.sendBroadcast(intent);

        dismissAllAuthDialog();
        // 关闭保安器定时请求任务
        stopSecurityGuardMonitor();
        // 清空密码数据
        clearPassword();
        // 登录成功上报
        CBossReporter.reportSingleProperty("hktrade_qs_login", "qsid", mDealerInfo.mTraderBossType);
        // 记住帐号
        rememberAccount(isSelectedRemember);
        // 跳转到查询界面
        HashMap<String, Object> traderInstance = (HashMap<String, Object>) result.mReqResult;
        Bundle bundle = new Bundle();
        bundle.putSerializable("DealerInfo", mDealerInfo);
        bundle.putSerializable("DealerParamInstance", traderInstance);
        // The stock data is optional and travels to the next screen only when setDatas received
        // some.
        if (mBaseStockData != null) {
            bundle.putSerializable("BaseStockData", mBaseStockData);
        }
        // HKValidityManager keeps the dealer, the login map and the login time only for dealers it
        // recognises; other dealers skip this bookkeeping.
        if (HKValidityManager.getInstance().isHKTrader(mDealerInfo)) {
            HKValidityManager.getInstance().setTraderInfo(mDealerInfo);
            HKValidityManager.getInstance().setLoginData(traderInstance); // 保存本次登录数据
            HKValidityManager.getInstance().recordLoginTime(); // 保存登录成功时间戳
        }

        /**
         * 跳转到港股交易登录成功之后的第一个界面
         * 1、 跳转到容器界面
         * 2、 跳转到港股交易首页
         */
        if (null != RemoteControlAgentCenter.getInstance().dynamicData && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen) {
            if (HKValidityManager.getInstance().isHKTrader(mDealerInfo)) { // 针对港股通券商发送广播跳转到主界面
                Intent mJumpIntent = new Intent("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_MAIN_VIEW_ACTION");
                mContext.sendBroadcast(mJumpIntent);
            } else {
                TPActivityHelper.showActivity((Activity) mContext,
                        TradeFragmentActivity.class, bundle,
                        102,
                        110);
            }
        } else {
            // 默认跳转到港股交易查询页面
            TPActivityHelper.showActivity((Activity) mContext,
                    TradeFragmentActivity.class, bundle,
                    102,
                    110);
        }

        // The hosting activity is finished only when it is TradeLoginActivity; other hosts stay
        // open under the new screen.
        if (mContext instanceof TradeLoginActivity) {
            ((Activity) mContext).finish();
        }

        // Records the dealer as selected, saved and active in the shared trade lists, so later
        // screens can find the logged-in dealer.
        HKTradeDataUtil.getInstance().onTraderSelected(2, mDealerInfo);
        if (mDealerInfo != null) {
            //将登录成功的券商ID保存下来
            HKTradeDataUtil.getInstance().saveTrader(mDealerInfo.mTraderID);
            HKTradeDataUtil.getInstance().addActiveTrader(mDealerInfo);
            PersonPageTradeHKUtil.getInstance().addOwnedTrader(mDealerInfo);
        }
    }

    /**
     * 开启双重认证
     */
    private void beginTwoFactorAuthorization(final HashMap<String, Object> traderInstance) {
        // The whole setup is in a try block: a missing key, a wrong type or a null info is logged
        // and no dialog appears. The request map and auth info are stored first because every
        // later reflective call reads them.
        try {
            final TwoFactorAuthInfo mTwoFactorInfo = (TwoFactorAuthInfo) traderInstance.get("get_two_factor_author_key");
            mTraderInstance = traderInstance;
            mAuthorizationInfo = mTwoFactorInfo;
            final int mAuthorType = mAuthorizationInfo.getAuthType();

            QLog.de(TAG, "type为:" + mAuthorType);
            QLog.de(TAG, "list为:" + mTwoFactorInfo.getAuthDeviceList());
            switch (mAuthorType) {
                // Type 5000 shows the verify-code dialog, replacing any earlier one. It cannot be
                // cancelled with Back, and its listener is attached after show.
                case 5000:
                    if (mPhoneVerifyCodeDialog != null) {
                        mPhoneVerifyCodeDialog.dismiss();
                        mPhoneVerifyCodeDialog = null;
                    }

                    mPhoneVerifyCodeDialog = new HKPhoneVerifyCodeDialog(mContext, R.style.hkTwoAuthAlertDialogStyle, mAuthorizationInfo);
                    mPhoneVerifyCodeDialog.setCancelable(false);
                    TPShowDialogHelper.show(mPhoneVerifyCodeDialog);
                    mPhoneVerifyCodeDialog.setPhoneVerifyListener(inputVerifyListener);
                    break;
                // Types 5001, 5005 and 5006 share the device-list dialog. Type 5004 below builds
                // the same dialog in the same way.
                case 5001:
                case 5005:
                case 5006:
                    if (mPhoneListAuthDialog != null) {
                        // The old device-list dialog is dismissed before it is replaced.
                        mPhoneListAuthDialog.dismiss();
                        mPhoneListAuthDialog = null;
                    }

                    mPhoneListAuthDialog = new HKPhoneListAuthDialog(mContext, R.style.hkTwoAuthAlertDialogStyle, mAuthorizationInfo);
                    mPhoneListAuthDialog.setCancelable(false);
                    TPShowDialogHelper.show(mPhoneListAuthDialog);
                    mPhoneListAuthDialog.setPhoneListConfirmListener(phoneListConfirmListener);
                    break;
                // Type 5002 shows the token dialog, replacing any earlier token dialog.
                case 5002:
                    if (mTokenAuthDialog != null) {
                        mTokenAuthDialog.dismiss();
                        mTokenAuthDialog = null;
                    }

                    mTokenAuthDialog = new HKTokenAuthDialog(mContext, R.style.hkTwoAuthAlertDialogStyle, mAuthorizationInfo);
                    mTokenAuthDialog.setCancelable(false);
                    TPShowDialogHelper.show(mTokenAuthDialog);
                    mTokenAuthDialog.setAuthConfirmListener(tokenAuthConfirmListener);
                    break;
                // Type 5003 acts only when no guard dialog exists, so repeated "-130" answers from
                // polling neither rebuild the dialog nor restart the poller. The dialog is told
                // whether the external app is installed.
                case 5003:
                    if (mSecurityGuardDialog == null) {
                        boolean hasInstallBoci = SecurityDeviceUtil.isBOCIInstalled(mContext);
                        mSecurityGuardDialog = new HKSecurityGuardAuthDialog(mContext, R.style.hkTwoAuthAlertDialogStyle, mAuthorizationInfo, hasInstallBoci);
                        mSecurityGuardDialog.setCancelable(false);
                        // Polling starts before the dialog is shown. The first run is posted at
                        // once and then repeats every 10 seconds.
                        startSecurityGuardMonitor();

                        // The guard flow replaces the device-list step, so an open device-list
                        // dialog is closed here.
                        if (mPhoneListAuthDialog != null) {
                            dismissAuthDialog(mPhoneListAuthDialog);
                            mPhoneListAuthDialog = null;
                        }

                        TPShowDialogHelper.show(mSecurityGuardDialog);
                        mSecurityGuardDialog.setSecurityGuardListener(securityGuardListener);
                    }

                    break;
                case 5004:
                    if (mPhoneListAuthDialog != null) {
                        mPhoneListAuthDialog.dismiss();
                        mPhoneListAuthDialog = null;
                    }

                    mPhoneListAuthDialog = new HKPhoneListAuthDialog(mContext, R.style.hkTwoAuthAlertDialogStyle, mAuthorizationInfo);
                    mPhoneListAuthDialog.setCancelable(false);
                    TPShowDialogHelper.show(mPhoneListAuthDialog);
                    mPhoneListAuthDialog.setPhoneListConfirmListener(phoneListConfirmListener);
                    break;
                // An unknown type shows no dialog, but the request map and auth info have already
                // been replaced above.
                default:
                    break;
            }
        } catch (Exception exception) {
            QLog.dd(TAG, "beginTwoFactorAuthorization cause error:" + exception.toString());
        }
    }

    /**
     * Stops polling, then closes and drops the guard dialog. Clearing the field lets the next 5003
     * answer build a new dialog and restart polling.
     */
    private void securityGuardPushRejected() {
        stopSecurityGuardMonitor();
        dismissAuthDialog(mSecurityGuardDialog);
        mSecurityGuardDialog = null;
    }

    /**
     * Looks up every public method of the plug named execHkAuthenticate and invokes it with the
     * request map, the input, the auth info and this callback. Nothing happens if the plug is null
     * or has no such method.
     */
    private void passAuthenticate(final String randomPwd) {
        if (mTradePlug != null) {
            for (Method method : mTradePlug.getClass().getMethods()) {
                if (method.getName().equals("execHkAuthenticate")) {
                    try {
                        // The loading dialog is skipped for the polling token, so only codes typed
                        // by the user show a spinner.
                        if (!SECURITY_GUARD_TOKEN.equals(randomPwd)) {//安全器要轮询，取消弹出等待框
                            loadingProgressDialog();
                        }
                        method.invoke(mTradePlug, mTraderInstance, randomPwd, mAuthorizationInfo, this);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        dismissLoadingProgressDialog();
                        showDialogYes("双重认证调用失败");
                    }
                }
            }
        }
    }

    /**
     * Asks the plug, through a method named execRequestVerifyCode, to send a code to the chosen
     * device. It returns quietly when the device or its name is null.
     */
    private void passSendVerifyCode(final HKAuthDeviceInfo selectedInfo) {
        if (selectedInfo == null || selectedInfo.mDeviceName == null) {
            return;
        }

        if (mTradePlug != null) {
            for (Method method : mTradePlug.getClass().getMethods()) {
                if (method.getName().equals("execRequestVerifyCode")) {
                    try {
                        loadingProgressDialog();
                        method.invoke(mTradePlug, mTraderInstance, selectedInfo, mAuthorizationInfo,
                                this);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        dismissLoadingProgressDialog();
                        showDialogYes("双重认证调用失败");
                    }
                }
            }
        }
    }

    /**
     * Same reflective pattern for resending through execReSendVerifyCodeRequest, with the same
     * null-device guard and the same failure handling.
     */
    private void passReSendVerifyCode(final HKAuthDeviceInfo selectedInfo) {
        if (selectedInfo == null || selectedInfo.mDeviceName == null) {
            return;
        }

        if (mTradePlug != null) {
            for (Method method : mTradePlug.getClass().getMethods()) {
                if (method.getName().equals("execReSendVerifyCodeRequest")) {
                    try {
                        loadingProgressDialog();
                        method.invoke(mTradePlug, mTraderInstance, selectedInfo, mAuthorizationInfo,
                                this);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        dismissLoadingProgressDialog();
                        showDialogYes("双重认证调用失败");
                    }
                }
            }
        }
    }


    /**
     * Dispatch on the auth type: the code-based types 5000, 5001, 5005 and 5006 request a code for
     * the device, while 5003 and 5004 send the polling token, so no spinner appears. Other types
     * do nothing, and mAuthorizationInfo must already be set.
     */
    private void sendAuthVerifyRequest(HKAuthDeviceInfo selectedInfo) {
        int type = mAuthorizationInfo.getAuthType();
        switch (type) {
            case 5000:
            case 5001:
            case 5005:
            case 5006:
                passSendVerifyCode(selectedInfo);
                break;
            case 5003:
            case 5004:
                passAuthenticate(SECURITY_GUARD_TOKEN);
                break;
            default:
                break;
        }
    }

    /**
     * Only types 5000 and 5001 support a resend; for every other type the request is ignored.
     */
    private void reSendAuthVerifyCodeRequest(HKAuthDeviceInfo selectedInfo) {

        int type = mAuthorizationInfo.getAuthType();
        switch (type) {
            case 5000:
            case 5001:
                passReSendVerifyCode(selectedInfo);
                break;
        }
    }

    /**
     * Tolerates null so that callers can pass any dialog field. The caller clears the field
     * itself.
     */
    private void dismissAuthDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses all five auth dialogs, then nulls every field so the builders start fresh. Polling
     * is left alone; callers stop it separately, as hkTradeLoginSuccess and
     * securityGuardPushRejected do.
     */
    private void dismissAllAuthDialog() {
        dismissAuthDialog(mTokenAuthDialog);
        dismissAuthDialog(mPhoneListAuthDialog);
        dismissAuthDialog(mDeviceListSelectDialog);
        dismissAuthDialog(mPhoneVerifyCodeDialog);
        dismissAuthDialog(mSecurityGuardDialog);
        mTokenAuthDialog = null;
        mPhoneListAuthDialog = null;
        mDeviceListSelectDialog = null;
        mPhoneVerifyCodeDialog = null;
        mSecurityGuardDialog = null;
    }

    /**
     * 解决券商对应的set特殊业务类型
     */
    private void resolveBossType(HKTraderInfo dealerInfo) {
        // A switch on a String compares with equals. Ten known dealer ids get a short report tag,
        // and any other id gets an empty tag, so the field is always overwritten.
        switch (dealerInfo.mTraderID) {
            case "H001":
                dealerInfo.mTraderBossType = "zygj";
                break;
            case "H005":
                dealerInfo.mTraderBossType = "yinhe";
                break;
            case "H006":
                dealerInfo.mTraderBossType = "axgj";
                break;
            case "H007":
                dealerInfo.mTraderBossType = "gjxg";
                break;
            case "H008":
                dealerInfo.mTraderBossType = "gfxg";
                break;
            case "H009":
                dealerInfo.mTraderBossType = "ylyh";
                break;
            case "H010":
                dealerInfo.mTraderBossType = "guangzheng";
                break;
            case "H011":
                dealerInfo.mTraderBossType = "gyxg";
                break;
            case "H012":
                dealerInfo.mTraderBossType = "gxxg";
                break;
            case "H013":
                dealerInfo.mTraderBossType = "htgj";
                break;
            default:
                dealerInfo.mTraderBossType = "";
                break;
        }
    }

    /**
     * 初始化view控件
     */
    public void initViews() {
        if (mContext == null)
            return;
        // Inflating with this view as root attaches the layout's children directly, so
        // findViewById on this view finds them.
        LayoutInflater.from(mContext).inflate(R.layout.transaction_common_hk_login, this);

        // 初始化控件
        mTradeLogo = this.findViewById(R.id.trade_login_image);
        mInputAccountView = this.findViewById(R.id.trade_accountname_input_edit);
        // mAccountTextWatcher is declared further down, but instance field initializers run before
        // the constructor body, so it is already set when initViews runs.
        mInputAccountView.addTextChangedListener(mAccountTextWatcher);
        mAccountRememberImg = this.findViewById(R.id.trade_account_remeber_selecte_img);
        mAccountRememberTextView = this.findViewById(R.id.trade_account_remeber_selecte_string);
        mInputPasswordView = this.findViewById(R.id.trade_passward_input_editview);
        mInputPasswordView.setInputChangeListener(passwordListener);
        mPasswordShowImg = this.findViewById(R.id.trade_pass_visibler_selecte_img);
        mPasswordShowTextView = this.findViewById(R.id.trade_pass_visible_selecte_string);
        mTradeDisclaimerTextView = this.findViewById(R.id.trade_disclaimer_string);
        // The disclaimer text is styled once here; its click handler is attached later in
        // initDisclaimerView.
        mTradeDisclaimerTextView.setText(getTradeDisclaimerStr());
    }

    /**
     * 初始化界面逻辑
     */
    public void refreshViews() {
        if (mContext == null)
            return;

        // 重点！输入框不聚焦
        EditText editText = this.findViewById(R.id.trade_loginview_edittext_null);
        // The hidden edit text gives up focus and takes TYPE_NULL, so it cannot raise the system
        // keyboard when the form appears.
        if (editText != null) {
            editText.clearFocus();
            editText.setInputType(InputType.TYPE_NULL);
        }

        // 读取记住的账号
        String account = PConfiguration.sSharedPreferences.getString(mTradeAccountKey, null);
        if (account != null) {
            mAccountInfo = account.trim();
        }

        if (mAccountInfo != null && !mAccountInfo.equals("")) {
            isSelectedRemember = true;
        }

        // 初始化控件点击事件
        Button button = this.findViewById(R.id.trade_replace_brokerage);
        if (button != null)
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    openBrokerDealerSelectActivity();
                }
            });

        // 券商图片
        if (mTradeLogo != null && mTradeUrl != null && mTradeUrl.length() > 0) {
            mTradeLogo.setTag(mTradeUrl);
            TPImageCache.shared().asyncGetImageByUrl(mTradeUrl, false, new TPImageCache.ImageCacheDelegate() {

                @Override
                public void imageLoaded(Bitmap arg0, String arg1) {
                    String mUrl = (String) mTradeLogo.getTag();
                    if (mUrl != null && mUrl.equals(arg1)) {
                        mTradeLogo.setImageBitmap(arg0);
                    }
                }

                @Override
                public void imageFailed(String arg0) {

                }
            });
        }
        // 券商名称
        TextView nameTextView = this.findViewById(R.id.trade_name);
        if (nameTextView != null)
            nameTextView.setText(mTradeName);

        // 账号输入框
        if (mInputAccountView != null) {
            mInputAccountView.setText(mAccountInfo);
            // A dealer hint that is missing or empty falls back to a fixed default label; the
            // password hint below follows the same rule.
            String mAccountHint = mDealerInfo != null ? mDealerInfo.mAccountHint : "";
            mAccountHint = TextUtils.isEmpty(mAccountHint) ? "交易账号" : mAccountHint;
            mInputAccountView.setHint(mAccountHint);
            // showKeyboard makes the account field non-focusable, so a tap here restores focus,
            // hides the password cursor and the custom keyboard, and raises the system keyboard.
            mInputAccountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInputAccountView.setFocusableInTouchMode(true);
                    mInputAccountView.requestFocus();
                    if (mInputPasswordView != null) {
                        mInputPasswordView.setDrawCursor(false);
                    }
                    hideKeyboard();
                    showSoftInput();
                }
            });
            // Keeps mAccountInfo equal to the text on screen, so the value saved on login is
            // whatever was last typed.
            mInputAccountView.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mAccountInfo = mInputAccountView.getText().toString();
                }
            });
        }
        // 记住帐号区
        RelativeLayout rememberAccountView = this.findViewById(R.id.trade_account_remeber);
        if (rememberAccountView != null) {
            rememberAccountView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unticking also erases the saved account at once in
                    // resolveRememberAccountEvent; ticking saves nothing until a login succeeds.
                    isSelectedRemember = !isSelectedRemember;
                    resolveRememberAccountEvent(mAccountRememberImg, isSelectedRemember);
                }
            });
        }

        // 密码输入框
        if (mInputPasswordView != null) {
            // Long press is disabled on the password field. Taps go to onClick, which opens the
            // custom keyboard instead of the system one.
            mInputPasswordView.setLongClickable(false);
            mInputPasswordView.setOnClickListener(this);
            String mPasswordHint = mDealerInfo != null ? mDealerInfo.mPasswordHint : "";
            mPasswordHint = TextUtils.isEmpty(mPasswordHint) ? "交易密码" : mPasswordHint;
            mInputPasswordView.setEmptyShowTips(mPasswordHint);
            // With a remembered account already filled in, focus moves straight to the password
            // field.
            if (mAccountInfo != null && !mAccountInfo.equals("")) {
                isSelectedRemember = true;
                mInputPasswordView.requestFocus();
            }
        }

        // 密码可见区
        if (mPasswordShowImg != null) {
            mPasswordShowImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    isShowPassword = !isShowPassword;
                    resolvePasswordVisibleEvent(isShowPassword);
                }
            });
        }

        // Syncs only the checkbox image with the loaded flag; the label colour changes only
        // through resolveRememberAccountEvent.
        if (isSelectedRemember) {
            mAccountRememberImg.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_selected));
        } else {
            mAccountRememberImg.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_unselected));
        }
        // 登录按钮
        if (loginBtn == null) {
            loginBtn = this.findViewById(R.id.trade_login_btn);
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    executeLogin();
                }
            });
        } else {
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    executeLogin();
                }
            });
        }

        // 声明区
        initDisclaimerView();

        // 初始化键盘视图
        initKeyboardView();

        // Builds the help links from the dealer's tips; with no dealer bound the section is left
        // as inflated.
        initErrorLoginLinkView(mDealerInfo);
    }

    /**
     * 交易登录界面、点击替换券商调用
     */
    private void openBrokerDealerSelectActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("group", 1);
        if (mBaseStockData != null) {
            bundle.putSerializable("BaseStockData", mBaseStockData);
        }
        TPActivityHelper.showActivity((Activity) mContext, BrokerDealerSelectActivity.class, bundle,
                111,
                111);
        // 打开之后关闭当前登录界面
        if (mContext instanceof TradeLoginActivity) {
            TPActivityHelper.closeActivity((Activity) mContext);
        }
    }

    // 处理记住帐号事件
    private void resolveRememberAccountEvent(ImageView imageView, boolean isSelect) {

        if (isSelect) {
            imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_selected));
            mAccountRememberTextView.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_page_hk_label_selected_color));
        } else {
            imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_unselected));
            mAccountRememberTextView.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_page_hk_label_un_selected_color));
            PConfiguration.sSharedPreferences.edit().putString(mTradeAccountKey, null).apply();
        }
    }

    // 处理密码可见事件
    private void resolvePasswordVisibleEvent(boolean isSelect) {
        // Both branches invert the field's current password mode; isSelect only picks the checkbox
        // image and label colour.
        if (isSelect) {
            mInputPasswordView.setAsPassword(!mInputPasswordView.getAsPassword());
            mPasswordShowImg.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_selected));
            mPasswordShowTextView.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_page_hk_label_selected_color));
        } else {
            mInputPasswordView.setAsPassword(!mInputPasswordView.getAsPassword());
            mPasswordShowImg.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_unselected));
            mPasswordShowTextView.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_page_hk_label_un_selected_color));
        }
    }

    /**
     * 初始化声明部分视图事件
     */
    private void initDisclaimerView() {
        // 区域选择图标
        mDisclaimerSelectImg = this.findViewById(R.id.trade_disclaimer_select_box);
        RelativeLayout disclaimerSelect = this.findViewById(R.id.trade_disclaimer_select);
        if (mDisclaimerSelectImg != null && disclaimerSelect != null) {
            if (isKnownDisclaimer) {
                mDisclaimerSelectImg.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_selected));
            } else {
                mDisclaimerSelectImg.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_unselect));
            }
            disclaimerSelect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    isKnownDisclaimer = !isKnownDisclaimer;
                    reDrawDisclaimerView(mDisclaimerSelectImg, isKnownDisclaimer);
                }
            });
        }
        // 声明图标区
        if (mTradeDisclaimerTextView != null) {
            // Tapping the disclaimer text opens the disclaimer screen; the checkbox is a separate
            // control and is not ticked by reading.
            mTradeDisclaimerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDisclaimerActivity();
                }
            });
        }
    }

    // 重新绘制声明界面
    private void reDrawDisclaimerView(ImageView imageView, boolean isSelect) {
        if (isSelect) {
            imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_selected));
        } else {
            imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_unselect));
        }
    }

    // 显示声明界面
    private void openDisclaimerActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("TradeName", this.mTradeName);
        if (this.mSoftwareLicenseAgreementURL != null && (this.mSoftwareLicenseAgreementURL.startsWith("http://") || this.mSoftwareLicenseAgreementURL.startsWith("https://"))) {
            bundle.putString("SoftwareLicenseAgreementURL", this.mSoftwareLicenseAgreementURL);
        }

        TPActivityHelper.showActivity((Activity) mContext, TradeHKDisclaimerActivity.class, bundle,
                102,
                101);
    }

    /**
     * Wires the three password keyboards. Each lookup tolerates a missing layout by skipping that
     * keyboard.
     */
    private void initKeyboardView() {
        // 初始化英文键盘
        initEngKeyBoard();
        // 初始化数字键盘区
        initNumKeyBoard();
        // 初始化symble键盘区域
        initSymbolKeyBoard();
    }

    /**
     * Cancels the dialog and clears the field, so the next loadingProgressDialog builds a new one.
     */
    private void dismissLoadingProgressDialog() {
        if (mLoadingProcessDialog != null) {
            mLoadingProcessDialog.cancel();
            mLoadingProcessDialog = null;
        }
    }

    /**
     * Creates the dialog lazily and makes it non-cancelable, so it stays until execComplete or a
     * failure path dismisses it. Repeated calls reuse the same instance.
     */
    private void loadingProgressDialog() {
        if (mLoadingProcessDialog == null) {
            mLoadingProcessDialog = CustomProgressDialog.createDialog(mContext, PConfiguration.sApplicationContext.getResources().getString(R.string.loginviewTipsloginNow));
            mLoadingProcessDialog.setCancelable(false);
        }
        if (mLoadingProcessDialog != null) {
            mLoadingProcessDialog.show();
        }
    }

    /**
     * Non-cancelable alert with a fixed login-failure title and one confirm button; every
     * client-side failure message goes through it.
     */
    protected void showDialogYes(String str) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);
        dlg.setCancelable(false);
        dlg.setMessage(str);
        dlg.setTitle("登录失败");
        dlg.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        TPShowDialogHelper.show(dlg.create());
    }

    /**
     * Both buttons close every auth dialog first; only the positive one opens the password change
     * screen with the request map from the "-106" result.
     */
    private void showModifyPasswordDialog(final String title, final String message, final HashMap<String, Object> traderInstance) {
        if (mModifyPasswordDialog != null) {
            // The old dialog is dismissed before the dialog is rebuilt.
            mModifyPasswordDialog.dismiss();
            mModifyPasswordDialog = null;
        }
        mModifyPasswordDialog = new AlertDialog.Builder(mContext).setTitle(title).setMessage(message).
                setPositiveButton("修改密码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissAllAuthDialog();
                        launchModifyPasswordActivity(traderInstance);
                    }
                }).
                setNegativeButton("取消登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissAllAuthDialog();
                    }
                }).create();

        // The centre gravity is written into the window attributes before the dialog is shown.
        WindowManager.LayoutParams params = mModifyPasswordDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        TPShowDialogHelper.show(mModifyPasswordDialog);
    }

    /**
     * Passes the dealer and the request map to the password change screen under the keys that
     * screen reads.
     */
    private void launchModifyPasswordActivity(final HashMap<String, Object> traderInstance) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dealerInfo", mDealerInfo);
        bundle.putSerializable("tradeInstance", traderInstance);
        TPActivityHelper.showActivity((Activity) mContext, HKTradeModifyPasswordActivity.class, bundle,
                102, 110);
    }

    /**
     * Writes the current account text only when isRemember is true; a false value leaves
     * preferences untouched.
     */
    private void rememberAccount(boolean isRemember) {
        if (isRemember) {
            PConfiguration.sSharedPreferences.edit().putString(mTradeAccountKey, mAccountInfo).apply();
        }
    }

    private void showPasswordValidityDialog(final String title, final String message, PlugExecuterResult result) {
        // Any earlier dialog held in mModifyPasswordDialog (e.g. from "-106") is dismissed, and
        // this one is built with this title, message and result.
        if (mModifyPasswordDialog != null) {
            mModifyPasswordDialog.dismiss();
        }
        // The parameter is copied into a final local so that the anonymous listener can capture
        // it.
        final PlugExecuterResult savedResult = result;
        mModifyPasswordDialog = new AlertDialog.Builder(mContext).setTitle(title).setMessage(message).
                setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored result is replayed through the normal success path once
                        // the user confirms, and the dealer is saved as on a normal success.
                        hkTradeLoginSuccess(savedResult);
                    }
                }).create();
        TPShowDialogHelper.show(mModifyPasswordDialog);
    }

    @Override
    public void onClick(View view) {
        if (mInputPasswordView == null) {
            return;
        }

        switch (view.getId()) {
            // Tapping the password field shows its cursor, hides the system keyboard and reopens
            // the last custom keyboard type.
            case R.id.trade_passward_input_editview: {
                mInputPasswordView.setDrawCursor(true);
                hideSoftInput();
                showKeyboard(mKeyboardType);

                break;
            }
            // Keyboard switch keys: the literals 0, 1 and 2 equal KNumberKeyboardType,
            // KEnglishKeyboardType and KSymbolKeyboardType.
            case R.id.eng_key_123: {
                showKeyboard(0);

                break;
            }
            case R.id.num_key_abc: {
                showKeyboard(1);

                break;
            }
            case R.id.symble_key_abc: {
                showKeyboard(1);

                break;
            }
            case R.id.symble_key_123: {
                showKeyboard(0);

                break;
            }
            // Shift toggles on each press and stays on for later letters until pressed again or
            // until showKeyboard resets it; the key background and the letter labels follow the
            // flag.
            case R.id.eng_key_Shift: {
                mShiftOn = !mShiftOn;
                if (mShiftOn) {
                    view.setBackgroundResource(R.drawable.searchbox_engkey_shift_checked_selector);
                } else {
                    view.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                }
                setEngKeyCase(mShiftOn);

                break;
            }
            // The digit keyboard's symbol key switches to the symbol keyboard.
            case R.id.num_key_symble: {
                showKeyboard(2);
                break;
            }
            // Done on any keyboard only hides the mask layer through hideKeyboard; the keyboard
            // choice is kept for the next tap on the field.
            case R.id.eng_key_complete:
            case R.id.num_key_complete:
            case R.id.symble_key_complete: {
                // 完成按钮
                hideKeyboard();
                break;
            }
            // A single press removes one character; a long press, wired in the init methods,
            // clears the whole field.
            case R.id.eng_key_Del:
            case R.id.num_key_Del:
            case R.id.symble_key_Del: {
                // 删除键
                mInputPasswordView.deleteChar();
                break;
            }
            case R.id.eng_key_Space:
            case R.id.num_key_Space:
            case R.id.symble_key_Space: {
                // 空格键盘
                mInputPasswordView.insertText(" ");
                break;
            }
            // Each letter key inserts upper or lower case from mShiftOn. For example, with shift
            // on, the A key inserts "A", and it keeps inserting "A" on the next press.
            case R.id.eng_key_A: {
                mInputPasswordView.insertText(mShiftOn ? "A" : "a");
                break;
            }
            case R.id.eng_key_B: {
                mInputPasswordView.insertText(mShiftOn ? "B" : "b");
                break;
            }
            case R.id.eng_key_C: {
                mInputPasswordView.insertText(mShiftOn ? "C" : "c");
                break;
            }
            case R.id.eng_key_D: {
                mInputPasswordView.insertText(mShiftOn ? "D" : "d");
                break;
            }
            case R.id.eng_key_E: {
                mInputPasswordView.insertText(mShiftOn ? "E" : "e");
                break;
            }
            case R.id.eng_key_F: {
                mInputPasswordView.insertText(mShiftOn ? "F" : "f");
                break;
            }
            case R.id.eng_key_G: {
                mInputPasswordView.insertText(mShiftOn ? "G" : "g");
                break;
            }
            case R.id.eng_key_H: {
                mInputPasswordView.insertText(mShiftOn ? "H" : "h");
                break;
            }
            case R.id.eng_key_I: {
                mInputPasswordView.insertText(mShiftOn ? "I" : "i");
                break;
            }
            case R.id.eng_key_J: {
                mInputPasswordView.insertText(mShiftOn ? "J" : "j");
                break;
            }
            case R.id.eng_key_K: {
                mInputPasswordView.insertText(mShiftOn ? "K" : "k");
                break;
            }
            case R.id.eng_key_L: {
                mInputPasswordView.insertText(mShiftOn ? "L" : "l");
                break;
            }
            case R.id.eng_key_M: {
                mInputPasswordView.insertText(mShiftOn ? "M" : "m");
                break;
            }
            case R.id.eng_key_N: {
                mInputPasswordView.insertText(mShiftOn ? "N" : "n");
                break;
            }
            case R.id.eng_key_O: {
                mInputPasswordView.insertText(mShiftOn ? "O" : "o");
                break;
            }
            case R.id.eng_key_P: {
                mInputPasswordView.insertText(mShiftOn ? "P" : "p");
                break;
            }
            case R.id.eng_key_Q: {
                mInputPasswordView.insertText(mShiftOn ? "Q" : "q");
                break;
            }
            case R.id.eng_key_R: {
                mInputPasswordView.insertText(mShiftOn ? "R" : "r");
                break;
            }
            case R.id.eng_key_S: {
                mInputPasswordView.insertText(mShiftOn ? "S" : "s");
                break;
            }
            case R.id.eng_key_T: {
                mInputPasswordView.insertText(mShiftOn ? "T" : "t");
                break;
            }
            case R.id.eng_key_U: {
                mInputPasswordView.insertText(mShiftOn ? "U" : "u");
                break;
            }
            case R.id.eng_key_V: {
                mInputPasswordView.insertText(mShiftOn ? "V" : "v");
                break;
            }
            case R.id.eng_key_W: {
                mInputPasswordView.insertText(mShiftOn ? "W" : "w");
                break;
            }
            case R.id.eng_key_X: {
                mInputPasswordView.insertText(mShiftOn ? "X" : "x");
                break;
            }
            case R.id.eng_key_Y: {
                mInputPasswordView.insertText(mShiftOn ? "Y" : "y");
                break;
            }
            case R.id.eng_key_Z: {
                mInputPasswordView.insertText(mShiftOn ? "Z" : "z");
                break;
            }
            // Digit keys insert their digit as a one-character string.
            case R.id.num_key_1: {
                mInputPasswordView.insertText("1");
                break;
            }
            case R.id.num_key_2: {
                mInputPasswordView.insertText("2");
                break;
            }
            case R.id.num_key_3: {
                mInputPasswordView.insertText("3");
                break;
            }
            case R.id.num_key_4: {
                mInputPasswordView.insertText("4");
                break;
            }
            case R.id.num_key_5: {
                mInputPasswordView.insertText("5");
                break;
            }
            case R.id.num_key_6: {
                mInputPasswordView.insertText("6");
                break;
            }
            case R.id.num_key_7: {
                mInputPasswordView.insertText("7");
                break;
            }
            case R.id.num_key_8: {
                mInputPasswordView.insertText("8");
                break;
            }
            case R.id.num_key_9: {
                mInputPasswordView.insertText("9");
                break;
            }
            case R.id.num_key_0: {
                mInputPasswordView.insertText("0");
                break;
            }
            // Punctuation on the digit keyboard. Several of these characters also appear on the
            // symbol keyboard and insert the same text.
            case R.id.num_key_delimiter: {
                mInputPasswordView.insertText("-");
                break;
            }
            case R.id.num_key_slash: {
                mInputPasswordView.insertText("/");
                break;
            }
            case R.id.num_key_colon: {
                mInputPasswordView.insertText(":");
                break;
            }
            case R.id.num_key_semicolon: {
                mInputPasswordView.insertText(";");
                break;
            }
            case R.id.num_key_front_brackets: {
                mInputPasswordView.insertText("(");
                break;
            }
            case R.id.num_key_after_brackets: {
                mInputPasswordView.insertText(")");
                break;
            }
            case R.id.num_key_huobi: {
                mInputPasswordView.insertText("$");
                break;
            }
            case R.id.num_key_address: {
                mInputPasswordView.insertText("&");
                break;
            }
            case R.id.num_key_at: {
                mInputPasswordView.insertText("@");
                break;
            }
            case R.id.num_key_double_quotes: {
                mInputPasswordView.insertText("\"");
                break;
            }
            case R.id.num_key_dot: {
                mInputPasswordView.insertText(".");
                break;
            }
            case R.id.num_key_comma: {
                mInputPasswordView.insertText(",");
                break;
            }
            case R.id.num_key_question_mark: {
                mInputPasswordView.insertText("?");
                break;
            }
            case R.id.num_key_exclamation_mark: {
                mInputPasswordView.insertText("!");
                break;
            }
            case R.id.num_key_apos: {
                mInputPasswordView.insertText("'");
                break;
            }
            // Symbol keyboard keys, each inserting exactly one character into the password field.
            case R.id.symble_key_front_frame: {
                mInputPasswordView.insertText("[");
                break;
            }
            case R.id.symble_key_after_frame: {
                mInputPasswordView.insertText("]");
                break;
            }
            case R.id.symble_key_front_braces: {
                mInputPasswordView.insertText("{");
                break;
            }
            case R.id.symble_key_after_braces: {
                mInputPasswordView.insertText("}");
                break;
            }
            case R.id.symble_key_pound: {
                mInputPasswordView.insertText("#");
                break;
            }
            case R.id.symble_key_percent: {
                mInputPasswordView.insertText("%");
                break;
            }
            case R.id.symble_key_above_angle_brackets: {
                mInputPasswordView.insertText("^");
                break;
            }
            case R.id.symble_key_asterisk: {
                mInputPasswordView.insertText("*");
                break;
            }
            case R.id.symble_key_plus: {
                mInputPasswordView.insertText("+");
                break;
            }
            case R.id.symble_key_equals: {
                mInputPasswordView.insertText("=");
                break;
            }
            case R.id.symble_key_underline: {
                mInputPasswordView.insertText("_");
                break;
            }
            case R.id.symble_key_backslash: {
                mInputPasswordView.insertText("\\");
                break;
            }
            case R.id.symble_key_vertical: {
                mInputPasswordView.insertText("|");
                break;
            }
            case R.id.symble_key_not: {
                mInputPasswordView.insertText("~");
                break;
            }
            case R.id.symble_key_front_angle_brackets: {
                mInputPasswordView.insertText("<");
                break;
            }
            case R.id.symble_key_after_angle_brackets: {
                mInputPasswordView.insertText(">");
                break;
            }
            // Currency and bullet keys insert non-ASCII characters as they are, so the password
            // may hold characters outside ASCII.
            case R.id.symble_key_huobi_ouyuan: {
                mInputPasswordView.insertText("€");
                break;
            }
            case R.id.symble_key_huobi_yingpound: {
                mInputPasswordView.insertText("£");
                break;
            }
            case R.id.symble_key_huobi_japan: {
                mInputPasswordView.insertText("¥");
                break;
            }
            case R.id.symble_key_origin: {
                mInputPasswordView.insertText("•");
                break;
            }
            case R.id.symble_key_dot: {
                mInputPasswordView.insertText(".");
                break;
            }
            case R.id.symble_key_comma: {
                mInputPasswordView.insertText(",");
                break;
            }
            case R.id.symble_key_question_mark: {
                mInputPasswordView.insertText("?");
                break;
            }
            case R.id.symble_key_exclamation_mark: {
                mInputPasswordView.insertText("!");
                break;
            }
            case R.id.symble_key_apos: {
                mInputPasswordView.insertText("'");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Unknown types are ignored. For a valid type it marks the keyboard as shown, takes focus away
     * from the account field, shows the mask layer, makes the chosen keyboard visible and hides
     * the other two. For example, showKeyboard(2) shows symbols, hides digits and letters, and
     * turns shift off.
     */
    public void showKeyboard(final int keboardType) {
        if (keboardType == KNumberKeyboardType || keboardType == KEnglishKeyboardType || keboardType == KSymbolKeyboardType) {
            isPassKeyboardShow = true;
            if (mInputAccountView != null) {
                // The account field becomes non-focusable and loses focus while the custom
                // keyboard is up; the account click listener restores both.
                mInputAccountView.setFocusableInTouchMode(false);
                mInputAccountView.clearFocus();
            }
            LinearLayout maskLayerView = this.findViewById(R.id.keyboard_mask_layer);
            // hideKeyboard hides only this mask layer, not the individual keyboards.
            if (maskLayerView != null) {
                maskLayerView.setVisibility(View.VISIBLE);
            }

            mKeyboardType = keboardType;
            if (mKeyboardType == KNumberKeyboardType) {
                if (mNumKeyboard != null) {
                    mNumKeyboard.setVisibility(View.VISIBLE);
                }
                if (mEngKeyboard != null) {
                    mEngKeyboard.setVisibility(View.GONE);
                    // Every branch resets shift and relabels the letter keys in lower case, so a
                    // keyboard never reopens in upper case.
                    mShiftOn = false;
                    RelativeLayout shiftBtn = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
                    if (shiftBtn != null) {
                        shiftBtn.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                    }
                    setEngKeyCase(mShiftOn);
                }
                if (mSymbolKeyboard != null) {
                    mSymbolKeyboard.setVisibility(View.GONE);
                }
            } else if (mKeyboardType == KEnglishKeyboardType) {
                if (mNumKeyboard != null) {
                    mNumKeyboard.setVisibility(View.GONE);
                }
                if (mSymbolKeyboard != null) {
                    mSymbolKeyboard.setVisibility(View.GONE);
                }
                if (mEngKeyboard != null) {
                    mShiftOn = false;
                    RelativeLayout shiftBtn = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
                    if (shiftBtn != null) {
                        shiftBtn.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                    }
                    setEngKeyCase(mShiftOn);
                    mEngKeyboard.setVisibility(View.VISIBLE);
                }
            } else {
                if (mSymbolKeyboard != null) {
                    mSymbolKeyboard.setVisibility(View.VISIBLE);
                }
                if (mNumKeyboard != null) {
                    mNumKeyboard.setVisibility(View.GONE);
                }
                if (mEngKeyboard != null) {
                    mEngKeyboard.setVisibility(View.GONE);
                    mShiftOn = false;
                    RelativeLayout shiftBtn = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
                    if (shiftBtn != null) {
                        shiftBtn.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                    }
                    setEngKeyCase(mShiftOn);
                }
            }
        }
    }

    /**
     * Changes only the 26 letter labels; the character inserted is decided by mShiftOn in onClick,
     * so both must be updated together.
     */
    public void setEngKeyCase(boolean iscapitalize) {
        if (mEngKeyboard != null) {
            Button A = (Button) mEngKeyboard.findViewById(R.id.eng_key_A);
            if (A != null)
                A.setText(iscapitalize ? "A" : "a");
            Button B = (Button) mEngKeyboard.findViewById(R.id.eng_key_B);
            if (B != null)
                B.setText(iscapitalize ? "B" : "b");
            Button C = (Button) mEngKeyboard.findViewById(R.id.eng_key_C);
            if (C != null)
                C.setText(iscapitalize ? "C" : "c");
            Button D = (Button) mEngKeyboard.findViewById(R.id.eng_key_D);
            if (D != null)
                D.setText(iscapitalize ? "D" : "d");
            Button E = (Button) mEngKeyboard.findViewById(R.id.eng_key_E);
            if (E != null)
                E.setText(iscapitalize ? "E" : "e");
            Button F = (Button) mEngKeyboard.findViewById(R.id.eng_key_F);
            if (F != null)
                F.setText(iscapitalize ? "F" : "f");
            Button G = (Button) mEngKeyboard.findViewById(R.id.eng_key_G);
            if (G != null)
                G.setText(iscapitalize ? "G" : "g");
            Button H = (Button) mEngKeyboard.findViewById(R.id.eng_key_H);
            if (H != null)
                H.setText(iscapitalize ? "H" : "h");
            Button I = (Button) mEngKeyboard.findViewById(R.id.eng_key_I);
            if (I != null)
                I.setText(iscapitalize ? "I" : "i");
            Button J = (Button) mEngKeyboard.findViewById(R.id.eng_key_J);
            if (J != null)
                J.setText(iscapitalize ? "J" : "j");
            Button K = (Button) mEngKeyboard.findViewById(R.id.eng_key_K);
            if (K != null)
                K.setText(iscapitalize ? "K" : "k");
            Button L = (Button) mEngKeyboard.findViewById(R.id.eng_key_L);
            if (L != null)
                L.setText(iscapitalize ? "L" : "l");
            Button M = (Button) mEngKeyboard.findViewById(R.id.eng_key_M);
            if (M != null)
                M.setText(iscapitalize ? "M" : "m");
            Button N = (Button) mEngKeyboard.findViewById(R.id.eng_key_N);
            if (N != null)
                N.setText(iscapitalize ? "N" : "n");
            Button O = (Button) mEngKeyboard.findViewById(R.id.eng_key_O);
            if (O != null)
                O.setText(iscapitalize ? "O" : "o");
            Button P = (Button) mEngKeyboard.findViewById(R.id.eng_key_P);
            if (P != null)
                P.setText(iscapitalize ? "P" : "p");
            Button Q = (Button) mEngKeyboard.findViewById(R.id.eng_key_Q);
            if (Q != null)
                Q.setText(iscapitalize ? "Q" : "q");
            Button keyR = (Button) mEngKeyboard.findViewById(R.id.eng_key_R);
            if (keyR != null)
                keyR.setText(iscapitalize ? "R" : "r");
            Button S = (Button) mEngKeyboard.findViewById(R.id.eng_key_S);
            if (S != null)
                S.setText(iscapitalize ? "S" : "s");
            Button T = (Button) mEngKeyboard.findViewById(R.id.eng_key_T);
            if (T != null)
                T.setText(iscapitalize ? "T" : "t");
            Button U = (Button) mEngKeyboard.findViewById(R.id.eng_key_U);
            if (U != null)
                U.setText(iscapitalize ? "U" : "u");
            Button V = (Button) mEngKeyboard.findViewById(R.id.eng_key_V);
            if (V != null)
                V.setText(iscapitalize ? "V" : "v");
            Button W = (Button) mEngKeyboard.findViewById(R.id.eng_key_W);
            if (W != null)
                W.setText(iscapitalize ? "W" : "w");
            Button X = (Button) mEngKeyboard.findViewById(R.id.eng_key_X);
            if (X != null)
                X.setText(iscapitalize ? "X" : "x");
            Button Y = (Button) mEngKeyboard.findViewById(R.id.eng_key_Y);
            if (Y != null)
                Y.setText(iscapitalize ? "Y" : "y");
            Button Z = (Button) mEngKeyboard.findViewById(R.id.eng_key_Z);
            if (Z != null)
                Z.setText(iscapitalize ? "Z" : "z");
        }
    }

    private void initEngKeyBoard() {
        mEngKeyboard = this.findViewById(R.id.trade_loginview_pass_eng_keyboard);
        if (mEngKeyboard != null) {
            // An empty click listener on the keyboard container consumes taps that land between
            // keys.
            mEngKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拦截点击，防止点穿
                }
            });
            // Control keys get only the click handler; letter keys below also get onTouch, which
            // returns false, so their clicks still fire.
            Button btn123 = (Button) mEngKeyboard.findViewById(R.id.eng_key_123);
            if (btn123 != null) {
                btn123.setOnClickListener(this);
            }
            RelativeLayout btnShift = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Shift);
            if (btnShift != null) {
                btnShift.setOnClickListener(this);
            }
            RelativeLayout btnDel = (RelativeLayout) mEngKeyboard.findViewById(R.id.eng_key_Del);
            if (btnDel != null) {
                btnDel.setOnClickListener(this);
                // A long press on Del clears the whole password. Returning false leaves the event
                // unconsumed, so the ordinary click, one deleteChar, can still follow on release.
                btnDel.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mInputPasswordView != null)
                            mInputPasswordView.clearInput();
                        return false;
                    }
                });
            }
            Button btnSpace = (Button) mEngKeyboard.findViewById(R.id.eng_key_Space);
            if (btnSpace != null) {
                btnSpace.setOnClickListener(this);
            }
            Button btnComplete = (Button) mEngKeyboard.findViewById(R.id.eng_key_complete);
            if (btnComplete != null) {
                btnComplete.setOnClickListener(this);
            }
            Button A = (Button) mEngKeyboard.findViewById(R.id.eng_key_A);
            if (A != null) {
                A.setOnClickListener(this);
                A.setOnTouchListener(this);
            }
            Button B = (Button) mEngKeyboard.findViewById(R.id.eng_key_B);
            if (B != null) {
                B.setOnClickListener(this);
                B.setOnTouchListener(this);
            }
            Button C = (Button) mEngKeyboard.findViewById(R.id.eng_key_C);
            if (C != null) {
                C.setOnClickListener(this);
                C.setOnTouchListener(this);
            }
            Button D = (Button) mEngKeyboard.findViewById(R.id.eng_key_D);
            if (D != null) {
                D.setOnClickListener(this);
                D.setOnTouchListener(this);
            }
            Button E = (Button) mEngKeyboard.findViewById(R.id.eng_key_E);
            if (E != null) {
                E.setOnClickListener(this);
                E.setOnTouchListener(this);
            }
            Button F = (Button) mEngKeyboard.findViewById(R.id.eng_key_F);
            if (F != null) {
                F.setOnClickListener(this);
                F.setOnTouchListener(this);
            }
            Button G = (Button) mEngKeyboard.findViewById(R.id.eng_key_G);
            if (G != null) {
                G.setOnClickListener(this);
                G.setOnTouchListener(this);
            }
            Button H = (Button) mEngKeyboard.findViewById(R.id.eng_key_H);
            if (H != null) {
                H.setOnClickListener(this);
                H.setOnTouchListener(this);
            }
            Button I = (Button) mEngKeyboard.findViewById(R.id.eng_key_I);
            if (I != null) {
                I.setOnClickListener(this);
                I.setOnTouchListener(this);
            }
            Button J = (Button) mEngKeyboard.findViewById(R.id.eng_key_J);
            if (J != null) {
                J.setOnClickListener(this);
                J.setOnTouchListener(this);
            }
            Button K = (Button) mEngKeyboard.findViewById(R.id.eng_key_K);
            if (K != null) {
                K.setOnClickListener(this);
                K.setOnTouchListener(this);
            }
            Button L = (Button) mEngKeyboard.findViewById(R.id.eng_key_L);
            if (L != null) {
                L.setOnClickListener(this);
                L.setOnTouchListener(this);
            }
            Button M = (Button) mEngKeyboard.findViewById(R.id.eng_key_M);
            if (M != null) {
                M.setOnClickListener(this);
                M.setOnTouchListener(this);
            }
            Button N = (Button) mEngKeyboard.findViewById(R.id.eng_key_N);
            if (N != null) {
                N.setOnClickListener(this);
                N.setOnTouchListener(this);
            }
            Button O = (Button) mEngKeyboard.findViewById(R.id.eng_key_O);
            if (O != null) {
                O.setOnClickListener(this);
                O.setOnTouchListener(this);
            }
            Button P = (Button) mEngKeyboard.findViewById(R.id.eng_key_P);
            if (P != null) {
                P.setOnClickListener(this);
                P.setOnTouchListener(this);
            }
            Button Q = (Button) mEngKeyboard.findViewById(R.id.eng_key_Q);
            if (Q != null) {
                Q.setOnClickListener(this);
                Q.setOnTouchListener(this);
            }
            Button keyR = (Button) mEngKeyboard.findViewById(R.id.eng_key_R);
            if (keyR != null) {
                keyR.setOnClickListener(this);
                keyR.setOnTouchListener(this);
            }
            Button S = (Button) mEngKeyboard.findViewById(R.id.eng_key_S);
            if (S != null) {
                S.setOnClickListener(this);
                S.setOnTouchListener(this);
            }
            Button T = (Button) mEngKeyboard.findViewById(R.id.eng_key_T);
            if (T != null) {
                T.setOnClickListener(this);
                T.setOnTouchListener(this);
            }
            Button U = (Button) mEngKeyboard.findViewById(R.id.eng_key_U);
            if (U != null) {
                U.setOnClickListener(this);
                U.setOnTouchListener(this);
            }
            Button V = (Button) mEngKeyboard.findViewById(R.id.eng_key_V);
            if (V != null) {
                V.setOnClickListener(this);
                V.setOnTouchListener(this);
            }
            Button W = (Button) mEngKeyboard.findViewById(R.id.eng_key_W);
            if (W != null) {
                W.setOnClickListener(this);
                W.setOnTouchListener(this);
            }
            Button X = (Button) mEngKeyboard.findViewById(R.id.eng_key_X);
            if (X != null) {
                X.setOnClickListener(this);
                X.setOnTouchListener(this);
            }
            Button Y = (Button) mEngKeyboard.findViewById(R.id.eng_key_Y);
            if (Y != null) {
                Y.setOnClickListener(this);
                Y.setOnTouchListener(this);
            }
            Button Z = (Button) mEngKeyboard.findViewById(R.id.eng_key_Z);
            if (Z != null) {
                Z.setOnClickListener(this);
                Z.setOnTouchListener(this);
            }
        }
    }

    /**
     * Same wiring as the letter keyboard: the container swallows stray taps, the control keys
     * click, and the character keys click and touch.
     */
    private void initNumKeyBoard() {
        mNumKeyboard = this.findViewById(R.id.trade_loginview_pass_num_keyboard);
        if (mNumKeyboard != null) {
            mNumKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拦截点击，防止点穿
                }
            });
            Button btnabc = (Button) mNumKeyboard.findViewById(R.id.num_key_abc);
            if (btnabc != null) {
                btnabc.setOnClickListener(this);
            }
            RelativeLayout btnDel = (RelativeLayout) mNumKeyboard.findViewById(R.id.num_key_Del);
            if (btnDel != null) {
                btnDel.setOnClickListener(this);
                btnDel.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mInputPasswordView != null)
                            mInputPasswordView.clearInput();
                        return false;
                    }
                });
            }
            Button btnSpace = (Button) mNumKeyboard.findViewById(R.id.num_key_Space);
            if (btnSpace != null) {
                btnSpace.setOnClickListener(this);
            }
            Button btnComplete = (Button) mNumKeyboard.findViewById(R.id.num_key_complete);
            if (btnComplete != null) {
                btnComplete.setOnClickListener(this);
            }
            Button btn1 = (Button) mNumKeyboard.findViewById(R.id.num_key_1);
            if (btn1 != null) {
                btn1.setOnClickListener(this);
                btn1.setOnTouchListener(this);
            }
            Button btn2 = (Button) mNumKeyboard.findViewById(R.id.num_key_2);
            if (btn2 != null) {
                btn2.setOnClickListener(this);
                btn2.setOnTouchListener(this);
            }
            Button btn3 = (Button) mNumKeyboard.findViewById(R.id.num_key_3);
            if (btn3 != null) {
                btn3.setOnClickListener(this);
                btn3.setOnTouchListener(this);
            }
            Button btn4 = (Button) mNumKeyboard.findViewById(R.id.num_key_4);
            if (btn4 != null) {
                btn4.setOnClickListener(this);
                btn4.setOnTouchListener(this);
            }
            Button btn5 = (Button) mNumKeyboard.findViewById(R.id.num_key_5);
            if (btn5 != null) {
                btn5.setOnClickListener(this);
                btn5.setOnTouchListener(this);
            }
            Button btn6 = (Button) mNumKeyboard.findViewById(R.id.num_key_6);
            if (btn6 != null) {
                btn6.setOnClickListener(this);
                btn6.setOnTouchListener(this);
            }
            Button btn7 = (Button) mNumKeyboard.findViewById(R.id.num_key_7);
            if (btn7 != null) {
                btn7.setOnClickListener(this);
                btn7.setOnTouchListener(this);
            }
            Button btn8 = (Button) mNumKeyboard.findViewById(R.id.num_key_8);
            if (btn8 != null) {
                btn8.setOnClickListener(this);
                btn8.setOnTouchListener(this);
            }
            Button btn9 = (Button) mNumKeyboard.findViewById(R.id.num_key_9);
            if (btn9 != null) {
                btn9.setOnClickListener(this);
                btn9.setOnTouchListener(this);
            }
            Button btn0 = (Button) mNumKeyboard.findViewById(R.id.num_key_0);
            if (btn0 != null) {
                btn0.setOnClickListener(this);
                btn0.setOnTouchListener(this);
            }
            Button btnDelimiter = (Button) mNumKeyboard.findViewById(R.id.num_key_delimiter);
            if (btnDelimiter != null) {
                btnDelimiter.setOnClickListener(this);
                btnDelimiter.setOnTouchListener(this);
            }
            Button btnSlash = (Button) mNumKeyboard.findViewById(R.id.num_key_slash);
            if (btnSlash != null) {
                btnSlash.setOnClickListener(this);
                btnSlash.setOnTouchListener(this);
            }
            Button btnColon = (Button) mNumKeyboard.findViewById(R.id.num_key_colon);
            if (btnColon != null) {
                btnColon.setOnClickListener(this);
                btnColon.setOnTouchListener(this);
            }
            Button btnSemicolon = (Button) mNumKeyboard.findViewById(R.id.num_key_semicolon);
            if (btnSemicolon != null) {
                btnSemicolon.setOnClickListener(this);
                btnSemicolon.setOnTouchListener(this);
            }
            Button btnFrontBrackets = (Button) mNumKeyboard.findViewById(R.id.num_key_front_brackets);
            if (btnFrontBrackets != null) {
                btnFrontBrackets.setOnClickListener(this);
                btnFrontBrackets.setOnTouchListener(this);
            }
            Button btnAfterBrackets = (Button) mNumKeyboard.findViewById(R.id.num_key_after_brackets);
            if (btnAfterBrackets != null) {
                btnAfterBrackets.setOnClickListener(this);
                btnAfterBrackets.setOnTouchListener(this);
            }
            Button btnHuoBi = (Button) mNumKeyboard.findViewById(R.id.num_key_huobi);
            if (btnHuoBi != null) {
                btnHuoBi.setOnClickListener(this);
                btnHuoBi.setOnTouchListener(this);
            }
            Button btnAddress = (Button) mNumKeyboard.findViewById(R.id.num_key_address);
            if (btnAddress != null) {
                btnAddress.setOnClickListener(this);
                btnAddress.setOnTouchListener(this);
            }
            Button btnAt = (Button) mNumKeyboard.findViewById(R.id.num_key_at);
            if (btnAt != null) {
                btnAt.setOnClickListener(this);
                btnAt.setOnTouchListener(this);
            }
            Button btnDoubleQuotes = (Button) mNumKeyboard.findViewById(R.id.num_key_double_quotes);
            if (btnDoubleQuotes != null) {
                btnDoubleQuotes.setOnClickListener(this);
                btnDoubleQuotes.setOnTouchListener(this);
            }
            // The symbol switch key also receives the touch listener; onClick sends it to
            // showKeyboard(2).
            Button btnSymble = (Button) mNumKeyboard.findViewById(R.id.num_key_symble);
            if (btnSymble != null) {
                btnSymble.setOnClickListener(this);
                btnSymble.setOnTouchListener(this);
            }
            Button btnDot = (Button) mNumKeyboard.findViewById(R.id.num_key_dot);
            if (btnDot != null) {
                btnDot.setOnClickListener(this);
                btnDot.setOnTouchListener(this);
            }
            Button btnComma = (Button) mNumKeyboard.findViewById(R.id.num_key_comma);
            if (btnComma != null) {
                btnComma.setOnClickListener(this);
                btnComma.setOnTouchListener(this);
            }
            Button btnQuestionmark = (Button) mNumKeyboard.findViewById(R.id.num_key_question_mark);
            if (btnQuestionmark != null) {
                btnQuestionmark.setOnClickListener(this);
                btnQuestionmark.setOnTouchListener(this);
            }
            Button btnExclamationmark = (Button) mNumKeyboard.findViewById(R.id.num_key_exclamation_mark);
            if (btnExclamationmark != null) {
                btnExclamationmark.setOnClickListener(this);
                btnExclamationmark.setOnTouchListener(this);
            }
            Button btnApos = (Button) mNumKeyboard.findViewById(R.id.num_key_apos);
            if (btnApos != null) {
                btnApos.setOnClickListener(this);
                btnApos.setOnTouchListener(this);
            }
        }
    }

    /**
     * Symbol keyboard wiring, with its own abc and 123 switch keys and a Del key that clears the
     * field on long press.
     */
    private void initSymbolKeyBoard() {
        mSymbolKeyboard = this.findViewById(R.id.trade_loginview_pass_symble_keyboard);
        if (mSymbolKeyboard != null) {
            mSymbolKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拦截点击，防止点穿
                }
            });
            Button btnabc = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_abc);
            if (btnabc != null) {
                btnabc.setOnClickListener(this);
            }
            Button btn123 = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_123);
            if (btn123 != null) {
                btn123.setOnClickListener(this);
                btn123.setOnTouchListener(this);
            }
            RelativeLayout btnDel = (RelativeLayout) mSymbolKeyboard.findViewById(R.id.symble_key_Del);
            if (btnDel != null) {
                btnDel.setOnClickListener(this);
                btnDel.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mInputPasswordView != null)
                            mInputPasswordView.clearInput();
                        return false;
                    }
                });
            }
            Button btnSpace = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_Space);
            if (btnSpace != null) {
                btnSpace.setOnClickListener(this);
            }
            Button btnComplete = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_complete);
            if (btnComplete != null) {
                btnComplete.setOnClickListener(this);
            }
            Button btnFrontframe = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_front_frame);
            if (btnFrontframe != null) {
                btnFrontframe.setOnClickListener(this);
                btnFrontframe.setOnTouchListener(this);
            }
            Button btnAfterframe = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_after_frame);
            if (btnAfterframe != null) {
                btnAfterframe.setOnClickListener(this);
                btnAfterframe.setOnTouchListener(this);
            }
            Button btnFrontbraces = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_front_braces);
            if (btnFrontbraces != null) {
                btnFrontbraces.setOnClickListener(this);
                btnFrontbraces.setOnTouchListener(this);
            }
            Button btnAfterbraces = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_after_braces);
            if (btnAfterbraces != null) {
                btnAfterbraces.setOnClickListener(this);
                btnAfterbraces.setOnTouchListener(this);
            }
            Button btnPound = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_pound);
            if (btnPound != null) {
                btnPound.setOnClickListener(this);
                btnPound.setOnTouchListener(this);
            }
            Button btnPercent = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_percent);
            if (btnPercent != null) {
                btnPercent.setOnClickListener(this);
                btnPercent.setOnTouchListener(this);
            }
            Button btnAboveangle = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_above_angle_brackets);
            if (btnAboveangle != null) {
                btnAboveangle.setOnClickListener(this);
                btnAboveangle.setOnTouchListener(this);
            }
            Button btnAsterisk = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_asterisk);
            if (btnAsterisk != null) {
                btnAsterisk.setOnClickListener(this);
                btnAsterisk.setOnTouchListener(this);
            }
            Button btnPlus = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_plus);
            if (btnPlus != null) {
                btnPlus.setOnClickListener(this);
                btnPlus.setOnTouchListener(this);
            }
            Button btnEquals = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_equals);
            if (btnEquals != null) {
                btnEquals.setOnClickListener(this);
                btnEquals.setOnTouchListener(this);
            }
            Button btnUnderline = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_underline);
            if (btnUnderline != null) {
                btnUnderline.setOnClickListener(this);
                btnUnderline.setOnTouchListener(this);
            }
            Button btnBackslash = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_backslash);
            if (btnBackslash != null) {
                btnBackslash.setOnClickListener(this);
                btnBackslash.setOnTouchListener(this);
            }
            Button btnVertical = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_vertical);
            if (btnVertical != null) {
                btnVertical.setOnClickListener(this);
                btnVertical.setOnTouchListener(this);
            }
            Button btnNot = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_not);
            if (btnNot != null) {
                btnNot.setOnClickListener(this);
                btnNot.setOnTouchListener(this);
            }
            Button btnFrontangle = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_front_angle_brackets);
            if (btnFrontangle != null) {
                btnFrontangle.setOnClickListener(this);
                btnFrontangle.setOnTouchListener(this);
            }
            Button btnAfterangle = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_after_angle_brackets);
            if (btnAfterangle != null) {
                btnAfterangle.setOnClickListener(this);
                btnAfterangle.setOnTouchListener(this);
            }
            Button btnHuobiOuyuan = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_huobi_ouyuan);
            if (btnHuobiOuyuan != null) {
                btnHuobiOuyuan.setOnClickListener(this);
                btnHuobiOuyuan.setOnTouchListener(this);
            }
            Button btnHuobiYingpound = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_huobi_yingpound);
            if (btnHuobiYingpound != null) {
                btnHuobiYingpound.setOnClickListener(this);
                btnHuobiYingpound.setOnTouchListener(this);
            }
            Button btnHuobiJapan = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_huobi_japan);
            if (btnHuobiJapan != null) {
                btnHuobiJapan.setOnClickListener(this);
                btnHuobiJapan.setOnTouchListener(this);
            }
            Button btnOrigin = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_origin);
            if (btnOrigin != null) {
                btnOrigin.setOnClickListener(this);
                btnOrigin.setOnTouchListener(this);
            }
            Button btnDot = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_dot);
            if (btnDot != null) {
                btnDot.setOnClickListener(this);
                btnDot.setOnTouchListener(this);
            }
            Button btnComma = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_comma);
            if (btnComma != null) {
                btnComma.setOnClickListener(this);
                btnComma.setOnTouchListener(this);
            }
            Button btnQuestionmark = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_question_mark);
            if (btnQuestionmark != null) {
                btnQuestionmark.setOnClickListener(this);
                btnQuestionmark.setOnTouchListener(this);
            }
            Button btnExclamationmark = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_exclamation_mark);
            if (btnExclamationmark != null) {
                btnExclamationmark.setOnClickListener(this);
                btnExclamationmark.setOnTouchListener(this);
            }
            Button btnApos = (Button) mSymbolKeyboard.findViewById(R.id.symble_key_apos);
            if (btnApos != null) {
                btnApos.setOnClickListener(this);
                btnApos.setOnTouchListener(this);
            }
        }
    }

    /**
     * Never consumes touches, so every key's click handling proceeds normally.
     */
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return false;
    }

    /**
     * Hides the system keyboard using the account field's window token; it requires
     * mInputAccountView to be set by initViews.
     */
    public void hideSoftInput() {
        InputMethodManager imm = ((InputMethodManager) mInputAccountView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(mInputAccountView.getWindowToken(), 0);
    }

    /**
     * Focuses the account field before asking the input method to show, since showSoftInput acts
     * on the given view.
     */
    public void showSoftInput() {
        mInputAccountView.requestFocus();
        InputMethodManager imm = ((InputMethodManager) mInputAccountView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.showSoftInput(mInputAccountView, 0);
    }

    /**
     * Hides the mask layer and clears the shown flag; the keyboard type and shift state are kept.
     */
    public void hideKeyboard() {
        isPassKeyboardShow = false;
        LinearLayout maskLayerView = this.findViewById(R.id.keyboard_mask_layer);
        if (maskLayerView != null) {
            maskLayerView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the help link list from the dealer's tips. It empties the layout first so that
     * repeated refreshViews calls do not stack links, and it skips tips whose show flag is false.
     */
    private void initErrorLoginLinkView(HKTraderInfo traderInfo) {
        if (traderInfo == null) {
            return;
        }
        List<HKTraderInfo.TipInfo> mHKTipsList = traderInfo.hkTipsList;
        if (mHKTipsList != null && mHKTipsList.size() > 0) {
            LinearLayout errorLoginLinkViews = this.findViewById(R.id.trade_login_question_link_layout);
            errorLoginLinkViews.removeAllViews();
            for (int i = 0; i < mHKTipsList.size(); i++) {
                final HKTraderInfo.TipInfo tip = mHKTipsList.get(i);
                if (!tip.mIsShowHKTips) {
                    continue;
                }

                TextView linkTextView = new TextView(mContext);
                linkTextView.setText(tip.mHKTipsName);
                linkTextView.setTextColor(getResources().getColor(R.color.transaction_page_hk_Login_encountered_problems_color));
                linkTextView.setTextSize(14);
                linkTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBrokersErrorLinkActivity(tip);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT;
                // The first list index gets a 14dp top margin and every other index gets 10dp. The
                // test uses the list index, so if tip 0 is hidden, the first visible link gets
                // 10dp.
                params.topMargin = (int) Util.dp2px(mContext, i == 0 ? 14 : 10);
                errorLoginLinkViews.addView(linkTextView, params);
            }
        }
    }

    /**
     * Checks the show flag again, then opens the browser screen on the tip's URL and title with
     * refresh hidden.
     */
    private void openBrokersErrorLinkActivity(HKTraderInfo.TipInfo tip) {
        if (!tip.mIsShowHKTips) return;
        Bundle bundle = new Bundle();
        bundle.putString("title", tip.mHKTipsUrlTitle);
        String connectPageUrl = tip.mHKTipsUrl;
        bundle.putBoolean("refresh_shown", false);
        bundle.putString("url", connectPageUrl);
        TPActivityHelper.showActivity((Activity) mContext, CustomBrowserActivity.class,
                bundle, 102,
                110);
    }

    /**
     * 开启中银国际保安器认证的定时请求任务
     */
    protected void startSecurityGuardMonitor() {
        QLog.de(TAG, "开启中银国际，保安器认证类型的定时请求任务");
        // A new handler replaces the old field each time; the old poller's task is removed first.
        if (mPrivateHandler != null) {
            mPrivateHandler.removeCallbacks(mSchedulerRunnable);
        }
        mPrivateHandler = new Handler();
        // The first run is posted at once, and each run reposts itself 10 seconds later.
        mPrivateHandler.post(mSchedulerRunnable);
    }

    /**
     * 关闭中银国际保安器认证的定时请求任务
     */
    protected void stopSecurityGuardMonitor() {
        QLog.de(TAG, "关闭中银国际，保安器认证类型的定时请求任务");
        // Only the pending run is removed; the handler is kept, and a later start removes from it
        // again before replacing it.
        if (mPrivateHandler != null) {
            mPrivateHandler.removeCallbacks(mSchedulerRunnable);
        }
    }

    /**
     * Builds the device picker once and reuses it while the field is set. The back-arrow view, the
     * Back key or choosing a row dismisses it and clears the field, so the next open rebuilds it
     * from current state.
     */
    private void showDeviceSelectDialog() {
        if (mDeviceListSelectDialog == null) {
            LayoutInflater tempLayoutInflater = LayoutInflater.from(mContext);
            View tempDialogView = tempLayoutInflater.inflate(R.layout.hk_trade_auth_device_select_layout, null);
            ImageView hideView = (ImageView) tempDialogView.findViewById(R.id.hk_trade_device_select_dialog_back_bg);
            hideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDeviceListSelectDialog.dismiss();
                    mDeviceListSelectDialog = null;
                }
            });
            TextView dialogTitle = (TextView) tempDialogView.findViewById(R.id.hk_trade_phone_list_choose_title);
            if (mAuthorizationInfo != null) {
                // The title depends on the auth type; 5002 and unknown types keep the layout's
                // default title.
                switch (mAuthorizationInfo.getAuthType()) {
                    case 5000:
                    case 5001:
                        dialogTitle.setText(getResources().getString(R.string.phone_list_auth_dialog_choose_str));
                        break;
                    case 5003:
                    case 5004:
                        dialogTitle.setText(getResources().getString(R.string.security_guard_auth_list_choose_str));
                        break;
                    case 5005:
                        dialogTitle.setText(getResources().getString(R.string.phone_list_auth_dialog_choose_email_str));
                        break;
                    case 5006:
                        dialogTitle.setText(getResources().getString(R.string.phone_list_auth_dialog_choose_mixing_way_str));
                        break;
                    default:
                        break;
                }
            }
            ListView listView = tempDialogView.findViewById(R.id.auth_device_list_view);
            listView.setAdapter(new DeviceListAdapter(mContext, mAuthorizationInfo));

            mDeviceListSelectDialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext,
                    R.style.hkTwoAuthAlertDialogStyle)).create();
            // The window size and content are set after show. Any exception there is only logged,
            // and the dialog field stays set.
            try {
                mDeviceListSelectDialog.show();
                WindowManager.LayoutParams params = mDeviceListSelectDialog.getWindow().getAttributes();
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.trade_auth_list_dialog_width);
                params.height = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.trade_auth_common_dialog_height);
                mDeviceListSelectDialog.onWindowAttributesChanged(params);
                mDeviceListSelectDialog.getWindow().setContentView(tempDialogView);
                mDeviceListSelectDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                            mDeviceListSelectDialog.dismiss();
                            mDeviceListSelectDialog = null;
                        }
                        // Returning true consumes every key event; only Back on release dismisses,
                        // so other keys do nothing while the picker is open.
                        return true;
                    }
                });
            } catch (Exception exception) {
                QLog.de(TAG, "show DeviceSelectDialog cause exception!!!");
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Records the choice before dismissing, so the device-list dialog is refreshed
                    // with the new device.
                    onDeviceItemSelect(position);
                    mDeviceListSelectDialog.dismiss();
                    mDeviceListSelectDialog = null;
                }
            });
        } else {
            mDeviceListSelectDialog.show();
        }
    }

    private void onDeviceItemSelect(int position) {
        QLog.de(TAG, "onDeviceItemSelect :" + position);
        // Stores the chosen device id in mAuthorizationInfo and redraws the device-list dialog.
        // With a list of 2, position 3 throws and is caught and logged, leaving the old selection.
        if (position >= 0 && mAuthorizationInfo != null
                && mAuthorizationInfo.getAuthDeviceList() != null
                && mAuthorizationInfo.getAuthDeviceList().size() > 0) {
            try {
                HKAuthDeviceInfo info = mAuthorizationInfo.getAuthDeviceList().get(position);
                mAuthorizationInfo.setCurrentSelectedDevice(info.mDeviceId);
                if (mPhoneListAuthDialog != null) {
                    mPhoneListAuthDialog.updateAuthDialogView(mAuthorizationInfo);
                }
            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                QLog.de(TAG, "IndexOutOfBoundsException cause in select device");
            }
        }
    }

    /**
     * Hides the custom keyboard if it is shown and returns false in every case, so the caller
     * keeps handling the key; both arguments are unused.
     */
    public boolean hideKeyboard(int keyCode, KeyEvent event) {
        if (isPassKeyboardShow) {
            hideKeyboard();
        }
        return false;
    }

    /**
     * Teardown: it releases and nulls the password view, which makes later onClick calls return
     * early, then closes every dialog and stops polling.
     */
    public void onDestroy() {
        if (mInputPasswordView != null) {
            mInputPasswordView.release();
            mInputPasswordView = null;
        }

        if (mModifyPasswordDialog != null) {
            mModifyPasswordDialog.dismiss();
            mModifyPasswordDialog = null;
        }
        dismissLoadingProgressDialog();
        dismissAllAuthDialog();
        this.stopSecurityGuardMonitor();
    }


    private SpannableString getTradeDisclaimerStr() {
        // The text is 9 characters long. Characters 0 to 3 take the normal colour and characters 3
        // to 9, the bracketed title, take the highlight colour; changing the text means changing
        // these offsets.
        final String spanStr = "我同意《免责声明》";
        SpannableString spannableString = new SpannableString(spanStr);
        spannableString.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.transaction_page_hk_disclaimer_color)),
                0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.transaction_page_hk_disclaimer_high_light_color)),
                3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Latest lengths of both fields, updated by the two listeners below and read by
     * checkInputContent.
     */
    private int accountLength = 0;
    private int passwordLength = 0;
    private Button loginBtn;
    /**
     * Registered in initViews on the account field; each edit stores the length and restyles the
     * login button.
     */
    TextWatcher mAccountTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            accountLength = s.length();
            checkInputContent();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };
    /**
     * Password view callback with the new length, used the same way as the account watcher.
     */
    private TradePasswordEditView.InputChangeListener passwordListener = new TradePasswordEditView.InputChangeListener() {

        @Override
        public void onInputChange(int length) {
            passwordLength = length;
            checkInputContent();
        }
    };

    /**
     * The login button takes the filled style only when both lengths are above zero. It does
     * nothing until refreshViews has cached the button, and styling never disables the button.
     */
    private void checkInputContent() {
        if (loginBtn != null) {
            if (accountLength > 0 && passwordLength > 0) {
                loginBtn.setBackground(SkinResourcesUtils.getDrawable(R.drawable.transaction_has_input_account_button));
                // Hard-coded text colour for the filled state; the empty state takes its colour
                // from the skin resources instead.
                loginBtn.setTextColor(0xfff0f1f5);
                loginBtn.invalidate();
            } else {
                loginBtn.setBackground(SkinResourcesUtils.getDrawable(R.drawable.transaction_no_input_account_button));
                loginBtn.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_page_hk_loginbtn_selected_color));
                loginBtn.invalidate();
            }
        }
    }

    /**
     * Empties the password field if it still exists; used after login success and by
     * clearAllInput.
     */
    private void clearPassword() {
        if (mInputPasswordView != null) {
            mInputPasswordView.clearInput();
        }
    }

    /**
     * Lets the password view reload its colours after a skin change; the other controls are not
     * refreshed here.
     */
    public void changeSkin() {
        if (mInputPasswordView != null) {
            mInputPasswordView.refreshSkinColors();
        }
    }

    public void clearAllInput() {
        // Stores an empty string rather than removing the key; refreshViews treats an empty value
        // as not remembered. Clearing the fields fires the listeners, which restyle the login
        // button.
        PConfiguration.sSharedPreferences.edit().putString(mTradeAccountKey, "").apply();
        mInputAccountView.setText("");
        clearPassword();
    }

    /**
     * Static, so it keeps no reference to the enclosing view. It reads the device list from
     * authInfo on every call, so a new selection shows up the next time rows are drawn.
     */
    private static class DeviceListAdapter extends BaseAdapter {
        private Context context;
        private TwoFactorAuthInfo authInfo;

        DeviceListAdapter(Context inContext, TwoFactorAuthInfo inAuthInfo) {
            this.context = inContext;
            this.authInfo = inAuthInfo;
        }

        @Override
        public int getCount() {
            return authInfo.getAuthDeviceList().size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not a device; callers fetch the device from the list by
            // index.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Reuses a row only when its tag holds this adapter's ViewHolder; otherwise it
            // inflates a new row and attaches a holder.
            if (view == null || !(view.getTag() instanceof ViewHolder)) {
                view = LayoutInflater.from(context).inflate(R.layout.hk_trade_auth_list_select_item, null);
                holder = new ViewHolder();
                holder.deviceNameText = (TextView) view.findViewById(R.id.auth_list_select_item_text);
                holder.deviceSelectImage = (ImageView) view.findViewById(R.id.auth_list_select_item_text_select);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.deviceNameText.setText(authInfo.getAuthDeviceList().get(i).mDeviceName);
            String deviceId = authInfo.getCurrentSelectedDevice();
            // The row whose device id equals the selected id shows the check mark and the first
            // text colour; every other row hides the mark and uses the second colour.
            if (authInfo.getAuthDeviceList().get(i).mDeviceId.equals(deviceId)) {
                holder.deviceSelectImage.setVisibility(View.VISIBLE);
                holder.deviceNameText.setTextColor(Color.parseColor("#FF000000"));
            } else {
                holder.deviceSelectImage.setVisibility(View.GONE);
                holder.deviceNameText.setTextColor(Color.parseColor("#FF899198"));
            }

            return view;
        }

        /**
         * Caches the two child views of a row, so that rebinding a recycled row needs no lookups.
         */
        private class ViewHolder {
            TextView deviceNameText;
            ImageView deviceSelectImage;
        }
    }
}
