/*
 * Shows a screen with three account rows: the main portfolio login, a separate share QQ login, and
 * a Sina authorization kept in shared preferences. The user can start a login or confirm a logout
 * for each row. onCreate fetches the two login models from ModelService, registers this activity
 * as a listener or callback with them and with the QQ and WX login managers, and wires the click
 * handlers, and onDestroy removes every one of those registrations. Each row is redrawn by its own
 * refresh method, and refreshLoginState runs all three on resume and whenever a login or logout
 * completes. Logged-out rows open WXQQLoginGuideActivity with a view code, and logged-in rows open
 * a confirmation dialog that is built on first use and reused.
 */
package com.tencent.portfolio.loginnew;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.login.ui.WXQQLoginGuideActivity;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioLoginCallBack;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;
import com.tencent.portfolio.publicService.Login.Imp.WXLoginManager;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.Login.Interface.ShareQQLogin;
import com.tencent.portfolio.publicService.Login.Interface.ShareQQLoginWrapper;
import com.tencent.portfolio.publicService.ModelService;

import java.net.URLDecoder;

/**
 * Of the callback methods it implements, only onLoginComplete and onLogoutComplete change the
 * screen; the others only log or do nothing.
 */
public class LoginActivity extends TPBaseActivity implements PortfolioLoginCallBack, PortfolioLoginStateListener, ShareQQLogin.ShareQQLoginStateListener {
    private ImageView backButton;
    private LinearLayout loginContainer;
    private RelativeLayout portfolioLoginLayout;
    private ScrollView scrollView;
    private TextView portfolioStatusText;
    /**
     * Null when ModelService returns no COMPONENT_LOGIN model. Every use checks for null, so in
     * that case the row keeps its layout text and clicks on it do nothing.
     */
    PortfolioLogin portfolioLogin;
    /**
     * Null when ModelService returns no SHARE_QQLOGIN model. As with portfolioLogin, every use
     * checks for null first.
     */
    ShareQQLoginWrapper shareQQLogin;
    private LinearLayout portfolioLayout;
    private RelativeLayout shareQQLoginLayout;
    private TextView portfolioAccountText;
    private LinearLayout shareLayout;
    private RelativeLayout sinaLogoutLayout;
    private TextView portfolioActionText;
    private LinearLayout sinaLayout;
    private TextView shareQQTitleText;
    private LinearLayout shareQQLayout;
    private TextView shareQQAccountText;
    private TextView shareQQActionText;
    private TextView sinaTitleText;
    private TextView sinaUserText;
    private TextView sinaActionText;
    /**
     * Each dialog is created the first time it is needed and kept, so later clicks show the same
     * instance instead of building a new one.
     */
    private Dialog portfolioLogoutDialog = null;
    private Dialog shareQQLogoutDialog = null;
    private Dialog sinaLogoutDialog = null;
    /**
     * Copies of the Sina preferences. Only refreshSinaLoginView fills them, and the Sina click
     * handler and refreshShareQQLoginView read these copies rather than the preferences, so they
     * are only as fresh as the last Sina refresh.
     */
    String sinaUrl = null;
    private String sinaName = null;
    /**
     * Stored expiry in seconds; 0 means no expiry was saved and is treated as not authorized.
     */
    long sinaExpiresIn = 0;
    long currentTimeSeconds = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.dd("kim_login", "LoginActivity create" + this);
        super.onCreate(savedInstanceState);
        setContentView(2130903100);
        // Both models are cast from whatever ModelService returns under these keys, and either may
        // be null.
        this.portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        this.shareQQLogin = (ShareQQLoginWrapper) ModelService.INSTANCE.getModel("SHARE_QQLOGIN");
        if (this.portfolioLogin != null) {
            this.portfolioLogin.addLoginStateListener(this);
        }
        if (this.shareQQLogin != null) {
            this.shareQQLogin.addStateListener(this);
        }
        QQLoginManager.getInstance().init(getApplicationContext());
        QQLoginManager.getInstance().registerCallBack((PortfolioLoginCallBack) this);
        WXLoginManager.getInstance().registerCallBack((PortfolioLoginCallBack) this);
        // Must run before any refresh, because the refresh methods write into the views it looks
        // up; the first refresh comes from onResume, after onCreate has finished.
        initViews();
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithAnimation();
            }
        });
        this.portfolioLoginLayout = (RelativeLayout) findViewById(R.id.login_stock_myinfo_login_layout);
        this.portfolioLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginActivity.this.portfolioLogin != null) {
                    if (LoginActivity.this.portfolioLogin.isLogin()) {
                        LoginActivity.this.showPortfolioLogoutDialog();
                    } else {
                        // The codes 257 here and 259 below go into the guide's loginview extra,
                        // and the same two codes are passed to QQLoginManager.logout for the
                        // matching row.
                        LoginActivity.this.startLoginGuide(257);
                    }
                }
            }
        });
        this.shareQQLoginLayout = (RelativeLayout) findViewById(R.id.login_stock_qqshare_login_layout);
        this.shareQQLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginActivity.this.shareQQLogin != null) {
                    if (LoginActivity.this.shareQQLogin.isLogin()) {
                        LoginActivity.this.showShareQQLogoutDialog();
                    } else {
                        LoginActivity.this.startLoginGuide(259);
                    }
                }
            }
        });
        this.sinaLogoutLayout = (RelativeLayout) findViewById(R.id.login_stock_sina_logout_layout);
        this.sinaLogoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only offer logout while the stored Sina authorization has not expired
                if (LoginActivity.this.sinaUrl != null && LoginActivity.this.sinaExpiresIn != 0 && LoginActivity.this.sinaExpiresIn > LoginActivity.this.currentTimeSeconds) {
                    LoginActivity.this.showSinaLogoutDialog(v);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login state can change while another screen, such as the login guide, is in front, so
        // all rows are redrawn each time the activity comes back.
        refreshLoginState();
    }

    private void initViews() {
        this.loginContainer = (LinearLayout) findViewById(R.id.login_container);
        this.scrollView = (ScrollView) findViewById(R.id.login_container_scrollview);
        this.portfolioLayout = (LinearLayout) findViewById(R.id.login_stock_myinfo_layout);
        this.shareLayout = (LinearLayout) findViewById(R.id.login_stock_share_layout);
        this.shareQQLayout = (LinearLayout) findViewById(R.id.login_stock_qqshare_layout);
        this.sinaLayout = (LinearLayout) findViewById(R.id.login_stock_sina_layout);
        this.portfolioStatusText = (TextView) findViewById(R.id.login_stock_myinfo_text);
        this.portfolioAccountText = (TextView) findViewById(R.id.login_stock_myinfo_account_text);
        this.portfolioActionText = (TextView) findViewById(R.id.login_stock_myinfo_action_text);
        this.shareQQTitleText = (TextView) findViewById(R.id.login_stock_qqshare_text);
        this.shareQQAccountText = (TextView) findViewById(R.id.login_stock_qqshare_account_text);
        this.shareQQActionText = (TextView) findViewById(R.id.login_stock_qqshare_action_text);
        this.sinaTitleText = (TextView) findViewById(R.id.login_stock_sina_text);
        this.sinaUserText = (TextView) findViewById(R.id.login_stock_sina_user_text);
        this.sinaActionText = (TextView) findViewById(R.id.login_stock_sina_action_text);
    }

    public void refreshLoginState() {
        // Order matters for the Sina row: refreshShareQQLoginView sets its visibility from the
        // cached Sina fields, and refreshSinaLoginView, which runs last, reloads the preferences
        // and sets the visibility again.
        refreshPortfolioLoginView();
        refreshShareQQLoginView();
        refreshSinaLoginView();
    }

    final void showPortfolioLogoutDialog() {
        if (this.portfolioLogoutDialog == null) {
            this.portfolioLogoutDialog = new AlertDialog.Builder(this).setIcon(2130837646).setTitle(PConfiguration.sApplicationContext.getResources().getString(2131165202)).setPositiveButton(2131165206, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Login state is checked again when the button is pressed, because it may have
                    // changed while the dialog was open. A login type of 10 (QQ) is sent to the QQ
                    // manager and any other type to the WeChat manager.
                    if (LoginActivity.this.portfolioLogin != null && LoginActivity.this.portfolioLogin.isLogin()) {
                        if (LoginActivity.this.portfolioLogin.getLoginType() == 10) {
                            QQLoginManager.getInstance().logout(257);
                        } else {
                            WXLoginManager.getInstance().logout(1538);
                        }
                    }
                    // The broadcast is sent even when no one was logged in at click time. It is
                    // addressed by explicit class name, so only that activity receives it.
                    Intent intent = new Intent();
                    intent.setAction("com.tencent.portfolio.LOGOUT_INTENT_ACTION");
                    intent.setClassName("com.tencent.portfolio", "com.tencent.portfolio.QQStockActivity");
                    LoginActivity.this.sendBroadcast(intent);
                    // The row is redrawn at once. If a manager later reports completion,
                    // onLogoutComplete redraws every row again.
                    LoginActivity.this.refreshPortfolioLoginView();
                }
            }).setNegativeButton(2131165207, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create();
        }
        // Showing is wrapped in try/catch, so an exception while showing is only printed and the
        // activity keeps running.
        try {
            this.portfolioLogoutDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showShareQQLogoutDialog() {
        if (this.shareQQLogoutDialog == null) {
            this.shareQQLogoutDialog = new AlertDialog.Builder(this).setIcon(2130837646).setTitle(PConfiguration.sApplicationContext.getResources().getString(2131165202)).setPositiveButton(2131165206, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Login state is checked again at confirm time, as in the portfolio dialog;
                    // the share QQ row always logs out through the QQ manager with code 259.
                    if (LoginActivity.this.shareQQLogin != null && LoginActivity.this.shareQQLogin.isLogin()) {
                        QQLoginManager.getInstance().logout(259);
                    }
                    LoginActivity.this.refreshShareQQLoginView();
                }
            }).setNegativeButton(2131165207, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create();
        }
        // Unlike the portfolio dialog, this one is shown through TPShowDialogHelper instead of a
        // direct show call.
        TPShowDialogHelper.show(this.shareQQLogoutDialog);
    }

    private void showSinaLogoutDialog(final View view) {
        if (this.sinaLogoutDialog == null) {
            this.sinaLogoutDialog = new AlertDialog.Builder(this).setIcon(2130837646).setTitle(PConfiguration.sApplicationContext.getResources().getString(2131165202)).setPositiveButton(2131165206, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clears session cookies from the WebView cookie store. Any exception is
                    // printed, and the preference cleanup below still runs.
                    try {
                        CookieSyncManager.createInstance(LoginActivity.this.getApplicationContext());
                        CookieSyncManager.getInstance().startSync();
                        CookieManager.getInstance().removeSessionCookie();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Removing the three keys makes the next refreshSinaLoginView read a null URL
                    // and zero expiry, which hides the Sina row. commit writes synchronously, so
                    // the keys are already gone when that refresh runs.
                    SharedPreferences.Editor editor = PConfiguration.sSharedPreferences.edit();
                    editor.remove("sinaUrl");
                    editor.remove("sinaExpiresIn");
                    editor.remove("sinaName");
                    editor.commit();
                    LoginActivity.this.refreshSinaLoginView();
                }
            }).setNegativeButton(2131165207, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create();
        }
        TPShowDialogHelper.show(this.sinaLogoutDialog);
    }

    final void refreshPortfolioLoginView() {
        // Nothing happens when portfolioLogin is null, so the texts stay as they were.
        Resources resources = getResources();
        if (this.portfolioLogin != null) {
            if (this.portfolioLogin.isLogin()) {
                this.portfolioStatusText.setText(resources.getString(2131165248));
                this.portfolioActionText.setText(resources.getString(2131165249));
                // Example: a login type other than 10 with UIN 12345 and nickname Bob shows the
                // prefix followed by 12345(Bob); with an empty nickname it shows the prefix and
                // 12345 only. Type 10 shows the nickname alone after its own prefix.
                int userType = this.portfolioLogin.getLoginType();
                String noNickInfo;
                String nickInfo;
                if (userType == 10) {
                    noNickInfo = "QQ\u5e10\u53f7:" + this.portfolioLogin.getNickName();
                    this.portfolioAccountText.setText(noNickInfo);
                } else {
                    noNickInfo = "\u5fae\u4fe1\u5e10\u53f7:" + this.portfolioLogin.getUserUIN();
                    if (!TextUtils.isEmpty(this.portfolioLogin.getNickName())) {
                        nickInfo = noNickInfo + "(" + this.portfolioLogin.getNickName() + ")";
                    } else {
                        nickInfo = noNickInfo;
                    }
                    this.portfolioAccountText.setText(nickInfo);
                }
            } else {
                this.portfolioStatusText.setText(resources.getString(2131165247));
                this.portfolioAccountText.setText(resources.getString(2131165270));
                this.portfolioActionText.setText(resources.getString(2131165250));
            }
        }
    }

    final void refreshShareQQLoginView() {
        Resources resources = getResources();
        if (this.shareQQLogin != null) {
            if (this.shareQQLogin.isLogin()) {
                // The share QQ row shows the UIN, not the nickname that the portfolio row uses for
                // type 10.
                String accountInfo = "QQ\u5e10\u53f7:" + this.shareQQLogin.getUserUIN();
                this.shareQQTitleText.setText(resources.getString(2131165264));
                this.shareQQAccountText.setText(accountInfo);
                this.shareQQActionText.setText(resources.getString(2131165249));
            } else {
                this.shareQQTitleText.setText(resources.getString(2131165247));
                this.shareQQAccountText.setText(resources.getString(2131165265));
                this.shareQQActionText.setText(resources.getString(2131165250));
                // Uses the cached Sina fields, and only in the logged-out branch; a logged-in
                // share QQ row leaves the Sina row's visibility unchanged.
                if (this.sinaUrl == null || this.sinaExpiresIn == 0 || this.sinaExpiresIn <= this.currentTimeSeconds) {
                    this.sinaLayout.setVisibility(LinearLayout.GONE);
                } else {
                    this.sinaLayout.setVisibility(LinearLayout.VISIBLE);
                }
            }
        }
    }

    final void refreshSinaLoginView() {
        SharedPreferences prefs = PConfiguration.sSharedPreferences;
        // The missing-key defaults of null and 0 are the values the checks below treat as not
        // authorized.
        this.sinaUrl = prefs.getString("sinaUrl", null);
        this.sinaExpiresIn = prefs.getLong("sinaExpiresIn", 0);
        // expiry is stored in seconds
        this.currentTimeSeconds = System.currentTimeMillis() / 1000;
        this.sinaName = prefs.getString("sinaName", null);
        Resources resources = getResources();
        // The row is shown only with a URL present and an expiry strictly in the future. Example:
        // with an expiry of 1000, a current time of 999 shows the row, but 1000 or later hides it.
        if (this.sinaUrl == null || this.sinaExpiresIn == 0 || this.sinaExpiresIn <= this.currentTimeSeconds) {
            this.sinaLayout.setVisibility(LinearLayout.GONE);
            return;
        }
        this.sinaLayout.setVisibility(LinearLayout.VISIBLE);
        this.sinaTitleText.setText(resources.getString(2131165267));
        // The stored name is URL-decoded for display. Without a name, only the fixed prefix is
        // shown.
        if (this.sinaName != null) {
            this.sinaUserText.setText("\u5df2\u6388\u6743:" + URLDecoder.decode(this.sinaName));
        } else {
            this.sinaUserText.setText("\u5df2\u6388\u6743");
        }
        // Title, user and action texts are set only on the visible path; the hidden path returns
        // early and leaves them as they were.
        this.sinaActionText.setText(resources.getString(2131165268));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the Back key is handled here, and only when isValidKeyUp accepts it. All
        // other keys pass to the superclass.
        if (keyCode != KeyEvent.KEYCODE_BACK || !isValidKeyUp(keyCode)) {
            return super.onKeyUp(keyCode, event);
        }
        // Closes through TPActivityHelper rather than closeWithAnimation, so the Back key and the
        // back button may leave the screen in different ways.
        TPActivityHelper.closeActivity(this);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        QLog.dd("kim_login", "login destory");
        // Undoes each registration made in onCreate: both manager callbacks and both model
        // listeners, with the same null checks.
        QQLoginManager.getInstance().unregisterCallBack(this);
        WXLoginManager.getInstance().unregisterCallBack(this);
        if (this.portfolioLogin != null) {
            this.portfolioLogin.removeLoginStateListener(this);
        }
        if (this.shareQQLogin != null) {
            this.shareQQLogin.removeStateListener(this);
        }
        super.onDestroy();
    }

    final void closeWithAnimation() {
        // overridePendingTransition runs right after finish, so the given animations apply to this
        // exit.
        finish();
        overridePendingTransition(2130968578, 2130968583);
    }

    final void startLoginGuide(int loginview) {
        Bundle bundle = new Bundle();
        // The code passed in tells the guide which login to offer; the two trailing numbers go to
        // TPActivityHelper unchanged.
        bundle.putInt("loginview", loginview);
        TPActivityHelper.showActivity(this, WXQQLoginGuideActivity.class, bundle, 104, 110);
    }

    @Override
    public void onLoginComplete(int loginType) {
        // Redraws all three rows, not only the one whose login finished, because the callback only
        // receives a type code.
        refreshLoginState();
        QLog.dd("kim_login", "loginACTIVITY-loginPortfolioComplete-" + loginType);
    }

    @Override
    public void onLogoutComplete(int logoutType) {
        // Also a full redraw, which picks up logouts started from the dialogs as well as those
        // started elsewhere.
        refreshLoginState();
        QLog.dd("kim_login", "loginACTIVITY-logoutPortfolioComplete-" + logoutType);
    }

    @Override
    public void onWXLoginFailed(int result) {
        // A failed WX login is only logged; the rows keep showing their current state until the
        // next refresh.
        QLog.dd("kim_login", "loginguide-loginPortfolioWithWXFailed-" + result);
    }

    @Override
    public void onUserInfoReceived(String nickName) {
    }

    @Override
    public void onAvatarReceived(Bitmap avatar) {
    }

    @Override
    public void onPortfolioLoginStateChanged(int type) {
        // Only logs; state changes reported here do not redraw the rows, which update through
        // onLoginComplete, onLogoutComplete and onResume.
        QLog.dd("kim_login", "loginguide-onLoginStateChanged-" + type);
    }

    @Override
    public void onLoginStatusChanged(int type) {
        QLog.dd("kim_login", "loginguide-onShareQQLoginStateChanged-" + type);
    }
}
