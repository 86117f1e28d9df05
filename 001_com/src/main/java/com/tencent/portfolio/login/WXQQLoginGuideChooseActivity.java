/*
 * Drives a QQ account-and-password login screen that serves two flows chosen by the
 * "loginviewtype" extra: a share login and a portfolio login. onCreate registers the activity as
 * the matching LoginManager listener, initViews wires the inputs and buttons, and submitLogin
 * validates the fields before handing them to LoginManager. Results come back through the listener
 * callbacks, which re-enable or reset the controls, save the last account and close the screen. A
 * second path reaches the same portfolio login through an external quick-login activity and
 * onActivityResult. Every enable setter is inverted: passing true disables the control and passing
 * false enables it.
 */
package com.tencent.portfolio.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.framework.TPAlertDialog.Builder;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.RefreshButton.CRefreshButtonOnClickListener;
import com.tencent.portfolio.common.control.ShellRelativeLayout;
import com.tencent.portfolio.common.control.ShellRelativeLayout.IKeyboardListener;
import com.tencent.portfolio.login.data.LoginManager;
import com.tencent.portfolio.login.data.LoginManager$LoginCancelListener;
import com.tencent.portfolio.login.data.LoginManager$PortfolioLoginListener;
import com.tencent.portfolio.login.data.LoginManager$QQShareLoginListener;
import com.tencent.portfolio.login.data.UserInfo;
import com.tencent.portfolio.pushsdk.PushHelper;

import java.io.UnsupportedEncodingException;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.util;

public class WXQQLoginGuideChooseActivity extends TPBaseActivity implements RefreshButton.CRefreshButtonOnClickListener, ShellRelativeLayout.IKeyboardListener, LoginManager$PortfolioLoginListener, LoginManager$QQShareLoginListener {

    /**
     * A loginViewType of 2 selects the share flow; any other value, including the -1 used when the
     * extra is absent, selects the portfolio flow.
     */
    private static int qqShareViewType = 2;
    /**
     * This is a constant, so it can serve as a case label in onActivityResult; $1 passes the same
     * value to startActivityForResult.
     */
    public final int quickLoginRequestCode = 256;
    public Button loginButton;
    private ShellRelativeLayout rootLayout;
    private EditText hiddenEditText = null;
    EditText accountEditText = null;
    EditText passwordEditText = null;
    EditText captchaEditText = null;
    ImageView clearAccountButton = null;
    ImageView clearPasswordButton = null;
    RefreshButton captchaRefreshButton;
    private ImageView quickLoginButton;
    private ImageView switchLoginButton;
    private RelativeLayout qqShareLayout = null;
    private RelativeLayout accountLayout = null;
    private RelativeLayout passwordLayout = null;
    private RelativeLayout loadingLayout;
    private LinearLayout normalLoginLayout = null;
    private ImageView helpButton;
    private ImageView qqAccountIcon;
    /**
     * While this is true, submitLogin returns at once and resetLoginState also stops the portfolio
     * login. The verify-image callbacks set it to false.
     */
    private boolean loginInProgress = false;
    /**
     * Set by the verify-image callbacks and cleared on completion or error. While it is true,
     * submitLogin sends only the captcha instead of the account and password.
     */
    boolean captchaRequired = false;
    private int loginViewType = 1;
    ScrollView scrollView;
    /**
     * Extra pixels kept between the focused field and the scroll view's bottom in onKeyboardShown;
     * every keyboard show adds 20.
     */
    int scrollOffset = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.de("rowan", "WXQQLoginGuideChooseActivity create" + this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qq_login_guide);
        LoginManager.shared().prepareQQLogin(getApplicationContext());
        Bundle intentData = getIntent().getExtras();
        // The value is -1 when the extra is missing, which falls to the portfolio branch below.
        loginViewType = intentData.getInt("loginviewtype", -1);
        // Only one listener kind is registered here; onDestroy removes both, so either case is
        // undone.
        if (loginViewType == qqShareViewType) {
            LoginManager.shared().addQQShareLoginListener(this);
        } else {
            LoginManager.shared().addPortfolioLoginListener(this);
        }

        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        // The saved account is read now but written into the field only later, after
        // clearAccountButton exists, because the account watcher touches that button.
        String user = readLastLoginUser();

