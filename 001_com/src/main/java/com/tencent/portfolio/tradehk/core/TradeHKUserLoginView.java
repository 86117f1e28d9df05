/*
 * Provides a broker login form that a host screen fills with one broker's settings, then collects
 * an account and a password and hands them to a plug-in executor. The password is typed only on
 * the view's own letter, number and symbol keyboards. Callers construct the view, which inflates
 * and wires the fields, then call bindTrader, then bindViews, because bindViews reads the
 * preference key, names and hints that bindTrader stores. Results come back through execComplete:
 * code 0 leads to onLoginSuccess, and code -130 opens a two-factor dialog chosen by auth type.
 * That dialog's listeners call executor methods found by reflection, using the shared authParams
 * and twoFactorInfo, and their answers return to execComplete. One auth type also polls the
 * executor every 10 seconds until a timer stop, and release tears down dialogs, spinner and timer.
 */
package com.tencent.portfolio.tradehk.core;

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
import android.view.Window;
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

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImageCache;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.IPlugExecuter;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;
import com.tencent.portfolio.trade.two.factor.HKAuthDeviceInfo;
import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;
import com.tencent.portfolio.tradehk.PlugExcuterFactory;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.auth.HKPhoneListAuthDialog;
import com.tencent.portfolio.tradehk.auth.HKPhoneVerifyCodeDialog;
import com.tencent.portfolio.tradehk.auth.HKSecurityGuardAuthDialog;
import com.tencent.portfolio.tradehk.auth.HKTokenAuthDialog;
import com.tencent.portfolio.tradehk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.tradehk.dialog.TradeAlertDialog;
import com.tencent.portfolio.tradehk.ui.BrokerDealerSelectActivity;
import com.tencent.portfolio.tradehk.ui.HKTradeModifyPasswordActivity;
import com.tencent.portfolio.tradehk.ui.TradeFragmentActivity;
import com.tencent.portfolio.tradehk.ui.TradeHKDisclaimerActivity;
import com.tencent.portfolio.tradehk.util.PersonPageTradeHKUtil;
import com.tencent.portfolio.tradehk.util.SecurityDeviceUtil;
import com.tencent.portfolio.tradehk.validity.HKValidityManager;
import com.tencent.portfolio.tradehk.view.TradePasswordEditView;
import com.tencent.portfolio.tradex.hs.TradePageActivity;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.widget.calendar.utils.Util;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * The view is its own click listener for the password field and every custom key, its own touch
 * listener (which never consumes), and the PlugExcuterCallback that receives every executor result
 * in execComplete.
 */
public class TradeHKUserLoginView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, PlugExcuterCallback
{
    /**
     * showKeyboard sets this to true and hideKeyboard sets it to false; this class only writes it,
     * so it is public for code outside this file to read.
     */
    public boolean keyboardVisible = false;
    private ImageView logoView = null;
    private EditText accountEdit = null;
    private ImageView rememberCheckView = null;
    private TextView rememberLabel = null;
    private TradePasswordEditView passwordEdit = null;
    private ImageView passwordVisibleView = null;
    private TextView passwordVisibleLabel = null;
    private TextView disclaimerLabel = null;
    private RelativeLayout disclaimerLayout = null;
    private ImageView disclaimerCheckView = null;
    private Context context;
    /**
     * Filled from the preference under accountPrefKey in bindViews, then kept equal to the account
     * field's text by a watcher, so saveAccount writes what the user sees, not the trimmed stored
     * value.
     */
    private String savedAccount = null;
    /**
     * Set true in bindViews when a non-empty account was stored, toggled by the remember row, and
     * read by onLoginSuccess to decide whether saveAccount persists the account.
     */
    private boolean rememberChecked = false;
    private boolean passwordVisible = false;
    /**
     * Starts false on every new view and is never restored from storage, so the box must be ticked
     * each time before attemptLogin will go past its first check.
     */
    private boolean disclaimerChecked = false;

    /**
     * Stored by bindTrader from its Integer argument; the auto-unboxing there means a null index
     * throws before any other field is set.
     */
    private int traderIndex = -1;
    private HKTraderInfo traderInfo;
    private BaseStockData baseStockData = null;
    private String  traderName;
    private String  logoUrl = null;
    private String  disclaimerUrl = null;
    /**
     * Preference key for the remembered account, built in bindTrader from the login token and the
     * trader ID, so each signed-in user and each broker gets a separate saved account.
     */
    private String accountPrefKey = null;
    /**
     * Executor chosen per broker in bindTrader; it receives execLogin directly and the two-factor
     * calls by reflection, and it reports back to this view as the callback.
     */
    private IPlugExecuter plugExecuter;
    private CustomProgressDialog progressDialog;
    /**
     * One slot shared by the modify-password prompt and the result dialog, so opening either
     * dismisses whichever of the two was showing before.
     */
    private AlertDialog errorDialog;

    //键盘布局
    private LinearLayout engKeyboard = null;
    private LinearLayout numKeyboard = null;
    private LinearLayout symbolKeyboard = null;

    //记录当前键盘类型
    private int keyboardType = 1;
    /**
     * Shift state for the letter keys; showKeyboard resets it to false on every switch, so upper
     * case never survives a change of board.
     */
    private boolean shiftOn = false;

    private Button loginButton;

    private HKPhoneListAuthDialog phoneListDialog;
    private HKPhoneVerifyCodeDialog phoneVerifyDialog;
    private HKTokenAuthDialog tokenAuthDialog;
    private HKSecurityGuardAuthDialog securityGuardDialog;
    private AlertDialog deviceSelectDialog;
    private TradeAlertDialog offlineDialog;

    //双重认证信息
    private TwoFactorAuthInfo twoFactorInfo;
    /**
     * Request map from the same -130 result; it is passed unchanged as the first argument of each
     * reflective executor call.
     */
    private HashMap<String,Object> authParams;

    /**
     * Handler for the polling timer; startSecurityGuardTimer replaces it each time, and
     * refreshRunnable only re-posts itself while it is non-null.
     */
    private Handler handler;

    /**
     * Listener for the token dialog: a confirmed code goes straight to the executor's authenticate
     * call, while cancel only closes this dialog and leaves the rest of the auth state alone.
     */
    HKTokenAuthDialog.ITokenAuthConfirmListener tokenAuthListener = new HKTokenAuthDialog.ITokenAuthConfirmListener() {
        @Override
        public void onConfirm(String verifyCode) {
            invokeHkAuthenticate(verifyCode);
        }

        @Override
        public void onCancel() {
            // Nulling the field after dismissal lets beginTwoFactorAuth build a fresh token dialog
            // the next time this auth type arrives.
            if(tokenAuthDialog != null){
                tokenAuthDialog.dismiss();
                tokenAuthDialog = null;
            }
        }
    };

    /**
     * Listener for the device list dialog used by types 5001, 5004, 5005 and 5006; sending picks
     * the next step by auth type, and changing device opens the picker dialog.
     */
    HKPhoneListAuthDialog.IPhoneListConfirmListener phoneListListener = new HKPhoneListAuthDialog.IPhoneListConfirmListener() {
        @Override
        public void onSendVerifyClick(HKAuthDeviceInfo selectedDevice) {
            QLog.de("Trade.HKUserLoginView", "选中的设备信息为:" + selectedDevice);
            onAuthDeviceConfirmed(selectedDevice);
        }

        @Override
        public void onChangePhoneClick() {
            showDeviceSelectDialog();
        }

        @Override
        public void onBackClick() {
            dismissDialog(phoneListDialog);
            phoneListDialog = null;
        }
    };

    /**
     * Listener for the code-entry dialog: confirm sends the typed code to authenticate, resend
     * asks for a new code for the selected device, and back chooses between closing this dialog
     * and ending the whole flow.
     */
    HKPhoneVerifyCodeDialog.IPhoneVerifyConfirmListener phoneVerifyListener = new HKPhoneVerifyCodeDialog.IPhoneVerifyConfirmListener() {
        @Override
        public void onConfirmCode(String verifyCode) {
            QLog.de("Trade.HKUserLoginView", "onInputVerifyCode:" + verifyCode);
            invokeHkAuthenticate(verifyCode);
        }

        @Override
        public void onResendClick() {
            QLog.de("Trade.HKUserLoginView", "onReSendVerifyClick: ");
            // Walks the device list and resends for every entry whose ID matches the selected one;
            // with an empty list or no match nothing is requested, and onResendVerifyCode then
            // acts only for types 5000 and 5001.
            if (twoFactorInfo != null && twoFactorInfo.getAuthDeviceList().size() > 0) {
                String curDeviceId = twoFactorInfo.getCurrentSelectedDevice();
                for (HKAuthDeviceInfo hkAuthDeviceInfo : twoFactorInfo.getAuthDeviceList()) {
                    if (hkAuthDeviceInfo.mDeviceId != null && hkAuthDeviceInfo.mDeviceId.equals(curDeviceId))
                        onResendVerifyCode(hkAuthDeviceInfo);
                }
            }
        }

        @Override
        public void onBackClick(TwoFactorAuthInfo authInfo) {
            QLog.de("Trade.HKUserLoginView", "onDialogClose: ");
            // When the auth info asks to return to login, all two-factor dialogs close; otherwise
            // only this dialog closes and any list dialog behind it stays open.
            if (authInfo.ismShouldReturnLogin()) {
                dismissAllAuthDialogs();
            } else {
                dismissDialog(phoneVerifyDialog);
                phoneVerifyDialog = null;
            }
        }
    };

    /**
     * Polling task started for auth type 5003: each run sends the fixed token string to
     * authenticate, without a spinner (see invokeHkAuthenticate), and then schedules itself again.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            QLog.de("Trade.HKUserLoginView", "定时任务开始执行");
            invokeHkAuthenticate("security_guard_auth_token");
            if (handler != null) {
                // 10 * 1000 ms gives one call every 10 seconds; stopSecurityGuardTimer removes the
                // pending post, so the chain ends there even though the handler stays non-null.
                handler.postDelayed(refreshRunnable, 10 * 1000);
            }
        }
    };

    /**
     * Listener for the type 5003 dialog; back first stops polling and closes that dialog, then
     * closes every other auth dialog only when the auth info asks to return to login.
     */
    HKSecurityGuardAuthDialog.ISecurityGuardListener securityGuardListener = new HKSecurityGuardAuthDialog.ISecurityGuardListener() {
        @Override
        public void onBackClicked(TwoFactorAuthInfo authInfo) {
            dismissSecurityGuardDialog();
            if(authInfo.ismShouldReturnLogin()){
                dismissAllAuthDialogs();
            }
        }

        @Override
        public void onOperationSelected(int operationType) {
            // Operation 1000 launches the external app through SecurityDeviceUtil; operation 1001
            // opens a fixed help page in TradePageActivity. Each path sends its own report event,
            // and other codes do nothing.
            if (operationType == 1000) {
                SecurityDeviceUtil.launchSecurityApp(context);
                BossMDUtils.report("trade.hk.open_zygjbmq");
            } else if (operationType == 1001) {
                BossMDUtils.report("trade.hk.zygj_viewazzy");
                Bundle bundle = new Bundle();
                bundle.putString("trade_url", "https://www.bocionline.com/tc/cust_service/FAQ/detail.shtml?id=122");
                bundle.putString("trade_title", "");
                TPActivityHelper.showActivity((Activity)context, TradePageActivity.class, bundle, 102, 110);
            }
        }
    };


    /**
     * Every constructor stores the context before initView, because initView returns early without
     * inflating when context is null.
     */
    public TradeHKUserLoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public TradeHKUserLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TradeHKUserLoginView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Must run before bindViews: it sets the trader fields, the executor, the logo and disclaimer
     * URLs and the preference key that bindViews and later calls read. assignBossType runs before
     * the click report because that report sends the boss type it sets.
     */
    public void bindTrader(HKTraderInfo traderInfo, Integer index, BaseStockData baseStockData)
    {
        this.traderInfo = traderInfo;
        this.traderIndex = index;
        this.baseStockData = baseStockData;
        assignBossType(this.traderInfo);
        BossMDUtils.reportWithParam("hktrade_qs_click", "qsid", this.traderInfo.mTraderBossType);

        plugExecuter = PlugExcuterFactory.getExcuter(this.traderInfo);
        traderName = this.traderInfo.mTraderName;
        logoUrl = this.traderInfo.mLogoUrl;


        String traderId = this.traderInfo.mTraderID;
        String userID = "";
        // The login token is used only when logged in; otherwise userID stays empty and the key
        // starts directly with the constant part, shared by every logged-out user.
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent.isLoggedIn()) {
            userID = loginComponent.getAccessToken();
        }

