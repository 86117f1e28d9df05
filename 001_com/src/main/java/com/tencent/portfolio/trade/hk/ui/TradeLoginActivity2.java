/*
 * Runs a dealer login screen: the dealer record comes from the launching intent,
 * PlugExcuterFactory supplies a plug executer for it, and the screen finishes at once when none is
 * returned. attemptLogin checks the account and password against the dealer's patterns and sends
 * them to execLogin, whose answer arrives later in execComplete and is split by error code. A
 * two-factor reply keeps authParams and twoFactorAuthInfo, opens one dialog per auth type and
 * reaches extra executer methods by reflection, with a Handler loop polling during security-guard
 * auth. Passwords are typed on a three-layout in-app keyboard whose keys all go through onClick.
 */
package com.tencent.portfolio.trade.hk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImageCache;
import com.tencent.foundation.utility.TPImageCacheFetchedCallback;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.BrokerDealerData;
import com.tencent.portfolio.trade.BrokerDealerSelectActivity;
import com.tencent.portfolio.trade.hk.PlugExcuterFactory;
import com.tencent.portfolio.trade.hk.auth.HKPhoneListAuthDialog;
import com.tencent.portfolio.trade.hk.auth.HKPhoneVerifyCodeDialog;
import com.tencent.portfolio.trade.hk.auth.HKSecurityGuardAuthDialog;
import com.tencent.portfolio.trade.hk.auth.HKTokenAuthDialog;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;
import com.tencent.portfolio.trade.two.factor.HKAuthDeviceInfo;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;
import com.tencent.portfolio.transaction.page.SecurityDeviceUtil;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Acts as the click listener for the password field and every in-app key, as the touch listener
 * for the character keys, and as the PlugExcuterCallback that receives every login and two-factor
 * result in execComplete. The remembered account lives in shared preferences under a key built
 * from the dealer id and is written only after a successful login.
 */
public class TradeLoginActivity2 extends TPBaseActivity implements View.OnClickListener, View.OnTouchListener, PlugExcuterCallback {
    /**
     * Besides closing the screen, its root view is the parent passed to TPToast for every toast
     * shown from execComplete.
     */
    private ImageView closeButton = null;
    RelativeLayout rootLayout = null;            // 根布局
    ImageView logoImage = null;                // 券商logo图片
    EditText accountEdit = null;            // 账号编辑框
    ImageView rememberIcon = null;        // 记住帐号选择图标
    /**
     * Receives all text typed on the in-app keyboard; onDestroy releases it and sets it to null,
     * after which onClick ignores every key.
     */
    TradePasswordEditView passwordEdit = null;            // 交易密码编辑框
    private ImageView passwordToggleIcon = null;        // 交易密码显示切换图标
    RelativeLayout keyboardSwitchLayout = null;        // 切换键盘布局
    ImageView agreementIcon = null;            // 确认阅读并同意 选择图标
    /**
     * Starts as the trimmed stored account, is overwritten by each edit of the account field, and
     * is the value saveAccount writes when a login succeeds.
     */
    String savedAccount = null;            // 已保存的账号
    /**
     * Set true in initViews when a non-empty stored account exists, flipped by the remember
     * toggle, and forced false once the account field is emptied.
     */
    boolean rememberAccount = false;    // 是否记住帐号
    boolean sessionFlag = false;
    /**
     * Starts true, so the agreement icon starts in its accepted state; while false, attemptLogin
     * shows an error dialog instead of sending a login.
     */
    boolean agreementAccepted = true;        // 是否同意条款
    /**
     * Defaults to -1 when the intent omits DealerPos and is handed to BrokerDealerData after a
     * successful login.
     */
    private int dealerPos = -1;
    /**
     * Optional; forwarded in the bundle to the trade screen or the dealer list only when the
     * intent carried one.
     */
    private BaseStockData baseStockData = null;
    private CustomProgressDialog progressDialog;    // 登入时出现的转环
    /**
     * Held so that showModifyPasswordDialog and showLoginErrorDialog can dismiss the previous
     * dialog before building a new one, and so onDestroy can dismiss whichever is open.
     */
    private AlertDialog alertDialog;    // 登录提示框

    private String traderName = null;    // 交易商名
    private HKTraderInfo traderInfo;        // 交易相关数据
    /**
     * Stays null when the factory has no executer for the dealer, in which case onCreate finishes
     * the activity; the two-factor helpers check it before any reflective call.
     */
    private IPlugExecuter plugExecuter; // 交易插件；通过工厂方法获得
    private String logoUrl = null;        // 交易商logo的URL地址
    private String disclaimerUrl = null;// 交易免责声明的地址

    /**
     * Built as a fixed prefix plus the dealer id, so dealers H001 and H006 keep separate
     * remembered accounts.
     */
    private String accountPrefKey = null;        // 账号储存键，通过交易商id区分

    private LinearLayout letterKeyboard = null;        // 字母键盘布局
    private LinearLayout numberKeyboard = null;        // 数字键盘布局
    private LinearLayout symbolKeyboard = null;

    /**
     * Only switchKeyboard changes it, and only for 0, 1 or 2; tapping the password field reopens
     * the layout stored here, so the first tap shows letters.
     */
    private int keyboardType = 1;    // 键盘类型，0为数字，1为字母，其它为符号

    /**
     * Read by onKeyUp: while true, any key release just hides the in-app keyboard instead of
     * acting on the key.
     */
    private boolean keyboardShown = false;    // 虚拟键盘隐藏和显示

    // 双重认证相关参数
    private HashMap<String, Object> authParams;
    /**
     * This field and the other two-factor dialog fields, together with securityGuardDialog, are
     * dismissed and cleared together by dismissAuthDialogs.
     */
    HKPhoneListAuthDialog phoneListDialog;
    HKPhoneVerifyCodeDialog phoneVerifyDialog;
    HKTokenAuthDialog tokenAuthDialog;
    /**
     * Built once by showDeviceSelectDialog and reused on later opens until dismissAuthDialogs sets
     * it to null.
     */
    AlertDialog deviceSelectDialog;
    /**
     * Taken from the login result by beginTwoFactorAuth; its auth type chooses the dialog and the
     * reflective call, and its selected device id is updated from the device list.
     */
    TwoFactorAuthInfo twoFactorAuthInfo;

    // 大小写标志
    private boolean uppercaseEnabled = false;

    // 各个双重认证弹出框监听接口

    HKTokenAuthDialog.ITokenAuthConfirmListener tokenAuthListener = new HKTokenAuthDialog.ITokenAuthConfirmListener() {
        // Confirm sends the typed token to execHkAuthenticate, which shows the progress dialog
        // because the token is not the security-guard value.
        @Override
        public void onConfirmButton(String token) {

            invokeHkAuthenticate(token);
        }

        // Cancel dismisses the dialog but keeps the field set; dismissAuthDialogs or a new type
        // 5002 request replaces it later.
        @Override
        public void onCancelClick() {
            TradeLoginActivity2.this.dismissDialog(tokenAuthDialog);
        }
    };
    HKPhoneListAuthDialog.IPhoneListConfirmListener phoneListListener = new HKPhoneListAuthDialog.IPhoneListConfirmListener() {
        @Override
        public void onSendVerifyCode(HKAuthDeviceInfo curAuthDevice) {

            // Ignored when no device is chosen or the executer is gone; otherwise
            // startAuthWithDevice picks a verify-code request or a direct authenticate by auth
            // type.
            if ((curAuthDevice != null) && (TradeLoginActivity2.this.plugExecuter != null)) {
                TradeLoginActivity2.this.startAuthWithDevice(curAuthDevice);
            }
        }

        @Override
        public void onDialogClose() {
            TradeLoginActivity2.this.dismissDialog(phoneListDialog);
        }

        @Override
        public void onSelectedDeviceClick() {

            // Opens the shared device picker; a choice there updates the selected device id and
            // refreshes this dialog's view.
            TradeLoginActivity2.this.showDeviceSelectDialog();
        }
    };
    HKPhoneVerifyCodeDialog.IPhoneVerifyConfirmListener phoneVerifyListener = new HKPhoneVerifyCodeDialog.IPhoneVerifyConfirmListener() {
        @Override
        public void onInputVerifyCode(String code) {
            // Whatever code the user typed goes straight to execHkAuthenticate with a progress
            // dialog shown while it runs.
            TradeLoginActivity2.this.invokeHkAuthenticate(code);
        }

        /**
         * Resends the code to the device the auth info holds as selected.
         */
        @Override
        public void onReSendVerifyClick() {
            TwoFactorAuthInfo authInfo = TradeLoginActivity2.this.twoFactorAuthInfo;
            if ((authInfo == null) || (authInfo.getAuthDeviceList() == null) || (TradeLoginActivity2.this.plugExecuter == null)) {
                return;
            }
            String selectedDeviceId = authInfo.getCurrentSelectedDevice();
            // Devices with a null id are skipped and the loop stops at the first id match, so at
            // most one resend is sent; with no match nothing happens.
            for (HKAuthDeviceInfo curAuthDevice : authInfo.getAuthDeviceList()) {
                if ((curAuthDevice != null) && (curAuthDevice.mDeviceId != null) && curAuthDevice.mDeviceId.equals(selectedDeviceId)) {
                    TradeLoginActivity2.this.resendVerifyCode(curAuthDevice);
                    break;
                }
            }
        }

        @Override
        public void onDialogClose(TwoFactorAuthInfo authInfo) {
            // Only dismisses; the field keeps the dialog until dismissAuthDialogs runs or a new
            // type 5000 request replaces it.
            TradeLoginActivity2.this.dismissDialog(phoneVerifyDialog);
        }
    };

    HKSecurityGuardAuthDialog.ISecurityGuardListener securityGuardListener = new HKSecurityGuardAuthDialog.ISecurityGuardListener() {
        @Override
        public void onOperationClick(int operationCode) {
            // Two operation codes are handled: one launches the companion app through
            // SecurityDeviceUtil, the other opens the installation guide in the in-app browser
            // with refreshing hidden; any other code does nothing.
            if (operationCode == HKSecurityGuardAuthDialog.OP_OPEN_SECURITY_CODER) {
                SecurityDeviceUtil.launchBociApp(TradeLoginActivity2.this);
            } else if (operationCode == HKSecurityGuardAuthDialog.OP_INSTALLATION_GUIDE) {
                Bundle bdl = new Bundle();
                bdl.putBoolean("refresh_shown", false);
                bdl.putString("url", SecurityDeviceUtil.INSTALLATION_GUIDE_URL);
                TPActivityHelper.showActivity(TradeLoginActivity2.this, CustomBrowserActivity.class, bdl, 102, 110);
            }
        }

        @Override
        public void onDialogClose(TwoFactorAuthInfo authInfo) {
            // Closing this dialog also stops the polling loop, because dismissSecurityGuardDialog
            // removes the poll task before dismissing.
            TradeLoginActivity2.this.dismissSecurityGuardDialog();
        }
    };

