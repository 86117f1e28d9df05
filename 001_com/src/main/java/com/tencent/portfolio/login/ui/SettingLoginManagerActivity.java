/*
 * Shows and manages the account settings screen: the portfolio login (QQ or WeChat), a Sina share
 * authorization kept in shared preferences, and a link to privacy settings. initViews wires the
 * click handlers once in onCreate. refreshView re-reads login and preference state on every resume
 * and after each login or logout callback, so the screen reflects changes made on other screens.
 * The Sina fields are a cache that updateSinaView fills and the Sina click handler reads. A
 * confirmed logout either calls the QQ or WeChat manager or deletes the stored Sina keys, then
 * redraws the affected sections.
 */
package com.tencent.portfolio.login.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.login.LogoinBaseActivity;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;
import com.tencent.portfolio.publicService.Login.Imp.WXLoginManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.settings.PrivacyManagementActivity;

import java.net.URLDecoder;

public class SettingLoginManagerActivity extends LogoinBaseActivity {
    /**
     * Action of the broadcast sent after the user confirms a portfolio logout.
     */
    public static final String LOGOUT_INTENT_ACTION = "com.tencent.portfolio.LOGOUT_INTENT_ACTION";
    public static final int USER_TYPE_NONE = 0;
    private ImageView backButton;
    private LinearLayout privacyLayout;
    private LinearLayout shareLayout;
    private CommonAlertDialog logoutDialog = null;
    private RelativeLayout portfolioItem;
    /**
     * Login component from ModelService; it may be null, and every use checks first, so the
     * portfolio and privacy sections stay untouched when it is.
     */
    private PortfolioLogin portfolioLogin;
    private TextView portfolioState;
    private TextView portfolioTips;
    private TextView portfolioLabel;
    private RelativeLayout privacyContent;
    private ImageView privacyTipImage;
    private RelativeLayout sinaItem;
    private Dialog sinaLogoutDialog = null;
    private TextView sinaState;
    private TextView sinaContent;
    private TextView sinaLabel;

    /**
     * Sina cache, filled only by updateSinaView; a null url, a zero expiry or an expiry not after
     * currentTimeSeconds all mean not authorized.
     */
    private String sinaUrl = null;

    private String sinaName = null;

    /**
     * Expiry in whole seconds, compared with System.currentTimeMillis() divided by 1000.
     */
    private long sinaExpiresIn = 0;