        // For example, a token "T" and trader ID "H005" give "T" + constant + "H005"; the same
        // broker under another login gets another key and so another remembered account.
        accountPrefKey = userID + "com.tencent.portfolio.common.trade.account." + traderId;
        disclaimerUrl = this.traderInfo.mDisclaimerUrl;
    }

    /**
     * Inflates the layout into this view and looks up the fixed fields; it runs from the
     * constructors, before any trader is bound, so it sets nothing that depends on the broker.
     */
    private void initView()
    {
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.transaction_common_hk_login, this);

        //绑定控件
        logoView = (ImageView) findViewById(R.id.trade_login_image);
        accountEdit = (EditText) findViewById(R.id.trade_accountname_input_edit);
        // accountWatcher and passwordChangeListener feed the two lengths that
        // updateLoginButtonState uses to style the login button.
        accountEdit.addTextChangedListener(accountWatcher);

        rememberCheckView = (ImageView) findViewById(R.id.trade_account_remeber_selecte_img);
        rememberLabel = (TextView) findViewById(R.id.trade_account_remeber_selecte_string);

        passwordEdit = (TradePasswordEditView) findViewById(R.id.trade_passward_input_editview);
        passwordEdit.setInputChangeListener(passwordChangeListener);

        passwordVisibleView = (ImageView) findViewById(R.id.trade_pass_visibler_selecte_img);
        passwordVisibleLabel = (TextView) findViewById(R.id.trade_pass_visible_selecte_string);

        disclaimerLabel = (TextView) findViewById(R.id.trade_disclaimer_string);
        // The label text is built once here with skin colors read at inflation time; onThemeUpdate
        // does not rebuild it.
        disclaimerLabel.setText(getTradeDisclaimerStr());


    }


    /**
     * Second setup step, after bindTrader: it restores the remembered account, wires the remember,
     * visibility, disclaimer and login controls, builds the custom keyboards and adds the tip
     * links.
     */
    public void bindViews() {
        if (context == null) {
            return;
        }

        // A separate edit text in the layout loses focus and gets TYPE_NULL, so it will not raise
        // the system keyboard.
        EditText opText = (EditText)findViewById(R.id.trade_loginview_edittext_null);
        if (opText != null) {
            opText.clearFocus();
            opText.setInputType(InputType.TYPE_NULL);
        }

        // The stored value is trimmed before use; a missing key leaves savedAccount as it was, and
        // a stored empty string leaves remember unchecked.
        String saveName = PConfigurationCore.sSharedPreferences.getString(accountPrefKey, null);
        if (saveName != null) {
            savedAccount = saveName.trim();
        }

        if (savedAccount != null && !savedAccount.equals("")) {
            rememberChecked = true;
        }

        Button replaceButton = (Button)findViewById(R.id.trade_replace_brokerage);
        if (replaceButton != null) {
            replaceButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBrokerSelect();
                }
            });
        }

        if (logoView != null) {
            if (logoUrl != null && logoUrl.length() > 0) {
                // The URL is put in the tag before the async load; the callback sets the bitmap
                // only if the tag still equals the URL it loaded, so a late image for an older URL
                // is dropped.
                logoView.setTag(logoUrl);
                TPImageCache.shared().asyncGetImageByUrl(logoUrl, false, new TPImageCache.ImageCacheDelegate() {

                    @Override
                    public void imageLoaded(Bitmap bitmap, String imageUrl) {
                        String tag = (String)logoView.getTag();
                        if (tag != null && tag.equals(imageUrl)) {
                            logoView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void imageFailed(String imageUrl) {

                    }
                });
            }
        }

        TextView nameText = (TextView)findViewById(R.id.trade_name);
        if (nameText != null) {
            nameText.setText(traderName);
        }

        if (accountEdit != null) {
            // setText here fires only accountWatcher, which was added in initView, so
            // accountLength and the button style reflect the restored account. The syncing watcher
            // below is added afterwards.
            accountEdit.setText(savedAccount);
            String accountHintStr = "";
            if(traderInfo!=null){
                accountHintStr = traderInfo.mAccountHint;
            }
            // The broker's hint wins when present; a null or empty hint falls back to the default
            // label, which is also what happens when no trader was bound.
            if(TextUtils.isEmpty(accountHintStr)){
                accountHintStr = "交易账号";
            }

            accountEdit.setHint(accountHintStr);

            accountEdit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the account field turns touch focus back on (showKeyboard turns it
                    // off), hides the password cursor and the custom keyboard, then opens the
                    // system keyboard.
                    accountEdit.setFocusableInTouchMode(true);
                    accountEdit.requestFocus();

                    if (passwordEdit != null) {
                        passwordEdit.setDrawCursor(false);
                    }
                    hideKeyboard();
                    showSoftInput2();
                }
            });

            accountEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps savedAccount equal to the field on every edit, so the value saved
                    // after login is the current text, including any spaces the user typed.
                    savedAccount = accountEdit.getText().toString();
                }
            });
        }

        RelativeLayout rememberLayout = (RelativeLayout)findViewById(R.id.trade_account_remeber);
        if (rememberLayout != null) {
            rememberLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggling the row flips the flag and redraws it; unticking also deletes the
                    // stored account at once, while ticking writes nothing until a successful
                    // login.
                    rememberChecked = !rememberChecked;
                    //设置记住按钮的icon
                    updateRememberCheck(rememberCheckView, rememberChecked);
                }
            });
        }

        if (passwordEdit != null) {
            passwordEdit.setLongClickable(false);
            passwordEdit.setOnClickListener(this);
            String passwordHintStr = "";
            if(traderInfo!=null){
                passwordHintStr = traderInfo.mPasswordHint;
            }
            if(TextUtils.isEmpty(passwordHintStr)){
                passwordHintStr = "交易密码";
            }
            passwordEdit.setEmptyShowTips(passwordHintStr);
            // With a remembered account the focus starts in the password field, since only the
            // password is left to type.
            if (savedAccount != null && !savedAccount.equals("")) {
                rememberChecked = true;
                passwordEdit.requestFocus();
            }
        }

        if (passwordVisibleView != null) {
            passwordVisibleView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    passwordVisible = !passwordVisible;
                    setPasswordVisible(passwordVisible);
                }
            });
        }

        // Only the icon is set here from rememberChecked; the label color is changed only by
        // updateRememberCheck and onThemeUpdate.
        if (rememberChecked) {
            rememberCheckView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_selected));
        } else {
            rememberCheckView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_unselected));
        }

        this.loginButton = (Button) findViewById(R.id.trade_login_btn);
        // The button stays clickable whatever its style; attemptLogin does its own checks.
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        // These run last because setupKeyboards wires keys back to onClick, which needs
        // passwordEdit, and setupTips needs the bound traderInfo.
        setupDisclaimer();
        setupKeyboards();
        setupTips(this.traderInfo);
    }

    /**
     * Opens the broker selector, carrying the stock data when present, then closes the host when
     * it is the dedicated login activity, so that screen is not left under the selector.
     */
    private void openBrokerSelect(){
        Bundle bundle = new Bundle();
        bundle.putInt("group", 1);
        if (baseStockData != null) {
            bundle.putSerializable("BaseStockData", baseStockData);
        }
        TPActivityHelper.showActivity((Activity)context, BrokerDealerSelectActivity.class,bundle, 111, 111);

        if(context instanceof TradeLoginActivity){
            TPActivityHelper.closeActivity((Activity)context);
        }
    }

    /**
     * Checks run in a fixed order and each failure stops with a message: disclaimer, empty
     * account, account pattern, empty password, password pattern, offline notice. Only then is
     * execLogin called, and the spinner shows only when the executor accepts the call.
     */
    private void attemptLogin()
    {
        if (disclaimerChecked) {
            String account = accountEdit.getText().toString();
            if (account == null || account.length() == 0) {
                TPToast.showToast(this, "帐号不能为空", 2.0F);
                accountEdit.invalidate();
                return;
            }

            // The report fires after the empty-account check but before the pattern checks, so a
            // rejected pattern still counts as a login attempt.
            BossMDUtils.report("trade.hk.base.broker_login_action_" + traderInfo.mTraderID.toLowerCase());

            //判断账号是否正确
            if(!account.matches(traderInfo.mAccountStrRules) && traderInfo.mAccountTips != null){
                // Reached only when the account fails mAccountStrRules and tip text exists; with
                // null tips a mismatch is let through. For example, rule "\\d+" rejects "ab12"
                // only if mAccountTips is set.
                TPToast.showToast(this, traderInfo.mAccountTips, 2.0F);
                passwordEdit.invalidate();
                return;
            }
            // The password check repeats the account check: empty is always refused, and a pattern
            // mismatch is refused only when mPasswordTips is non-null.
            String password = passwordEdit.getText();
            if (password == null || password.length() == 0) {
                TPToast.showToast(this, "密码不能为空", 2.0F);
                passwordEdit.invalidate();
                return;

            }
            //判断密码是否正确
            if(!password.matches(traderInfo.mPasswordStrRules) && traderInfo.mPasswordTips != null){
                TPToast.showToast(this, traderInfo.mPasswordTips, 2.0F);
                passwordEdit.invalidate();
                return;
            }

            //加入下线逻辑
            if (!TextUtils.isEmpty(traderInfo.mOfflineMsg)) {
                // A non-empty offline message blocks every login for this broker after the field
                // checks pass; the dialog offers only cancel or the broker's target page.
                showOfflineDialog();
                return;
            }

            // The result arrives later in execComplete, which dismisses the spinner shown here; a
            // false return means the executor did not start, so no spinner is shown.
            if (plugExecuter.execLogin(account, password, this)) {
                showProgress();
            } else {
                showErrorDialog("交易模块调用失败");
            }

        } else {
            showErrorDialog("请您阅读并同意下方条款");
        }
    }

    /**
     * Any previous offline dialog is dismissed before a new one replaces it, so repeated taps on
     * login leave only one showing. Touching outside does not close it.
     */
    private void showOfflineDialog() {
        if (offlineDialog != null) {
            offlineDialog.dismiss();
            offlineDialog = null;
        }
        offlineDialog = new TradeAlertDialog(context, this.traderInfo.mOfflineTitle, this.traderInfo.mOfflineMsg, "取消", this.traderInfo.mOfflineTarget);
        offlineDialog.setCanceledOnTouchOutside(false);
        offlineDialog.setOnDialogClickListener(new TradeAlertDialog.OnDialogClickListener() {
            @Override
            public void onRightClick() {
                // Only the right-hand button acts, opening the broker's offline page; the
                // left-hand button has an empty handler.
                openOfflinePage();
            }

            @Override
            public void onLeftClick() {
            }
        });
        offlineDialog.show();
    }

    /**
     * Opens the offline target URL in TradePageActivity under a fixed title.
     */
    private void openOfflinePage() {
        Bundle bundle = new Bundle();
        bundle.putString("trade_url", this.traderInfo.mOfflineTargetUrl);
        bundle.putString("trade_title", "下线通知");
        TPActivityHelper.showActivity((Activity)context, TradePageActivity.class, bundle, 102, 110);
    }

    //登录回调函数
    @Override
    public void execComplete(PlugExecuterResult result)
    {
        // The spinner is dismissed for every result, including commands other than 1, which are
        // otherwise ignored. For command 1 the error code picks the branch below; anything not
        // listed and not "0" is shown as a toast.
        dismissProgress();
        if(result.mCmd != 1)
            return;
        // Code -130 starts or advances two-factor auth: both keyboards are hidden first so the
        // dialog is not covered, and mReqResult must be a map holding the auth info.
        if(result.mErrCode.equals("-130")){
            hideSoftInput();
            hideKeyboard();
            beginTwoFactorAuth((HashMap<String,Object>)result.mReqResult);
        }
        //AZZY 失败
        else if (result.mErrCode.equals("-131")) {
            // Codes -131 and -132 end the auth flow: stopping the poll timer and closing every
            // dialog, then toasting the message, so the user starts again from the form.
            dismissSecurityGuardDialog();
            dismissAllAuthDialogs();
            TPToast.showToast((ViewGroup) this.getRootView(), result.mErrMsg);
        }
        //弹窗提示是否修改密码
        else if(result.mErrCode.equals("-106")){
            // For -106 the result map goes to the prompt so the password page can reuse it; this
            // local shadows the authParams field, which is left unchanged.
            HashMap<String, Object> authParams = (HashMap<String, Object>)result.mReqResult;
            showModifyPasswordPrompt("登录失败", result.mErrMsg, authParams);
        }
        //弹窗提示密码即将过期
        else if(result.mErrCode.equals("-133")){
            // For -133 the auth dialogs close and the notice is shown; its button later continues
            // into onLoginSuccess with this same result.
            dismissAllAuthDialogs();
            showResultDialog("密码即将过期", result.mErrMsg, result);
        }
        //AZZY信息错误等需要提示错误并重新登陆的信息
        else if(result.mErrCode.equals("-132")){
            dismissSecurityGuardDialog();
            dismissAllAuthDialogs();
            TPToast.showToast((ViewGroup) this.getRootView(), result.mErrMsg);
        }
        else if(!result.mErrCode.equals("0")){
            // Any other non-zero code only shows the message; the form and any open auth dialog
            // stay as they are.
            TPToast.showToast((ViewGroup) this.getRootView(), result.mErrMsg);
        }
        else
        {
            onLoginSuccess(result);
        }

    }

    //成功登陆后进行页面转换
    private void onLoginSuccess(PlugExecuterResult result){
        //关闭港股交易列表界面
        Intent intent = new Intent("com.tencent.portfolio.TRANSACTION_CLOSE_HK_TRADE_LIST_ACTION");
        // Success sequence: closing the broker list screen, clearing auth dialogs, timer and
        // password, reporting, saving the account, recording validity, opening the trade screen,
        // finishing the login activity, and then recording the trader.
        context.sendBroadcast(intent);

        //清楚双重认证单窗口信息
        dismissAllAuthDialogs();
        // The timer is stopped separately because dismissAllAuthDialogs only closes dialogs and
        // would leave the 10-second poll running.
        stopSecurityGuardTimer();
        clearPasswordInput();

        BossMDUtils.reportWithParam("hktrade_qs_login", "qsid", this.traderInfo.mTraderBossType);

        // Writes the account only when remember is ticked; when it is unticked the key was already
        // removed by updateRememberCheck.
        saveAccount(rememberChecked);
        HashMap<String, Object> authParams = (HashMap<String, Object>)result.mReqResult;

        // The bundle carries the broker, the executor's result map and the optional stock data; it
        // is used only when TradeFragmentActivity is opened below.
        Bundle bundle = new Bundle();
        bundle.putSerializable("DealerInfo", traderInfo);
        bundle.putSerializable("DealerParamInstance", authParams);
        if (baseStockData != null) {
            bundle.putSerializable("BaseStockData", this.baseStockData);
        }

        //记录有效期限
        if (HKValidityManager.getInstance().isHkTrader(traderInfo)) {
            // Validity data is recorded only for brokers the manager accepts; the same check then
            // decides whether the trade tab can be jumped to by broadcast.
            HKValidityManager.getInstance().setTraderInfo(traderInfo);
            HKValidityManager.getInstance().setParams(authParams);
            HKValidityManager.getInstance().markLoginTime();
        }

        // With remote data present and the trade tab enabled, an accepted broker is opened by
        // broadcast to the trade main view. In every other case TradeFragmentActivity is started
        // with the bundle.
        if(RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.tradeTabOpen)
        {
            //如果当前的券商还在有效期，则直接进入相应的券商内
            if (HKValidityManager.getInstance().isHkTrader(traderInfo)) {
                Intent intent1 = new Intent("com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_MAIN_VIEW_ACTION");
                context.sendBroadcast(intent1);
            }else{
                TPActivityHelper.showActivity((Activity)context, TradeFragmentActivity.class,bundle, 102, 110);
            }
        }else{
            TPActivityHelper.showActivity((Activity) context, TradeFragmentActivity.class, bundle, 102, 110);
        }
        // Finishing applies only when hosted by the login activity; in another host this view
        // stays on screen with the password already cleared.
        if (context instanceof TradeLoginActivity) {
            ((Activity) context).finish();
        }

        HKTradeDataUtil.getInstance().onTradeResult(2, traderInfo);
        // The trader is recorded last, after the broadcasts and the activity switch above.
        if (this.traderInfo != null) {
            HKTradeDataUtil.getInstance().saveTraderId(this.traderInfo.mTraderID);
            HKTradeDataUtil.getInstance().addRecentTrader(this.traderInfo);
            PersonPageTradeHKUtil.getInstance().addTrader(this.traderInfo);
        }
    }

    /**
     * Saves the auth info and request map for later calls, then opens the dialog for the auth
     * type. A missing key or wrong type becomes an exception that is logged in the catch, and no
     * dialog appears.
     */
    private void beginTwoFactorAuth(HashMap<String,Object> authParams){
        try{
            TwoFactorAuthInfo authInfo = (TwoFactorAuthInfo) authParams.get("get_two_factor_author_key");
            this.authParams = authParams;
            this.twoFactorInfo = authInfo;

            int twoFactorType = authInfo.getAuthType();
            QLog.de("Trade.HKUserLoginView", "type为:" + twoFactorType);
            QLog.de("Trade.HKUserLoginView", "list为:" + authInfo.getAuthDeviceList());

            switch (twoFactorType) {
                // Type 5000 shows the code-entry dialog; any older one is dismissed first so only
                // one listener stays live. The dialog cannot be cancelled, so it closes only
                // through its own buttons or this class.
                case 5000:
                    if(phoneVerifyDialog != null){
                        phoneVerifyDialog.dismiss();
                        phoneVerifyDialog = null;
                    }
                    phoneVerifyDialog = new HKPhoneVerifyCodeDialog(context, R.style.hkTwoAuthAlertDialogStyle, twoFactorInfo);
                    phoneVerifyDialog.setCancelable(false);
                    TPShowDialogHelper.show(phoneVerifyDialog);
                    phoneVerifyDialog.setPhoneVerifyListener(phoneVerifyListener);
                    break;
                // Types 5001, 5005 and 5006 share the device list dialog, rebuilt from the new
                // auth info each time.
                case 5001:
                case 5005:
                case 5006:
                    if(phoneListDialog != null){
                        phoneListDialog.dismiss();
                        phoneListDialog = null;
                    }
                    phoneListDialog = new HKPhoneListAuthDialog(context, R.style.hkTwoAuthAlertDialogStyle, twoFactorInfo);
                    phoneListDialog.setCancelable(false);
                    TPShowDialogHelper.show(phoneListDialog);
                    phoneListDialog.setPhoneListConfirmListener(phoneListListener);
                    break;
                // Type 5002 shows the token dialog, again replacing any previous one.
                case 5002:
                    if(tokenAuthDialog != null){
                        tokenAuthDialog.dismiss();
                        tokenAuthDialog = null;
                    }
                    tokenAuthDialog = new HKTokenAuthDialog(context, R.style.hkTwoAuthAlertDialogStyle, twoFactorInfo);
                    tokenAuthDialog.setCancelable(false);
                    TPShowDialogHelper.show(tokenAuthDialog);
                    tokenAuthDialog.setAuthConfirmListener(tokenAuthListener);
                    break;
                case 5003:
                    // Type 5003 builds its dialog and starts polling only when none exists, so a
                    // later result of the same type does not restart the timer or stack dialogs.
                    // Any list dialog is closed first so it does not remain behind.
                    if (securityGuardDialog == null) {
                        boolean isGuardAppInstalled = SecurityDeviceUtil.isSecurityAppInstalled(context);
                        securityGuardDialog = new HKSecurityGuardAuthDialog(context, R.style.hkTwoAuthAlertDialogStyle, twoFactorInfo, isGuardAppInstalled);
                        securityGuardDialog.setCancelable(false);
                        startSecurityGuardTimer();
                        if(phoneListDialog != null){
                            dismissDialog(phoneListDialog);
                            phoneListDialog = null;
                        }
                        TPShowDialogHelper.show(securityGuardDialog);
                        securityGuardDialog.setSecurityGuardListener(securityGuardListener);
                    }
                    break;
                // Type 5004 also uses the device list dialog, but onAuthDeviceConfirmed sends it
                // to authenticate instead of requesting a code.
                case 5004:
                    if(phoneListDialog != null){
                        phoneListDialog.dismiss();
                        phoneListDialog = null;
                    }
                    phoneListDialog = new HKPhoneListAuthDialog(context, R.style.hkTwoAuthAlertDialogStyle, twoFactorInfo);
                    phoneListDialog.setCancelable(false);
                    TPShowDialogHelper.show(phoneListDialog);
                    phoneListDialog.setPhoneListConfirmListener(phoneListListener);
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            // The switch and lookups run inside this catch, so a bad payload is only logged and
            // the form stays usable.
            QLog.dd("Trade.HKUserLoginView", "beginTwoFactorAuthorization cause error:" + e.toString());
        }
    }

    /**
     * Stops polling before dismissing so no further authenticate call is made for a dialog that is
     * gone, then clears the field so type 5003 can build it again.
     */
    private void dismissSecurityGuardDialog(){
        stopSecurityGuardTimer();
        dismissDialog(securityGuardDialog);
        securityGuardDialog = null;
    }

    /**
     * Finds each public method named execHkAuthenticate on the executor's runtime class and calls
     * it with the request map, code, auth info and this view. When no such method exists nothing
     * happens, and no spinner or error is shown.
     */
    private void invokeHkAuthenticate(String verifyCode){
        if(plugExecuter != null){
            Class clazz = plugExecuter.getClass();
            Method[] methods = clazz.getMethods();
            for (Method method : methods) {
                if (method.getName().equals("execHkAuthenticate")) {
                    try {
                        // The polling token string skips the spinner, so the 10-second poll does
                        // not flash it; typed codes do show it until execComplete.
                        if (!"security_guard_auth_token".equals(verifyCode)) {
                            showProgress();
                        }
                        ReflectMonitor.invoke(method, plugExecuter, authParams, verifyCode,twoFactorInfo, this);
                    } catch (InvocationTargetException e) {
                        // Only the two checked reflection failures are caught here; each hides the
                        // spinner just shown and reports the failure in an error dialog.
                        dismissProgress();
                        showErrorDialog("双重认证调用失败");
                    } catch (IllegalAccessException e) {
                        dismissProgress();
                        showErrorDialog("双重认证调用失败");
                    }
                }
            }
        }
    }

    /**
     * Asks the executor for a code to the chosen device, by reflection as above; a null device, a
     * device with no name or no executor does nothing.
     */
    private void requestVerifyCode(HKAuthDeviceInfo deviceInfo){
        if(deviceInfo != null && deviceInfo.mDeviceName != null && plugExecuter != null){
            Class clazz = plugExecuter.getClass();
            Method[] methods = clazz.getMethods();
            for (Method method : methods) {
                if (method.getName().equals("execRequestVerifyCode")) {
                    try {
                        showProgress();
                        ReflectMonitor.invoke(method, plugExecuter, authParams, deviceInfo,twoFactorInfo, this);
                    } catch (InvocationTargetException e) {
                        dismissProgress();
                        showErrorDialog("双重认证调用失败");
                    } catch (IllegalAccessException e) {
                        dismissProgress();
                        showErrorDialog("双重认证调用失败");
                    }
                }
            }
        }
    }

    /**
     * Same reflective call pattern for a resend, used only by the code-entry dialog; the device
     * must again be non-null with a name.
     */
    private void resendVerifyCode(HKAuthDeviceInfo deviceInfo){
        if(deviceInfo != null && deviceInfo.mDeviceName != null && plugExecuter != null){
            Class clazz = plugExecuter.getClass();
            Method[] methods = clazz.getMethods();
            for (Method method : methods) {
                if (method.getName().equals("execReSendVerifyCodeRequest")) {
                    try {
                        showProgress();
                        ReflectMonitor.invoke(method, plugExecuter, authParams, deviceInfo,twoFactorInfo, this);
                    } catch (InvocationTargetException e) {
                        dismissProgress();
                        showErrorDialog("双重认证调用失败");
                    } catch (IllegalAccessException e) {
                        dismissProgress();
                        showErrorDialog("双重认证调用失败");
                    }
                }
            }
        }
    }

    /**
     * Types 5000, 5001, 5005 and 5006 request a code for the chosen device; types 5003 and 5004
     * send the polling token to authenticate directly; other types do nothing.
     */
    private void onAuthDeviceConfirmed(HKAuthDeviceInfo selectedDevice){
        switch (twoFactorInfo.getAuthType()){
            case 5000:
            case 5001:
            case 5005:
            case 5006:
                requestVerifyCode(selectedDevice);
                break;
            case 5003:
            case 5004:
                invokeHkAuthenticate("security_guard_auth_token");
                break;
            default:
                break;
        }
    }

    /**
     * Only types 5000 and 5001 support resend; for every other type the request is dropped without
     * a message.
     */
    private void onResendVerifyCode(HKAuthDeviceInfo selectedDevice){
        switch (twoFactorInfo.getAuthType()){
            case 5000:
            case 5001:
                resendVerifyCode(selectedDevice);
                break;
            default:
                break;
        }
    }

    /**
     * Null-safe dismissal; it does not clear the caller's field, so callers null it themselves
     * when the dialog must be rebuilt.
     */
    private void dismissDialog(Dialog toDismissDialog){
        if(toDismissDialog != null){
            toDismissDialog.dismiss();
        }
    }

    /**
     * Closes all five auth dialogs and clears their fields; it does not stop the poll timer, which
     * callers stop through dismissSecurityGuardDialog or stopSecurityGuardTimer.
     */
    private void dismissAllAuthDialogs(){
        dismissDialog(tokenAuthDialog);
        dismissDialog(phoneListDialog);
        dismissDialog(deviceSelectDialog);
        dismissDialog(phoneVerifyDialog);
        dismissDialog(securityGuardDialog);
        tokenAuthDialog = null;
        phoneListDialog = null;
        deviceSelectDialog = null;
        phoneVerifyDialog = null;
        securityGuardDialog = null;
    }

    // 券商ID与打点类型的映射
    private void assignBossType(HKTraderInfo hkTraderInfo)
    {
        // Writes the reporting tag onto the shared traderInfo object; IDs not listed get an empty
        // tag. Switching on a null trader ID throws.
        switch (hkTraderInfo.mTraderID)
        {
            case "H001":
                hkTraderInfo.mTraderBossType = "zygj";
                break;
            case "H005":
                hkTraderInfo.mTraderBossType = "yinhe";
                break;
            case "H006":
                hkTraderInfo.mTraderBossType = "axgj";
                break;
            case "H007":
                hkTraderInfo.mTraderBossType = "gjxg";
                break;
            case "H008":
                hkTraderInfo.mTraderBossType = "gfxg";
                break;
            case "H009":
                hkTraderInfo.mTraderBossType = "ylyh";
                break;
            case "H010":
                hkTraderInfo.mTraderBossType = "guangzheng";
                break;
            case "H011":
                hkTraderInfo.mTraderBossType = "gyxg";
                break;
            case "H012":
                hkTraderInfo.mTraderBossType = "gxxg";
                break;
            case "H013":
                hkTraderInfo.mTraderBossType = "htgj";
                break;
            default:
                hkTraderInfo.mTraderBossType = "";
                break;
        }
    }

    /**
     * The icon and label color follow the state; unticking also stores null under the key, which
     * removes it, so the account is forgotten even if login never succeeds.
     */
    private void updateRememberCheck(ImageView rememberImage, boolean isChecked)
    {
        if (isChecked) {
            rememberImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_selected));
            rememberLabel.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_page_hk_label_selected_color));
        } else {
            rememberImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_unselected));
            rememberLabel.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_page_hk_label_un_selected_color));
            PConfigurationCore.sSharedPreferences.edit().putString(accountPrefKey, null).apply();
        }
    }

    /**
     * 换肤：按当前勾选状态重设记住账号、显示密码与免责声明勾选框的图片和文字颜色
     */
    public void onThemeUpdate()
    {
        // Only the check boxes are redrawn; the disclaimer label and login button keep the colors
        // they were given earlier.
        if (rememberCheckView != null && rememberLabel != null) {
            rememberCheckView.setImageDrawable(SkinResourcesUtils.getDrawable(rememberChecked ? R.drawable.trade_str_box_selected : R.drawable.trade_str_box_unselected));
            rememberLabel.setTextColor(SkinResourcesUtils.getColor(rememberChecked ? R.color.transaction_page_hk_label_selected_color : R.color.transaction_page_hk_label_un_selected_color));
        }
        if (passwordVisibleView != null && passwordVisibleLabel != null) {
            passwordVisibleView.setImageDrawable(SkinResourcesUtils.getDrawable(passwordVisible ? R.drawable.trade_str_box_selected : R.drawable.trade_str_box_unselected));
            passwordVisibleLabel.setTextColor(SkinResourcesUtils.getColor(passwordVisible ? R.color.transaction_page_hk_label_selected_color : R.color.transaction_page_hk_label_un_selected_color));
        }
        if (disclaimerCheckView != null) {
            updateDisclaimerCheck(disclaimerCheckView, disclaimerChecked);
        }
    }

    /**
     * Both branches flip the field's password mode, so each tap alternates the display; the
     * visible flag only picks the icon and label color.
     */
    private void setPasswordVisible(boolean visible)
    {
        if (visible) {
            passwordEdit.setAsPassword(!passwordEdit.getAsPassword());
            passwordVisibleView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_selected));

            passwordVisibleLabel.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_page_hk_label_selected_color));

        } else {
            passwordEdit.setAsPassword(!passwordEdit.getAsPassword());
            passwordVisibleView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_str_box_unselected));

            passwordVisibleLabel.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_page_hk_label_un_selected_color));
        }
    }

    /**
     * The disclaimer box starts from disclaimerChecked (false on a new view); tapping the row
     * toggles it, while tapping the label text opens the disclaimer page instead.
     */
    private void setupDisclaimer()
    {
        disclaimerCheckView = (ImageView) findViewById(R.id.trade_disclaimer_select_box);
        RelativeLayout disclaimerLayout = (RelativeLayout) findViewById(R.id.trade_disclaimer_select);
        if(disclaimerCheckView != null && disclaimerLayout != null){
            if (disclaimerChecked) {
                disclaimerCheckView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_selected));
            } else {
                disclaimerCheckView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_unselect));
            }

            disclaimerLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    disclaimerChecked = !disclaimerChecked;
                    updateDisclaimerCheck(disclaimerCheckView, disclaimerChecked);
                }
            });
        }

        if (disclaimerLabel != null) {
            disclaimerLabel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openDisclaimer();
                }
            });
        }
    }

    private void updateDisclaimerCheck(ImageView disclaimerImage, boolean isChecked)
    {
        if (isChecked) {
            disclaimerImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_selected));
        } else {
            disclaimerImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.trade_decaler_box_unselect));
        }
    }

    private void openDisclaimer()
    {
        Bundle bundle = new Bundle();
        bundle.putString("TradeName", traderName);
        if (this.disclaimerUrl != null && (this.disclaimerUrl.startsWith("http://") || this.disclaimerUrl.startsWith("https://"))) {
            bundle.putString("SoftwareLicenseAgreementURL", this.disclaimerUrl );
        }
        TPActivityHelper.showActivity((Activity) context, TradeHKDisclaimerActivity.class, bundle, 102, 101);
    }

    /**
     * Each setup stores its keyboard container and wires its keys to onClick; a missing container
     * leaves that board null, and showKeyboard then skips it.
     */
    private void setupKeyboards()
    {
        setupEngKeyboard();
        setupNumKeyboard();
        setupSymbolKeyboard();
    }

    /**
     * cancel() closes the spinner and the field is cleared, so the next showProgress creates a new
     * dialog.
     */
    private void dismissProgress()
    {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    private void showProgress()
    {
        // Created lazily with text from the application resources and made non-cancelable, so back
        // cannot hide it while a call is pending; repeated calls reuse the one dialog.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(context, PConfigurationCore.sApplicationContext.getResources().getString(R.string.loginviewTipsloginNow));
            progressDialog.setCancelable(false);
        }

        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    //显示错误信息
    protected void showErrorDialog(String msg)
    {
        // Builds a new non-cancelable alert per call without keeping a reference, so two failures
        // in a row give two stacked dialogs, each closed by its own button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setTitle("登录失败");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        TPShowDialogHelper.show(builder.create());
    }

    /**
     * Both buttons first close every auth dialog; only "修改密码" then opens the password page with
     * the result map, while "取消登录" leaves the user on the form.
     */
    private void showModifyPasswordPrompt(String title, String message, final HashMap<String,Object> todoLogin){
        if(errorDialog != null){
            errorDialog.dismiss();
            errorDialog = null;
        }
        errorDialog = new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("修改密码", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissAllAuthDialogs();
                    openModifyPassword(todoLogin);
                }
            })
            .setNegativeButton("取消登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissAllAuthDialogs();
                }
            })
            .create();
        // Centering is set on the window attributes before the dialog is shown through the helper.
        Window oWin = errorDialog.getWindow();
        WindowManager.LayoutParams attributes = oWin.getAttributes();
        attributes.gravity = Gravity.CENTER;//可设置dialog的位置
        TPShowDialogHelper.show(errorDialog);

    }

    /**
     * 打开修改密码页面
     */
    private void openModifyPassword(HashMap<String,Object> inHashMap){
        // The password page gets the broker and the same executor result map under its own keys.
        Bundle params = new Bundle();
        params.putSerializable("dealerInfo", this.traderInfo);
        params.putSerializable("tradeInstance", inHashMap);
        TPActivityHelper.showActivity((Activity) context, HKTradeModifyPasswordActivity.class, params, 102, 110);
    }

    private void saveAccount(boolean shouldRemember)
    {
        if (shouldRemember) {
            // apply() writes in the background; savedAccount is the field text at login time, so
            // the next bindViews restores it after trimming.
            PConfigurationCore.sSharedPreferences.edit().putString(accountPrefKey, savedAccount).apply();
        }
    }

    /**
     * Any earlier dialog held in errorDialog is dismissed, and a new one is built with this title,
     * message and result.
     */
    private void showResultDialog(String title, String msg, final PlugExecuterResult savedResult)
    {
        // Any open prompt is closed first; after confirm, onLoginSuccess runs with the saved
        // result, so this notice delays the login but does not stop it.
        dismissDialog(errorDialog);
        errorDialog = new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(msg)
            .setNeutralButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    onLoginSuccess(savedResult);
                }
            })
            .create();
        TPShowDialogHelper.show(errorDialog);
    }

    //*********************************************************************
    //交易密码输入框和自定义键盘实现
    @Override
    public void onClick(View v)
    {
        // After release() passwordEdit is null, so key taps that arrive later are ignored instead
        // of failing.
        if (passwordEdit == null) {
            return;
        }

        // Tapping the password field shows its cursor, closes the system keyboard and opens the
        // custom board last used.
        if (v.getId() == R.id.trade_passward_input_editview) {
            passwordEdit.setDrawCursor(true);
            hideSoftInput();
            showKeyboard(keyboardType);
        }
        // 切换键盘布局
        else if (v.getId() == R.id.eng_key_123 || v.getId() == R.id.symble_key_123) {
            // Number keys come from the "123" keys on the letter and symbol boards, letters from
            // the "abc" keys, and symbols only from the number board's symbol key.
            showKeyboard(0);
        } else if (v.getId() == R.id.num_key_abc || v.getId() == R.id.symble_key_abc) {
            showKeyboard(1);
        } else if (v.getId() == R.id.num_key_symble) {
            showKeyboard(2);
        }
        // Shift键
        else if (v.getId() == R.id.eng_key_Shift) {
            // Shift toggles its background and the letter labels; for example with shift on, A
            // inserts "A", and after a board switch shiftOn is false again, so A inserts "a".
            shiftOn = !shiftOn;
            if (shiftOn) {
                v.setBackgroundResource(R.drawable.searchbox_engkey_shift_checked_selector);
            } else {
                v.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
            }
            setEngKeyCase(shiftOn);
        }
        // Del键
        else if (v.getId() == R.id.num_key_Del || v.getId() == R.id.eng_key_Del
                 || v.getId() == R.id.symble_key_Del) {
            // All three delete keys remove one character; a long press on them clears the whole
            // field through the listeners set in the setup methods.
            passwordEdit.deleteLast();
        }
        // 空格键
        else if (v.getId() == R.id.eng_key_Space || v.getId() == R.id.num_key_Space
                 || v.getId() == R.id.symble_key_Space) {
            passwordEdit.insertText(" ");
        } else if (v.getId() == R.id.eng_key_A) {
            // Each letter key inserts the upper or lower case form according to shiftOn at the
            // moment of the tap.
            passwordEdit.insertText(shiftOn ? "A" : "a");
        } else if (v.getId() == R.id.eng_key_B) {
            passwordEdit.insertText(shiftOn ? "B" : "b");
        } else if (v.getId() == R.id.eng_key_C) {
            passwordEdit.insertText(shiftOn ? "C" : "c");
        } else if (v.getId() == R.id.eng_key_D) {
            passwordEdit.insertText(shiftOn ? "D" : "d");
        } else if (v.getId() == R.id.eng_key_E) {
            passwordEdit.insertText(shiftOn ? "E" : "e");
        } else if (v.getId() == R.id.eng_key_F) {
            passwordEdit.insertText(shiftOn ? "F" : "f");
        } else if (v.getId() == R.id.eng_key_G) {
            passwordEdit.insertText(shiftOn ? "G" : "g");
        } else if (v.getId() == R.id.eng_key_H) {
            passwordEdit.insertText(shiftOn ? "H" : "h");
        } else if (v.getId() == R.id.eng_key_I) {
            passwordEdit.insertText(shiftOn ? "I" : "i");
        } else if (v.getId() == R.id.eng_key_J) {
            passwordEdit.insertText(shiftOn ? "J" : "j");
        } else if (v.getId() == R.id.eng_key_K) {
            passwordEdit.insertText(shiftOn ? "K" : "k");
        } else if (v.getId() == R.id.eng_key_L) {
            passwordEdit.insertText(shiftOn ? "L" : "l");
        } else if (v.getId() == R.id.eng_key_M) {
            passwordEdit.insertText(shiftOn ? "M" : "m");
        } else if (v.getId() == R.id.eng_key_N) {
            passwordEdit.insertText(shiftOn ? "N" : "n");
        } else if (v.getId() == R.id.eng_key_O) {
            passwordEdit.insertText(shiftOn ? "O" : "o");
        } else if (v.getId() == R.id.eng_key_P) {
            passwordEdit.insertText(shiftOn ? "P" : "p");
        } else if (v.getId() == R.id.eng_key_Q) {
            passwordEdit.insertText(shiftOn ? "Q" : "q");
        } else if (v.getId() == R.id.eng_key_R) {
            passwordEdit.insertText(shiftOn ? "R" : "r");
        } else if (v.getId() == R.id.eng_key_S) {
            passwordEdit.insertText(shiftOn ? "S" : "s");
        } else if (v.getId() == R.id.eng_key_T) {
            passwordEdit.insertText(shiftOn ? "T" : "t");
        } else if (v.getId() == R.id.eng_key_U) {
            passwordEdit.insertText(shiftOn ? "U" : "u");
        } else if (v.getId() == R.id.eng_key_V) {
            passwordEdit.insertText(shiftOn ? "V" : "v");
        } else if (v.getId() == R.id.eng_key_W) {
            passwordEdit.insertText(shiftOn ? "W" : "w");
        } else if (v.getId() == R.id.eng_key_X) {
            passwordEdit.insertText(shiftOn ? "X" : "x");
        } else if (v.getId() == R.id.eng_key_Y) {
            passwordEdit.insertText(shiftOn ? "Y" : "y");
        } else if (v.getId() == R.id.eng_key_Z) {
            passwordEdit.insertText(shiftOn ? "Z" : "z");
        }

        else if (v.getId() == R.id.num_key_0) {
            // The digit keys exist only on the number board.
            passwordEdit.insertText("0");
        } else if (v.getId() == R.id.num_key_1) {
            passwordEdit.insertText("1");
        } else if (v.getId() == R.id.num_key_2) {
            passwordEdit.insertText("2");
        } else if (v.getId() == R.id.num_key_3) {
            passwordEdit.insertText("3");
        } else if (v.getId() == R.id.num_key_4) {
            passwordEdit.insertText("4");
        } else if (v.getId() == R.id.num_key_5) {
            passwordEdit.insertText("5");
        } else if (v.getId() == R.id.num_key_6) {
            passwordEdit.insertText("6");
        } else if (v.getId() == R.id.num_key_7) {
            passwordEdit.insertText("7");
        } else if (v.getId() == R.id.num_key_8) {
            passwordEdit.insertText("8");
        } else if (v.getId() == R.id.num_key_9) {
            passwordEdit.insertText("9");
        }

        else if (v.getId() == R.id.num_key_delimiter) {
            // These punctuation keys exist only on the number board; the five below have an ID on
            // both boards and insert the same character from either.
            passwordEdit.insertText("-");
        } else if (v.getId() == R.id.num_key_slash) {
            passwordEdit.insertText("/");
        } else if (v.getId() == R.id.num_key_colon) {
            passwordEdit.insertText(":");
        } else if (v.getId() == R.id.num_key_semicolon) {
            passwordEdit.insertText(";");
        } else if (v.getId() == R.id.num_key_front_brackets) {
            passwordEdit.insertText("(");
        } else if (v.getId() == R.id.num_key_after_brackets) {
            passwordEdit.insertText(")");
        } else if (v.getId() == R.id.num_key_huobi) {
            passwordEdit.insertText("$");
        } else if (v.getId() == R.id.num_key_address) {
            passwordEdit.insertText("&");
        } else if (v.getId() == R.id.num_key_at) {
            passwordEdit.insertText("@");
        } else if (v.getId() == R.id.num_key_double_quotes) {
            passwordEdit.insertText("\"");
        }

        else if (v.getId() == R.id.num_key_dot || v.getId() == R.id.symble_key_dot) {
            passwordEdit.insertText(".");
        } else if (v.getId() == R.id.num_key_comma || v.getId() == R.id.symble_key_comma) {
            passwordEdit.insertText(",");
        } else if (v.getId() == R.id.num_key_question_mark
                   || v.getId() == R.id.symble_key_question_mark) {
            passwordEdit.insertText("?");
        } else if (v.getId() == R.id.num_key_exclamation_mark
                   || v.getId() == R.id.symble_key_exclamation_mark) {
            passwordEdit.insertText("!");
        } else if (v.getId() == R.id.num_key_apos || v.getId() == R.id.symble_key_apos) {
            passwordEdit.insertText("'");
        }

        else if (v.getId() == R.id.symble_key_front_frame) {
            passwordEdit.insertText("[");
        } else if (v.getId() == R.id.symble_key_after_frame) {
            passwordEdit.insertText("]");
        } else if (v.getId() == R.id.symble_key_front_braces) {
            passwordEdit.insertText("{");
        } else if (v.getId() == R.id.symble_key_after_braces) {
            passwordEdit.insertText("}");
        } else if (v.getId() == R.id.symble_key_pound) {
            passwordEdit.insertText("#");
        } else if (v.getId() == R.id.symble_key_percent) {
            passwordEdit.insertText("%");
        } else if (v.getId() == R.id.symble_key_above_angle_brackets) {
            passwordEdit.insertText("^");
        } else if (v.getId() == R.id.symble_key_asterisk) {
            passwordEdit.insertText("*");
        } else if (v.getId() == R.id.symble_key_plus) {
            passwordEdit.insertText("+");
        } else if (v.getId() == R.id.symble_key_equals) {
            passwordEdit.insertText("=");
        } else if (v.getId() == R.id.symble_key_underline) {
            passwordEdit.insertText("_");
        } else if (v.getId() == R.id.symble_key_backslash) {
            passwordEdit.insertText("\\");
        } else if (v.getId() == R.id.symble_key_vertical) {
            passwordEdit.insertText("|");
        } else if (v.getId() == R.id.symble_key_not) {
            passwordEdit.insertText("~");
        } else if (v.getId() == R.id.symble_key_front_angle_brackets) {
            passwordEdit.insertText("<");
        } else if (v.getId() == R.id.symble_key_after_angle_brackets) {
            passwordEdit.insertText(">");
        } else if (v.getId() == R.id.symble_key_huobi_ouyuan) {
            // The three currency keys and the origin key insert single characters given as Unicode
            // escapes.
            passwordEdit.insertText("\u20AC");
        } else if (v.getId() == R.id.symble_key_huobi_yingpound) {
            passwordEdit.insertText("\u00A3");
        } else if (v.getId() == R.id.symble_key_huobi_japan) {
            passwordEdit.insertText("\u00A5");
        } else if (v.getId() == R.id.symble_key_origin) {
            passwordEdit.insertText("\u2022");
        } else if (v.getId() == R.id.eng_key_complete || v.getId() == R.id.num_key_complete
                   || v.getId() == R.id.symble_key_complete) {
            // The complete keys only hide the keyboard; they do not start a login.
            hideKeyboard();
        }
    }

    // 显示键盘 0：数字 1：英文 2：符号
    public void showKeyboard(int type)
    {
        // Types outside 0, 1 and 2 are ignored entirely, leaving the visibility flag and the
        // current board unchanged.
        if (type != 0 && type != 1 && type != 2) {
            return;
        }

        keyboardVisible = true;

        // Turning off touch focus on the account field stops a tap there from reopening the system
        // keyboard over the custom one; the account click listener turns it back on.
        if (accountEdit != null) {
            accountEdit.setFocusableInTouchMode(false);
            accountEdit.clearFocus();
        }

        // The mask layer is what hideKeyboard hides, so showing it here is what makes the custom
        // keyboard appear.
        LinearLayout maskLayout = (LinearLayout) findViewById(R.id.keyboard_mask_layer);
        if (maskLayout != null) {
            maskLayout.setVisibility(View.VISIBLE);
        }

        keyboardType = type;
        if (keyboardType == 0) {
            if (numKeyboard != null) {
                numKeyboard.setVisibility(View.VISIBLE);
            }

            if (engKeyboard != null) {
                engKeyboard.setVisibility(View.GONE);
                // Every board switch, including to numbers or symbols, resets shift and relabels
                // the letter keys, so a later return to letters starts in lower case.
                shiftOn = false;
                RelativeLayout shiftButton = (RelativeLayout) engKeyboard.findViewById(R.id.eng_key_Shift);
                if (shiftButton != null) {
                    shiftButton.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                }
                setEngKeyCase(shiftOn);
            }

            if (symbolKeyboard != null) {
                symbolKeyboard.setVisibility(View.GONE);
            }
        } else if (keyboardType == 1) {
            if (numKeyboard != null) {
                numKeyboard.setVisibility(View.GONE);
            }

            if (symbolKeyboard != null) {
                symbolKeyboard.setVisibility(View.GONE);
            }

            // When switching to letters, shift is turned off and the key labels are reset to lower
            // case.
            if (engKeyboard != null) {
                shiftOn = false;
                RelativeLayout shiftButton = (RelativeLayout) engKeyboard.findViewById(R.id.eng_key_Shift);
                if (shiftButton != null) {
                    shiftButton.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                }
                setEngKeyCase(shiftOn);
                engKeyboard.setVisibility(View.VISIBLE);
            }

        } else {
            // Any type reaching this branch is 2; the symbol board is shown and the other two are
            // hidden.
            if (symbolKeyboard != null) {
                symbolKeyboard.setVisibility(View.VISIBLE);
            }

            if (numKeyboard != null) {
                numKeyboard.setVisibility(View.GONE);
            }

            if (engKeyboard != null) {
                engKeyboard.setVisibility(View.GONE);
                shiftOn = false;
                RelativeLayout shiftButton = (RelativeLayout) engKeyboard.findViewById(R.id.eng_key_Shift);
                if (shiftButton != null) {
                    shiftButton.setBackgroundResource(R.drawable.searchbox_engkey_shift_selector);
                }
                setEngKeyCase(shiftOn);
            }
        }
    }

    /**
     * 切换字母大小写
     */
    public void setEngKeyCase(boolean shiftOn)
    {
        // Changes only the key labels; the inserted character is chosen separately in onClick from
        // shiftOn, so the two must be changed together.
        if (engKeyboard == null) {
            return;
        }

        Button aButton = (Button) engKeyboard.findViewById(R.id.eng_key_A);
        if (aButton != null) {
            aButton.setText(shiftOn ? "A" : "a");
        }
        Button bButton = (Button) engKeyboard.findViewById(R.id.eng_key_B);
        if (bButton != null) {
            bButton.setText(shiftOn ? "B" : "b");
        }
        Button cButton = (Button) engKeyboard.findViewById(R.id.eng_key_C);
        if (cButton != null) {
            cButton.setText(shiftOn ? "C" : "c");
        }
        Button dButton = (Button) engKeyboard.findViewById(R.id.eng_key_D);
        if (dButton != null) {
            dButton.setText(shiftOn ? "D" : "d");
        }

        Button eButton = (Button) engKeyboard.findViewById(R.id.eng_key_E);
        if (eButton != null) {
            eButton.setText(shiftOn ? "E" : "e");
        }

        Button fButton = (Button) engKeyboard.findViewById(R.id.eng_key_F);
        if (fButton != null) {
            fButton.setText(shiftOn ? "F" : "f");
        }

        Button gButton = (Button) engKeyboard.findViewById(R.id.eng_key_G);
        if (gButton != null) {
            gButton.setText(shiftOn ? "G" : "g");
        }

        Button hButton = (Button) engKeyboard.findViewById(R.id.eng_key_H);
        if (hButton != null) {
            hButton.setText(shiftOn ? "H" : "h");
        }

        Button iButton = (Button) engKeyboard.findViewById(R.id.eng_key_I);
        if (iButton != null) {
            iButton.setText(shiftOn ? "I" : "i");
        }

        Button jButton = (Button) engKeyboard.findViewById(R.id.eng_key_J);
        if (jButton != null) {
            jButton.setText(shiftOn ? "J" : "j");
        }

        Button kButton = (Button) engKeyboard.findViewById(R.id.eng_key_K);
        if (kButton != null) {
            kButton.setText(shiftOn ? "K" : "k");
        }

        Button lButton = (Button) engKeyboard.findViewById(R.id.eng_key_L);
        if (lButton != null) {
            lButton.setText(shiftOn ? "L" : "l");
        }

        Button mButton = (Button) engKeyboard.findViewById(R.id.eng_key_M);
        if (mButton != null) {
            mButton.setText(shiftOn ? "M" : "m");
        }

        Button nButton = (Button) engKeyboard.findViewById(R.id.eng_key_N);
        if (nButton != null) {
            nButton.setText(shiftOn ? "N" : "n");
        }

        Button oButton = (Button) engKeyboard.findViewById(R.id.eng_key_O);
        if (oButton != null) {
            oButton.setText(shiftOn ? "O" : "o");
        }

        Button pButton = (Button) engKeyboard.findViewById(R.id.eng_key_P);
        if (pButton != null) {
            pButton.setText(shiftOn ? "P" : "p");
        }

        Button qButton = (Button) engKeyboard.findViewById(R.id.eng_key_Q);
        if (qButton != null) {
            qButton.setText(shiftOn ? "Q" : "q");
        }

        Button rButton = (Button) engKeyboard.findViewById(R.id.eng_key_R);
        if (rButton != null) {
            rButton.setText(shiftOn ? "R" : "r");
        }

        Button sButton = (Button) engKeyboard.findViewById(R.id.eng_key_S);
        if (sButton != null) {
            sButton.setText(shiftOn ? "S" : "s");
        }

        Button tButton = (Button) engKeyboard.findViewById(R.id.eng_key_T);
        if (tButton != null) {
            tButton.setText(shiftOn ? "T" : "t");
        }

        Button uButton = (Button) engKeyboard.findViewById(R.id.eng_key_U);
        if (uButton != null) {
            uButton.setText(shiftOn ? "U" : "u");
        }

        Button vButton = (Button) engKeyboard.findViewById(R.id.eng_key_V);
        if (vButton != null) {
            vButton.setText(shiftOn ? "V" : "v");
        }

        Button wButton = (Button) engKeyboard.findViewById(R.id.eng_key_W);
        if (wButton != null) {
            wButton.setText(shiftOn ? "W" : "w");
        }

        Button xButton = (Button) engKeyboard.findViewById(R.id.eng_key_X);
        if (xButton != null) {
            xButton.setText(shiftOn ? "X" : "x");
        }

        Button yButton = (Button) engKeyboard.findViewById(R.id.eng_key_Y);
        if (yButton != null) {
            yButton.setText(shiftOn ? "Y" : "y");
        }

        Button zButton = (Button) engKeyboard.findViewById(R.id.eng_key_Z);
        if (zButton != null) {
            zButton.setText(shiftOn ? "Z" : "z");
        }
    }

    /**
     * Returning false never consumes the touch, so the keys still get their normal click handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return false;
    }

    /**
     * Adapter for the device picker: one row per device in the auth info, with the row for the
     * selected device ID marked. getItem returns the position, not the device.
     */
    private static class DeviceListAdapter extends BaseAdapter{
        private Context mContext;
        private TwoFactorAuthInfo mAuthInfo;
        private class ViewHolder{
            TextView deviceNameView;
            ImageView selectedIconView;
        }

        DeviceListAdapter(Context context, TwoFactorAuthInfo info){
            this.mContext = context;
            this.mAuthInfo = info;
        }

        @Override
        public int getCount() {
            // The count is read from the auth info on every call, so it follows list changes after
            // notifyDataSetChanged.
            return mAuthInfo.getAuthDeviceList().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row is reused only if its tag is a ViewHolder; otherwise a new row is
            // inflated and tagged.
            if ((convertView == null) || !(convertView.getTag() instanceof ViewHolder)){
                LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                convertView = layoutInflater.inflate(R.layout.hk_trade_auth_list_select_item, null);

                viewHolder = new ViewHolder();
                viewHolder.deviceNameView = (TextView) convertView.findViewById(R.id.auth_list_select_item_text);
                viewHolder.selectedIconView = (ImageView) convertView.findViewById(R.id.auth_list_select_item_text_select);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.deviceNameView.setText(mAuthInfo.getAuthDeviceList().get(position).mDeviceName);
            String selectedDeviceId = mAuthInfo.getCurrentSelectedDevice();

            // The selected row shows the tick and the first color; every other row hides the tick
            // and uses the second color.
            if(mAuthInfo.getAuthDeviceList().get(position).mDeviceId.equals(selectedDeviceId)){
                viewHolder.selectedIconView.setVisibility(View.VISIBLE);
                viewHolder.deviceNameView.setTextColor(Color.parseColor("#FF000000"));
            }else{
                viewHolder.selectedIconView.setVisibility(View.GONE);
                viewHolder.deviceNameView.setTextColor(Color.parseColor("#FF899198"));
            }
            return convertView;
        }
    }

    /**
     * Builds the picker once and keeps it; each dismissal path in this class also nulls the field,
     * so the next call rebuilds it with the current title and devices.
     */
    private void showDeviceSelectDialog(){
        if (deviceSelectDialog == null) {
            LayoutInflater myInflater = LayoutInflater.from(context);
            View dialogView = myInflater.inflate(R.layout.hk_trade_auth_device_select_layout, null);
            ImageView backDialogBgView = (ImageView)dialogView.findViewById(R.id.hk_trade_device_select_dialog_back_bg);
            // The background image acts as a close button, clearing the field so the picker is
            // rebuilt next time.
            backDialogBgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deviceSelectDialog.dismiss();
                    deviceSelectDialog = null;
                }
            });
            TextView chooseTitleView = (TextView) dialogView.findViewById(R.id.hk_trade_phone_list_choose_title);
            // The title depends on the auth type; 5002 or an unknown type keeps the layout's own
            // text.
            if((twoFactorInfo != null)){
                switch (twoFactorInfo.getAuthType()){
                    case 5000:
                    case 5001:
                        chooseTitleView.setText(getResources().getString(R.string.phone_list_auth_dialog_choose_str));
                        break;
                    case 5003:
                    case 5004:
                        chooseTitleView.setText(getResources().getString(R.string.security_guard_auth_list_choose_str));
                        break;
                    case 5005:
                        chooseTitleView.setText(getResources().getString(R.string.phone_list_auth_dialog_choose_email_str));
                        break;
                    case 5006:
                        chooseTitleView.setText(getResources().getString(R.string.phone_list_auth_dialog_choose_mixing_way_str));
                        break;
                    default:
                        break;
                }
            }

            ListView deviceListView = (ListView) dialogView.findViewById(R.id.auth_device_list_view);
            deviceListView.setAdapter(new DeviceListAdapter(context, twoFactorInfo));

            // The dialog is created empty and shown first; the size, gravity and content view are
            // set after show() so they replace what the dialog sets up on its first show.
            deviceSelectDialog = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.hkTwoAuthAlertDialogStyle)).create();
            try {
                deviceSelectDialog.show();
                Window window = deviceSelectDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER_HORIZONTAL;//可设置dialog的位置
                // Width and height come from dimension resources through the application context,
                // giving the same picker size on every screen that hosts this view.
                params.width = PConfigurationCore.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.trade_auth_list_dialog_width);
                params.height = PConfigurationCore.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.trade_auth_common_dialog_height);
                deviceSelectDialog.onWindowAttributesChanged(params);
                deviceSelectDialog.getWindow().setContentView(dialogView);

                deviceSelectDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // The listener returns true for every key, so no key reaches the dialog's
                        // default handling; only the back key, on release, closes the picker.
                        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            deviceSelectDialog.dismiss();
                            deviceSelectDialog = null;
                        }
                        return true;
                    }
                });
            } catch (Exception e) {
                // A failure while showing is only logged; the item listener below is still
                // attached to the list.
                QLog.de("Trade.HKUserLoginView", "show DeviceSelectDialog cause exception!!!");
            }
            deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap selects the device and closes the picker; the open list dialog is
                    // refreshed by onDeviceItemSelect.
                    onDeviceItemSelect(position);
                    deviceSelectDialog.dismiss();
                    deviceSelectDialog = null;
                }
            });
        }else{
            // When a picker object is still held it is shown again as built, with the title and
            // device list from when it was created.
            deviceSelectDialog.show();
        }
    }

    private void onDeviceItemSelect(int position){
        QLog.de("Trade.HKUserLoginView", "onDeviceItemSelect :" + position);

        // Negative positions and empty or missing lists are skipped; a position past the end
        // raises IndexOutOfBoundsException, which is caught and logged.
        if(position >= 0 && (twoFactorInfo != null) && (twoFactorInfo.getAuthDeviceList() != null) && (twoFactorInfo.getAuthDeviceList().size() > 0)){
            try{
                HKAuthDeviceInfo selectedDeviceInfo = twoFactorInfo.getAuthDeviceList().get(position);
                // Stores the chosen ID in the shared auth info, which the adapter and the resend
                // loop read, then redraws the list dialog from it.
                twoFactorInfo.setCurrentSelectedDevice(selectedDeviceInfo.mDeviceId);
                if(phoneListDialog != null){
                    phoneListDialog.updateAuthDialogView(twoFactorInfo);
                }
            }catch (IndexOutOfBoundsException e){
                QLog.de("Trade.HKUserLoginView", "IndexOutOfBoundsException cause in select device");
            }
        }
    }

    /**
     * Only the mask layer is hidden; the boards keep their visibility, and showKeyboard sets them
     * again on the next open.
     */
    public void hideKeyboard() {
        keyboardVisible = false;
        LinearLayout maskLayout = (LinearLayout) findViewById(R.id.keyboard_mask_layer);
        if (maskLayout != null) {
            maskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tear-down for the host: the password field is released and nulled first, which turns the
     * later key handlers into no-ops, then the dialogs, the spinner and the poll timer are
     * cleared.
     */
    public void release()
    {
        if (passwordEdit != null) {
            passwordEdit.release();
            passwordEdit = null;
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }

        dismissProgress();
        dismissAllAuthDialogs();
        stopSecurityGuardTimer();
    }

    private void setupEngKeyboard()
    {
        engKeyboard = (LinearLayout) findViewById(R.id.trade_loginview_pass_eng_keyboard);
        if (engKeyboard == null) {
            return;
        }

        // An empty click listener makes the container clickable, so taps between keys are taken by
        // the keyboard and do not reach the views behind it.
        engKeyboard.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        // Board switch, shift, delete, space and complete keys get only click handling; the
        // character keys below also get this view as touch listener.
        Button keySwitchButton = (Button) engKeyboard.findViewById(R.id.eng_key_123);
        if (keySwitchButton != null) {
            keySwitchButton.setOnClickListener(this);
        }

        RelativeLayout keyShiftButton = (RelativeLayout) engKeyboard.findViewById(R.id.eng_key_Shift);
        if (keyShiftButton != null) {
            keyShiftButton.setOnClickListener(this);
        }

        RelativeLayout keyDelButton = (RelativeLayout) engKeyboard.findViewById(R.id.eng_key_Del);
        if (keyDelButton != null) {
            keyDelButton.setOnClickListener(this);
            // A long press on delete clears the whole password; returning false leaves the long
            // press unconsumed.
            keyDelButton.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(passwordEdit != null)
                        passwordEdit.clear();
                    return false;
                }

            });
        }

        Button keySpaceButton = (Button) engKeyboard.findViewById(R.id.eng_key_Space);
        if (keySpaceButton != null) {
            keySpaceButton.setOnClickListener(this);
        }

        Button keyCompleteButton = (Button) engKeyboard.findViewById(R.id.eng_key_complete);
        if (keyCompleteButton != null) {
            keyCompleteButton.setOnClickListener(this);
        }

        Button aButton = (Button) engKeyboard.findViewById(R.id.eng_key_A);
        if (aButton != null) {
            aButton.setOnClickListener(this);
            aButton.setOnTouchListener(this);
        }

        Button bButton = (Button) engKeyboard.findViewById(R.id.eng_key_B);
        if (bButton != null) {
            bButton.setOnClickListener(this);
            bButton.setOnTouchListener(this);
        }

        Button cButton = (Button) engKeyboard.findViewById(R.id.eng_key_C);
        if (cButton != null) {
            cButton.setOnClickListener(this);
            cButton.setOnTouchListener(this);
        }

        Button dButton = (Button) engKeyboard.findViewById(R.id.eng_key_D);
        if (dButton != null) {
            dButton.setOnClickListener(this);
            dButton.setOnTouchListener(this);
        }

        Button eButton = (Button) engKeyboard.findViewById(R.id.eng_key_E);
        if (eButton != null) {
            eButton.setOnClickListener(this);
            eButton.setOnTouchListener(this);
        }

        Button fButton = (Button) engKeyboard.findViewById(R.id.eng_key_F);
        if (fButton != null) {
            fButton.setOnClickListener(this);
            fButton.setOnTouchListener(this);
        }

        Button gButton = (Button) engKeyboard.findViewById(R.id.eng_key_G);
        if (gButton != null) {
            gButton.setOnClickListener(this);
            gButton.setOnTouchListener(this);
        }

        Button hButton = (Button) engKeyboard.findViewById(R.id.eng_key_H);
        if (hButton != null) {
            hButton.setOnClickListener(this);
            hButton.setOnTouchListener(this);
        }

        Button iButton = (Button) engKeyboard.findViewById(R.id.eng_key_I);
        if (iButton != null) {
            iButton.setOnClickListener(this);
            iButton.setOnTouchListener(this);
        }

        Button jButton = (Button) engKeyboard.findViewById(R.id.eng_key_J);
        if (jButton != null) {
            jButton.setOnClickListener(this);
            jButton.setOnTouchListener(this);
        }

        Button kButton = (Button) engKeyboard.findViewById(R.id.eng_key_K);
        if (kButton != null) {
            kButton.setOnClickListener(this);
            kButton.setOnTouchListener(this);
        }

        Button lButton = (Button) engKeyboard.findViewById(R.id.eng_key_L);
        if (lButton != null) {
            lButton.setOnClickListener(this);
            lButton.setOnTouchListener(this);
        }

        Button mButton = (Button) engKeyboard.findViewById(R.id.eng_key_M);
        if (mButton != null) {
            mButton.setOnClickListener(this);
            mButton.setOnTouchListener(this);
        }

        Button nButton = (Button) engKeyboard.findViewById(R.id.eng_key_N);
        if (nButton != null) {
            nButton.setOnClickListener(this);
            nButton.setOnTouchListener(this);
        }

        Button oButton = (Button) engKeyboard.findViewById(R.id.eng_key_O);
        if (oButton != null) {
            oButton.setOnClickListener(this);
            oButton.setOnTouchListener(this);
        }

        Button pButton = (Button) engKeyboard.findViewById(R.id.eng_key_P);
        if (pButton != null) {
            pButton.setOnClickListener(this);
            pButton.setOnTouchListener(this);
        }

        Button qButton = (Button) engKeyboard.findViewById(R.id.eng_key_Q);
        if (qButton != null) {
            qButton.setOnClickListener(this);
            qButton.setOnTouchListener(this);
        }

        Button rButton = (Button) engKeyboard.findViewById(R.id.eng_key_R);
        if (rButton != null) {
            rButton.setOnClickListener(this);
            rButton.setOnTouchListener(this);
        }

        Button sButton = (Button) engKeyboard.findViewById(R.id.eng_key_S);
        if (sButton != null) {
            sButton.setOnClickListener(this);
            sButton.setOnTouchListener(this);
        }

        Button tButton = (Button) engKeyboard.findViewById(R.id.eng_key_T);
        if (tButton != null) {
            tButton.setOnClickListener(this);
            tButton.setOnTouchListener(this);
        }

        Button uButton = (Button) engKeyboard.findViewById(R.id.eng_key_U);
        if (uButton != null) {
            uButton.setOnClickListener(this);
            uButton.setOnTouchListener(this);
        }

        Button vButton = (Button) engKeyboard.findViewById(R.id.eng_key_V);
        if (vButton != null) {
            vButton.setOnClickListener(this);
            vButton.setOnTouchListener(this);
        }

        Button wButton = (Button) engKeyboard.findViewById(R.id.eng_key_W);
        if (wButton != null) {
            wButton.setOnClickListener(this);
            wButton.setOnTouchListener(this);
        }

        Button xButton = (Button) engKeyboard.findViewById(R.id.eng_key_X);
        if (xButton != null) {
            xButton.setOnClickListener(this);
            xButton.setOnTouchListener(this);
        }

        Button yButton = (Button) engKeyboard.findViewById(R.id.eng_key_Y);
        if (yButton != null) {
            yButton.setOnClickListener(this);
            yButton.setOnTouchListener(this);
        }

        Button zButton = (Button) engKeyboard.findViewById(R.id.eng_key_Z);
        if (zButton != null) {
            zButton.setOnClickListener(this);
            zButton.setOnTouchListener(this);
        }
    }

    private void setupNumKeyboard()
    {
        // Same pattern as the letter board: the container swallows stray taps, and each key, the
        // symbol switch included, is routed to onClick.
        numKeyboard = (LinearLayout) findViewById(R.id.trade_loginview_pass_num_keyboard);

        if (numKeyboard == null) {
            return;
        }

        numKeyboard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View Arg0) {
            }
        });

        Button keySwitchButton = (Button) numKeyboard.findViewById(R.id.num_key_abc);
        if (keySwitchButton != null) {
            keySwitchButton.setOnClickListener(this);
        }

        RelativeLayout keyDelButton = (RelativeLayout) numKeyboard.findViewById(R.id.num_key_Del);
        if (keyDelButton != null) {
            keyDelButton.setOnClickListener(this);
            keyDelButton.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if(passwordEdit != null)
                        passwordEdit.clear();
                    return false;
                }

            });
        }

        Button keySpaceButton = (Button) numKeyboard.findViewById(R.id.num_key_Space);
        if (keySpaceButton != null) {
            keySpaceButton.setOnClickListener(this);
        }

        Button keyCompleteButton = (Button) numKeyboard.findViewById(R.id.num_key_complete);
        if (keyCompleteButton != null) {
            keyCompleteButton.setOnClickListener(this);
        }

        Button oneButton = (Button) numKeyboard.findViewById(R.id.num_key_1);
        if (oneButton != null) {
            oneButton.setOnClickListener(this);
            oneButton.setOnTouchListener(this);
        }

        Button twoButton = (Button) numKeyboard.findViewById(R.id.num_key_2);
        if (twoButton != null) {
            twoButton.setOnClickListener(this);
            twoButton.setOnTouchListener(this);
        }

        Button threeButton = (Button) numKeyboard.findViewById(R.id.num_key_3);
        if (threeButton != null) {
            threeButton.setOnClickListener(this);
            threeButton.setOnTouchListener(this);
        }

        Button fourButton = (Button) numKeyboard.findViewById(R.id.num_key_4);
        if (fourButton != null) {
            fourButton.setOnClickListener(this);
            fourButton.setOnTouchListener(this);
        }

        Button fiveButton = (Button) numKeyboard.findViewById(R.id.num_key_5);
        if (fiveButton != null) {
            fiveButton.setOnClickListener(this);
            fiveButton.setOnTouchListener(this);
        }

        Button sixButton = (Button) numKeyboard.findViewById(R.id.num_key_6);
        if (sixButton != null) {
            sixButton.setOnClickListener(this);
            sixButton.setOnTouchListener(this);
        }

        Button sevenButton = (Button) numKeyboard.findViewById(R.id.num_key_7);
        if (sevenButton != null) {
            sevenButton.setOnClickListener(this);
            sevenButton.setOnTouchListener(this);
        }

        Button eightButton = (Button) numKeyboard.findViewById(R.id.num_key_8);
        if (eightButton != null) {
            eightButton.setOnClickListener(this);
            eightButton.setOnTouchListener(this);
        }

        Button nineButton = (Button) numKeyboard.findViewById(R.id.num_key_9);
        if (nineButton != null) {
            nineButton.setOnClickListener(this);
            nineButton.setOnTouchListener(this);
        }

        Button zeroButton = (Button) numKeyboard.findViewById(R.id.num_key_0);
        if (zeroButton != null) {
            zeroButton.setOnClickListener(this);
            zeroButton.setOnTouchListener(this);
        }

        Button delimiterButton = (Button) numKeyboard.findViewById(R.id.num_key_delimiter);
        if (delimiterButton != null) {
            delimiterButton.setOnClickListener(this);
            delimiterButton.setOnTouchListener(this);
        }

        Button slashButton = (Button) numKeyboard.findViewById(R.id.num_key_slash);
        if (slashButton != null) {
            slashButton.setOnClickListener(this);
            slashButton.setOnTouchListener(this);
        }

        Button colonButton = (Button) numKeyboard.findViewById(R.id.num_key_colon);
        if (colonButton != null) {
            colonButton.setOnClickListener(this);
            colonButton.setOnTouchListener(this);
        }

        Button semicolonButton = (Button) numKeyboard.findViewById(R.id.num_key_semicolon);
        if (semicolonButton != null) {
            semicolonButton.setOnClickListener(this);
            semicolonButton.setOnTouchListener(this);
        }

        Button frontBracketsButton = (Button) numKeyboard.findViewById(R.id.num_key_front_brackets);
        if (frontBracketsButton != null) {
            frontBracketsButton.setOnClickListener(this);
            frontBracketsButton.setOnTouchListener(this);
        }

        Button afterBracketsButton = (Button) numKeyboard.findViewById(R.id.num_key_after_brackets);
        if (afterBracketsButton != null) {
            afterBracketsButton.setOnClickListener(this);
            afterBracketsButton.setOnTouchListener(this);
        }

        Button huobiButton = (Button) numKeyboard.findViewById(R.id.num_key_huobi);
        if (huobiButton != null) {
            huobiButton.setOnClickListener(this);
            huobiButton.setOnTouchListener(this);
        }

        Button addressButton = (Button) numKeyboard.findViewById(R.id.num_key_address);
        if (addressButton != null) {
            addressButton.setOnClickListener(this);
            addressButton.setOnTouchListener(this);
        }

        Button atButton = (Button) numKeyboard.findViewById(R.id.num_key_at);
        if (atButton != null) {
            atButton.setOnClickListener(this);
            atButton.setOnTouchListener(this);
        }

        Button doubleQuotesButton = (Button) numKeyboard.findViewById(R.id.num_key_double_quotes);
        if (doubleQuotesButton != null) {
            doubleQuotesButton.setOnClickListener(this);
            doubleQuotesButton.setOnTouchListener(this);
        }

        Button symbleButton = (Button) numKeyboard.findViewById(R.id.num_key_symble);
        if (symbleButton != null) {
            symbleButton.setOnClickListener(this);
            symbleButton.setOnTouchListener(this);
        }

        Button dotButton = (Button) numKeyboard.findViewById(R.id.num_key_dot);
        if (dotButton != null) {
            dotButton.setOnClickListener(this);
            dotButton.setOnTouchListener(this);
        }

        Button commaButton = (Button) numKeyboard.findViewById(R.id.num_key_comma);
        if (commaButton != null) {
            commaButton.setOnClickListener(this);
            commaButton.setOnTouchListener(this);
        }

        Button questionMarkButton = (Button) numKeyboard.findViewById(R.id.num_key_question_mark);
        if (questionMarkButton != null) {
            questionMarkButton.setOnClickListener(this);
            questionMarkButton.setOnTouchListener(this);
        }

        Button exclamationMarkButton = (Button) numKeyboard.findViewById(R.id.num_key_exclamation_mark);
        if (exclamationMarkButton != null) {
            exclamationMarkButton.setOnClickListener(this);
            exclamationMarkButton.setOnTouchListener(this);
        }

        Button aposButton = (Button) numKeyboard.findViewById(R.id.num_key_apos);
        if (aposButton != null) {
            aposButton.setOnClickListener(this);
            aposButton.setOnTouchListener(this);
        }
    }

    private void setupSymbolKeyboard()
    {
        // The symbol board is wired the same way; its "123" key leads back to numbers and its
        // "abc" key to letters.
        symbolKeyboard = (LinearLayout) findViewById(R.id.trade_loginview_pass_symble_keyboard);

        if (symbolKeyboard == null) {
            return;
        }

        symbolKeyboard.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        Button keySwitchButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_abc);
        if (keySwitchButton != null) {
            keySwitchButton.setOnClickListener(this);
        }

        Button keySymbleButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_123);
        if (keySymbleButton != null) {
            keySymbleButton.setOnClickListener(this);
            keySymbleButton.setOnTouchListener(this);
        }

        RelativeLayout keyDelButton = (RelativeLayout) symbolKeyboard.findViewById(R.id.symble_key_Del);
        if (keyDelButton != null) {
            keyDelButton.setOnClickListener(this);
            keyDelButton.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if(passwordEdit != null)
                        passwordEdit.clear();
                    return false;
                }

            });
        }

        Button keySpaceButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_Space);
        if (keySpaceButton != null) {
            keySpaceButton.setOnClickListener(this);
        }

        Button keyCompleteButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_complete);
        if (keyCompleteButton != null) {
            keyCompleteButton.setOnClickListener(this);
        }

        Button frontFrameButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_front_frame);
        if (frontFrameButton != null) {
            frontFrameButton.setOnClickListener(this);
            frontFrameButton.setOnTouchListener(this);
        }

        Button afterFrameButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_after_frame);
        if (afterFrameButton != null) {
            afterFrameButton.setOnClickListener(this);
            afterFrameButton.setOnTouchListener(this);
        }

        Button frontBracesButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_front_braces);
        if (frontBracesButton != null) {
            frontBracesButton.setOnClickListener(this);
            frontBracesButton.setOnTouchListener(this);
        }

        Button afterBracesButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_after_braces);
        if (afterBracesButton != null) {
            afterBracesButton.setOnClickListener(this);
            afterBracesButton.setOnTouchListener(this);
        }

        Button poundButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_pound);
        if (poundButton != null) {
            poundButton.setOnClickListener(this);
            poundButton.setOnTouchListener(this);
        }

        Button percentButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_percent);
        if (percentButton != null) {
            percentButton.setOnClickListener(this);
            percentButton.setOnTouchListener(this);
        }

        Button aboveAngleBracketsButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_above_angle_brackets);
        if (aboveAngleBracketsButton != null) {
            aboveAngleBracketsButton.setOnClickListener(this);
            aboveAngleBracketsButton.setOnTouchListener(this);
        }

        Button asteriskButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_asterisk);
        if (asteriskButton != null) {
            asteriskButton.setOnClickListener(this);
            asteriskButton.setOnTouchListener(this);
        }

        Button plusButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_plus);
        if (plusButton != null) {
            plusButton.setOnClickListener(this);
            plusButton.setOnTouchListener(this);
        }

        Button equalsButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_equals);
        if (equalsButton != null) {
            equalsButton.setOnClickListener(this);
            equalsButton.setOnTouchListener(this);
        }

        Button underlineButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_underline);
        if (underlineButton != null) {
            underlineButton.setOnClickListener(this);
            underlineButton.setOnTouchListener(this);
        }

        Button backslashButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_backslash);
        if (backslashButton != null) {
            backslashButton.setOnClickListener(this);
            backslashButton.setOnTouchListener(this);
        }

        Button verticalButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_vertical);
        if (verticalButton != null) {
            verticalButton.setOnClickListener(this);
            verticalButton.setOnTouchListener(this);
        }

        Button notButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_not);
        if (notButton != null) {
            notButton.setOnClickListener(this);
            notButton.setOnTouchListener(this);
        }

        Button frontAngleBracketsButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_front_angle_brackets);
        if (frontAngleBracketsButton != null) {
            frontAngleBracketsButton.setOnClickListener(this);
            frontAngleBracketsButton.setOnTouchListener(this);
        }

        Button afterAngleBracketsButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_after_angle_brackets);
        if (afterAngleBracketsButton != null) {
            afterAngleBracketsButton.setOnClickListener(this);
            afterAngleBracketsButton.setOnTouchListener(this);
        }

        Button huobiOuyuanButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_huobi_ouyuan);
        if (huobiOuyuanButton != null) {
            huobiOuyuanButton.setOnClickListener(this);
            huobiOuyuanButton.setOnTouchListener(this);
        }

        Button huobiYingpoundButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_huobi_yingpound);
        if (huobiYingpoundButton != null) {
            huobiYingpoundButton.setOnClickListener(this);
            huobiYingpoundButton.setOnTouchListener(this);
        }

        Button huobiJapanButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_huobi_japan);
        if (huobiJapanButton != null) {
            huobiJapanButton.setOnClickListener(this);
            huobiJapanButton.setOnTouchListener(this);
        }

        Button originButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_origin);
        if (originButton != null) {
            originButton.setOnClickListener(this);
            originButton.setOnTouchListener(this);
        }

        Button dotButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_dot);
        if (dotButton != null) {
            dotButton.setOnClickListener(this);
            dotButton.setOnTouchListener(this);
        }

        Button commaButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_comma);
        if (commaButton != null) {
            commaButton.setOnClickListener(this);
            commaButton.setOnTouchListener(this);
        }

        Button questionMarkButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_question_mark);
        if (questionMarkButton != null) {
            questionMarkButton.setOnClickListener(this);
            questionMarkButton.setOnTouchListener(this);
        }

        Button exclamationMarkButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_exclamation_mark);
        if (exclamationMarkButton != null) {
            exclamationMarkButton.setOnClickListener(this);
            exclamationMarkButton.setOnTouchListener(this);
        }

        Button aposButton = (Button) symbolKeyboard.findViewById(R.id.symble_key_apos);
        if (aposButton != null) {
            aposButton.setOnClickListener(this);
            aposButton.setOnTouchListener(this);
        }
    }


     //隐藏系统输入法
    public void hideSoftInput()
    {

        // Uses the account field's window token to close the system keyboard; it is called before
        // showing the custom keyboard and before two-factor dialogs.
        InputMethodManager imm = (InputMethodManager)accountEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);

    }

    /**
     * Focuses the account field and asks for the system keyboard; the account click listener calls
     * it after re-enabling touch focus.
     */
    public void showSoftInput2()
    {
        accountEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager)accountEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(accountEdit, 0);
    }

    /**
     * Rebuilds the tip links from the broker's list, removing earlier ones first so a second call
     * does not duplicate them; a null or empty list leaves the layout untouched.
     */
    private void setupTips(HKTraderInfo hkTraderInfo){
        if(hkTraderInfo == null){
            return;
        }
        List<HKTraderInfo.TipInfo> tips = hkTraderInfo.hkTipsList;
        if (tips != null && tips.size() > 0) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.trade_login_question_link_layout);
            linearLayout.removeAllViews();
            for (int i = 0; i < tips.size(); i++) {
                final HKTraderInfo.TipInfo tip = tips.get(i);
                if (tip.mIsShowHKTips) {
                    TextView textView = new TextView(context);
                    textView.setText(tip.mHKTipsName);
                    textView.setTextColor(getResources().getColor(R.color.transaction_page_hk_Login_encountered_problems_color));
                    textView.setTextSize(14);
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openTip(tip);
                        }
                    });
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.RIGHT;
                    // The margin follows the index in the full list, not among shown tips: with
                    // tips [hidden, shown, shown] the first shown link gets 10 dp, not 14.
                    params.topMargin = (int)Util.dp2px(context, i == 0 ? 14 : 10);
                    linearLayout.addView(textView, params);
                }
            }
        }
    }

    private void openTip(HKTraderInfo.TipInfo tip) {
        // Repeats the visibility check, so a hidden tip never opens even if this method is called
        // for it directly.
        if (!tip.mIsShowHKTips) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", tip.mHKTipsUrlTitle);
        String url = tip.mHKTipsUrl;
        bundle.putBoolean("refresh_shown", false);
        bundle.putString("url", url);
        // The tip opens through the router's web browser scheme with its title and URL, and the
        // refresh control turned off.
        RouterFactory.getInstance().jumpToSchemeWithBundle(this.context, "qqstock://WebBrowser", bundle);
    }

    /**
     * Removes pending posts from any earlier handler before replacing it, so two polling chains
     * never run together; the first run is posted at once, then every 10 seconds.
     */
    protected void startSecurityGuardTimer(){
        QLog.de("Trade.HKUserLoginView", "开启中银国际，保安器认证类型的定时请求任务");
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        handler = new Handler();
        handler.post(refreshRunnable);
    }

    /**
     * Only removes the pending post; the handler is kept, which is harmless because
     * refreshRunnable runs only when posted.
     */
    protected void stopSecurityGuardTimer(){
        QLog.de("Trade.HKUserLoginView", "关闭中银国际，保安器认证类型的定时请求任务");
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    private void clearPasswordInput() {
        if (this.passwordEdit != null) {
            this.passwordEdit.clear();
        }
    }
    /**
     * Lengths of the two inputs, updated by the watchers below; both must be above zero for the
     * active button style.
     */
    private int accountLength = 0;
    private int passwordLength = 0;
    TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, typing "12" gives accountLength 2; with passwordLength 0 the button
            // keeps the inactive style.
            accountLength = s.length();
            updateLoginButtonState();
        }
    };

    private TradePasswordEditView.InputChangeListener passwordChangeListener = new TradePasswordEditView.InputChangeListener() {
        @Override
        public void onLengthChanged(int length) {
            passwordLength = length;
            updateLoginButtonState();
        }
    };

    /**
     * Lets the host redraw the password field's colors, for example after a theme change, since
     * onThemeUpdate does not touch it.
     */
    public void refreshPasswordView(){
        if (this.passwordEdit != null){
            this.passwordEdit.refreshColors();
        }

    }

    /**
     * The label is "我同意" followed by the bracketed title: the first three characters get the plain
     * color and indices 3 to 9 (3 plus the title's 6 characters) the highlight color.
     */
    private SpannableString getTradeDisclaimerStr() {
        String strLabelDivider = "《免责声明》";
        SpannableString mDisclaimerSpannableStr = new SpannableString("我同意" + strLabelDivider);
        mDisclaimerSpannableStr.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.transaction_page_hk_disclaimer_color)),0,3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDisclaimerSpannableStr.setSpan(new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.transaction_page_hk_disclaimer_high_light_color)),3,strLabelDivider.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mDisclaimerSpannableStr;
    }

    private void updateLoginButtonState() {
        if (this.loginButton != null){
            // The style becomes active only when both inputs are non-empty; it changes background
            // and text color, not the enabled state.
            if (accountLength > 0 && passwordLength > 0){
                this.loginButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.transaction_has_input_account_button));
                this.loginButton.setTextColor(0xFFF0F1F5);
                this.loginButton.invalidate();
            }else{
                this.loginButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.transaction_no_input_account_button));
                this.loginButton.setTextColor(SkinResourcesUtils.getColor(R.color.transaction_page_hk_loginbtn_selected_color));
                this.loginButton.invalidate();
            }
        }
    }

    /**
     * Stores an empty string rather than removing the key; bindViews reads that as no remembered
     * account. rememberChecked is not changed, so the next successful login with remember ticked
     * saves again.
     */
    public void clearAccount() {
        PConfigurationCore.sSharedPreferences.edit().putString(this.accountPrefKey, "").apply();
        this.accountEdit.setText("");
        clearPasswordInput();
    }
}