        rootLayout = (ShellRelativeLayout) this.findViewById(R.id.rl_qq_login_guide);
        // Keyboard show and hide events from the root layout reach onKeyboardShown and
        // onKeyboardHidden.
        rootLayout.addKeyboardStateChangedListener(this);
        scrollView = (ScrollView) this.findViewById(R.id.scroll);

        qqAccountIcon = (ImageView) findViewById(R.id.qqAccountIcon);
        hiddenEditText = (EditText) findViewById(R.id.hidden_edittext);
        if (null != hiddenEditText) {
            hiddenEditText.clearFocus();
            hiddenEditText.setInputType(InputType.TYPE_NULL);
        }

        normalLoginLayout = (LinearLayout) findViewById(R.id.login_normal_layout);

        quickLoginButton = (ImageView) findViewById(R.id.quickLoginButton);
        quickLoginButton.setOnClickListener(new WXQQLoginGuideChooseActivity$1(this));

        switchLoginButton = (ImageView) findViewById(R.id.accountLoginButton);
        switchLoginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Passing true to these setters disables the control and passing false enables it.
                // Here false keeps every button enabled while this screen hands over to
                // the QQ account login page and closes.
                setSwitchButtonEnabled(false);
                setLoginButtonEnabled(false);
                setQuickLoginButtonEnabled(false);
                Intent loginintent = new Intent();
                loginintent.putExtra(WXQQLoginGuideChooseActivity.class.getSimpleName(), true);
                loginintent.setClass(getApplicationContext(), com.tencent.portfolio.login.ui.WXQQLoginGuideActivity.class);
                startActivity(loginintent);
                finish();
            }
        });

        accountEditText = (EditText) findViewById(R.id.loginAccount);
        if (accountEditText != null) {
            // Filters run in array order: first the length cap of 50, then a filter that checks
            // each inserted character. Returning "" drops the whole insertion and returning null
            // keeps it unchanged. For example, pasting "ab中" inserts nothing because one character
            // is non-ASCII. A space trims to "" and therefore passes.
            accountEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), new InputFilter() {

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String inputString = source.toString();
                    for (int i = start; i < end; i++) {
                        String charAt = inputString.substring(i, i + 1);
                        if (containsNonAscii(charAt.trim())) {
                            return "";
                        }
                    }
                    return null;
                }

            }});
            accountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View view, boolean bFocus) {
                    if (bFocus) {
                        // The clear button shows only for text with at least four "|"-separated
                        // parts whose first part is "0". "0|a|b|c" shows it, while "12345" hides
                        // it. "0|a||" also hides it, because split drops the trailing empty parts
                        // and leaves two.
                        String[] splitedString = accountEditText.getText().toString().split("\\|");
                        if (splitedString == null || splitedString.length < 4 || !splitedString[0].equals("0")) {
                            clearAccountButton.setVisibility(View.INVISIBLE);
                        } else {
                            clearAccountButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        clearAccountButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
            accountEditText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    try {
                        // The text is round-tripped through UTF-8 bytes and then decoded with the
                        // default charset before splitting. It also needs non-blank text for the
                        // same four-part, leading-"0" rule that the focus listener uses.
                        byte[] bytes = s.toString().getBytes("UTF-8");
                        String[] splitedString = new String(bytes).split("\\|");
                        if (s.toString().trim().length() > 0 && splitedString != null &&
                                splitedString.length >= 4 && splitedString[0].equals("0")) {
                            clearAccountButton.setVisibility(View.VISIBLE);
                        } else {
                            clearAccountButton.setVisibility(View.INVISIBLE);
                        }
                    } catch (UnsupportedEncodingException e) {
                        // This branch is never reached, since every Java platform supports UTF-8.
                        clearAccountButton.setVisibility(View.INVISIBLE);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }

        passwordEditText = (EditText) findViewById(R.id.loginPassword);
        if (passwordEditText != null) {
            passwordEditText.setTypeface(Typeface.DEFAULT);
            passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
            // Passwords are capped at 16 characters and use the same non-ASCII filter as the
            // account field.
            passwordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new InputFilter() {

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String inputString = source.toString();
                    for (int i = start; i < end; i++) {
                        String charAt = inputString.substring(i, i + 1);
                        if (containsNonAscii(charAt.trim())) {
                            return "";
                        }
                    }
                    return null;
                }

            }});
            passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View view, boolean bFocus) {
                    if (bFocus) {
                        // The clear button shows only while the field is focused and holds
                        // non-blank text.
                        if (passwordEditText.getText().toString().trim().length() > 0) {
                            clearPasswordButton.setVisibility(View.VISIBLE);
                        } else {
                            clearPasswordButton.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        clearPasswordButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
            passwordEditText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // Unlike the focus listener, this watcher does not check focus, so any
                    // non-blank change shows the button, even one made from code.
                    if (s.toString().trim().length() > 0) {
                        clearPasswordButton.setVisibility(View.VISIBLE);
                    } else {
                        clearPasswordButton.setVisibility(View.INVISIBLE);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
        }

        clearAccountButton = (ImageView) findViewById(R.id.loginClearAccountButton);
        if (user != null && accountEditText != null) {
            // Restore the last saved account. Its watcher fires here, after clearAccountButton is
            // assigned just above.
            accountEditText.setText(user);
        }

        // This runs after the restore above, so it hides the button even if the account watcher
        // has just shown it. The button then returns only through focus or later edits.
        if (clearAccountButton != null) {
            clearAccountButton.setVisibility(View.INVISIBLE);

            clearAccountButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    accountEditText.setText("");
                }
            });
        }

        clearPasswordButton = (ImageView) findViewById(R.id.loginClearPasswordButton);
        if (clearPasswordButton != null) {
            clearPasswordButton.setVisibility(View.INVISIBLE);
            // The handler in $10 empties the password field, and the password watcher then hides
            // this button.
            clearPasswordButton.setOnClickListener(new WXQQLoginGuideChooseActivity$10(this));
        }

        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        captchaRefreshButton = (RefreshButton) findViewById(R.id.refreshButton);
        // The dimension values are in pixels and are truncated to int before being given to the
        // refresh button.
        int width = (int) getResources().getDimension(R.dimen.reloadimggridbtnwidth);
        int height = (int) getResources().getDimension(R.dimen.reloadimggridbtnheight);
        if (captchaRefreshButton != null) {
            // Passing this activity routes taps on the captcha image to onRefreshButtonClick.
            captchaRefreshButton.setRefreshCommonButtonOnClickListener(this, width, height);
        }
        captchaEditText = (EditText) findViewById(R.id.captchaEditText);
        loginButton = (Button) findViewById(R.id.loginButton);
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    submitLogin();
                }
            });
        }

        helpButton = (ImageView) findViewById(R.id.loginHelpButton);
        if (helpButton != null) {
            helpButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                }
            });
        }
        // The loading layout starts hidden; the verify-image callbacks show it and the error
        // callbacks hide it.
        setLoadingVisible(false);

        qqShareLayout = (RelativeLayout) findViewById(R.id.qqshare_layout);
        accountLayout = (RelativeLayout) findViewById(R.id.name_layout);
        passwordLayout = (RelativeLayout) findViewById(R.id.pwd_layout);
        // This must run after the three layouts above have been looked up, since the visibility
        // switch uses them.
        initLayoutByType();
    }

    /**
     * The share flow hides the QQ share, account, password and icon views and shows the normal
     * layout; every other type gets the reverse.
     */
    private void initLayoutByType() {
        if (loginViewType == qqShareViewType) {
            setQQLayoutVisible(false);
        } else {
            setQQLayoutVisible(true);
        }
    }

    /**
     * Every view is null-checked, so a layout without one of these ids only skips that view.
     */
    private void setQQLayoutVisible(boolean isVisible) {
        if (isVisible) {
            if (qqShareLayout != null) {
                qqShareLayout.setVisibility(View.VISIBLE);
            }
            if (accountLayout != null) {
                accountLayout.setVisibility(View.VISIBLE);
            }
            if (passwordLayout != null) {
                passwordLayout.setVisibility(View.VISIBLE);
            }
            if (qqAccountIcon != null) {
                qqAccountIcon.setVisibility(View.VISIBLE);
            }
            if (normalLoginLayout != null) {
                normalLoginLayout.setVisibility(View.GONE);
            }
        } else {
            if (qqShareLayout != null) {
                qqShareLayout.setVisibility(View.GONE);
            }
            if (accountLayout != null) {
                accountLayout.setVisibility(View.GONE);
            }
            if (passwordLayout != null) {
                passwordLayout.setVisibility(View.GONE);
            }
            if (qqAccountIcon != null) {
                qqAccountIcon.setVisibility(View.GONE);
            }
            if (normalLoginLayout != null) {
                normalLoginLayout.setVisibility(View.VISIBLE);
            }
        }


    }

    public void setLoadingVisible(boolean isVisible) {
        if (loadingLayout != null) {
            if (isVisible) {
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks run in a fixed order: the account, then the password, then the captcha, which is
     * checked only when captchaRequired is set. Account and password must be non-empty even in
     * captcha mode. Each failure unselects the login button, restores its text, shows a toast and
     * returns without calling LoginManager.
     */
    public void submitLogin() {

        if (loginInProgress || accountEditText == null || passwordEditText == null || captchaEditText == null) {
            return;
        }
        // The keyboard is hidden before any validation toast appears.
        hideKeyboard();
        if (loginButton != null) {
            loginButton.setSelected(true);
        }

        String account = accountEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String captcha = captchaEditText.getText().toString();

        if (account == null || account.length() == 0) {
            if (loginButton != null) {
                loginButton.setSelected(false);
                loginButton.setText(R.string.loginText);
            }
            TPToast.showToast(rootLayout, "帐号不能为空", 2.0f);
            return;
        }
        if (password == null || password.length() == 0) {
            if (loginButton != null) {
                loginButton.setSelected(false);
                loginButton.setText(R.string.loginText);
            }
            TPToast.showToast(rootLayout, "密码不能为空", 2.0f);
            return;
        }
        // There are four outcomes: share or portfolio, each with either the captcha alone or the
        // account and password. For example, a share login with captchaRequired false calls
        // loginShareWithQQ(account, password).
        if (loginViewType == qqShareViewType) {
            if (captchaRequired) {
                if (captcha == null || captcha.length() == 0) {
                    if (loginButton != null) {
                        loginButton.setSelected(false);
                        loginButton.setText(R.string.loginText);
                    }
                    TPToast.showToast(rootLayout, "验证码不能为空", 2.0f);
                    return;
                }

                LoginManager.shared().loginShareWithQQVerifyCode(captcha);
            } else {
                LoginManager.shared().loginShareWithQQ(account, password);
            }
        } else {
            if (captchaRequired) {
                if (captcha == null || captcha.length() == 0) {
                    if (loginButton != null) {
                        loginButton.setSelected(false);
                        loginButton.setText(R.string.loginText);
                    }
                    TPToast.showToast(rootLayout, "验证码不能为空", 2.0f);
                    return;
                }

                LoginManager.shared().loginPortfolioWithQQVerifyCode(captcha);
            } else {
                // The fields are read again here; they hold the same values as account and
                // password above.
                LoginManager.shared().loginPortfolioWithQQForNormal(
                        accountEditText.getText().toString(),
                        passwordEditText.getText().toString());
            }
        }

        // Passing true disables and greys every input and button while the request is pending. The
        // error and verify-image callbacks later pass false to restore them.
        setInputEnabled(accountEditText, true);
        setInputEnabled(passwordEditText, true);
        setInputEnabled(captchaEditText, true);
        setLoginButtonEnabled(true);
        setHelpButtonEnabled(true);
        setQuickLoginButtonEnabled(true);
        setSwitchButtonEnabled(true);

        // Both clear buttons are hidden because their fields are now disabled.
        clearAccountButton.setVisibility(View.INVISIBLE);
        clearPasswordButton.setVisibility(View.INVISIBLE);
    }

    /**
     * A character counts as ASCII when its UTF-8 encoding is one byte, so the byte count equals
     * the character count only for all-ASCII text. "a" gives 1 = 1 and returns false; "é" gives 2
     * bytes for 1 character and returns true. The empty string gives 0 = 0 and returns false.
     */
    final boolean containsNonAscii(String str) {
        try {
            byte[] temp = str.getBytes("UTF-8");
            if (temp.length != str.length()) {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Re-enables every input and button by passing false. Only when loginInProgress is set does it
     * also stop the portfolio login and drop this activity as a portfolio listener. onKeyUp calls
     * it on every key release, and the quick-login null-result path calls it too.
     */
    final void resetLoginState() {
        if (loginInProgress) {
            LoginManager.shared().stopLoginPortfolioWithQQ();
            LoginManager.shared().removePortfolioLoginListener(this);
        }
        setInputEnabled(accountEditText, false);
        setInputEnabled(passwordEditText, false);
        setInputEnabled(captchaEditText, false);
        setLoginButtonEnabled(false);
        setQuickLoginButtonEnabled(false);
        setHelpButtonEnabled(false);
        setSwitchButtonEnabled(false);

    }

    /**
     * The flag is inverted: true disables the field and sets text colour 0xFF888888, while false
     * enables it with 0xFF9098A1.
     */
    private void setInputEnabled(EditText inputControl, boolean enabled) {
        if (inputControl != null) {
            if (enabled) {
                inputControl.setEnabled(false);
                inputControl.setTextColor(0xFF888888);
            } else {
                inputControl.setEnabled(true);
                inputControl.setTextColor(0xFF9098A1);
            }
        }
    }

    // Let the top-level listener classes of this package reach the private setters below.
    static void callSetLoginButtonEnabled(WXQQLoginGuideChooseActivity activity, boolean enabled) {
        activity.setLoginButtonEnabled(enabled);
    }

    static void callSetHelpButtonEnabled(WXQQLoginGuideChooseActivity activity, boolean enabled) {
        activity.setHelpButtonEnabled(enabled);
    }

    /**
     * The argument is negated, so true disables the button; the three setters below follow the
     * same rule.
     */
    private void setLoginButtonEnabled(boolean enabled) {
        if (this.loginButton != null) {
            this.loginButton.setEnabled(!enabled);
        }
    }

    private void setHelpButtonEnabled(boolean enabled) {
        if (this.helpButton != null) {
            this.helpButton.setEnabled(!enabled);
        }
    }

    final void setQuickLoginButtonEnabled(boolean enabled) {
        if (this.quickLoginButton != null) {
            this.quickLoginButton.setEnabled(!enabled);
        }
    }

    final void setSwitchButtonEnabled(boolean enabled) {
        if (this.switchLoginButton != null) {
            this.switchLoginButton.setEnabled(!enabled);
        }
    }

    /**
     * The keyboard is hidden before the activity is closed through the framework helper.
     */
    final void closeThisActivity() {
        hideKeyboard();
        TPActivityHelper.closeActivity(this);
    }

    /**
     * The loop walks the shared listener list from last to first and sends 1 to each listener.
     * Going backwards keeps the loop valid if a listener removes itself during its callback.
     */
    final void notifyLoginCancel() {
        if (LoginManager.shared().mLoginCancelListeners != null) {
            for (int i = LoginManager.shared().mLoginCancelListeners.size() - 1; i >= 0; --i) {
                LoginManager$LoginCancelListener listener = (LoginManager$LoginCancelListener) LoginManager.shared().mLoginCancelListeners.get(i);
                listener.onLoginCancel(1);
            }
        }
    }

    /**
     * The account field's window token belongs to the whole window, so this hides the keyboard
     * whichever field has focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && accountEditText != null) {
            imm.hideSoftInputFromWindow(accountEditText.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Every result first re-enables the quick-login button, which $1 disabled before
        // launching.
        setQuickLoginButtonEnabled(false);
        switch (requestCode) {
            case quickLoginRequestCode:
                try {
                    // No data means the quick-login activity returned without a result. All
                    // controls are restored and nothing is sent.
                    if (data == null) {
                        resetLoginState();
                        setSwitchButtonEnabled(false);
                        setLoginButtonEnabled(false);
                        setQuickLoginButtonEnabled(false);
                        setHelpButtonEnabled(false);
                        util.LOGI("用户异常返回");
                        return;
                    }

                    // A "quicklogin_ret" value of 0 means success; any other value shows a toast
                    // and re-enables the switch, login and quick-login buttons.
                    int error = data.getExtras().getInt("quicklogin_ret");
                    if (error != 0) {
                        TPToast.showToast(rootLayout, "快速登录失败");
                        setSwitchButtonEnabled(false);
                        setLoginButtonEnabled(false);
                        setQuickLoginButtonEnabled(false);
                        return;
                    }
                    // LoginManager turns the returned intent into signature info; a null result
                    // sends the user to the normal login with an alert.
                    WUserSigInfo userSigIno = LoginManager.shared().resolveQloginIntent(data);
                    if (userSigIno == null) {
                        showQQLoginAlert(this, "快速登录失败，请改用普通登录");
                        setSwitchButtonEnabled(false);
                        setLoginButtonEnabled(false);
                        setQuickLoginButtonEnabled(false);
                        setHelpButtonEnabled(false);
                        return;
                    }
                    // The same uin and signature go both to the portfolio quick login and to the
                    // open-id request.
                    String mUin = userSigIno.uin;
                    LoginManager.shared()
                            .loginPortfolioWithQQForQuickImpl(mUin, userSigIno);
                    LoginManager.shared().getQQOpenId(mUin, userSigIno);
                } catch (Exception e) {
                    setSwitchButtonEnabled(false);
                    util.printException(e);
                }
        }
    }

    public void showQQLoginAlert(Context context, String msg) {
        TPAlertDialog.Builder builder = new TPAlertDialog.Builder(context);
        builder.setTitle("QQ通行证");
        builder.setMessage(msg);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                }
        );
        builder.show();
    }

    /**
     * The switch, login and quick-login buttons are re-enabled before the dialog appears. Its "下载"
     * button only dismisses the dialog.
     */
    public void showDownloadDialog(String msg) {
        setSwitchButtonEnabled(false);
        setLoginButtonEnabled(false);
        setQuickLoginButtonEnabled(false);
        TPAlertDialog.Builder builder = new TPAlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("取消", null);
        builder.setNegativeButton("下载", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * resetLoginState runs on every key release, not only on back. Back, when isValidKeyUp accepts
     * it, closes the screen and reports a cancel to the listeners; other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        resetLoginState();
        boolean handled;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isValidKeyUp(keyCode)) {
            TPActivityHelper.closeActivity(this);
            notifyLoginCancel();
            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        QLog.de("rowan", "rowan wxlogin activity destory");
        // Both listener kinds are removed, whichever one onCreate registered.
        LoginManager.shared().removePortfolioLoginListener(this);
        LoginManager.shared().removeQQShareLoginListener(this);
        // The LoginManager context is reset only when there is no circle user info.
        if (LoginManager.shared().getCircleUserInfo() == null) {
            LoginManager.shared().resetContext();
        }
        super.onDestroy();
    }

    /**
     * Saving and reading use the same file name and number, so readLastLoginUser returns the
     * account stored by the last completed login. The completion callbacks write it and initViews
     * reads it.
     */
    public void saveLastLoginUser(String account) {
        String filePath = TPPathUtil.getFullPath("memoryLoginUser.d", 8577914);
        TPFileSysUtil.writeObjectToFile(account, filePath);
    }

    public String readLastLoginUser() {
        String filePath = TPPathUtil.getFullPath("memoryLoginUser.d", 8577914);
        return (String) TPFileSysUtil.readObjectFromFile(filePath);
    }

    /**
     * Builds the bundle for the push service: login_state_changed is true, and the uin falls back
     * to "000000" when there is no portfolio user. The cookie key is added only when the user has
     * a non-null cookie.
     */
    private void notifyLoginComplete() {
        Bundle data = new Bundle();
        data.putBoolean("login_state_changed", true);
        String uin,
        cookie;
        UserInfo user = LoginManager.shared().getPortfolioUserInfo();
        uin = "000000";
        cookie = "";
        if (user != null) {
            uin = user.getQQUserUIN();
        }
        data.putString("uin", uin);
        if (user != null && user.getQQUserCookie() != null) {
            cookie = user == null ? "" : user.getQQUserCookie();
            data.putString("cookie", cookie);
        }
        PushHelper.startPushService(PConfiguration.sApplicationContext, data);
        QLog.d("Tobin: onLoginComplete start service");
    }

    /**
     * The dialog cannot be cancelled. Retry asks for a new share captcha image; cancel dismisses
     * the dialog and the loading progress and reports a cancel to the listeners.
     */
    protected void showAuthRetryDialog() {
        TPAlertDialog.Builder builder = new TPAlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("微信登录授权失败，请重试");
        builder.setTitle("提示");
        builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                LoginManager.shared().refreshCaptchaImageQQShare();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LoginManager.shared().dismissLoadingProgressDialog();
                notifyLoginCancel();
            }
        });
        builder.show();
    }

    /**
     * Leaves captcha mode, saves the typed account for the next visit and closes the screen, then
     * tells the push service about the new login.
     */
    @Override
    public void onLoginComplete(UserInfo user, int loginType) {
        captchaRequired = false;
        if (loginButton != null) {
            loginButton.setText(R.string.loginText);
        }
        if (accountEditText != null) {
            saveLastLoginUser(accountEditText.getText().toString());
        }
        QLog.de("rowan", "qq login portfolio ok");
        closeThisActivity();
        notifyLoginComplete();
    }

    @Override
    public void onLogout() {
        // A logout also restarts the push service, using the same bundle built from the current
        // portfolio user.
        notifyLoginComplete();
    }

    /**
     * A null message only hides the loading layout. Any other message leaves captcha mode and
     * re-enables every control by passing false. When the message contains "密码", the password is
     * also cleared and the account field loses focus.
     */
    @Override
    public void onLoginError(String errorMessage) {
        QLog.de("rowan", "errorMessage===" + errorMessage);
        setLoadingVisible(false);
        if (errorMessage != null) {
            QLog.de("rowan", "errorMessage===" + errorMessage);
            captchaRequired = false;
            if (loginButton != null) {
                loginButton.setText(R.string.loginText);
            }
            setInputEnabled(accountEditText, false);
            setInputEnabled(passwordEditText, false);
            setInputEnabled(captchaEditText, false);
            setLoginButtonEnabled(false);
            setHelpButtonEnabled(false);
            setQuickLoginButtonEnabled(false);
            setSwitchButtonEnabled(false);

            if (errorMessage.contains("密码")) {
                accountEditText.clearFocus();
                clearAccountButton.setVisibility(View.INVISIBLE);
                passwordEditText.setText("");
            }
            if (errorMessage.length() > 0) {
                // "-102" anywhere in the message counts as a timeout. An empty message shows a
                // network hint.
                if (errorMessage.indexOf("-102") >= 0) {
                    TPToast.showToast(rootLayout, "连接登录服务器超时，请重试！");
                } else {
                    TPToast.showToast(rootLayout, errorMessage);
                }
            } else {
                TPToast.showToast(rootLayout, "通信失败，请检查网络！");
            }
        }
    }

    /**
     * Switches to captcha mode: submitLogin will now send only the captcha. The image appears on
     * the refresh button, the loading layout is shown, and the captcha field is emptied and
     * focused. All controls are enabled by passing false.
     */
    @Override
    public void onVerifyImage(Bitmap bitmap) {
        captchaRequired = true;
        loginInProgress = false;
        setInputEnabled(accountEditText, false);
        setInputEnabled(passwordEditText, false);
        setInputEnabled(captchaEditText, false);
        captchaRefreshButton.setVisibility(View.VISIBLE);
        setLoginButtonEnabled(false);
        setHelpButtonEnabled(false);
        setQuickLoginButtonEnabled(false);
        setSwitchButtonEnabled(false);

        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        captchaRefreshButton.stopRefreshAnimation();
        captchaRefreshButton.setImageDrawable(drawable);
        setLoadingVisible(true);
        setLoginButtonEnabled(false);
        if (captchaEditText != null) {
            captchaEditText.setText("");
            captchaEditText.requestFocus();
        }
        if (loginButton != null) {
            loginButton.setText(R.string.loginText);
        }
    }

    /**
     * The loading progress is dismissed before the retry dialog is shown.
     */
    @Override
    public void onLoginFailed(int errType) {
        LoginManager.shared().dismissLoadingProgressDialog();
        QLog.de("rowan", "WXQQLoginGuideChooseActivity login  portfolio failed---rowan");
        showAuthRetryDialog();
    }

    /**
     * Reloads the captcha for the current flow, shares or portfolio, and returns true.
     */
    @Override
    public boolean onRefreshButtonClick(View view) {
        if (loginViewType == qqShareViewType) {
            LoginManager.shared().refreshCaptchaImageQQShare();
        } else {
            LoginManager.shared().refreshCaptchaImagePortfolioWithQQ();
        }
        return true;
    }

    /**
     * Mirrors onLoginComplete, but does not notify the push service.
     */
    @Override
    public void onShareLoginComplete(UserInfo user) {
        captchaRequired = false;
        if (loginButton != null) {
            loginButton.setText(R.string.loginText);
        }
        if (accountEditText != null) {
            saveLastLoginUser(accountEditText.getText().toString());
        }


        QLog.de("rowan", "qq share portfolio ok");
        QLog.de("rowan", "qq user uin-- " + user.getQQUserUIN());
        QLog.de("rowan", "qq user uin-- " + user.getQQUserCookie());
        closeThisActivity();
    }

    /**
     * Mirrors onLoginError for the share flow, including the "密码" and "-102" handling.
     */
    @Override
    public void onShareLoginError(String errorMessage) {
        QLog.de("rowan", "errorMessage===" + errorMessage);
        setLoadingVisible(false);
        if (errorMessage != null) {
            QLog.de("rowan", "errorMessage===" + errorMessage);
            captchaRequired = false;
            if (loginButton != null) {
                loginButton.setText(R.string.loginText);
            }
            setInputEnabled(accountEditText, false);
            setInputEnabled(passwordEditText, false);
            setInputEnabled(captchaEditText, false);
            setLoginButtonEnabled(false);
            setQuickLoginButtonEnabled(false);
            setSwitchButtonEnabled(false);
            setHelpButtonEnabled(false);

            if (errorMessage.contains("密码")) {
                accountEditText.clearFocus();
                clearAccountButton.setVisibility(View.INVISIBLE);
                passwordEditText.setText("");
            }
            if (errorMessage.length() > 0) {
                if (errorMessage.indexOf("-102") >= 0) {
                    TPToast.showToast(rootLayout, "连接登录服务器超时，请重试！");
                } else {
                    TPToast.showToast(rootLayout, errorMessage);
                }
            } else {
                TPToast.showToast(rootLayout, "通信失败，请检查网络！");
            }
        }
    }

    /**
     * Mirrors onVerifyImage for the share flow; a later submitLogin then calls
     * loginShareWithQQVerifyCode.
     */
    @Override
    public void onShareVerifyImage(Bitmap bitmap) {
        captchaRequired = true;
        loginInProgress = false;
        setInputEnabled(accountEditText, false);
        setInputEnabled(passwordEditText, false);
        setInputEnabled(captchaEditText, false);
        captchaRefreshButton.setVisibility(View.VISIBLE);
        setLoginButtonEnabled(false);
        setQuickLoginButtonEnabled(false);
        setSwitchButtonEnabled(false);
        setHelpButtonEnabled(false);

        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        captchaRefreshButton.stopRefreshAnimation();
        captchaRefreshButton.setImageDrawable(drawable);
        setLoadingVisible(true);
        setLoginButtonEnabled(false);
        if (captchaEditText != null) {
            captchaEditText.setText("");
            captchaEditText.requestFocus();
        }
        if (loginButton != null) {
            loginButton.setText(R.string.loginText);
        }
    }

    /**
     * Records which field has focus as 0, 1 or 2, or -1 when none of them does. A posted runnable
     * then measures the views and scrolls.
     */
    @Override
    public void onKeyboardShown() {
        int handlerNum = -1;
        if (accountEditText.hasFocus()) {
            handlerNum = 0;
        } else if (passwordEditText.hasFocus()) {
            handlerNum = 1;
        } else if (captchaEditText.hasFocus()) {
            handlerNum = 2;
        }

        final int offsetNum = handlerNum;

        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // offset is the scroll view's bottom minus the focused field's bottom minus
                // scrollOffset, and the view scrolls by -offset. For example, bottoms of 800 and
                // 500 with a scrollOffset of 30 give an offset of 270 and scrollBy(0, -270). When
                // no field has focus, only scrollOffset is subtracted.
                int offset = scrollView.getBottom();
                if (offsetNum == 0) {
                    offset -= accountEditText.getBottom();
                } else if (offsetNum == 1) {
                    offset -= passwordEditText.getBottom();
                } else if (offsetNum == 2) {
                    offset -= captchaEditText.getBottom();
                }
                offset = offset - scrollOffset;
                scrollView.scrollBy(0, -offset);
            }
        });
        // This runs before the posted runnable, which reads the field when it runs. The first
        // keyboard show therefore uses 30, the next 50, and so on.
        scrollOffset = scrollOffset + 20;
    }

    /**
     * Nothing here undoes the scroll made when the keyboard was shown.
     */
    @Override
    public void onKeyboardHidden() {
    }

}