    /**
     * Clock reading taken at the last updateSinaView, so the click check uses the same time as the
     * state on screen rather than the time of the click.
     */
    private long currentTimeSeconds = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        QLog.dd("diana_login", "LoginActivity create" + this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_choose_view_new);
        portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made while another screen was on top, such
        // as the login flow started here or the privacy screen.
        refreshView();
    }

    private void initViews() {
        portfolioState = (TextView) findViewById(R.id.loginviewPortfolioState);
        portfolioTips = (TextView) findViewById(R.id.loginviewPortfolioTips);
        portfolioLabel = (TextView) findViewById(R.id.loginPortfolioLabel);
        sinaState = (TextView) findViewById(R.id.loginviewShareToSinaState);
        sinaContent = (TextView) findViewById(R.id.loginviewShareToSinaContent);
        sinaLabel = (TextView) findViewById(R.id.shareToSinaLabel);
        backButton = (ImageView) findViewById(R.id.user_account_setting_cancel);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        portfolioItem = (RelativeLayout) findViewById(R.id.loginviewPortfolioItem);
        portfolioItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (portfolioLogin != null) {
                    // The item toggles: when logged in it asks to log out, otherwise it starts
                    // login, whose result comes back through loginPortfolioComplete, which
                    // refreshes the screen.
                    if (portfolioLogin.isLoggedIn()) {
                        showLogoutDialog();
                    } else {
                        portfolioLogin.login(SettingLoginManagerActivity.this, 1);
                    }
                }
            }
        });
        shareLayout = (LinearLayout) findViewById(R.id.loginviewShare);
        sinaItem = (RelativeLayout) findViewById(R.id.loginviewSinaItem);
        sinaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same test that updateSinaView uses to show the section, applied to the cached
                // values: with an expiry of 1000, a snapshot of 999 opens the dialog and a
                // snapshot of 1000 does not.
                if (null != sinaUrl && 0 != sinaExpiresIn && sinaExpiresIn > currentTimeSeconds) {
                    showSinaLogoutDialog(v);
                }
            }
        });
        privacyLayout = (LinearLayout) findViewById(R.id.privacyLin);
        privacyContent = (RelativeLayout) findViewById(R.id.privacyContentRel);
        privacyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the first-use flag keeps updatePrivacyView from showing the tip again;
                // commit writes it before the next screen opens.
                PConfiguration.sSharedPreferences.edit().putBoolean("FirstUsePrivacyManagementSetting", false).commit();
                // The tip image is looked up only after this listener is set, hence the null
                // check.
                if (privacyTipImage != null) {
                    privacyTipImage.setVisibility(View.GONE);
                }
                TPActivityHelper.showActivity(SettingLoginManagerActivity.this, PrivacyManagementActivity.class, null, 102, 110);
            }
        });
        privacyTipImage = (ImageView) findViewById(R.id.setting_never_use_privacy_setting_image);
    }

    /*
     * 整体的页面状态更新
     */
    public void refreshView() {
        // The three updates read separate state and touch separate views, so each can also run
        // alone, as the logout dialogs do.
        updatePortfolioView();
        updateSinaView();
        updatePrivacyView();
    }

    private void showLogoutDialog() {
        // A fresh dialog is built on every call, unlike the Sina dialog, which is created once and
        // reused.
        logoutDialog = null;
        logoutDialog = new CommonAlertDialog(SettingLoginManagerActivity.this, "",
                PConfiguration.sApplicationContext.getResources().getString(R.string.alert_logout), "确认", "取消");
        logoutDialog.setCanceledOnTouchOutside(false);
        logoutDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                if (portfolioLogin != null) {
                    if (portfolioLogin.isLoggedIn()) {
                        // Login type 10 is labelled as a QQ account in updatePortfolioView; every
                        // other type is handled as WeChat.
                        if (portfolioLogin.getLoginType() == 10) {
                            QQLoginManager.getInstance().logout(18);
                        } else {
                            WXLoginManager.getInstance().logout(1282);
                        }
                    }
                }
                // The broadcast goes out even if nobody was logged in, and it names its target
                // component by explicit class name.
                Intent logoutIntent=new Intent();
                logoutIntent.setAction(LOGOUT_INTENT_ACTION);
                logoutIntent.setClassName("com.tencent.portfolio","com.tencent.portfolio.QQStockActivity");
                sendBroadcast(logoutIntent);
                // Redraws at once; logoutPortfolioComplete refreshes again when the login
                // component reports the logout.
                updatePortfolioView();
                updatePrivacyView();
            }

            @Override
            public void dialogRightListener() {
            }
        });
        logoutDialog.showDialog();
    }

    // 呼出退出登录对话框
    private void showSinaLogoutDialog(View v) {
        // Built on the first click and reused on later ones.
        if (sinaLogoutDialog == null) {
            sinaLogoutDialog = new AlertDialog.Builder(SettingLoginManagerActivity.this)
                    .setIcon(R.drawable.common_dialog_query_icon)
                    .setTitle(PConfiguration.sApplicationContext.getResources().getString(R.string.alert_logout))
                    .setPositiveButton(R.string.alert_button_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // A cookie failure is only printed, so the stored Sina keys are still
                            // removed below.
                            try {
                                CookieSyncManager.createInstance(getApplicationContext());
                                CookieSyncManager.getInstance().startSync();
                                CookieManager.getInstance().removeSessionCookie();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SharedPreferences.Editor editor = PConfiguration.sSharedPreferences.edit();
                            // With these keys gone, updateSinaView reads a null url and an expiry
                            // of 0 and hides the Sina section.
                            editor.remove("sinaUrl");
                            editor.remove("sinaExpiresIn");
                            editor.remove("sinaName");
                            editor.commit();
                            updateSinaView();
                        }
                    }).setNegativeButton(R.string.alert_button_cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).create();
        }
        TPShowDialogHelper.show(sinaLogoutDialog);
    }

    // 更新view
    private void updatePortfolioView() {
        Resources res = getResources();
        if (portfolioLogin != null) {
            if (portfolioLogin.isLoggedIn()) {
                portfolioState.setText(res.getString(R.string.loginviewTipsHasLogin));
                portfolioLabel.setText(res.getString(R.string.loginviewTipslogout));
                // The nickname is prefixed with the account kind, so the same tips view serves
                // both login types.
                if (portfolioLogin.getLoginType() == 10) {
                    String currentPortfolioStr = "QQ帐号:" + portfolioLogin.getNickName();
                    portfolioTips.setText(currentPortfolioStr);
                } else {
                    String currentPortfolioStr = "微信帐号:" + portfolioLogin.getNickName();
                    portfolioTips.setText(currentPortfolioStr);
                }
            } else {
                portfolioState.setText(res.getString(R.string.loginviewTipsNotLogin));
                portfolioTips.setText(res.getString(R.string.loginTips));
                portfolioLabel.setText(res.getString(R.string.loginviewTipslogin));
            }
        }
    }

    // 更新view
    private void updateSinaView() {
        SharedPreferences sp = PConfiguration.sSharedPreferences;
        sinaUrl = sp.getString("sinaUrl", null);
        // A missing expiry defaults to 0, which the check below treats as not authorized.
        sinaExpiresIn = sp.getLong("sinaExpiresIn", 0);
        currentTimeSeconds = System.currentTimeMillis() / 1000;
        sinaName = sp.getString("sinaName", null);
        Resources res = getResources();
        // Example: with an expiry of 1700 and a current time of 1699 the section shows; at 1700 or
        // later it is hidden, and any later click is ignored.
        if (null == sinaUrl || 0 == sinaExpiresIn || sinaExpiresIn <= currentTimeSeconds) {
            shareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            sinaState.setText(res.getString(R.string.loginviewShareSinaTitle));
            if (sinaName != null) {
                // The stored name is URL-encoded and is decoded with the platform default charset
                // before display.
                sinaContent.setText("已授权:" + URLDecoder.decode(sinaName));
            } else {
                sinaContent.setText("已授权");
            }
            sinaLabel.setText(res.getString(R.string.loginviewShareSinaLogout));
        }
    }

    // 更新隐私设置模块
    private void updatePrivacyView() {
        if (portfolioLogin != null) {
            if (portfolioLogin.isLoggedIn()) {
                privacyLayout.setVisibility(View.VISIBLE);
                // The flag defaults to true, so the tip shows until the privacy entry is clicked;
                // this method never hides the tip, only that click handler does.
                if (PConfiguration.sSharedPreferences.getBoolean("FirstUsePrivacyManagementSetting", true)) {
                    privacyTipImage.setVisibility(View.VISIBLE);
                }
            } else {
                privacyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // The base class's isValidKeyUp must also pass; back then closes through TPActivityHelper
        // and counts as handled, so super never sees it.
        if (KeyEvent.KEYCODE_BACK == keyCode && isValidKeyUp(keyCode)) {
            TPActivityHelper.closeActivity(this);
            isHandled = true;
        } else {
            isHandled = super.onKeyUp(keyCode, event);
        }
        return isHandled;
    }

    @Override
    public void loginPortfolioComplete(int reason) {
        super.loginPortfolioComplete(reason);
        // Redraws all sections so the new login state and the privacy entry appear.
        refreshView();
        QLog.dd("diana_login", "loginACTIVITY-loginPortfolioComplete-" + reason);
    }

    @Override
    public void loginPortfolioCancel() {}

    @Override
    public void loginPortfolioFailed(int subReason, int returnErrorCode, String msg) {
        // A failure is only logged; the view is not refreshed.
        QLog.dd("diana_login", "loginguide-loginPortfolioFailed-" + returnErrorCode);

    }

    @Override
    public void logoutPortfolioComplete(int reason) {
        super.logoutPortfolioComplete(reason);
        refreshView();
        QLog.dd("diana_login", "loginACTIVITY-logoutPortfolioComplete-" + reason);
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
        QLog.dd("diana_login", "login destory");
        super.onDestroy();
    }

    private void exitActivity() {
        finish();
        // Applied right after finish so the exit slides out to the right.
        overridePendingTransition(R.anim.foundation_move_in_from_left, R.anim.foundation_move_out_of_right);
    }
}
