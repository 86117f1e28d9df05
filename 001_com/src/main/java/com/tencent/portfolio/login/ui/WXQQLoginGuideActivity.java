/*
 * Drives a login screen that offers QQ account-and-password login with captcha, QQ quick login
 * through a result activity, and WeChat authorisation. onCreate reads the loginview and
 * loginviewqq extras. With 261, the screen uses LoginManager's share calls and hears only QQ
 * callbacks. With 4, back, login completion and destruction may open QQStockActivity instead of
 * just closing. User actions go to LoginManager or WXLoginManager, and answers return through the
 * PortfolioLoginCallBack methods, which lock or unlock the controls, show the captcha, toast
 * errors or close the screen. The last account name is kept in a file that is read when views are
 * built and written on login completion.
 */
package com.tencent.portfolio.login.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.ShellRelativeLayout;
import com.tencent.portfolio.login.data.LoginManager;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioLoginCallBack;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;
import com.tencent.portfolio.publicService.Login.Imp.WXLoginManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.PushHelper;

import java.io.UnsupportedEncodingException;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.util;

public class WXQQLoginGuideActivity extends TPBaseActivity implements RefreshButton.CRefreshButtonOnClickListener, ShellRelativeLayout.IKeyboardListener, PortfolioLoginCallBack {

    /**
     * Request code that the quick-login click handler passes to startActivityForResult;
     * onActivityResult acts only on this code.
     */
    public final int REQUEST_CODE_QUICK_LOGIN = 256;

    // 只用来抢占焦点、不弹出输入法的输入框
    private EditText focusHolderEdit = null;
    private ShellRelativeLayout rootLayout;
    EditText accountEdit = null;
    EditText passwordEdit = null;
    EditText captchaEdit = null;
    ImageView clearAccountButton = null;
    ImageView clearPasswordButton = null;
    private RelativeLayout accountRowLayout = null;
    private RelativeLayout passwordRowLayout = null;
    private RelativeLayout captchaRowLayout = null;
    private LinearLayout wxLoginPanel = null;
    private RelativeLayout captchaImageLayout = null;
    RefreshButton captchaRefreshButton = null;
    public Button loginButton;
    private ImageView backButton = null;
    private ImageView logoImage = null;
    private ImageView quickLoginButton;
    private ImageView wxLoginButton;
    private TextView tipText;
    private PortfolioLogin loginModel;
    private RelativeLayout wxLoginLayout;
    private RelativeLayout quickLoginLayout;
    private TextView wxLoginText;
    ScrollView formScrollView = null;

    /**
     * Makes doLogin return at once while true; onAvatarReceived sets it back to false.
     */
    private boolean loginInProgress = false;

    /**
     * Set by onAvatarReceived when a captcha image arrives and cleared by onLoginComplete and
     * onUserInfoReceived; while it is set, doLogin sends only the captcha text.
     */
    boolean captchaRequired = false;

    /**
     * Screen mode from the loginview extra. It stays 1 when the intent has no extras and becomes
     * -1 when the extras lack the key; 261 and 4 change the login calls and the navigation.
     */
    private int loginViewType = 1;
    /**
     * From the loginviewqq extra; when true, initViews hides the WeChat button and tip and
     * recentres the two panels.
     */
    private boolean qqLoginOnly = false;

    /**
     * Extra scroll distance added below the focused row when the soft keyboard appears.
     */
    int keyboardOffset = 10;

    @Override
    public void onCreate(Bundle bundle) {
        QLog.dd("diana_login", "WXQQLoginGuideActivity create" + this);
        super.onCreate(bundle);
        this.setContentView(R.layout.wxqq_login_portfolio_activity_layout);

        // The model is kept for the isLogin checks in the back button and onDestroy, and
        // prepareQQLogin runs before any view can start a QQ login.
        loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        LoginManager.shared().prepareQQLogin(getApplicationContext());
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // A missing loginview key yields -1, so only an intent with no extras at all keeps the
            // default 1.
            this.loginViewType = extras.getInt("loginview", -1);
            this.qqLoginOnly = extras.getBoolean("loginviewqq");
        }