    /**
     * Reads dealer, position and stock data from the extras, then asks the factory for an
     * executer. With one, its Lua adapter is set before super.onCreate runs and the layout and
     * views are built; without one, super.onCreate still runs, as the platform requires of every
     * onCreate, and the activity finishes. onCreateEnd runs on both paths.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        if ((this.getIntent() != null) && (this.getIntent().getExtras() != null)) {
            Bundle bdl = this.getIntent().getExtras();
            this.traderInfo = (HKTraderInfo) bdl.getSerializable("DealerInfo");
            this.dealerPos = bdl.getInt("DealerPos", -1);
            this.baseStockData = (BaseStockData) bdl.getSerializable("BaseStockData");

            // The boss type must be assigned before the report below, which sends it as the qsid
            // property.
            this.assignBossType(this.traderInfo);
            CBossReporter.reportTickProperty("hktrade_qs_click", "qsid", this.traderInfo.mTraderBossType);
        }

        // When the intent had no extras, traderInfo is still null at this point and is passed to
        // the factory as is.
        this.plugExecuter = PlugExcuterFactory.getExcuter(this.traderInfo);
        if (this.plugExecuter != null) {
            this.setLuaAdapter(this.plugExecuter.getLuaAdapter(1));
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.tencent_trade_hk_login);
            // The dealer name, logo URL, account key and disclaimer URL are copied before
            // initViews, which reads them when building the title, logo, account field and
            // disclaimer button.
            this.traderName = this.traderInfo.mTraderName;
            this.logoUrl = this.traderInfo.mLogoUrl;
            this.accountPrefKey = "com.tencent.portfolio.common.trade.account." + this.traderInfo.mTraderID;
            this.disclaimerUrl = this.traderInfo.mDisclaimerUrl;
            this.initViews();
        } else {
            super.onCreate(savedInstanceState);
            this.finish();
        }
        this.onCreateEnd();
    }

    /**
     * Each lifecycle override calls its base method first and then the matching End hook of the
     * base activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.onStartEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.onResumeEnd();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.onPauseEnd();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.onStopEnd();
    }

    /**
     * Tears down in this order: release and drop the password view, dismiss any alert, cancel the
     * progress dialog, dismiss every two-factor dialog, then remove the polling task so it cannot
     * fire after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.passwordEdit != null) {
            this.passwordEdit.release();
            this.passwordEdit = null;
        }
        if (this.alertDialog != null) {
            this.alertDialog.dismiss();
            this.alertDialog = null;
        }
        this.dismissProgress();
        this.dismissAuthDialogs();
        this.applyStatusBarColor();
    }


    /**
     * ******************************************
     * 相关初始化和页面设置方法
     * ******************************************
     */

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // While the in-app keyboard is up, any key release only hides it and returns false;
        // otherwise a back release accepted by isValidKeyUp closes the screen and recycles the
        // executer, and every other key goes to the base class.
        if (this.keyboardShown) {
            this.onGoingFront();
            return false;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && this.isValidKeyUp(keyCode)) {
            this.closeLoginActivity();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Returns false so the touch is not consumed and each key's click listener still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    // 登入检查并向交易插件发出登录请求
    final void attemptLogin() {

        // Checks run in a fixed order, agreement, empty account, account rule, empty password,
        // password rule, and the first failure shows its message and returns. String.matches must
        // match the whole text, so with a rule of \d{8} the account 1234567 fails. A rule failure
        // is reported only when the dealer supplies a tip; with a null tip the input goes on to
        // execLogin.
        if (this.agreementAccepted) {
            // 从界面获取账号和密码
            String userName = this.accountEdit.getText().toString();
            String password = this.passwordEdit.getInputText();

            // 检验用户名
            if ((userName == null) || (userName.length() == 0)) {
                TPToast.showToast(this.rootLayout, "帐号不能为空", 2.0f);
                this.accountEdit.invalidate();

                return;
            } else if (!userName.matches(this.traderInfo.mAccountStrRules) && (this.traderInfo.mAccountTips != null)) {
                String errString = this.traderInfo.mAccountTips;
                TPToast.showToast(this.rootLayout, errString, 2.0f);
                this.passwordEdit.invalidate();

                return;
            }

            // 检验密码
            if ((password == null) || (password.length() == 0)) {
                TPToast.showToast(this.rootLayout, "密码不能为空", 2.0f);

                this.passwordEdit.invalidate();
                return;
            } else if (!password.matches(this.traderInfo.mPasswordStrRules) && (this.traderInfo.mPasswordTips != null)) {
                String errString = this.traderInfo.mPasswordTips;
                TPToast.showToast(this.rootLayout, errString, 2.0f);

                this.passwordEdit.invalidate();
                return;
            }

            // 登入交易请求
            boolean isValid = this.plugExecuter.execLogin(userName, password, this);
            if (isValid) {
                this.showProgress();
            } else {
                this.showErrorDialog("交易模块调用失败");
            }
        } else {
            this.showErrorDialog("请您阅读并同意下方条款");
        }
    }

    /**
     * 登入请求返回结果后，更新壳上的状态
     * 正常的登录返回回调，包括各种失败回调和成功回调
     *
     * @param result 登录请求的结果；登录成功时，从结果中取参数传递给交易壳
     */
    @Override
    public void execComplete(PlugExecuterResult result) {
        // Every result first cancels the progress dialog; only command 1, the login flow, is
        // handled further. The error code string picks the branch through equals, and "0" means
        // success.
        this.dismissProgress();
        if (result.mCmd == 1) {
            if (result.mErrCode.equals("-130")) {
                // 需要双重认证，触发双重认证的弹出框事件
                this.onPrepareFinish();
                this.onGoingFront();
                this.beginTwoFactorAuth((HashMap<String, Object>) result.mReqResult);
            } else if (result.mErrCode.equals("-131")) {
                //收到异步回调，取消定时器和保安器dialog并作出流程处理
                this.dismissSecurityGuardDialog();

                // After the poll and the security-guard dialog are stopped, every other two-factor
                // dialog closes as well, and the executer's message is toasted.
                this.dismissAuthDialogs();
                TPToast.showToast((ViewGroup) this.closeButton.getRootView(), result.mErrMsg);

            } else if (result.mErrCode.equals("-106")) {
                // The result map is captured in the dialog's button so the password change screen
                // receives the same data as this login.
                HashMap<String, Object> resultMap = (HashMap<String, Object>) result.mReqResult;
                this.showModifyPasswordDialog("登录失败", result.mErrMsg, resultMap);
            } else if (result.mErrCode.equals("-133")) {    // 密码即将过期
                // Login is not completed here; onLoginSuccess runs with this same result only when
                // the user presses the dialog's button.
                this.dismissAuthDialogs();
                this.showLoginErrorDialog("密码即将过期", result.mErrMsg, result);
            } else if (result.mErrCode.equals("-132")) {
                // Like -131 it stops the poll and closes every two-factor dialog before toasting
                // the message.
                this.applyStatusBarColor();
                this.dismissAuthDialogs();
                TPToast.showToast((ViewGroup) this.closeButton.getRootView(), result.mErrMsg);
            } else if (!result.mErrCode.equals("0")) {    // 其他错误登录错误
                // Any other non-zero code only shows the message; the form stays as it was so the
                // user can retry.
                TPToast.showToast((ViewGroup) this.closeButton.getRootView(), result.mErrMsg);
            } else {        // 登录成功
                // The same path is reached later from the expiring-password dialog with the result
                // kept from that reply.
                this.onLoginSuccess(result);
            }
        }
    }

    /**
     * Completes a login: dismisses two-factor dialogs and stops polling, reports the login, stores
     * the account when remembered, opens TradeFragmentActivity with the dealer and the result map,
     * and finishes this screen. Finishing does not stop this method, so the last used dealer is
     * still recorded afterwards.
     */
    private void onLoginSuccess(PlugExecuterResult result) {
        this.dismissAuthDialogs();
        this.applyStatusBarColor();
        CBossReporter.reportTickProperty("hktrade_qs_login", "qsid", this.traderInfo.mTraderBossType);
        // Writes only when rememberAccount is true, and the value written is whatever the account
        // field held last.
        this.saveAccount(this.rememberAccount);

        HashMap<String, Object> tradeInstance = (HashMap<String, Object>) result.mReqResult;


        Bundle bundle = new Bundle();
        bundle.putSerializable("DealerInfo", this.traderInfo);
        bundle.putSerializable("DealerParamInstance", tradeInstance);

        if (this.baseStockData != null) {
            bundle.putSerializable("BaseStockData", this.baseStockData);
        }
        TPActivityHelper.showActivity(this, TradeFragmentActivity.class, bundle, 102, 110);

        this.finish();

        // The first argument is the fixed value 2, passed with the position from the intent, which
        // stays -1 when it was omitted.
        BrokerDealerData.getInstance().setLastUsedDealer(2, this.dealerPos);
    }

    /**
     * *******************************
     * 双重认证相关方法
     * ********************************
     */

    // 开始双重认证的判断，根据分类弹出对应的各类对话框
    private void beginTwoFactorAuth(HashMap<String, Object> aAuthParams) {
        // Stores the login's auth map and TwoFactorAuthInfo for the later reflective calls, then
        // opens the dialog that matches the auth type. Any exception, such as a missing or wrongly
        // typed info object, is logged and swallowed, so no dialog appears, and the progress
        // dialog is already cancelled.
        try {

            // The info object must sit under get_two_factor_author_key; the whole map becomes
            // authParams, the first argument of every reflective executer call.
            TwoFactorAuthInfo aAuthInfo = (TwoFactorAuthInfo) aAuthParams.get("get_two_factor_author_key");
            this.authParams = aAuthParams;
            this.twoFactorAuthInfo = aAuthInfo;
            int type = aAuthInfo.getAuthType();
            QLog.de("HKTrade", "type为:" + type);
            QLog.de("HKTrade", "list为:" + aAuthInfo.getAuthDeviceList());
            switch (type) {
                // Type 5002 shows the token dialog, whose confirm sends the token straight to
                // execHkAuthenticate.
                case 5002:
                    if (this.tokenAuthDialog != null) {
                        this.tokenAuthDialog = null;
                    }
                    this.tokenAuthDialog = new HKTokenAuthDialog(this, R.style.TokenAuthDialogStyle, aAuthInfo);
                    this.tokenAuthDialog.setCancelable(false);
                    TPShowDialogHelper.show(this.tokenAuthDialog);
                    this.tokenAuthDialog.setAuthConfirmListener(this.tokenAuthListener);
                    break;
                // These four types share the device list dialog; sending from it either requests a
                // code or authenticates directly, as startAuthWithDevice decides by type.
                case 5001:
                case 5004:
                case 5005:
                case 5006:
                    if (this.phoneListDialog != null) {
                        this.phoneListDialog = null;
                    }
                    this.phoneListDialog = new HKPhoneListAuthDialog(this, R.style.TokenAuthDialogStyle, aAuthInfo);
                    this.phoneListDialog.setCancelable(false);
                    TPShowDialogHelper.show(this.phoneListDialog);
                    this.phoneListDialog.setPhoneListConfirmListener(this.phoneListListener);
                    break;
                // Type 5000 closes any earlier verify-code dialog before opening a new one, so at
                // most one of them is on screen.
                case 5000:
                    if (this.phoneVerifyDialog != null) {
                        this.phoneVerifyDialog.dismiss();
                        this.phoneVerifyDialog = null;
                    }
                    this.phoneVerifyDialog = new HKPhoneVerifyCodeDialog(this, R.style.TokenAuthDialogStyle, this.twoFactorAuthInfo);
                    this.phoneVerifyDialog.setCancelable(false);
                    TPShowDialogHelper.show(this.phoneVerifyDialog);
                    this.phoneVerifyDialog.setPhoneVerifyListener(this.phoneVerifyListener);
                    break;
                // Type 5003 opens the security-guard dialog and starts polling only when no such
                // dialog is held, so repeated requests of this type neither stack dialogs nor
                // start a second loop.
                case 5003:
                    if (this.securityGuardDialog == null) {
                        this.securityGuardDialog = new HKSecurityGuardAuthDialog(this, R.style.TokenAuthDialogStyle, this.twoFactorAuthInfo, SecurityDeviceUtil.isBOCIInstalled(this));
                        this.securityGuardDialog.setCancelable(false);
                        TPShowDialogHelper.show(this.securityGuardDialog);
                        this.securityGuardDialog.setSecurityGuardListener(this.securityGuardListener);
                        //开始定时请求
                        this.onGoingBack();

                    }
                    break;
                // Other auth types show nothing, though authParams and twoFactorAuthInfo have
                // already been replaced.
                default:
                    break;
            }
        } catch (Exception ex) {
            QLog.dd("HKTrade", "beginTwoFactorAuthorization cause error:" + ex.toString());
        }
    }

    /**
     * Stops the poll before dismissing and clears the field, so the next type 5003 request can
     * build a fresh dialog.
     */
    final void dismissSecurityGuardDialog() {
        this.applyStatusBarColor();
        this.dismissDialog(this.securityGuardDialog);
        this.securityGuardDialog = null;
    }

    /**
     * 保安器认证传入特殊字符串，此时不显示进度框
     */
    private void invokeHkAuthenticate(String aAuthCode) {
        // execHkAuthenticate is found by name among the executer's public methods, and every
        // method with that name is invoked with the auth map, the code, the auth info and this
        // activity as callback, so its answer arrives in execComplete. The poll sends
        // security_guard_auth_token every 2.5 seconds, so that value skips the progress dialog.
        // Reflection failures cancel progress and show an error dialog.
        if (this.plugExecuter != null) {
            Method[] methods = this.plugExecuter.getClass().getMethods();
            int methodsLength = methods.length;
            for (int i = 0; i < methodsLength; ++i) {
                Method method = methods[i];
                if (method.getName().equals("execHkAuthenticate")) {
                    try {

                        if (!"security_guard_auth_token".equals(aAuthCode)) {
                            this.showProgress();
                        }
                        method.invoke(this.plugExecuter, this.authParams, aAuthCode, this.twoFactorAuthInfo, this);

                    } catch (InvocationTargetException e) {
                        this.dismissProgress();
                        this.showErrorDialog("双重认证调用失败");
                    } catch (IllegalAccessException e) {
                        this.dismissProgress();
                        this.showErrorDialog("双重认证调用失败");
                    }
                }
            }
        }
    }

    /**
     * Needs a device with a name and an executer, otherwise nothing happens and no progress is
     * shown. Like invokeHkAuthenticate it invokes each public execRequestVerifyCode method by name
     * with the auth map, device, auth info and this callback.
     */
    private void invokeRequestVerifyCode(HKAuthDeviceInfo aAuthDeviceInfo) {
        if ((aAuthDeviceInfo != null) && (aAuthDeviceInfo.mDeviceName != null)) {
            if (this.plugExecuter != null) {
                Method[] methods = this.plugExecuter.getClass().getMethods();
                int methodsLength = methods.length;
                for (int i = 0; i < methodsLength; ++i) {
                    Method method = methods[i];
                    if (method.getName().equals("execRequestVerifyCode")) {

                        try {
                            this.showProgress();
                            method.invoke(this.plugExecuter, this.authParams, aAuthDeviceInfo, this.twoFactorAuthInfo, this);
                        } catch (InvocationTargetException e) {
                            this.dismissProgress();
                            this.showErrorDialog("双重认证调用失败");
                        } catch (IllegalAccessException e) {
                            this.dismissProgress();
                            this.showErrorDialog("双重认证调用失败");
                        }
                    }

                }
            }
        }
    }

    /**
     * Same pattern as invokeRequestVerifyCode but calls execReSendVerifyCodeRequest; it is reached
     * only through resendVerifyCode.
     */
    private void invokeResendVerifyCode(HKAuthDeviceInfo aAuthDeviceInfo) {
        if ((aAuthDeviceInfo != null) && (aAuthDeviceInfo.mDeviceName != null)) {
            if (this.plugExecuter != null) {
                Method[] methods = this.plugExecuter.getClass().getMethods();
                int methodsLength = methods.length;
                for (int i = 0; i < methodsLength; ++i) {
                    Method method = methods[i];
                    if (method.getName().equals("execReSendVerifyCodeRequest")) {
                        try {
                            this.showProgress();
                            method.invoke(this.plugExecuter, this.authParams, aAuthDeviceInfo, this.twoFactorAuthInfo, this);
                        } catch (InvocationTargetException e) {
                            this.dismissProgress();
                            this.showErrorDialog("双重认证调用失败");
                        } catch (IllegalAccessException e) {
                            this.dismissProgress();
                            this.showErrorDialog("双重认证调用失败");
                        }
                    }

                }
            }
        }
    }

    /**
     * 根据认证类型，请求验证码或发起保安器认证
     */
    private void startAuthWithDevice(HKAuthDeviceInfo curAuthDevice) {
        // Relies on twoFactorAuthInfo, which beginTwoFactorAuth sets before opening any dialog
        // that calls here. Types 5000, 5001, 5005 and 5006 request a code for the chosen device;
        // 5003 and 5004 skip the code and authenticate with the security-guard token, so no device
        // is passed and no progress shows; other types do nothing.
        switch (this.twoFactorAuthInfo.getAuthType()) {
            case 5000:
            case 5001:
            case 5005:
            case 5006:
                this.invokeRequestVerifyCode(curAuthDevice);
                break;
            case 5003:
            case 5004:
                String CURRENT_SMS_VERIFY = "security_guard_auth_token";
                this.invokeHkAuthenticate(CURRENT_SMS_VERIFY);
                break;
            default:
                break;
        }

    }

    /**
     * Only types 5000 and 5001 support a resend; for every other type the resend button has no
     * effect.
     */
    final void resendVerifyCode(HKAuthDeviceInfo curAuthDevice) {
        switch (this.twoFactorAuthInfo.getAuthType()) {
            case 5000:
            case 5001:
                this.invokeResendVerifyCode(curAuthDevice);
                break;
            default:
                break;

        }
    }

    /**
     * Null-tolerant dismiss that leaves the caller's field untouched; callers that want a fresh
     * dialog next time clear the field themselves.
     */
    private void dismissDialog(Dialog aDialog) {
        if (aDialog != null) {
            aDialog.dismiss();
        }
    }

    /**
     * Dismisses all five two-factor dialogs, then sets every field to null, so the next
     * beginTwoFactorAuth builds new ones and the type 5003 check sees no dialog. It does not stop
     * the poll; callers that need that also call applyStatusBarColor.
     */
    final void dismissAuthDialogs() {
        this.dismissDialog(this.tokenAuthDialog);
        this.dismissDialog(this.phoneListDialog);
        this.dismissDialog(this.deviceSelectDialog);
        this.dismissDialog(this.phoneVerifyDialog);
        this.dismissDialog(this.securityGuardDialog);

        this.tokenAuthDialog = null;
        this.phoneListDialog = null;
        this.deviceSelectDialog = null;
        this.phoneVerifyDialog = null;
        this.securityGuardDialog = null;
    }

    /**
     * 根据交易商id设置上报用的类型
     */
    private void assignBossType(HKTraderInfo aDealer) {
        // Writes the report label straight onto the given dealer object by matching its id; an id
        // not listed gets an empty label, which is then what the click and login reports send.
        switch (aDealer.mTraderID) {
            case "H001":
                aDealer.mTraderBossType = "zygj";
                break;
            case "H006":
                aDealer.mTraderBossType = "axgj";
                break;
            case "H008":
                aDealer.mTraderBossType = "gfxg";
                break;
            case "H009":
                aDealer.mTraderBossType = "ylyh";
                break;
            case "H010":
                aDealer.mTraderBossType = "guangzheng";
                break;
            case "H007":
                aDealer.mTraderBossType = "gjxg";
                break;
            case "H011":
                aDealer.mTraderBossType = "gyxg";
                break;
            case "H012":
                aDealer.mTraderBossType = "gxxg";
                break;
            case "H005":
                aDealer.mTraderBossType = "yinhe";
                break;
            case "H013":
                aDealer.mTraderBossType = "htgj";
                break;
            default:
                aDealer.mTraderBossType = "";
                break;
        }
    }

    /**
     * Wires the login form. Order matters: the stored account is loaded before the account field
     * is filled and before the password field decides whether to take focus, and the remember icon
     * is looked up before its drawable is chosen from rememberAccount. The agreement check, in-app
     * keyboards and bind link are set up last.
     */
    private void initViews() {
        // 添加布局变化监听
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.login_root_layout);
        if (this.rootLayout != null) {
            ViewTreeObserver vo = this.rootLayout.getViewTreeObserver();
            vo.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                }
            });
        }

        /*
         * 初始化账号编辑框
         */
        EditText accountEditText = (EditText) this.findViewById(2131695258);
        // The view found just above is cleared of focus and given TYPE_NULL input, which keeps the
        // system soft keyboard from opening for it.
        if (accountEditText != null) {
            accountEditText.clearFocus();
            accountEditText.setInputType(InputType.TYPE_NULL);
        }

        // A missing key returns null and leaves savedAccount null; a stored value is trimmed
        // before use.
        String account = PConfiguration.sSharedPreferences.getString(this.accountPrefKey, null);
        if (account != null) {
            this.savedAccount = account.trim();
        }
        // Only a non-empty stored account turns remember on, so an empty or all-space entry
        // behaves like none.
        if ((this.savedAccount != null) && !this.savedAccount.equals("")) { // 检查是否已经有储存帐号
            this.rememberAccount = true;
        }

        // Close Button
        this.closeButton = (ImageView) this.findViewById(R.id.trade_login_panel_close_img);
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Routes through onBackPressed, so it takes the activity's normal back path
                    // rather than closeLoginActivity.
                    TradeLoginActivity2.this.onBackPressed();
                }
            });
        }

        // 查看协议按钮
        Button disclaimerButton = (Button) this.findViewById(R.id.display_disclaimer_button);
        if (disclaimerButton != null) {
            disclaimerButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TradeLoginActivity2.this.openDisclaimer();
                }
            });
        }

        // 设置券商 logo
        this.logoImage = (ImageView) this.findViewById(R.id.trade_dealer_logo);
        if ((this.logoImage != null) && (this.logoUrl != null) && (this.logoUrl.length() > 0)) {
            // The URL is stored as the view's tag; the callback sets the bitmap only when the
            // cache reports the image as not expired.
            this.logoImage.setTag(this.logoUrl);
            TPImageCache.shared().asyncGetImageByUrl(this.logoUrl, false, new TPImageCacheFetchedCallback() {

                @Override
                public void callback(String picUrl, Bitmap bmp, boolean isExpired) {
                    if (isExpired == false) {
                        TradeLoginActivity2.this.logoImage.setImageBitmap(bmp);
                    }
                }
            });
        }

        /**
         * 设置标题
         */
        TextView title = (TextView) this.findViewById(R.id.trade_dealer_name);
        if (title != null) {
            title.setText(this.traderName);
        }

        /**
         * 设置用户名输入框
         */
        this.accountEdit = (EditText) this.findViewById(R.id.txtUsername);
        if (this.accountEdit != null) {
            this.accountEdit.setText(this.savedAccount);
            String string = this.traderInfo.mAccountHint;
            // An empty or missing dealer hint falls back to the default label; the password field
            // does the same below.
            String hintStr = TextUtils.isEmpty(string) ? "交易账号" : string;
            this.accountEdit.setHint(hintStr);

            // switchKeyboard turns off touch focus for this field, so a tap turns it back on,
            // hides the in-app keyboard and then shows the system keyboard through
            // onFinishActivity.
            this.accountEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击后收起虚拟键盘，弹出系统键盘
                    TradeLoginActivity2.this.accountEdit.setFocusableInTouchMode(true);
                    TradeLoginActivity2.this.onGoingFront();
                    TradeLoginActivity2.this.onFinishActivity();
                }
            });

            this.accountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable arg0) {
                    // Every edit copies the text into savedAccount, so a later successful login
                    // stores what is typed now rather than the loaded value. Emptying the field
                    // turns remember off, and updateRememberState then also deletes the stored
                    // account.
                    String account = arg0.toString();
                    TradeLoginActivity2.this.savedAccount = account;
                    if ((account == null) || (account.length() <= 0) || account.equals("")) {
                        TradeLoginActivity2.this.rememberAccount = false;
                        TradeLoginActivity2.this.updateRememberState(TradeLoginActivity2.this.rememberIcon, TradeLoginActivity2.this.rememberAccount);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }

        // 设置记住用户名
        RelativeLayout rememberLayout = (RelativeLayout) this.findViewById(R.id.trade_login_remember_account_toggle_layout);
        this.rememberIcon = (ImageView) this.findViewById(R.id.trade_login_panel_remember_account_img);
        if (rememberLayout != null) {
            rememberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Turning remember off deletes the stored account at once; turning it on
                    // stores nothing until a login succeeds.
                    TradeLoginActivity2.this.rememberAccount = !TradeLoginActivity2.this.rememberAccount;
                    TradeLoginActivity2.this.updateRememberState(TradeLoginActivity2.this.rememberIcon, TradeLoginActivity2.this.rememberAccount);
                }
            });
        }

        /*
         * 设置交易密码编辑框
         */
        this.passwordEdit = (TradePasswordEditView) this.findViewById(R.id.txtPassword);
        if (this.passwordEdit != null) {
            // Long clicks are disabled and a tap goes to this activity's onClick, which opens the
            // in-app keyboard instead of the system one.
            this.passwordEdit.setLongClickable(false);
            this.passwordEdit.setOnClickListener(this);
            String string = this.traderInfo.mPasswordHint;
            String passwordHint = TextUtils.isEmpty(string) ? "交易密码" : string;
            this.passwordEdit.setEmptyShowTips(passwordHint);

            /**
             * 已保存账号时，焦点自动聚焦到密码输入框中
             */
            if ((this.savedAccount != null) && !this.savedAccount.equals("")) {
                this.rememberAccount = true;

                // With a stored account only the password is left to type, so focus starts in the
                // password field.
                this.passwordEdit.requestFocus();
            }
        }

        // 设置显示密码
        this.passwordToggleIcon = (ImageView) this.findViewById(R.id.txtPasswordShow);
        if (this.passwordToggleIcon != null) {
            this.passwordToggleIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes the current masked state: text that was masked is shown with the
                    // selected icon, and text that was shown is masked again with the unselected
                    // icon.
                    TradeLoginActivity2.this.togglePasswordVisibility(TradeLoginActivity2.this.passwordEdit.getAsPassword());
                }
            });
        }

        // 设置记住选择的图标
        if (this.rememberAccount) {
            // The icon matches rememberAccount as decided from the stored account above; later
            // changes go through updateRememberState.
            this.rememberIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.tencent_trade_remember_selected));
        } else {
            this.rememberIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.tencent_trade_remember_unselect));
        }

        // 设置登入按钮
        Button loginButton = (Button) this.findViewById(R.id.login_button);
        // The in-app keyboard is hidden first, then attemptLogin validates the fields and sends
        // the request.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查用户输入项，发送登入交易插件请求
                TradeLoginActivity2.this.onGoingFront();
                TradeLoginActivity2.this.attemptLogin();
            }
        });

        // 设置 确认并同意按钮
        this.initAgreementCheck();

        // 初始化键盘
        this.initKeyboards();

        // The bind-account link is added for a single dealer id, checked inside
        // showBindAccountLink.
        this.showBindAccountLink(this.traderInfo);
    }

    /*
     * 执行关闭登录面板并清空交易插件
     */
    final void closeLoginActivity() {
        // Also recycles the factory's executer, which the back key path relies on;
        // openBrokerSelect closes the screen without recycling it.
        TPActivityHelper.closeActivity(this);
        PlugExcuterFactory.recycleExcuter();
    }

    // 显示券商列表
    final void openBrokerSelect() {
        // Opens the dealer list with group 1, forwarding the stock data when present, and then
        // closes this screen.
        Bundle bundle = new Bundle();
        bundle.putInt("group", 1);
        if (this.baseStockData != null) {
            bundle.putSerializable("BaseStockData", this.baseStockData);
        }
        TPActivityHelper.showActivity(this, BrokerDealerSelectActivity.class, bundle, 111, 111);
        TPActivityHelper.closeActivity(this);
    }

    // 更新记住帐号选择图标状态
    final void updateRememberState(ImageView remenberImg, boolean aRemember) {
        // Called with false, it also writes null under the account key, which removes the stored
        // account through an asynchronous apply.
        if (aRemember) {
            remenberImg.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.tencent_trade_remember_selected));
        } else {
            remenberImg.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.tencent_trade_remember_unselect));

            // 取消记住时清除已保存的账号
            PConfiguration.sSharedPreferences.edit().putString(this.accountPrefKey, null).apply();
        }
    }

    /**
     * ********************************
     * 密码显示操作相关方法
     * *********************************
     */
    // 切换密码显示状态并更新图标
    private void togglePasswordVisibility(boolean aFromToggle) {
        // Both branches flip the masking; the argument only chooses the icon, so called with the
        // current state the selected icon follows unmasking and the unselected one follows
        // masking.
        if (aFromToggle) {
            this.passwordEdit.setAsPassword(!this.passwordEdit.getAsPassword());  // 设置密码显示/隐藏
            this.passwordToggleIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.tencent_trade_remember_selected));

        } else {
            this.passwordEdit.setAsPassword(!this.passwordEdit.getAsPassword());  // 设置密码显示/隐藏
            this.passwordToggleIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.tencent_trade_remember_unselect));
        }
    }

    /**
     * *********************************
     * 确认阅读并同意相关方法
     * **********************************
     */
    private void initAgreementCheck() {
        // Sets the agreement icon from agreementAccepted and toggles both on tap. It also wires
        // the keyboard switch button, which opens the letter layout whatever layout was used last.
        this.agreementIcon = (ImageView) this.findViewById(R.id.check_icon);
        if (this.agreementIcon != null) {
            if (this.agreementAccepted) {
                this.agreementIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.tencent_trade_readagreementcheck_default));
            } else {
                this.agreementIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.tencent_trade_readagreementcheck));
            }
            this.agreementIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TradeLoginActivity2.this.agreementAccepted = !TradeLoginActivity2.this.agreementAccepted;
                    TradeLoginActivity2.this.setCheckIcon(TradeLoginActivity2.this.agreementIcon, TradeLoginActivity2.this.agreementAccepted);
                }
            });
        }

        this.keyboardSwitchLayout = (RelativeLayout) this.findViewById(R.id.trade_switch_keyboard_layout);
        if (this.keyboardSwitchLayout != null) {
            this.keyboardSwitchLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TradeLoginActivity2.this.switchKeyboard(1);

                }
            });
        }
    }

    /**
     * Accepted uses the default check drawable and not accepted the other one, the same pairing
     * initAgreementCheck uses at start.
     */
    final void setCheckIcon(ImageView img, boolean selected) {
        if (selected) {
            img.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.tencent_trade_readagreementcheck_default));
        } else {
            img.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.tencent_trade_readagreementcheck));
        }
    }

    final void openDisclaimer() {
        Bundle bdl = new Bundle();
        bdl.putString("TradeName", this.traderName);
        if (this.disclaimerUrl != null && (this.disclaimerUrl.startsWith("http://") || this.disclaimerUrl.startsWith("https://"))) {
            bdl.putString("SoftwareLicenseAgreementURL", this.disclaimerUrl);
        }
        TPActivityHelper.showActivity(this, TradeHKDisclaimerActivity.class, bdl, 102, 101);
    }

    /**
     * ******************************************
     * 虚拟键盘单事件处理
     * ******************************************
     */

    private void initKeyboards() {
        // Each init looks up one layout and registers this activity on its keys; a missing layout
        // leaves its field null, which switchKeyboard tolerates.
        this.initLetterKeyboard();
        this.initNumberKeyboard();
        this.initSymbolKeyboard();
    }

    /**
     * Cancels and drops the dialog so showProgress builds a new one next time; does nothing when
     * none exists.
     */
    private void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
            this.progressDialog = null;
        }
    }

    /**
     * Reuses an existing dialog and creates a non-cancelable one with the loading text only when
     * needed, so back cannot hide it while a request is pending.
     */
    private void showProgress() {
        if (this.progressDialog == null) {
            this.progressDialog = CustomProgressDialog.createDialog(this, PConfiguration.sApplicationContext.getResources().getString(R.string.tencent_Loading));
            this.progressDialog.setCancelable(false);
        }

        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
    }

    /**
     * Builds a new non-cancelable dialog on every call, with a fixed title and one button that
     * only closes it.
     */
    protected void showErrorDialog(String errorString) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(errorString);
        builder.setTitle("登录失败");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        TPShowDialogHelper.show(builder.create());
    }

    /**
     * Any dialog held in alertDialog is dismissed and a new one is built for each call, so the
     * title, message and result map are always the current ones.
     */
    private void showModifyPasswordDialog(String title, String message, final HashMap<String, Object> result) {
        this.dismissDialog(this.alertDialog);
        this.alertDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("修改密码", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TradeLoginActivity2.this.openModifyPassword(result);
                    }
                })
                .setNegativeButton("取消登录", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        TPShowDialogHelper.show(this.alertDialog);
    }

    /**
     * Passes the dealer and the login result map under the keys dealerInfo and tradeInstance,
     * which differ from the keys used for the trade screen.
     */
    private void openModifyPassword(HashMap<String, Object> result) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dealerInfo", this.traderInfo);
        bundle.putSerializable("tradeInstance", result);

        TPActivityHelper.showActivity(this, HKTradeModifyPasswordActivity.class, bundle, 102, 110);
    }

    /**
     * Writes only when asked to remember; forgetting is handled by updateRememberState, which
     * deletes the key.
     */
    private void saveAccount(boolean remenber) {
        if (remenber) {
            PConfiguration.sSharedPreferences.edit().putString(this.accountPrefKey, this.savedAccount).apply();
        }
    }

    /**
     * Shares the alertDialog field with showModifyPasswordDialog. Each call replaces the dialog
     * held there, so it always carries the current message and result.
     */
    private void showLoginErrorDialog(String title, String message, final PlugExecuterResult result) {
        // The single button completes the login with the same result, so the user goes on into
        // trading after reading the expiry warning.
        this.dismissDialog(this.alertDialog);
        this.alertDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TradeLoginActivity2.this.onLoginSuccess(result);
                    }
                })
                .create();
        TPShowDialogHelper.show(this.alertDialog);
    }

    /**
     * One dispatcher for every in-app key and the password field, chosen by view id. Nothing
     * happens once passwordEdit is null after onDestroy, and ids not listed fall to default and
     * are ignored.
     */
    @Override
    public void onClick(View v) {

        if (this.passwordEdit != null) {
            switch (v.getId()) {
                case R.id.buttonnum1:
                    this.passwordEdit.insertText("1");
                    break;
                case R.id.buttonnum2:
                    this.passwordEdit.insertText("2");
                    break;
                case R.id.buttonnum3:
                    this.passwordEdit.insertText("3");
                    break;
                case R.id.buttonnum4:
                    this.passwordEdit.insertText("4");
                    break;
                case R.id.buttonnum5:
                    this.passwordEdit.insertText("5");
                    break;
                case R.id.buttonnum6:
                    this.passwordEdit.insertText("6");
                    break;
                case R.id.buttonnum7:
                    this.passwordEdit.insertText("7");
                    break;
                case R.id.buttonnum8:
                    this.passwordEdit.insertText("8");
                    break;
                case R.id.buttonnum9:
                    this.passwordEdit.insertText("9");
                    break;
                case R.id.buttonnum0:
                    this.passwordEdit.insertText("0");
                    break;
                // The number button on the letter layout and the one on the symbol layout both
                // lead here.
                case R.id.trans_number_layout:
                case R.id.trans_small_layout:
                    this.switchKeyboard(0);// 切换到数字键盘
                    break;
                // Each layout's delete key removes one character; a long press on the same key
                // clears the whole input instead.
                case R.id.proper_number_delete_layout:
                case R.id.proper_small_delete_layout:
                case R.id.proper_symbol_delete_layout:
                    this.passwordEdit.deleteChar();
                    break;

                case R.id.proper_small_shift_layout:
                    // The uppercaseEnabled flag, the shift key's background and the key labels
                    // change together, so what the letter keys show matches what they insert.
                    this.uppercaseEnabled = !this.uppercaseEnabled;
                    if (this.uppercaseEnabled) {
                        v.setBackgroundResource(R.drawable.keyboard_shift_checked);
                    } else {
                        v.setBackgroundResource(R.drawable.keyboard_shift_normal);
                    }
                    this.setLetterCase(this.uppercaseEnabled);// 切换输入大小写
                    break;

                // Letter keys read uppercaseEnabled at the moment of the tap, so shift stays on
                // until pressed again or a layout switch resets it.
                case R.id.buttonq:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "Q" : "q");
                    break;
                case R.id.buttonw:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "W" : "w");
                    break;
                case R.id.buttone:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "E" : "e");
                    break;
                case R.id.buttonr:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "R" : "r");
                    break;
                case R.id.buttont:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "T" : "t");
                    break;
                case R.id.buttony:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "Y" : "y");
                    break;
                case R.id.buttonu:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "U" : "u");
                    break;
                case R.id.buttoni:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "I" : "i");
                    break;
                case R.id.buttono:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "O" : "o");
                    break;
                case R.id.buttonp:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "P" : "p");
                    break;
                case R.id.buttona:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "A" : "a");
                    break;
                case R.id.buttons:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "S" : "s");
                    break;
                case R.id.buttond:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "D" : "d");
                    break;
                case R.id.buttonf:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "F" : "f");
                    break;
                case R.id.buttong:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "G" : "g");
                    break;
                case R.id.buttonh:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "H" : "h");
                    break;
                case R.id.buttonj:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "J" : "j");
                    break;
                case R.id.buttonk:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "K" : "k");
                    break;
                case R.id.buttonl:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "L" : "l");
                    break;
                case R.id.buttonz:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "Z" : "z");
                    break;
                case R.id.buttonx:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "X" : "x");
                    break;
                case R.id.buttonc:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "C" : "c");
                    break;
                case R.id.buttonv:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "V" : "v");
                    break;
                case R.id.buttonb:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "B" : "b");
                    break;
                case R.id.buttonn:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "N" : "n");
                    break;
                case R.id.buttonm:
                    this.passwordEdit.insertText(this.uppercaseEnabled ? "M" : "m");
                    break;
                // Three space keys, one per layout, each insert a single space.
                case R.id.space:
                case R.id.char_space_numeric:
                case R.id.char_space_symbol:
                    this.passwordEdit.insertText(" ");
                    break;
                // Any layout's fold key hides the in-app keyboard and brings back the switch
                // button.
                case R.id.trans_unfold_layout:
                case R.id.trans_unfold_layout_tmb:
                case R.id.trans_unfold_layout_symbol:
                    if (this.keyboardSwitchLayout != null) {
                        this.keyboardSwitchLayout.setVisibility(View.VISIBLE);
                    }
                    this.onGoingFront();// 收起虚拟键盘
                    break;
                // Tapping the password field shows its cursor, hides the system keyboard and
                // reopens whichever layout keyboardType last recorded.
                case R.id.txtPassword: // 切换到键盘
                {
                    this.passwordEdit.setDrawCursor(true);
                    this.onPrepareFinish();
                    this.switchKeyboard(this.keyboardType);

                    break;
                }
                case R.id.btn_signb:
                    this.passwordEdit.insertText("-");
                    break;
                case R.id.btn_signc:
                    this.passwordEdit.insertText("/");
                    break;
                case R.id.btn_signd:
                    this.passwordEdit.insertText(":");
                    break;
                case R.id.btn_sign_signaturee:
                    this.passwordEdit.insertText(";");
                    break;
                case R.id.btn_signf:
                    this.passwordEdit.insertText("(");
                    break;
                case R.id.btn_signg:
                    this.passwordEdit.insertText(")");
                    break;
                case R.id.btn_signh:
                    this.passwordEdit.insertText("$");
                    break;
                case R.id.btn_signi:
                    this.passwordEdit.insertText("&");
                    break;
                case R.id.btn_signj:
                    this.passwordEdit.insertText("@");
                    break;
                case R.id.btn_signk:
                    this.passwordEdit.insertText("\"");
                    break;
                // This button on the number layout opens the symbol layout.
                case R.id.trans_figure_layout:
                    this.switchKeyboard(2);// 切换到符号键盘
                    break;
                case R.id.btn_period_numeric:
                case R.id.btn_period_symbol:
                    this.passwordEdit.insertText(".");
                    break;
                case R.id.btn_comma_numeric:
                case R.id.btn_comma_symbol:
                    this.passwordEdit.insertText(",");
                    break;
                case R.id.btn_question_numeric:
                case R.id.btn_question_symbol:
                    this.passwordEdit.insertText("?");
                    break;
                case R.id.btn_exclamation_numeric:
                case R.id.btn_exclamation_symbol:
                    this.passwordEdit.insertText("!");
                    break;
                case R.id.btn_single_quotation_numeric:
                case R.id.btn_single_quotation_symbol:
                    this.passwordEdit.insertText("'");
                    break;
                // One button on the number layout and one on the symbol layout both return to
                // letters.
                case R.id.trans_el_layout:
                case R.id.trans_number_layout_symbol:
                    this.switchKeyboard(1);// 切换到字母键盘
                    break;
                case R.id.q_btn1:
                    this.passwordEdit.insertText("[");
                    break;
                case R.id.q_btn2:
                    this.passwordEdit.insertText("]");
                    break;

                case R.id.q_btn3:
                    this.passwordEdit.insertText("{");
                    break;
                case R.id.q_btn4:
                    this.passwordEdit.insertText("}");
                    break;

                case R.id.q_btn5:
                    this.passwordEdit.insertText("#");
                    break;
                case R.id.q_btn6:
                    this.passwordEdit.insertText("%");
                    break;
                case R.id.q_btn7:
                    this.passwordEdit.insertText("^");
                    break;
                case R.id.q_btn8:
                    this.passwordEdit.insertText("*");
                    break;

                case R.id.q_btn9:
                    this.passwordEdit.insertText("+");
                    break;
                case R.id.q_btn10:
                    this.passwordEdit.insertText("=");
                    break;

                case R.id.q_btn11:
                    this.passwordEdit.insertText("_");
                    break;
                case R.id.q_btn12:
                    this.passwordEdit.insertText("\\");
                    break;
                case R.id.q_btn13:
                    this.passwordEdit.insertText("|");
                    break;
                case R.id.q_btn14:
                    this.passwordEdit.insertText("~");
                    break;
                case R.id.q_btn15:
                    this.passwordEdit.insertText("<");
                    break;
                case R.id.q_btn16:
                    this.passwordEdit.insertText(">");
                    break;
                // These four symbol keys each insert one non-ASCII character written as a Unicode
                // escape.
                case R.id.q_btn17:
                    this.passwordEdit.insertText("\u20ac");
                    break;
                case R.id.q_btn18:
                    this.passwordEdit.insertText("\u00a3");
                    break;
                case R.id.q_btn19:
                    this.passwordEdit.insertText("\u00a5");
                    break;
                case R.id.q_btn20:
                    this.passwordEdit.insertText("\u2022");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * keyboardShow:0为数字键盘，1为字母键盘，2为符号键盘
     */
    public void switchKeyboard(int keyboardShow) {
        // Values other than 0, 1 and 2 are ignored and leave every view as it was. Otherwise the
        // account field loses touch focus so the system keyboard stays away, the switch button
        // hides, the container shows and exactly one layout becomes visible. Every branch resets
        // shift when the letter layout exists: with shift on, going to numbers and back shows and
        // inserts lowercase.
        if ((keyboardShow == 0) || (keyboardShow == 1) || (keyboardShow == 2)) {
            this.keyboardShown = true;        // 标记虚拟键盘已显示

            // 关闭系统键盘
            if ((this.accountEdit != null)) {
                this.accountEdit.setFocusableInTouchMode(false);
                this.accountEdit.clearFocus();
            }
            if (this.keyboardSwitchLayout != null) {
                this.keyboardSwitchLayout.setVisibility(View.GONE);
            }

            // 弹出输入键盘

            LinearLayout mLinearLayout = (LinearLayout) this.findViewById(R.id.keyboard_root_layout);
            if (mLinearLayout != null) {
                mLinearLayout.setVisibility(View.VISIBLE);
            }
            // Recorded even when the same layout is shown again, so the next tap on the password
            // field reopens it.
            this.keyboardType = keyboardShow;
            if (this.keyboardType == 0) {
                if (this.numberKeyboard != null) {
                    this.numberKeyboard.setVisibility(View.VISIBLE);
                }
                if (this.letterKeyboard != null) {
                    this.letterKeyboard.setVisibility(View.GONE);
                    this.uppercaseEnabled = false;
                    RelativeLayout shiftLayout = (RelativeLayout) this.letterKeyboard.findViewById(R.id.proper_small_shift_layout);
                    if (shiftLayout != null) {
                        shiftLayout.setBackgroundResource(R.drawable.keyboard_shift_normal);
                    }

                    this.setLetterCase(this.uppercaseEnabled);
                }
                if (this.symbolKeyboard != null) {
                    this.symbolKeyboard.setVisibility(View.GONE);
                }
            } else if (this.keyboardType == 1) {
                if (this.numberKeyboard != null) {
                    this.numberKeyboard.setVisibility(View.GONE);
                }
                if (this.symbolKeyboard != null) {
                    this.symbolKeyboard.setVisibility(View.GONE);
                }

                // The letter keyboard resets the shift background and the key labels to lowercase
                // here, matching the typed letters.
                if (this.letterKeyboard != null) {
                    this.uppercaseEnabled = false;
                    RelativeLayout shiftLayout = (RelativeLayout) this.letterKeyboard.findViewById(R.id.proper_small_shift_layout);
                    if (shiftLayout != null) {
                        shiftLayout.setBackgroundResource(R.drawable.keyboard_shift_normal);
                    }
                    this.setLetterCase(this.uppercaseEnabled);
                    this.letterKeyboard.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.symbolKeyboard != null) {
                    this.symbolKeyboard.setVisibility(View.VISIBLE);
                }
                if (this.numberKeyboard != null) {
                    this.numberKeyboard.setVisibility(View.GONE);
                }
                if (this.letterKeyboard != null) {
                    this.letterKeyboard.setVisibility(View.GONE);
                    this.uppercaseEnabled = false;
                    RelativeLayout shiftLayout = (RelativeLayout) this.letterKeyboard.findViewById(R.id.proper_small_shift_layout);
                    if (shiftLayout != null) {
                        shiftLayout.setBackgroundResource(R.drawable.keyboard_shift_normal);
                    }

                    this.setLetterCase(this.uppercaseEnabled);
                }
            }
        }
    }

    /**
     * Changes only the labels of the 26 letter keys; the case actually inserted comes from
     * uppercaseEnabled in onClick, so callers keep the two in step. Keys missing from the layout
     * are skipped.
     */
    public void setLetterCase(boolean upperCases) {
        if (this.letterKeyboard != null) {

            Button aButton = (Button) this.letterKeyboard.findViewById(R.id.buttona);
            if (aButton != null) {
                aButton.setText(upperCases ? "A" : "a");
            }

            Button bButton = (Button) this.letterKeyboard.findViewById(R.id.buttonb);
            if (bButton != null) {
                bButton.setText(upperCases ? "B" : "b");
            }

            Button cButton = (Button) this.letterKeyboard.findViewById(R.id.buttonc);
            if (cButton != null) {
                cButton.setText(upperCases ? "C" : "c");
            }

            Button dButton = (Button) this.letterKeyboard.findViewById(R.id.buttond);
            if (dButton != null) {
                dButton.setText(upperCases ? "D" : "d");
            }

            Button eButton = (Button) this.letterKeyboard.findViewById(R.id.buttone);
            if (eButton != null) {
                eButton.setText(upperCases ? "E" : "e");
            }

            Button fButton = (Button) this.letterKeyboard.findViewById(R.id.buttonf);
            if (fButton != null) {
                fButton.setText(upperCases ? "F" : "f");
            }

            Button gButton = (Button) this.letterKeyboard.findViewById(R.id.buttong);
            if (gButton != null) {
                gButton.setText(upperCases ? "G" : "g");
            }

            Button hButton = (Button) this.letterKeyboard.findViewById(R.id.buttonh);
            if (hButton != null) {
                hButton.setText(upperCases ? "H" : "h");
            }

            Button iButton = (Button) this.letterKeyboard.findViewById(R.id.buttoni);
            if (iButton != null) {
                iButton.setText(upperCases ? "I" : "i");
            }

            Button jButton = (Button) this.letterKeyboard.findViewById(R.id.buttonj);
            if (jButton != null) {
                jButton.setText(upperCases ? "J" : "j");
            }

            Button kButton = (Button) this.letterKeyboard.findViewById(R.id.buttonk);
            if (kButton != null) {
                kButton.setText(upperCases ? "K" : "k");
            }

            Button lButton = (Button) this.letterKeyboard.findViewById(R.id.buttonl);
            if (lButton != null) {
                lButton.setText(upperCases ? "L" : "l");
            }

            Button mButton = (Button) this.letterKeyboard.findViewById(R.id.buttonm);
            if (mButton != null) {
                mButton.setText(upperCases ? "M" : "m");
            }

            Button nButton = (Button) this.letterKeyboard.findViewById(R.id.buttonn);
            if (nButton != null) {
                nButton.setText(upperCases ? "N" : "n");
            }

            Button oButton = (Button) this.letterKeyboard.findViewById(R.id.buttono);
            if (oButton != null) {
                oButton.setText(upperCases ? "O" : "o");
            }

            Button pButton = (Button) this.letterKeyboard.findViewById(R.id.buttonp);
            if (pButton != null) {
                pButton.setText(upperCases ? "P" : "p");
            }

            Button qButton = (Button) this.letterKeyboard.findViewById(R.id.buttonq);
            if (qButton != null) {
                qButton.setText(upperCases ? "Q" : "q");
            }

            Button rButton = (Button) this.letterKeyboard.findViewById(R.id.buttonr);
            if (rButton != null) {
                rButton.setText(upperCases ? "R" : "r");
            }

            Button sButton = (Button) this.letterKeyboard.findViewById(R.id.buttons);
            if (sButton != null) {
                sButton.setText(upperCases ? "S" : "s");
            }

            Button tButton = (Button) this.letterKeyboard.findViewById(R.id.buttont);
            if (tButton != null) {
                tButton.setText(upperCases ? "T" : "t");
            }

            Button uButton = (Button) this.letterKeyboard.findViewById(R.id.buttonu);
            if (uButton != null) {
                uButton.setText(upperCases ? "U" : "u");
            }

            Button vButton = (Button) this.letterKeyboard.findViewById(R.id.buttonv);
            if (vButton != null) {
                vButton.setText(upperCases ? "V" : "v");
            }

            Button wButton = (Button) this.letterKeyboard.findViewById(R.id.buttonw);
            if (wButton != null) {
                wButton.setText(upperCases ? "W" : "w");
            }

            Button xButton = (Button) this.letterKeyboard.findViewById(R.id.buttonx);
            if (xButton != null) {
                xButton.setText(upperCases ? "X" : "x");
            }

            Button yButton = (Button) this.letterKeyboard.findViewById(R.id.buttony);
            if (yButton != null) {
                yButton.setText(upperCases ? "Y" : "y");
            }

            Button zButton = (Button) this.letterKeyboard.findViewById(R.id.buttonz);
            if (zButton != null) {
                zButton.setText(upperCases ? "Z" : "z");
            }
        }
    }

    /**
     * 初始化字母键盘的点击事件
     */
    private void initLetterKeyboard() {
        // The container gets an empty click listener, which makes it clickable so taps between
        // keys are consumed rather than reaching views under it.
        this.letterKeyboard = (LinearLayout) this.findViewById(R.id.main_key);
        if (this.letterKeyboard != null) {
            this.letterKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                }
            });
            Button tranNumberBtn = (Button) this.letterKeyboard.findViewById(R.id.trans_number_layout);
            if (tranNumberBtn != null) {
                tranNumberBtn.setOnClickListener(this);
            }
            RelativeLayout smallShiftRL = (RelativeLayout) this.letterKeyboard.findViewById(R.id.proper_small_shift_layout);
            if (smallShiftRL != null) {
                smallShiftRL.setOnClickListener(this);
            }
            RelativeLayout deleteRL = (RelativeLayout) this.letterKeyboard.findViewById(R.id.proper_small_delete_layout);
            if (deleteRL != null) {
                deleteRL.setOnClickListener(this);
                // Returning true marks the long press as handled, so the clear is not followed by
                // a single-character delete.
                deleteRL.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        TradeLoginActivity2.this.passwordEdit.clearInput();
                        return true;
                    }
                });
            }
            Button spaceBtn = (Button) this.letterKeyboard.findViewById(R.id.space);
            if (spaceBtn != null) {
                spaceBtn.setOnClickListener(this);
            }
            Button unfOldBtn = (Button) this.letterKeyboard.findViewById(R.id.trans_unfold_layout);
            if (unfOldBtn != null) {
                unfOldBtn.setOnClickListener(this);
            }

            // Every letter key reports clicks to onClick; its touch listener returns false and so
            // does not block the click.
            Button bnA = (Button) this.letterKeyboard.findViewById(R.id.buttona);
            if (bnA != null) {
                bnA.setOnClickListener(this);
                bnA.setOnTouchListener(this);
            }

            Button bnB = (Button) this.letterKeyboard.findViewById(R.id.buttonb);
            if (bnB != null) {
                bnB.setOnClickListener(this);
                bnB.setOnTouchListener(this);
            }

            Button bnC = (Button) this.letterKeyboard.findViewById(R.id.buttonc);
            if (bnC != null) {
                bnC.setOnClickListener(this);
                bnC.setOnTouchListener(this);
            }

            Button bnD = (Button) this.letterKeyboard.findViewById(R.id.buttond);
            if (bnD != null) {
                bnD.setOnClickListener(this);
                bnD.setOnTouchListener(this);
            }

            Button bnE = (Button) this.letterKeyboard.findViewById(R.id.buttone);
            if (bnE != null) {
                bnE.setOnClickListener(this);
                bnE.setOnTouchListener(this);
            }

            Button bnF = (Button) this.letterKeyboard.findViewById(R.id.buttonf);
            if (bnF != null) {
                bnF.setOnClickListener(this);
                bnF.setOnTouchListener(this);
            }

            Button bnG = (Button) this.letterKeyboard.findViewById(R.id.buttong);
            if (bnG != null) {
                bnG.setOnClickListener(this);
                bnG.setOnTouchListener(this);
            }

            Button bnH = (Button) this.letterKeyboard.findViewById(R.id.buttonh);
            if (bnH != null) {
                bnH.setOnClickListener(this);
                bnH.setOnTouchListener(this);
            }

            Button bnI = (Button) this.letterKeyboard.findViewById(R.id.buttoni);
            if (bnI != null) {
                bnI.setOnClickListener(this);
                bnI.setOnTouchListener(this);
            }

            Button bnJ = (Button) this.letterKeyboard.findViewById(R.id.buttonj);
            if (bnJ != null) {
                bnJ.setOnClickListener(this);
                bnJ.setOnTouchListener(this);
            }

            Button bnK = (Button) this.letterKeyboard.findViewById(R.id.buttonk);
            if (bnK != null) {
                bnK.setOnClickListener(this);
                bnK.setOnTouchListener(this);
            }

            Button bnL = (Button) this.letterKeyboard.findViewById(R.id.buttonl);
            if (bnL != null) {
                bnL.setOnClickListener(this);
                bnL.setOnTouchListener(this);
            }

            Button bnM = (Button) this.letterKeyboard.findViewById(R.id.buttonm);
            if (bnM != null) {
                bnM.setOnClickListener(this);
                bnM.setOnTouchListener(this);
            }

            Button bnN = (Button) this.letterKeyboard.findViewById(R.id.buttonn);
            if (bnN != null) {
                bnN.setOnClickListener(this);
                bnN.setOnTouchListener(this);
            }

            Button bnO = (Button) this.letterKeyboard.findViewById(R.id.buttono);
            if (bnO != null) {
                bnO.setOnClickListener(this);
                bnO.setOnTouchListener(this);
            }

            Button bnP = (Button) this.letterKeyboard.findViewById(R.id.buttonp);
            if (bnP != null) {
                bnP.setOnClickListener(this);
                bnP.setOnTouchListener(this);
            }

            Button bnQ = (Button) this.letterKeyboard.findViewById(R.id.buttonq);
            if (bnQ != null) {
                bnQ.setOnClickListener(this);
                bnQ.setOnTouchListener(this);
            }

            Button bnR = (Button) this.letterKeyboard.findViewById(R.id.buttonr);
            if (bnR != null) {
                bnR.setOnClickListener(this);
                bnR.setOnTouchListener(this);
            }

            Button bnS = (Button) this.letterKeyboard.findViewById(R.id.buttons);
            if (bnS != null) {
                bnS.setOnClickListener(this);
                bnS.setOnTouchListener(this);
            }

            Button bnT = (Button) this.letterKeyboard.findViewById(R.id.buttont);
            if (bnT != null) {
                bnT.setOnClickListener(this);
                bnT.setOnTouchListener(this);
            }

            Button bnU = (Button) this.letterKeyboard.findViewById(R.id.buttonu);
            if (bnU != null) {
                bnU.setOnClickListener(this);
                bnU.setOnTouchListener(this);
            }

            Button bnV = (Button) this.letterKeyboard.findViewById(R.id.buttonv);
            if (bnV != null) {
                bnV.setOnClickListener(this);
                bnV.setOnTouchListener(this);
            }

            Button bnW = (Button) this.letterKeyboard.findViewById(R.id.buttonw);
            if (bnW != null) {
                bnW.setOnClickListener(this);
                bnW.setOnTouchListener(this);
            }

            Button bnX = (Button) this.letterKeyboard.findViewById(R.id.buttonx);
            if (bnX != null) {
                bnX.setOnClickListener(this);
                bnX.setOnTouchListener(this);
            }

            Button bnY = (Button) this.letterKeyboard.findViewById(R.id.buttony);
            if (bnY != null) {
                bnY.setOnClickListener(this);
                bnY.setOnTouchListener(this);
            }

            Button bnZ = (Button) this.letterKeyboard.findViewById(R.id.buttonz);
            if (bnZ != null) {
                bnZ.setOnClickListener(this);
                bnZ.setOnTouchListener(this);
            }

        }
    }

    /**
     * 初始化数字键盘的点击事件
     */
    private void initNumberKeyboard() {
        // The number layout also carries punctuation keys and the switch to the symbol layout, and
        // its delete key clears the input on a long press.
        this.numberKeyboard = (LinearLayout) this.findViewById(R.id.number_key);
        if (this.numberKeyboard != null) {
            this.numberKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                }
            });
            Button tranELBtn = (Button) this.numberKeyboard.findViewById(R.id.trans_el_layout);
            if (tranELBtn != null) {
                tranELBtn.setOnClickListener(this);
            }
            RelativeLayout smallDeleteRL = (RelativeLayout) this.numberKeyboard.findViewById(R.id.proper_number_delete_layout);
            if (smallDeleteRL != null) {
                smallDeleteRL.setOnClickListener(this);
                smallDeleteRL.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        TradeLoginActivity2.this.passwordEdit.clearInput();
                        return true;
                    }
                });
            }

            Button spaceBtn = (Button) this.numberKeyboard.findViewById(R.id.char_space_numeric);
            if (spaceBtn != null) {
                spaceBtn.setOnClickListener(this);
            }
            Button unfoldBtn = (Button) this.numberKeyboard.findViewById(R.id.trans_unfold_layout_tmb);
            if (unfoldBtn != null) {
                unfoldBtn.setOnClickListener(this);
            }

            Button bn1 = (Button) this.numberKeyboard.findViewById(R.id.buttonnum1);
            if (bn1 != null) {
                bn1.setOnClickListener(this);
                bn1.setOnTouchListener(this);
            }

            Button bn2 = (Button) this.numberKeyboard.findViewById(R.id.buttonnum2);
            if (bn2 != null) {
                bn2.setOnClickListener(this);
                bn2.setOnTouchListener(this);
            }

            Button bn3 = (Button) this.numberKeyboard.findViewById(R.id.buttonnum3);
            if (bn3 != null) {
                bn3.setOnClickListener(this);
                bn3.setOnTouchListener(this);
            }

            Button bn4 = (Button) this.numberKeyboard.findViewById(R.id.buttonnum4);
            if (bn4 != null) {
                bn4.setOnClickListener(this);
                bn4.setOnTouchListener(this);
            }

            Button bn5 = (Button) this.numberKeyboard.findViewById(R.id.buttonnum5);
            if (bn5 != null) {
                bn5.setOnClickListener(this);
                bn5.setOnTouchListener(this);
            }

            Button bn6 = (Button) this.numberKeyboard.findViewById(R.id.buttonnum6);
            if (bn6 != null) {
                bn6.setOnClickListener(this);
                bn6.setOnTouchListener(this);
            }

            Button bn7 = (Button) this.numberKeyboard.findViewById(R.id.buttonnum7);
            if (bn7 != null) {
                bn7.setOnClickListener(this);
                bn7.setOnTouchListener(this);
            }

            Button bn8 = (Button) this.numberKeyboard.findViewById(R.id.buttonnum8);
            if (bn8 != null) {
                bn8.setOnClickListener(this);
                bn8.setOnTouchListener(this);
            }

            Button bn9 = (Button) this.numberKeyboard.findViewById(R.id.buttonnum9);
            if (bn9 != null) {
                bn9.setOnClickListener(this);
                bn9.setOnTouchListener(this);
            }

            Button bn0 = (Button) this.numberKeyboard.findViewById(R.id.buttonnum0);
            if (bn0 != null) {
                bn0.setOnClickListener(this);
                bn0.setOnTouchListener(this);
            }

            Button bnsignb = (Button) this.numberKeyboard.findViewById(R.id.btn_signb);
            if (bnsignb != null) {
                bnsignb.setOnClickListener(this);
                bnsignb.setOnTouchListener(this);
            }

            Button bnsignc = (Button) this.numberKeyboard.findViewById(R.id.btn_signc);
            if (bnsignc != null) {
                bnsignc.setOnClickListener(this);
                bnsignc.setOnTouchListener(this);
            }

            Button bnsignd = (Button) this.numberKeyboard.findViewById(R.id.btn_signd);
            if (bnsignd != null) {
                bnsignd.setOnClickListener(this);
                bnsignd.setOnTouchListener(this);
            }

            Button bnsignsemicolon = (Button) this.numberKeyboard.findViewById(R.id.btn_sign_signaturee);
            if (bnsignsemicolon != null) {
                bnsignsemicolon.setOnClickListener(this);
                bnsignsemicolon.setOnTouchListener(this);
            }

            Button bnsignf = (Button) this.numberKeyboard.findViewById(R.id.btn_signf);
            if (bnsignf != null) {
                bnsignf.setOnClickListener(this);
                bnsignf.setOnTouchListener(this);
            }

            Button bnsigng = (Button) this.numberKeyboard.findViewById(R.id.btn_signg);
            if (bnsigng != null) {
                bnsigng.setOnClickListener(this);
                bnsigng.setOnTouchListener(this);
            }

            Button bnsignh = (Button) this.numberKeyboard.findViewById(R.id.btn_signh);
            if (bnsignh != null) {
                bnsignh.setOnClickListener(this);
                bnsignh.setOnTouchListener(this);
            }

            Button bnsigni = (Button) this.numberKeyboard.findViewById(R.id.btn_signi);
            if (bnsigni != null) {
                bnsigni.setOnClickListener(this);
                bnsigni.setOnTouchListener(this);
            }

            Button bnsignj = (Button) this.numberKeyboard.findViewById(R.id.btn_signj);
            if (bnsignj != null) {
                bnsignj.setOnClickListener(this);
                bnsignj.setOnTouchListener(this);
            }

            Button bnsignk = (Button) this.numberKeyboard.findViewById(R.id.btn_signk);
            if (bnsignk != null) {
                bnsignk.setOnClickListener(this);
                bnsignk.setOnTouchListener(this);
            }

            // Registered here so the click reaches onClick, which opens the symbol layout.
            Button trans_figure_layout = (Button) this.numberKeyboard.findViewById(R.id.trans_figure_layout);
            if (trans_figure_layout != null) {
                trans_figure_layout.setOnClickListener(this);
                trans_figure_layout.setOnTouchListener(this);
            }

            Button btn_period = (Button) this.numberKeyboard.findViewById(R.id.btn_period_numeric);
            if (btn_period != null) {
                btn_period.setOnClickListener(this);
                btn_period.setOnTouchListener(this);
            }

            Button btn_comma = (Button) this.numberKeyboard.findViewById(R.id.btn_comma_numeric);
            if (btn_comma != null) {
                btn_comma.setOnClickListener(this);
                btn_comma.setOnTouchListener(this);
            }

            Button btn_question = (Button) this.numberKeyboard.findViewById(R.id.btn_question_numeric);
            if (btn_question != null) {
                btn_question.setOnClickListener(this);
                btn_question.setOnTouchListener(this);
            }

            Button btn_exclamation = (Button) this.numberKeyboard.findViewById(R.id.btn_exclamation_numeric);
            if (btn_exclamation != null) {
                btn_exclamation.setOnClickListener(this);
                btn_exclamation.setOnTouchListener(this);
            }

            Button btn_single_Quotation = (Button) this.numberKeyboard.findViewById(R.id.btn_single_quotation_numeric);
            if (btn_single_Quotation != null) {
                btn_single_Quotation.setOnClickListener(this);
                btn_single_Quotation.setOnTouchListener(this);
            }
        }
    }

    /**
     * 初始化符号键盘的点击事件
     */
    private void initSymbolKeyboard() {
        // The symbol layout has twenty q_btn keys plus punctuation, delete, space, fold and two
        // switches, one to letters and one to numbers.
        this.symbolKeyboard = (LinearLayout) this.findViewById(R.id.symbol_key);
        if (this.symbolKeyboard != null) {
            this.symbolKeyboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                }
            });
            Button tranNumberBtn = (Button) this.symbolKeyboard.findViewById(R.id.trans_number_layout_symbol);
            if (tranNumberBtn != null) {
                tranNumberBtn.setOnClickListener(this);
            }

            // Despite the local variable name, onClick treats this id as the switch to the number
            // layout.
            Button numberDeleteBtn = (Button) this.symbolKeyboard.findViewById(R.id.trans_small_layout);
            if (numberDeleteBtn != null) {
                numberDeleteBtn.setOnClickListener(this);
                numberDeleteBtn.setOnTouchListener(this);
            }
            RelativeLayout deleteRL = (RelativeLayout) this.symbolKeyboard.findViewById(R.id.proper_symbol_delete_layout);
            if (deleteRL != null) {
                deleteRL.setOnClickListener(this);
                deleteRL.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        TradeLoginActivity2.this.passwordEdit.clearInput();
                        return true;
                    }
                });
            }

            Button spaceBtn = (Button) this.symbolKeyboard.findViewById(R.id.char_space_symbol);
            if (spaceBtn != null) {
                spaceBtn.setOnClickListener(this);
            }
            Button unfoldBtn = (Button) this.symbolKeyboard.findViewById(R.id.trans_unfold_layout_symbol);
            if (unfoldBtn != null) {
                unfoldBtn.setOnClickListener(this);
            }

            Button quBtn1 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn1);
            if (quBtn1 != null) {
                quBtn1.setOnClickListener(this);
                quBtn1.setOnTouchListener(this);
            }

            Button quBtn2 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn2);
            if (quBtn2 != null) {
                quBtn2.setOnClickListener(this);
                quBtn2.setOnTouchListener(this);
            }

            Button quBtn3 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn3);
            if (quBtn3 != null) {
                quBtn3.setOnClickListener(this);
                quBtn3.setOnTouchListener(this);
            }

            Button quBtn4 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn4);
            if (quBtn4 != null) {
                quBtn4.setOnClickListener(this);
                quBtn4.setOnTouchListener(this);
            }

            Button quBtn5 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn5);
            if (quBtn5 != null) {
                quBtn5.setOnClickListener(this);
                quBtn5.setOnTouchListener(this);
            }

            Button quBtn6 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn6);
            if (quBtn6 != null) {
                quBtn6.setOnClickListener(this);
                quBtn6.setOnTouchListener(this);
            }

            Button quBtn7 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn7);
            if (quBtn7 != null) {
                quBtn7.setOnClickListener(this);
                quBtn7.setOnTouchListener(this);
            }

            Button quBtn8 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn8);
            if (quBtn8 != null) {
                quBtn8.setOnClickListener(this);
                quBtn8.setOnTouchListener(this);
            }

            Button quBtn9 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn9);
            if (quBtn9 != null) {
                quBtn9.setOnClickListener(this);
                quBtn9.setOnTouchListener(this);
            }

            Button quBtn10 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn10);
            if (quBtn10 != null) {
                quBtn10.setOnClickListener(this);
                quBtn10.setOnTouchListener(this);
            }

            Button quBtn11 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn11);
            if (quBtn11 != null) {
                quBtn11.setOnClickListener(this);
                quBtn11.setOnTouchListener(this);
            }

            Button quBtn12 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn12);
            if (quBtn12 != null) {
                quBtn12.setOnClickListener(this);
                quBtn12.setOnTouchListener(this);
            }

            Button quBtn13 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn13);
            if (quBtn13 != null) {
                quBtn13.setOnClickListener(this);
                quBtn13.setOnTouchListener(this);
            }

            Button quBtn14 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn14);
            if (quBtn14 != null) {
                quBtn14.setOnClickListener(this);
                quBtn14.setOnTouchListener(this);
            }

            Button quBtn15 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn15);
            if (quBtn15 != null) {
                quBtn15.setOnClickListener(this);
                quBtn15.setOnTouchListener(this);
            }

            Button quBtn16 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn16);
            if (quBtn16 != null) {
                quBtn16.setOnClickListener(this);
                quBtn16.setOnTouchListener(this);
            }

            Button quBtn17 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn17);
            if (quBtn17 != null) {
                quBtn17.setOnClickListener(this);
                quBtn17.setOnTouchListener(this);
            }

            Button quBtn18 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn18);
            if (quBtn18 != null) {
                quBtn18.setOnClickListener(this);
                quBtn18.setOnTouchListener(this);
            }

            Button quBtn19 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn19);
            if (quBtn19 != null) {
                quBtn19.setOnClickListener(this);
                quBtn19.setOnTouchListener(this);
            }

            Button quBtn20 = (Button) this.symbolKeyboard.findViewById(R.id.q_btn20);
            if (quBtn20 != null) {
                quBtn20.setOnClickListener(this);
                quBtn20.setOnTouchListener(this);
            }

            Button btn_period = (Button) this.symbolKeyboard.findViewById(R.id.btn_period_symbol);
            if (btn_period != null) {
                btn_period.setOnClickListener(this);
                btn_period.setOnTouchListener(this);
            }

            Button btn_comma = (Button) this.symbolKeyboard.findViewById(R.id.btn_comma_symbol);
            if (btn_comma != null) {
                btn_comma.setOnClickListener(this);
                btn_comma.setOnTouchListener(this);
            }

            Button btn_question = (Button) this.symbolKeyboard.findViewById(R.id.btn_question_symbol);
            if (btn_question != null) {
                btn_question.setOnClickListener(this);
                btn_question.setOnTouchListener(this);
            }

            Button btn_exclamation = (Button) this.symbolKeyboard.findViewById(R.id.btn_exclamation_symbol);
            if (btn_exclamation != null) {
                btn_exclamation.setOnClickListener(this);
                btn_exclamation.setOnTouchListener(this);
            }

            Button btn_single_Quotation = (Button) this.symbolKeyboard.findViewById(R.id.btn_single_quotation_symbol);
            if (btn_single_Quotation != null) {
                btn_single_Quotation.setOnClickListener(this);
                btn_single_Quotation.setOnTouchListener(this);
            }
        }
    }

    /**
     * Hides the system soft keyboard using the account field's window token, so accountEdit must
     * already be bound.
     */
    public void onPrepareFinish() {
        InputMethodManager imm = (InputMethodManager) this.accountEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.accountEdit.getWindowToken(), 0);
    }

    /**
     * Makes the window resize for the system keyboard, focuses the account field, shows the
     * keyboard for it and hides the switch button.
     */
    public void onFinishActivity() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.accountEdit.requestFocus();

        // 获得焦点后直接显示输入框
        InputMethodManager inputMethodManager = (InputMethodManager) this.accountEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(this.accountEdit, 0);

        // 隐藏切换键盘按钮
        if (this.keyboardSwitchLayout != null) {
            this.keyboardSwitchLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Hides the in-app keyboard container and shows the switch button again; the system keyboard
     * is left as it is.
     */
    public void onGoingFront() {
        this.keyboardShown = false;    // 标记虚拟键盘已隐藏
        // 键盘隐藏时，显示切换键盘按钮
        if (this.keyboardSwitchLayout != null) {
            this.keyboardSwitchLayout.setVisibility(View.VISIBLE);
        }
        LinearLayout mLinearLayout = (LinearLayout) this.findViewById(R.id.keyboard_root_layout);
        if (mLinearLayout != null) {
            mLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The bind link stays hidden for every dealer id other than H009.
     */
    private void showBindAccountLink(HKTraderInfo traderInfo) {
        if ((traderInfo != null) && "H009".equals(traderInfo.mTraderID)) {
            TextView bindAccount = (TextView) this.findViewById(R.id.bind_account_button);

            bindAccount.setVisibility(View.VISIBLE);
            bindAccount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TradeLoginActivity2.this.openBindAccountPage();
                }
            });
        }

    }

    /**
     * Opens a fixed registration page in the in-app browser with a title and with refreshing
     * hidden.
     */
    final void openBindAccountPage() {
        Bundle bdl = new Bundle();
        bdl.putString("title", "绑定账户");
        bdl.putBoolean("refresh_shown", false);
        bdl.putString("url", "http://bank.example/html/perset/register.html");
        TPActivityHelper.showActivity(this, CustomBrowserActivity.class, bdl, 102, 110);
    }

    //保安器认证类型的定时请求逻辑
    protected void onGoingBack() {
        // Starts the security-guard poll: callbacks pending on an earlier handler are removed
        // first, so at most one loop runs, and the task is posted at once and then reposts itself.
        QLog.de("HKTrade", "开启示例券商，保安器认证类型的定时请求任务");
        if (this.timerHandler != null) {
            this.timerHandler.removeCallbacks(this.securityGuardPollTask);
        }
        this.timerHandler = new Handler();
        this.timerHandler.post(this.securityGuardPollTask);
    }

    /**
     * Removes the poll task from the handler and keeps the handler; with no poll started it only
     * logs.
     */
    protected void applyStatusBarColor() {
        QLog.de("HKTrade", "关闭示例券商，保安器认证类型的定时请求任务");
        if (this.timerHandler != null) {
            this.timerHandler.removeCallbacks(this.securityGuardPollTask);
        }
    }

    /**
     * Created by onGoingBack on the thread that calls it, so the poll runs on that thread's
     * looper.
     */
    Handler timerHandler;
    /**
     * Each run sends the security-guard token without a progress dialog and then schedules itself
     * 2500 ms later, so a poll started at 0 fires near 0 s, 2.5 s, 5 s and onward until removed.
     * Each answer comes back through execComplete.
     */
    Runnable securityGuardPollTask = new Runnable() {
        @Override
        public void run() {
            TradeLoginActivity2.this.invokeHkAuthenticate("security_guard_auth_token");
            TradeLoginActivity2.this.timerHandler.postDelayed(this, 2500);
        }
    };
    /**
     * While non-null, further type 5003 requests are ignored; dismissSecurityGuardDialog and
     * dismissAuthDialogs clear it.
     */
    private HKSecurityGuardAuthDialog securityGuardDialog;


    /**
     * Builds the device picker on first use and afterwards just shows it again. The title follows
     * the auth type, the list adapter is bound to the auth info present at build time, and the
     * window size is set after show; a failure while showing is logged and the item listener is
     * still attached.
     */
    final void showDeviceSelectDialog() {
        if (this.deviceSelectDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View deviceSelectView = inflater.inflate(R.layout.tencent_trade_hk_device_select_layout, null);
            ImageView closebutton = (ImageView) deviceSelectView.findViewById(R.id.device_select_dialog_close_img);
            closebutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TradeLoginActivity2.this.deviceSelectDialog.dismiss();
                }
            });
            TextView titleTextView = (TextView) deviceSelectView.findViewById(R.id.device_select_dialog_title);
            if (this.twoFactorAuthInfo != null) {
                switch (this.twoFactorAuthInfo.getAuthType()) {
                    case 5000:
                    case 5001:
                        titleTextView.setText(this.getResources().getString(R.string.trade_two_factor_phone_list_select_dialog_title));
                        break;
                    case 5003:
                    case 5004:
                        titleTextView.setText(this.getResources().getString(R.string.trade_two_factor_security_guard_select_dialog_title));
                        break;
                    case 5005:
                        titleTextView.setText(this.getResources().getString(R.string.trade_two_factor_ralliance_list_select_dialog_title));
                        break;
                    case 5006:
                        titleTextView.setText(this.getResources().getString(R.string.trade_two_factor_phillip_list_select_dialog_title));
                        break;
                    default:
                        break;
                }
            }

            ListView deviceList = (ListView) deviceSelectView.findViewById(R.id.device_select_dialog_list);
            DeviceListAdapter deviceListAdapter = new DeviceListAdapter(this, this.twoFactorAuthInfo);
            deviceList.setAdapter(deviceListAdapter);


            // Themed through a ContextThemeWrapper; its content view is set on the window after
            // show, replacing the default AlertDialog layout.
            this.deviceSelectDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.TokenAuthDialogStyle)).create();
            try {
                this.deviceSelectDialog.show();
                WindowManager.LayoutParams params = this.deviceSelectDialog.getWindow().getAttributes();
                params.gravity = Gravity.CENTER_HORIZONTAL;
                params.width = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.device_select_dialog_layout_width);
                params.height = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.device_select_dialog_layout_height);
                this.deviceSelectDialog.onWindowAttributesChanged(params);
                this.deviceSelectDialog.getWindow().setContentView(deviceSelectView);


                this.deviceSelectDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the first search key event is consumed; repeats and other keys go
                        // on as usual.
                        if ((keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getRepeatCount() == 0)) {
                            return true;
                        }
                        return false;
                    } // 禁用dialog内部的搜索键
                });

            } catch (Exception e) {
                QLog.de("HKTrade", "show DeviceSelectDialog cause exception!!!");
            }

            deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Selecting a row records the device first, then closes the picker.
                    TradeLoginActivity2.this.onDeviceItemSelected(position);
                    TradeLoginActivity2.this.deviceSelectDialog.dismiss();
                }
            });
        } else {
            this.deviceSelectDialog.show();
        }
    }

    /**
     * Ignores negative positions and missing or empty lists; otherwise records the device's id as
     * the selected one and refreshes the device list dialog when it exists. A position past the
     * end is caught and logged.
     */
    private void onDeviceItemSelected(int position) {
        QLog.de("HKTrade", "onDeviceItemSelect :" + position);
        if ((position >= 0) && (this.twoFactorAuthInfo != null)
                && (this.twoFactorAuthInfo.getAuthDeviceList() != null)
                && (this.twoFactorAuthInfo.getAuthDeviceList().size() > 0)) {
            try {
                HKAuthDeviceInfo curSelectedDevice = (HKAuthDeviceInfo) this.twoFactorAuthInfo.getAuthDeviceList().get(position);
                this.twoFactorAuthInfo.setCurrentSelectedDevice(curSelectedDevice.mDeviceId);
                if (this.phoneListDialog != null) {
                    this.phoneListDialog.updateAuthDialogView(this.twoFactorAuthInfo);
                }
            } catch (IndexOutOfBoundsException e) {
                QLog.de("HKTrade", "IndexOutOfBoundsException cause in select device");
            }

        }
    }

    /**
     * Shows each device from the auth info as a row with its name and phone code; with no auth
     * info the list is empty.
     */
    private static class DeviceListAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater mInflater;
        TwoFactorAuthInfo auInfo;

        public DeviceListAdapter(Context ctx, TwoFactorAuthInfo aAuthInfo) {
            this.mContext = ctx;
            this.mInflater = LayoutInflater.from(ctx);
            this.auInfo = aAuthInfo;
        }

        @Override
        public int getCount() {
            if (this.auInfo != null) {
                // Once auth info exists, the count is read straight from its device list.
                return this.auInfo.getAuthDeviceList().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (this.auInfo != null) {
                return this.auInfo.getAuthDeviceList().get(position);
            }
            return null;
        }

        /**
         * Every row reports id 0; the click handler works from the position instead.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are reused through a ViewHolder stored as the tag, so each row is inflated once; a
         * device with a null name is not written into the row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.mInflater.inflate(R.layout.trade_two_factor_phone_list_content_item, null);
                holder.mPhoneNumberText = (TextView) convertView.findViewById(R.id.phoneNumber);
                holder.mFroneCode = (TextView) convertView.findViewById(R.id.fornCode);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HKAuthDeviceInfo curAuthDevice = (HKAuthDeviceInfo) this.getItem(position);
            if ((curAuthDevice != null) && (curAuthDevice.mDeviceName != null)) {
                if (!TextUtils.isEmpty(curAuthDevice.mDeviceName)) {
                    holder.mPhoneNumberText.setText(curAuthDevice.mDeviceName);
                }
                if (!TextUtils.isEmpty(curAuthDevice.mPhoneCode)) {
                    holder.mFroneCode.setText(curAuthDevice.mPhoneCode);
                }
            }

            return convertView;
        }

    }

    private static class ViewHolder {
        TextView mPhoneNumberText;
        TextView mFroneCode;
        ImageView mCheckImage;
    }

}
