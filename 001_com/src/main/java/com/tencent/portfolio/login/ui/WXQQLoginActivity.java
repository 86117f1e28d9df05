/*
 * Shows a login page with a QQ part, a WeChat part and a cancel button, and acts as a login
 * delegate for both QQLoginManager and WXLoginManager. It registers with them in onCreate and
 * unregisters in onDestroy. Their success, failure and cancel callbacks drive the buttons' enabled
 * state and how the page leaves. The loginView mode taken from the launching intent picks the exit
 * path. Mode 4 closes only when the same account is still logged in and otherwise starts
 * QQStockActivity, mode 20 returns a result holding loginComplete, and any other value just
 * closes. QQ results reaching onActivityResult are handed to QQLoginManager.
 */
package com.tencent.portfolio.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPAlertDialog;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.ShellRelativeLayout;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioLoginDelegate;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;
import com.tencent.portfolio.publicService.Login.Imp.WXLoginManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class WXQQLoginActivity extends TPBaseActivity implements PortfolioLoginDelegate {
    public static final String BUNDLE_LOGIN_OR_NOT = "bundle_login_or_not";
    public static final String INTENT_KEY_LOGINVIEW = "loginview";
    public static final String START_FROM_WIDGET = "widget";
    public final int REQ_QLOGIN = 256;
    private ImageView cancelButton = null;
    private ShellRelativeLayout guideLayout;
    /**
     * Launch mode. It starts at 1, but onCreate replaces it with -1 when extras exist without the
     * key. Both 1 and -1 take the plain-close branch of finishLoginFlow and onKeyUp.
     */
    private int loginView = 1;
    /**
     * Set only in loginPortfolioComplete. A mode-20 exit by cancel or BACK before any completion
     * reports false to the caller.
     */
    private boolean loginComplete = false;
    private PortfolioLogin portfolioLogin;
    private RelativeLayout qqLoginPart;
    private RelativeLayout wxLoginPart;

    @Override
    public void onCreate(Bundle bundle) {
        QLog.dd("login_debug", "Activity create" + this);
        super.onCreate(bundle);
        setContentView(R.layout.login_wxqq_view);
        this.portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        QQLoginManager.getInstance();
        QQLoginManager.getInstance().init(getApplicationContext());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The key matches INTENT_KEY_LOGINVIEW. A missing key gives -1, not the field's
            // initial 1.
            this.loginView = extras.getInt("loginview", -1);
        }
        // Registration happens before initViews. The busy setters null-check each view, so a
        // callback that arrives before the views are found does not fail on them.
        QQLoginManager.getInstance().addPortfolioDelegate((PortfolioLoginDelegate) this);
        WXLoginManager.getInstance().addLoginDelegate((PortfolioLoginDelegate) this);
        initViews();
        StatusBarCompat.compat(this, SkinResourcesUtils.getColor(R.color.color_theme_status_bg));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        this.guideLayout = (ShellRelativeLayout) findViewById(R.id.loginview_wxqq_guide);
        this.qqLoginPart = (RelativeLayout) findViewById(R.id.loginview_qq_part);
        this.qqLoginPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three controls are disabled while quickLogin runs, so another tap cannot
                // start a second login. resetLoginButtons enables them again on a failure or
                // cancel callback, on BACK, on the cancel button, and on RESULT_CANCELED.
                WXQQLoginActivity.this.setQqPartBusy(true);
                WXQQLoginActivity.this.setWxPartBusy(true);
                WXQQLoginActivity.this.setCancelButtonBusy(true);
                QQLoginManager.getInstance().quickLogin((Context) WXQQLoginActivity.this);
                QLog.d("是否支持快速登录？" + true);
            }
        });
        this.wxLoginPart = (RelativeLayout) findViewById(R.id.loginview_wx_part);
        this.wxLoginPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the QQ path, this leaves every button enabled. It then records one
                // background trip in AppRunningStatus, as the retry in showWXAuthFailedDialog also
                // does.
                WXLoginManager.getInstance().authorizeUserInfo((Context) WXQQLoginActivity.this);
                AppRunningStatus.shared().setHasOneTimeGoBackground();
            }
        });
        this.cancelButton = (ImageView) findViewById(R.id.loginview_wxqq_cancel_btn);
        ImageView imageView = this.cancelButton;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The manager is told of the cancel before the page leaves. The BACK handler
                    // does the same steps in the other order.
                    WXQQLoginActivity.this.resetLoginButtons();
                    WXQQLoginActivity.this.cancelQQLogin();
                    WXQQLoginActivity.this.finishLoginFlow();
                }
            });
        }
    }

    /**
     * Enables all three controls again. Every failure, cancel and BACK path uses this to undo the
     * QQ tap.
     */
    private void resetLoginButtons() {
        setQqPartBusy(false);
        setCancelButtonBusy(false);
        setWxPartBusy(false);
    }

    /**
     * Busy means disabled. The null check matters because initViews itself allows the cancel
     * button to be absent.
     */
    private void setCancelButtonBusy(boolean busy) {
        ImageView imageView = this.cancelButton;
        if (imageView != null) {
            imageView.setEnabled(!busy);
        }
    }

    private void setQqPartBusy(boolean busy) {
        RelativeLayout relativeLayout = this.qqLoginPart;
        if (relativeLayout != null) {
            relativeLayout.setEnabled(!busy);
        }
    }

    private void setWxPartBusy(boolean busy) {
        RelativeLayout relativeLayout = this.wxLoginPart;
        if (relativeLayout != null) {
            relativeLayout.setEnabled(!busy);
        }
    }

    /**
     * Mode 4 trace: if the model is missing or not logged in, QQStockActivity is shown. If the
     * user UIN equals mLastPortfolioUIN, the page only closes and returns. A different or null UIN
     * also shows QQStockActivity. Mode 20 returns the result, and any other mode closes.
     */
    private void finishLoginFlow() {
        int mode = this.loginView;
        if (mode == 4) {
            PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (portfolioLogin == null || !portfolioLogin.isLogin()) {
                TPActivityHelper.showActivity(this, QQStockActivity.class, null);
            } else {
                String uin = portfolioLogin.getUserUIN();
                if (uin != null) {
                    AppRunningStatus.shared();
                    if (uin.equals(AppRunningStatus.mLastPortfolioUIN)) {
                        TPActivityHelper.closeActivity(this);
                        return;
                    }
                }
                TPActivityHelper.showActivity(this, QQStockActivity.class, null);
            }
        } else if (mode == 20) {
            closeWithLoginResult();
        } else {
            TPActivityHelper.closeActivity(this);
        }
    }

    private void cancelQQLogin() {
        QQLoginManager.getInstance().noticeLoginCancel();
    }

    /**
     * Re-enables only the QQ and WeChat parts; the cancel button keeps its current state. The
     * positive button carries no listener.
     */
    public void showQQdownloadDialog(String message) {
        setWxPartBusy(false);
        setQqPartBusy(false);
        TPAlertDialog.Builder builder = new TPAlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("取消", (DialogInterface.OnClickListener) null);
        builder.setNegativeButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                try {
                    Intent intent = new Intent();
                    // NEW_TASK is added before the view intent starts. Any exception from
                    // startActivity, such as no app that can handle the view, is swallowed, so the
                    // tap then does nothing.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse("http://mobile.qq.com"));
                    WXQQLoginActivity.this.startActivity(intent);
                } catch (Exception unused) {
                }
            }
        });
        builder.show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        boolean onKeyUp;
        // Releasing BACK re-enables the buttons.
        // This repeats the branching in finishLoginFlow. The QQ login is cancelled after the close
        // or navigation request, and the event counts as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            resetLoginButtons();
            int mode = this.loginView;
            if (mode == 4) {
                PortfolioLogin portfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (portfolioLogin == null || !portfolioLogin.isLogin()) {
                    TPActivityHelper.showActivity(this, QQStockActivity.class, null);
                } else {
                    String uin = portfolioLogin.getUserUIN();
                    if (uin != null) {
                        AppRunningStatus.shared();
                        if (uin.equals(AppRunningStatus.mLastPortfolioUIN)) {
                            TPActivityHelper.closeActivity(this);
                        } else {
                            TPActivityHelper.showActivity(this, QQStockActivity.class, null);
                        }
                    } else {
                        TPActivityHelper.showActivity(this, QQStockActivity.class, null);
                    }
                }
            } else if (mode == 20) {
                closeWithLoginResult();
            } else {
                TPActivityHelper.closeActivity(this);
            }
            cancelQQLogin();
            onKeyUp = true;
        } else {
            onKeyUp = super.onKeyUp(keyCode, keyEvent);
        }
        return onKeyUp;
    }

    /**
     * Packs loginComplete under BUNDLE_LOGIN_OR_NOT and hands 20 with the intent to
     * closeActivityWithResult. A caller in mode 20 reads the boolean from the extras.
     */
    private void closeWithLoginResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_LOGIN_OR_NOT, this.loginComplete);
        intent.putExtras(bundle);
        TPActivityHelper.closeActivityWithResult(this, 20, intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        QLog.dd("login_debug", "Activity onDestroy" + this);
        WXLoginManager.getInstance().removeLoginDelegate((PortfolioLoginDelegate) this);
        QQLoginManager.getInstance().removePortfolioDelegate(this);
        // Mode 4 always brings QQStockActivity forward when this page goes away, as the guide pages
        // do; showActivity skips the start once this page is finishing.
        if (this.loginView == 4) {
            QLog.dd("login_debug", "Activity onDestroy CMD_LOGIN_UI_FOR_PORTFOLIO_QQSTOCK");
            TPActivityHelper.showActivity(this, QQStockActivity.class, null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 11101: request code of the QQ login result
        if (requestCode == 11101) {
            // On cancel, the manager is told before the
            // buttons are re-enabled; other result codes only reach super.
            if (Activity.RESULT_OK == resultCode) {
                QQLoginManager.getInstance().onActivityResult(requestCode, resultCode, intent);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                cancelQQLogin();
                resetLoginButtons();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    protected void showWXAuthFailedDialog() {
        TPAlertDialog.Builder builder = new TPAlertDialog.Builder(this);
        // Not cancelable, so the dialog leaves only through one of its two buttons.
        builder.setCancelable(false);
        builder.setMessage("微信登录授权失败，请重试");
        builder.setTitle("提示");
        builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Retry repeats exactly what a tap on the WeChat part does, then dismisses the
                // dialog.
                WXLoginManager.getInstance().authorizeUserInfo((Context) WXQQLoginActivity.this);
                AppRunningStatus.shared().setHasOneTimeGoBackground();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void loginPortfolioComplete(int loginStatus) {
        QLog.dd("login_debug", "activityloginPortfolioComplete-" + loginStatus);
        // The flag is set before finishLoginFlow, so a mode-20 exit here reports true.
        this.loginComplete = true;
        finishLoginFlow();
        onLoginComplete();
    }

    @Override
    public void logoutPortfolioComplete(int logoutType) {
        // Only logout type 1 reaches onLoginComplete; other types are ignored.
        if (logoutType == 1) {
            onLoginComplete();
        }
    }

    @Override
    public void loginPortfolioFailed(int loginType, int errorCode, String reason) {
        // Buttons are enabled again before any message appears, whatever the failure type.
        resetLoginButtons();
        // Every type other than 10 goes to the WeChat branch. An errorCode of 0 shows no dialog at
        // all, only the log line.
        if (loginType != 10) {
            QLog.dd("login_debug", "Activity-loginPortfolioWithWXFailed-" + errorCode);
            if (errorCode != 0) {
                showWXAuthFailedDialog();
            }
        } else if (reason != null) {
            if (reason.length() > 0) {
                // "-102" anywhere in the message counts as a timeout.
                if (reason.indexOf("-102") >= 0) {
                    TPToast.showToast(this.guideLayout, "连接登录服务器超时，请重试！");
                } else {
                    TPToast.showToast(this.guideLayout, reason);
                }
            } else {
                TPToast.showToast(this.guideLayout, "通信失败，请检查网络！");
            }
        }
    }

    @Override
    public void loginPortfolioCancel() {
        // A cancel only re-enables the buttons; the page stays open.
        resetLoginButtons();
    }

    private void onLoginComplete() {
    }
}