        // Mode 261 registers only with QQLoginManager; every other mode also receives WeChat
        // results. onDestroy unregisters from both managers.
        if (this.loginViewType == 261) {
            QQLoginManager.getInstance().registerCallBack((PortfolioLoginCallBack) this);
        } else {
            QQLoginManager.getInstance().registerCallBack((PortfolioLoginCallBack) this);
            WXLoginManager.getInstance().registerCallBack((PortfolioLoginCallBack) this);
        }

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        // Read before any view is set up; the value is put into the account field only once its
        // clear button has been looked up.
        String savedAccount = readSavedAccount();
        this.rootLayout = findViewById(R.id.wx_qq_login_layout);
        this.rootLayout.addKeyboardStateChangedListener(this);
        this.formScrollView = (ScrollView) this.findViewById(R.id.scrollView1);
        this.logoImage = (ImageView) this.findViewById(R.id.derricwxqqImage);
        this.focusHolderEdit = (EditText) this.findViewById(R.id.derric_edit);
        // TYPE_NULL stops this field from ever raising the soft keyboard, so it can hold focus
        // quietly.
        if (this.focusHolderEdit != null) {
            this.focusHolderEdit.clearFocus();
            this.focusHolderEdit.setInputType(InputType.TYPE_NULL);
        }
        this.wxLoginPanel = this.findViewById(R.id.derric_WXLoginPanel);
        this.quickLoginButton = (ImageView) this.findViewById(R.id.derric_quicklogin_button);
        quickLoginButton.setOnClickListener(new WXQQLoginGuideActivity$1(this));
        this.wxLoginButton = (ImageView) this.findViewById(R.id.derric_wxlogin_button);

        this.tipText = (TextView) this.findViewById(R.id.derric_couldnt_quickLogin);
        this.wxLoginText = (TextView) this.findViewById(R.id.derric_tologin_withwx);
        this.wxLoginLayout = (RelativeLayout) this.findViewById(R.id.derric_login_withwx_panel);
        this.quickLoginLayout = (RelativeLayout) this.findViewById(R.id.derric_quickLogin_panel);
        // Passing false means not busy, so the three buttons stay enabled while WeChat
        // authorisation is started with this activity.
        this.wxLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWxLoginEnabled(false);
                setBackButtonEnabled(false);
                setQuickLoginEnabled(false);
                WXLoginManager.getInstance().authorizeUserInfo(WXQQLoginGuideActivity.this);
            }
        });

        this.accountEdit = (EditText) this.findViewById(R.id.derric_edit_account);
        if (this.accountEdit != null) {
            // Returning the replaced slice of the existing text rejects the edit, and returning
            // null accepts it. Any non-ASCII input is refused. Once the field already holds 50
            // characters, every edit that adds characters is refused.
            this.accountEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(50),
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            String inputString = source.toString();
                            boolean isContainNonAscii = containsNonAscii(inputString);
                            if (isContainNonAscii || (dest.toString().length() >= 50 && end - start > dend - dstart)) {
                                return dest.subSequence(dstart, dend);
                            }
                            return null;
                        }
                    }});

            this.accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        clearAccountButton.setVisibility(View.VISIBLE);
                    } else {
                        clearAccountButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // beforeTextChanged sees the text as it was before the edit, so the clear button
            // follows the old length: typing "a" into an empty field hides it, and typing "b" next
            // shows it.
            this.accountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (s.length() == 0) {
                        clearAccountButton.setVisibility(View.INVISIBLE);
                    } else {
                        clearAccountButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        this.passwordEdit = this.findViewById(R.id.derric_edit_password);
        if (this.passwordEdit != null) {
            this.passwordEdit.setTypeface(Typeface.DEFAULT);
            this.passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
            // Same two rules as the account field, with a 16-character cap. With 16 characters
            // held, typing one more (1 > 0) is refused, while replacing a 3-character selection
            // with 2 characters (2 > 3 is false) passes.
            this.passwordEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(16),
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            String inputString = source.toString();
                            boolean isContainNonAscii = containsNonAscii(inputString);

                            if (isContainNonAscii || (dest.toString().length() >= 16 && end - start > dend - dstart)) return dest.subSequence(dstart, dend);
                            else return null;
                        }
                    }});
            this.passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        clearPasswordButton.setVisibility(View.VISIBLE);
                    } else {
                        clearPasswordButton.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // Same old-length rule as the account watcher, applied to the password clear button.
            this.passwordEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (s.length() == 0) {
                        clearPasswordButton.setVisibility(View.INVISIBLE);
                    } else {
                        clearPasswordButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }


        // Hidden until the account field gains focus or is edited; tapping it empties the field.
        this.clearAccountButton = (ImageView) this.findViewById(R.id.derric_clearaccount_button);
        if (this.clearAccountButton != null) {
            this.clearAccountButton.setVisibility(View.INVISIBLE);
            this.clearAccountButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    accountEdit.setText("");
                }
            });
        }

        // The saved account, if any, is restored into the field after the account clear button is
        // looked up and hidden.
        if (savedAccount != null && this.accountEdit != null) {
            // setText fires the account TextWatcher, which dereferences clearAccountButton, so
            // this step must stay after that lookup.
            this.accountEdit.setText(savedAccount);
        }

        this.clearPasswordButton = (ImageView) this.findViewById(R.id.derric_clearpassword_button);
        if (this.clearPasswordButton != null) {
            this.clearPasswordButton.setVisibility(View.INVISIBLE);
            this.clearPasswordButton.setOnClickListener(new WXQQLoginGuideActivity$10(this));
        }

        this.captchaImageLayout = (RelativeLayout) this.findViewById(R.id.derric_captcha_layout);
        this.captchaRefreshButton = (RefreshButton) this.findViewById(R.id.derric_captcha_image);
        // Dimensions are truncated to whole pixels and handed to the captcha button together with
        // this activity, whose onRefreshButtonClick asks for a new captcha.
        int captchaWidth = (int) (this.getResources().getDimension(R.dimen.derric_captcha_iamge_width));
        int captchaHeight = (int) (this.getResources().getDimension(R.dimen.derric_captcha_iamge_height));
        if (this.captchaRefreshButton != null) {
            this.captchaRefreshButton.setRefreshCommonButtonOnClickListener(this, captchaWidth, captchaHeight);
        }

        this.captchaEdit = (EditText) this.findViewById(R.id.derric_edit_captcha);
        this.loginButton = (Button) this.findViewById(R.id.derric_login_button);
        if (this.loginButton != null) {
            this.loginButton.setOnClickListener(new WXQQLoginGuideActivity$11(this));
        }
        this.backButton = (ImageView) this.findViewById(R.id.derric_loginback_button);
        if (this.backButton != null) {
            // Back cancels a pending WeChat login unless the user is already logged in; mode 4
            // then opens QQStockActivity, and other modes close this screen.
            this.backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    hideKeyboard();
                    if (loginModel != null && !loginModel.isLogin()) {
                        WXLoginManager.getInstance().cancelLogin();
                    }

                    if (loginViewType == 4) {
                        TPActivityHelper.showActivity(WXQQLoginGuideActivity.this, QQStockActivity.class, null);
                    } else {
                        TPActivityHelper.closeActivity(WXQQLoginGuideActivity.this);
                    }
                }
            });
        }


        // The captcha stays hidden until onAvatarReceived supplies an image.
        setCaptchaLayoutVisible(false);
        // These row fields reuse the quick-login and WeChat panel ids, so setLoginFormVisible and
        // the keyboard scroll act on those two panels.
        this.accountRowLayout = (RelativeLayout) this.findViewById(R.id.derric_quickLogin_panel);
        this.passwordRowLayout = (RelativeLayout) this.findViewById(R.id.derric_login_withwx_panel);
        this.captchaRowLayout = (RelativeLayout) this.findViewById(R.id.derric_captchaRow_layout);

        refreshLoginFormVisibility();

        // In QQ-only mode the WeChat button and tip are hidden. Each panel is then cleared and
        // rebuilt with a single child centred in it.
        if (qqLoginOnly) {
            this.wxLoginButton.setVisibility(View.GONE);
            this.tipText.setVisibility(View.GONE);
            Resources localResources = this.getResources();
            float f1 = localResources.getDimension(R.dimen.derric_quicklogin_image_width);
            float f2 = localResources.getDimension(R.dimen.derric_quicklogin_image_marginTop);
            float f3 = localResources.getDimension(R.dimen.derric_logintext_marginTop);
            // Dimensions are truncated to int pixels. The quick-login image becomes an f1 by f1
            // square with an f2 top margin, and the text is laid out at full width with an f3 top
            // margin.
            RelativeLayout.LayoutParams quickLoginImageParams = new RelativeLayout.LayoutParams((int) f1, (int) f1);
            quickLoginImageParams.topMargin = (int) f2;
            this.quickLoginLayout.removeAllViews();
            quickLoginImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.quickLoginLayout.addView(this.quickLoginButton, quickLoginImageParams);
            RelativeLayout.LayoutParams wxTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            wxTextParams.topMargin = (int) f3;
            this.wxLoginLayout.removeAllViews();
            wxTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.wxLoginLayout.addView(this.wxLoginText, wxTextParams);
        }

    }

    // loginview 为 261 时隐藏登录表单，只显示 LinearLayout 面板
    private void refreshLoginFormVisibility() {
        if (this.loginViewType == 261) setLoginFormVisible(false);
        else setLoginFormVisible(true);
    }

    /**
     * The two states mirror each other, with wxLoginPanel shown exactly when the other views are
     * hidden; views missing from the layout are skipped.
     */
    private void setLoginFormVisible(boolean visible) {
        if (visible) {
            if (this.accountRowLayout != null) this.accountRowLayout.setVisibility(View.VISIBLE);
            if (this.passwordRowLayout != null) this.passwordRowLayout.setVisibility(View.VISIBLE);
            if (this.captchaRowLayout != null) this.captchaRowLayout.setVisibility(View.VISIBLE);
            if (this.logoImage != null) this.logoImage.setVisibility(View.VISIBLE);
            if (this.wxLoginPanel != null) this.wxLoginPanel.setVisibility(View.GONE);
        } else {
            if (this.accountRowLayout != null) this.accountRowLayout.setVisibility(View.GONE);
            if (this.passwordRowLayout != null) this.passwordRowLayout.setVisibility(View.GONE);
            if (this.captchaRowLayout != null) this.captchaRowLayout.setVisibility(View.GONE);
            if (this.logoImage != null) this.logoImage.setVisibility(View.GONE);
            if (this.wxLoginPanel != null) this.wxLoginPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles only the captcha image layout; when that layout is missing, nothing happens.
     */
    public void setCaptchaLayoutVisible(boolean paramBoolean) {
        if (this.captchaImageLayout != null) {
            if (paramBoolean) {
                this.captchaImageLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.captchaImageLayout.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Validates the form and starts a QQ password or captcha login. It returns silently while
     * loginInProgress is set or when any of the three fields is missing.
     */
    public void doLogin() {
        if (this.loginInProgress) {
            return;
        }

        if (this.accountEdit == null || this.passwordEdit == null || this.captchaEdit == null) {
            return;
        }

        this.hideKeyboard();
        if (this.loginButton != null) {
            this.loginButton.setSelected(true);
        }

        String account = this.accountEdit.getText().toString();
        String password = this.passwordEdit.getText().toString();
        String captcha = this.captchaEdit.getText().toString();

        // Each failed check undoes the selected state and the busy label set by
        // WXQQLoginGuideActivity$11 before the toast is shown.
        if (account == null || account.length() == 0) {
            if (this.loginButton != null) {
                this.loginButton.setSelected(false);
                this.loginButton.setText(R.string.portfolio_login_window_button_name);
            }

            TPToast.showToast(this.rootLayout, "\u5e10\u53f7\u4e0d\u80fd\u4e3a\u7a7a", 2.0f);
            return;
        }

        if (password == null || password.length() == 0) {
            if (this.loginButton != null) {
                this.loginButton.setSelected(false);
                this.loginButton.setText(R.string.portfolio_login_window_button_name);
            }

            TPToast.showToast(this.rootLayout, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", 2.0f);
            return;
        }

        // Mode 261 uses LoginManager's share calls and other modes use the portfolio calls; each
        // sends the captcha alone when captchaRequired is set, and otherwise sends account and
        // password.
        if (loginViewType == 261) {
            if (captchaRequired) {
                if (captcha == null || captcha.length() == 0) {
                    if (this.loginButton != null) {
                        this.loginButton.setSelected(false);
                        this.loginButton.setText(R.string.portfolio_login_window_button_name);
                    }

                    TPToast.showToast(this.rootLayout, "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a", 2.0f);
                    return;
                }

                LoginManager.shared().loginShareWithQQVerifyCode(captcha);
            } else {
                LoginManager.shared().loginShareWithQQ(this.accountEdit.getText().toString(), this.passwordEdit.getText().toString());
            }
        } else {
            if (this.captchaRequired) {
                if (captcha == null || captcha.length() == 0) {
                    if (this.loginButton != null) {
                        this.loginButton.setSelected(false);
                        this.loginButton.setText(R.string.portfolio_login_window_button_name);
                    }

                    TPToast.showToast(this.rootLayout, "\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a", 2.0f);
                    return;
                }

                LoginManager.shared().loginPortfolioWithQQVerifyCode(captcha);
            } else {
                LoginManager.shared().loginPortfolioWithQQ(this.accountEdit.getText().toString(), this.passwordEdit.getText().toString());
            }
        }

        // Passing true locks every field and button until a callback such as onUserInfoReceived or
        // onAvatarReceived passes false; the clear buttons are hidden as well.
        setEditTextEnabled(this.accountEdit, true);
        setEditTextEnabled(this.passwordEdit, true);
        setEditTextEnabled(this.captchaEdit, true);
        setLoginButtonEnabled(true);
        setBackButtonEnabled(true);
        setQuickLoginEnabled(true);
        setWxLoginEnabled(true);
        this.clearAccountButton.setVisibility(View.INVISIBLE);
        this.clearPasswordButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Compares the UTF-8 byte count with the char count; ASCII takes one byte per char and
     * anything else takes more. "ab" gives 2 against 2, so false, while a two-char string with one
     * accented letter gives 3 against 2, so true. On an encoding failure the method reports false.
     */
    final boolean containsNonAscii(String inputString) {
        boolean isContainNonAscii = false;
        try {
            byte[] bytes = inputString.getBytes("UTF-8");
            if (bytes.length != inputString.length()) isContainNonAscii = true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return isContainNonAscii;
    }

    /**
     * Passes false to every setter, which unlocks every field and button.
     */
    final void resetLoginInputs() {
        setEditTextEnabled(this.accountEdit, false);
        setEditTextEnabled(this.passwordEdit, false);
        setEditTextEnabled(this.captchaEdit, false);
        setLoginButtonEnabled(false);
        setQuickLoginEnabled(false);
        setBackButtonEnabled(false);
        setWxLoginEnabled(false);
    }

    /**
     * True locks the field and gives it one text colour, false unlocks it and gives it the other;
     * a null field is ignored.
     */
    private void setEditTextEnabled(EditText paramEditText, boolean paramBoolean) {
        if (paramEditText != null) {
            if (paramBoolean) {
                paramEditText.setEnabled(false);
                paramEditText.setTextColor(-7829368);
                return;
            }
            paramEditText.setEnabled(true);
            paramEditText.setTextColor(-7300959);
            return;
        }
    }

    /**
     * Each button setter takes a busy flag and enables its button with the inverse, so true
     * disables; a missing view is skipped.
     */
    void setLoginButtonEnabled(boolean busy) {
        if (this.loginButton != null) this.loginButton.setEnabled(!busy);
    }

    final void setBackButtonEnabled(boolean busy) {
        if (this.backButton != null) this.backButton.setEnabled(!busy);
    }

    final void setQuickLoginEnabled(boolean busy) {
        if (this.quickLoginButton != null) this.quickLoginButton.setEnabled(!busy);
    }

    final void setWxLoginEnabled(boolean busy) {
        if (this.wxLoginButton != null) this.wxLoginButton.setEnabled(!busy);
    }

    /**
     * In mode 4, a logged-in UIN equal to AppRunningStatus.mLastPortfolioUIN just closes the
     * screen, and every other case opens QQStockActivity. Other modes simply close.
     */
    final void finishLogin() {
        this.hideKeyboard();
        if (this.loginViewType == 4) {
            PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (portfolioLogin != null && portfolioLogin.isLogin()) {
                String s = portfolioLogin.getUserUIN();
                if (s != null) {
                    AppRunningStatus.shared();
                    if (s.equals(AppRunningStatus.mLastPortfolioUIN)) {
                        TPActivityHelper.closeActivity(this);
                        return;
                    }
                }

                TPActivityHelper.showActivity(this, QQStockActivity.class, null);
            } else {
                TPActivityHelper.showActivity(this, QQStockActivity.class, null);
            }
        } else {
            TPActivityHelper.closeActivity(this);
        }
    }

    /**
     * Stops the same kind of QQ login that doLogin starts for the current mode.
     */
    final void cancelQQLogin() {
        if (loginViewType == 261)
            LoginManager.shared().stopLoginShareQQ();
        else
            LoginManager.shared().stopLoginPortfolioWithQQ();
    }

    //隐藏软键盘
    public void hideKeyboard() {
        // The account field's window token stands for the whole window, so the keyboard is hidden
        // whichever field holds focus.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im.isActive() && this.accountEdit != null) {
            im.hideSoftInputFromWindow(this.accountEdit.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing false first re-enables the quick-login button for every result, whatever its
        // request code.
        setQuickLoginEnabled(false);
        switch (requestCode) {
            case REQUEST_CODE_QUICK_LOGIN:
                try {
                    // No result data: every control is unlocked and nothing else happens.
                    if (data == null) {
                        resetLoginInputs();
                        setWxLoginEnabled(false);
                        setBackButtonEnabled(false);
                        setQuickLoginEnabled(false);
                        setLoginButtonEnabled(false);
                        util.LOGI("\u7528\u6237\u5f02\u5e38\u8fd4\u56de");
                        return;
                    }

                    Bundle bundle = data.getExtras();
                    // A missing extras bundle makes this line throw, which lands in the catch
                    // below.
                    int quickLoginRet = bundle.getInt("quicklogin_ret");
                    // Non-zero means the quick login failed; zero hands the intent to LoginManager
                    // to extract a WUserSigInfo, whose uin starts the portfolio login.
                    if (quickLoginRet != 0) {
                        TPToast.showToast(this.rootLayout, "\u5feb\u901f\u767b\u5f55\u5931\u8d25");
                        setWxLoginEnabled(false);
                        setLoginButtonEnabled(false);
                        setQuickLoginEnabled(false);
                    } else {
                        WUserSigInfo wUserSigInfo = this.loadDataFromIntent(data);
                        // A null WUserSigInfo shows an alert and unlocks every button.
                        if (wUserSigInfo == null) {
                            this.showQQAlertDialog((Context) this, "\u5feb\u901f\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u6539\u7528\u666e\u901a\u767b\u5f55");
                            this.setWxLoginEnabled(false);
                            this.setBackButtonEnabled(false);
                            this.setQuickLoginEnabled(false);
                            this.setLoginButtonEnabled(false);
                        } else {
                            String uin = wUserSigInfo.uin;
                            LoginManager.shared().loginPortfolioWithQQForQuickImpl(uin, wUserSigInfo);
                        }
                    }
                } catch (Exception e) {
                    // Any exception only re-enables WeChat login and is logged.
                    this.setWxLoginEnabled(false);
                    util.printException(e);
                }
                return;

            default:
                break;
        }
    }


    private WUserSigInfo loadDataFromIntent(Intent intent) {
        return LoginManager.shared().resolveQloginIntent(intent);
    }

    /**
     * Shows a titled message with a single button whose handler does nothing.
     */
    public void showQQAlertDialog(Context context, String message) {
        TPAlertDialog.Builder alertDialog = new TPAlertDialog.Builder(context);
        alertDialog.setTitle("QQ\u901a\u884c\u8bc1");
        alertDialog.setMessage(message);
        alertDialog.setNegativeButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p1, int p2) {
            }
        });
        alertDialog.show();
    }

    /**
     * Unlocks the WeChat, login and quick-login buttons before the dialog appears, and leaves back
     * as the caller set it; the download button is handled by WXQQLoginGuideActivity$14.
     */
    public void showDownloadDialog(String message) {
        this.setWxLoginEnabled(false);
        this.setLoginButtonEnabled(false);
        this.setQuickLoginEnabled(false);
        TPAlertDialog.Builder build = new TPAlertDialog.Builder(this);
        build.setTitle("\u63d0\u793a");
        build.setMessage(message);
        build.setPositiveButton("\u53d6\u6d88", null);
        build.setNegativeButton("\u4e0b\u8f7d", new WXQQLoginGuideActivity$14(this));
        build.show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing Back unlocks all inputs.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isValidKeyUp(keyCode)) {
            this.resetLoginInputs();
            // Mode 4 routes the same way as finishLogin; other modes close the screen.
            if (this.loginViewType == 4) {
                PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (loginModel != null && loginModel.isLogin()) {
                    String uin = loginModel.getUserUIN();
                    if (uin != null) {
                        AppRunningStatus.shared();
                        if (uin.equals(AppRunningStatus.mLastPortfolioUIN)) {
                            TPActivityHelper.closeActivity(WXQQLoginGuideActivity.this);
                        } else {
                            TPActivityHelper.showActivity(WXQQLoginGuideActivity.this, QQStockActivity.class, null);
                        }
                    } else {
                        TPActivityHelper.showActivity(WXQQLoginGuideActivity.this, QQStockActivity.class, null);
                    }
                } else {
                    TPActivityHelper.showActivity(WXQQLoginGuideActivity.this, QQStockActivity.class, null);
                }

            } else TPActivityHelper.closeActivity(WXQQLoginGuideActivity.this);
            // Runs after the navigation to stop any pending QQ login for this mode, and returning
            // true keeps the base class from handling Back.
            this.cancelQQLogin();
            return true;

        } else return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        QLog.dd("diana_login", "WXQQLoginGuideActivity onDestroy" + this);
        // Unregisters from both managers, even in mode 261, which registered only with
        // QQLoginManager.
        WXLoginManager.getInstance().unregisterCallBack((PortfolioLoginCallBack) this);
        QQLoginManager.getInstance().unregisterCallBack((PortfolioLoginCallBack) this);

        if (this.loginModel != null && !loginModel.isLogin())
            WXLoginManager.getInstance().cancelLogin();

        // In mode 4, destruction always opens QQStockActivity, even after finishLogin or the back
        // button has already navigated.
        if (this.loginViewType == 4) {
            QLog.dd("diana_login", "WXQQLoginGuideActivity onDestroy CMD_LOGIN_UI_FOR_PORTFOLIO_QQSTOCK");
            TPActivityHelper.showActivity(WXQQLoginGuideActivity.this, QQStockActivity.class, null);
        }

        super.onDestroy();
    }

    private void saveAccount(String account) {
        // Write and read use the same file name and number, so readSavedAccount returns what was
        // last written here.
        String path = TPPathUtil.getFullPath("memoryLoginUser.d", 8577914);
        TPFileSysUtil.writeObjectToFile((Object) account, path);
    }

    private String readSavedAccount() {
        String path = TPPathUtil.getFullPath("memoryLoginUser.d", 8577914);
        // Cast to String; initViews treats a null result as no saved account.
        return (String) TPFileSysUtil.readObjectFromFile(path);
    }

    /**
     * Tells the push service that the login state changed; it runs on both login and logout
     * completion.
     */
    private void notifyLoginComplete() {
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("login_state_changed", true);
        PushHelper.startPushService(PConfiguration.sApplicationContext, localBundle);
        QLog.d("Derric: onLoginComplete start service");
    }

    // 微信登录失败提示
    protected void showWxAuthFailedDialog() {
        // Not cancelable, so the user must choose: retry restarts WeChat authorisation, and cancel
        // finishes the activity.
        TPAlertDialog.Builder localTPAlertDialogBuilder = new TPAlertDialog.Builder(this);
        localTPAlertDialogBuilder.setCancelable(false);
        localTPAlertDialogBuilder.setMessage("微信登录授权失败，请重试");
        localTPAlertDialogBuilder.setTitle("提示");
        localTPAlertDialogBuilder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // False means not busy, so these buttons remain enabled during the retry.
                setWxLoginEnabled(false);
                setBackButtonEnabled(false);
                setQuickLoginEnabled(false);
                WXLoginManager.getInstance().authorizeUserInfo(WXQQLoginGuideActivity.this);
            }
        });

        localTPAlertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                finish();
            }
        });
        localTPAlertDialogBuilder.show();
    }

    @Override
    public void onLoginComplete(int errCode) {
        // errCode is only logged. Each call clears the captcha state, saves the account text and
        // leaves through finishLogin.
        QLog.dd("diana_login", "WXQQLoginGuideActivity-loginPortfolioComplete-" + errCode);
        this.captchaRequired = false;
        if(this.loginButton != null) this.loginButton.setText(R.string.portfolio_login_window_button_name);
        if(this.accountEdit != null) this.saveAccount(this.accountEdit.getText().toString());
        this.finishLogin();

        // The push notification is sent after finishLogin has already started navigating.
        this.notifyLoginComplete();
    }

    @Override
    public void onLogoutComplete(int errCode) {
        this.notifyLoginComplete();
    }

    @Override
    public void onUserInfoReceived(String paramString) {
        // The captcha is hidden even for a null message, which otherwise returns without changing
        // any state.
        this.setCaptchaLayoutVisible(false);
        if (paramString == null) return;
        this.captchaRequired = false;
        if (this.loginButton != null) {
            this.loginButton.setText(2131165270);
        }

        // Passing false unlocks all inputs so the user can try again.
        this.setEditTextEnabled(this.accountEdit, false);
        this.setEditTextEnabled(this.passwordEdit, false);
        this.setEditTextEnabled(this.captchaEdit, false);
        this.setLoginButtonEnabled(false);
        this.setBackButtonEnabled(false);
        this.setQuickLoginEnabled(false);
        this.setWxLoginEnabled(false);

        // A message containing this text wipes the password and clears the account field's focus
        // and its clear button.
        if (paramString.contains("\u5bc6\u7801")) {
            this.accountEdit.clearFocus();
            this.clearAccountButton.setVisibility(View.INVISIBLE);
            this.passwordEdit.setText("");
        }

        // "-102" counts wherever it appears in the message. An empty message gets a fixed
        // fallback toast.
        if (paramString.length() > 0)
            if (paramString.indexOf("-102") >= 0) {
                TPToast.showToast(rootLayout, "连接登录服务器超时，请重试！");
            } else
                TPToast.showToast(rootLayout, paramString);
        else
            TPToast.showToast(rootLayout, "\u901a\u4fe1\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
    }

    @Override
    public void onAvatarReceived(Bitmap paramBitmap) {
        // The bitmap is shown as the captcha image. captchaRequired makes the next doLogin send
        // only the captcha text, and all inputs are unlocked.
        this.captchaRequired = true;
        this.loginInProgress = false;
        this.setEditTextEnabled(this.accountEdit, false);
        this.setEditTextEnabled(this.passwordEdit, false);
        this.setEditTextEnabled(this.captchaEdit, false);
        this.captchaRefreshButton.setVisibility(View.VISIBLE);
        this.setLoginButtonEnabled(false);
        this.setQuickLoginEnabled(false);
        this.setWxLoginEnabled(false);
        this.setBackButtonEnabled(false);

        // The refresh animation stops before the new image replaces the old one, and the captcha
        // field is emptied and focused for entry.
        BitmapDrawable localDrawable = new BitmapDrawable(paramBitmap);
        this.captchaRefreshButton.stopRefreshAnimation();
        this.captchaRefreshButton.setImageDrawable(localDrawable);
        this.setCaptchaLayoutVisible(true);
        this.setLoginButtonEnabled(false);
        if (this.captchaEdit != null) {
            this.captchaEdit.setText("");
            this.captchaEdit.requestFocus();
        }

        if (this.loginButton != null)
            this.loginButton.setText(2131165270);
    }


    @Override
    public void onWXLoginFailed(int errCode) {
        // The WeChat login is cancelled on every failure; the retry dialog appears only for a
        // non-zero errCode.
        WXLoginManager.getInstance().cancelLogin();
        QLog.dd("diana_login", "WXQQLoginGuideActivity-loginPortfolioWithWXFailed-" + errCode);
        if (errCode != 0)
            showWxAuthFailedDialog();
    }

    @Override
    public boolean onRefreshButtonClick(View view) {
        // Invoked by the captcha RefreshButton registered in initViews; it always uses the
        // portfolio refresh call, in mode 261 too.
        LoginManager.shared().refreshCaptchaImagePortfolioWithQQ();
        return true;
    }

    @Override
    public void onKeyboardHidden() {
        // Restores the base offset so the next keyboard show starts from 10 again.
        keyboardOffset = 10;
    }

    @Override
    public void onKeyboardShown() {
        // Row index of the focused field: 0 for account, 1 for password, 2 for captcha and -1 for
        // none. 0 and -1 both scroll to the top.
        int n = -1;
        if (this.accountEdit.hasFocus())
            n = 0;
        else if (this.passwordEdit.hasFocus())
            n = 1;
        else if (this.captchaEdit.hasFocus())
            n = 2;

        final int row = n;
        // Posting defers the scroll until after this method returns, so it reads keyboardOffset
        // after the += 20 below. For the first show after a hide, with password focused and a 120
        // px account row, the offset becomes 30 and the view scrolls to 150.
        new Handler().post(new Runnable() {
            public void run() {
                switch (row) {
                    case 1:
                        formScrollView.scrollTo(0, accountRowLayout.getHeight() + keyboardOffset);
                        break;
                    case 2:
                        formScrollView.scrollTo(0, accountRowLayout.getHeight() + passwordRowLayout.getHeight() + keyboardOffset);
                        break;
                    default:
                        formScrollView.scrollTo(0, 0);
                        break;
                }
            }
        });

        // The offset grows by 20 on each show and is reset to 10 when the keyboard hides.
        keyboardOffset += 20;
    }
}
