/*
 * Settings page view that wires its rows once it is inflated. Each row reports a click event and
 * then opens a settings activity, the push settings screen, a router scheme for the about page, or
 * the logout dialog. Login state decides which rows are shown: while attached to the window the
 * view listens for login changes and recomputes visibility through refreshViews on every change.
 * Logging out goes through a confirmation dialog that calls the QQ or WeChat login manager by
 * login type, then broadcasts a logout action to the main activity. The developer-options row is
 * hidden in the store environment.
 */
package com.tencent.portfolio.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioLoginWrapper;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;
import com.tencent.portfolio.publicService.Login.Imp.WXLoginManager;
import com.tencent.portfolio.publicService.ModelService;

/**
 * 设置页
 */
public class CSettingView extends LinearLayout implements PortfolioLoginStateListener {
    private LinearLayout contentLayout;
    /**
     * A new dialog is built on each showLogoutDialog call, and only the latest one is kept here.
     */
    private TPBaseSpecificationAlertDialog logoutDialog;
    private TextView userInfoTextView;
    private PortfolioLoginWrapper loginWrapper;

    public CSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The login model is assumed present here; a null result would throw once the view is
        // attached, while later methods still check it for null.
        loginWrapper = (PortfolioLoginWrapper) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        findViewById(R.id.ll_setting_unLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.login.click");
                handleLoginClick();
            }
        });

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        LinearLayout accountSafeBtn = (LinearLayout) findViewById(R.id.setting_account_safe);
        accountSafeBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CBossReporter.reportEventName("set.zhaq.click");
                // getContext() is cast to Activity here and in the other row handlers, so this
                // view must be inflated with an Activity context.
                TPActivityHelper.showActivity((Activity) getContext(), AccountSafeSettingActivity.class, null, 102, 101);
            }
        });

        RelativeLayout personalSetView = (RelativeLayout) findViewById(R.id.setting_pushmessage_block);
        personalSetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.push.click");
                TPActivityHelper.showActivity((Activity) getContext(), CPushSettingActivity.class, null, 102, 110);
            }
        });

        /*******************     显示设置     *****************/
        findViewById(R.id.ll_setting_display).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                TPActivityHelper.showActivity((Activity)getContext(), CDisplaySettingActivity.class, bundle, 102, 110);
                CBossReporter.reportEventName("set.xianshi.click");
            }
        });

        /*******************     隐私     *****************/
        findViewById(R.id.ll_setting_secret).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.showActivity((Activity)getContext(), PrivacyManagementActivity.class, null, 102, 110);
                CBossReporter.reportEventName("set.yinsi.click");
            }
        });

        /*******************     关于     *****************/
        findViewById(R.id.ll_setting_about).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The about page opens through the router scheme rather than a direct activity
                // class.
                RouterFactory.getInstance().jumpToScheme((Activity) getContext(),"qqstock://VersionCheck");
                CBossReporter.reportEventName("set.guanyu.click");
            }
        });
        /****************** 用户展示及退出登录 **************************/
        userInfoTextView = (TextView) findViewById(R.id.setting_user_info);
        findViewById(R.id.ll_setting_logout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("set.logout.click");
                showLogoutDialog();
            }
        });

        View developerOptionContainer = findViewById(R.id.ll_developer_option_container);
        developerOptionContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.showActivity((Activity) getContext(),
                        DebugOptionsActivity.class, null, 102, 110);
            }
        });
        // Hidden in the store environment and visible in every other environment, so debug options
        // can only be reached outside the store environment.
        if (DomainManager.INSTANCE.isStoreEnvironment()) {
            developerOptionContainer.setVisibility(View.GONE);
        } else {
            developerOptionContainer.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and removed in onDetachedFromWindow, so login changes refresh this view
        // only while it is attached. The wrapper must be non-null by this point.
        loginWrapper.addLoginStateListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super.onDetachedFromWindow, mirroring the registration in
        // onAttachedToWindow.
        loginWrapper.removeLoginStateListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * 更新页面，同调整设置信息保持一致
     */
    public void refreshViews() {
        // Recomputes the four login-dependent parts. It runs on every login state change and is
        // also public, so callers outside this view can use it.
        updateUnLoginVisibility();
        updateAccountSafeVisibility();
        updatePushBlockVisibility();
        updateUserInfo();
    }

    /**
     * The not-logged-in block normally shows only when logged out. Its handler still covers a
     * logged-in user by opening the logout dialog, and a null wrapper makes the click do nothing.
     */
    private void handleLoginClick() {
        if (loginWrapper != null) {
            if (!loginWrapper.isLogin()) {
                loginWrapper.login(getContext(), 1);
            } else {
                showLogoutDialog();
            }
        }
    }

    private void updateUnLoginVisibility() {
        // 未登录展示区块
        if (loginWrapper != null && loginWrapper.isLogin()) {
            findViewById(R.id.ll_setting_unLogin).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_setting_unLogin).setVisibility(View.VISIBLE);
        }
    }

    private void updateAccountSafeVisibility() {
        if (loginWrapper != null && loginWrapper.isLogin()) {
            findViewById(R.id.setting_account_safe).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.setting_account_safe).setVisibility(View.GONE);
        }
    }

    private void updatePushBlockVisibility() {
        // The push settings row stays visible whether or not the user is logged in.
        findViewById(R.id.setting_pushmessage_block).setVisibility(View.VISIBLE);
    }

    /**
     * 更新个人信息区块
     */
    private void updateUserInfo() {
        if (loginWrapper != null && loginWrapper.isLogin()) {
            // Login type 10 is labeled as a QQ account and every other type as WeChat; both labels
            // show the open id.
            if (loginWrapper.getLoginType() == 10) {
                userInfoTextView.setText("QQ帐号:" + loginWrapper.getOpenId());
            } else {
                userInfoTextView.setText("微信帐号:" + loginWrapper.getOpenId());
            }

            // The logout row is shown only while the user is logged in.
            findViewById(R.id.ll_setting_logout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_setting_logout).setVisibility(View.GONE);
        }
    }


    /**
     * 退出登录弹窗
     */
    private void showLogoutDialog() {
        logoutDialog = null;
        IDialogMenuClickListener dialogLefRightClickListener = new IDialogMenuClickListener() {
            @Override
            public void onLeftClick() {
                QLog.d("CSettingView","dialogLeftListener: 点击了左边的按钮");
            }

            @Override
            public void onRightClick() {
                QLog.d("CSettingView","dialogRightListener: 点击了右边的按钮");
                // Logs out through the manager that matches the login type, using the same type 10
                // test as updateUserInfo, but only if the user is still logged in at confirmation.
                // The broadcast below is sent in either case.
                if (loginWrapper != null && loginWrapper.isLogin()) {
                    if (loginWrapper.getLoginType() == 10) {
                        QQLoginManager.getInstance().logout(18);
                    } else {
                        WXLoginManager.getInstance().logout(1282);
                    }
                }
                // Explicit broadcast with the logout action, addressed by class name to
                // QQStockActivity in the com.tencent.portfolio package.
                Intent intent = new Intent();
                intent.setAction("com.tencent.portfolio.LOGOUT_INTENT_ACTION");
                intent.setClassName("com.tencent.portfolio",
                                    "com.tencent.portfolio.QQStockActivity");
                getContext().sendBroadcast(intent);
            }
        };
        // 退出登录的弹窗
        String content = PConfigurationCore.sApplicationContext.getResources().getString(R.string.alert_logout);

        // Built with setCancelable(false). The left button only logs, and the right button
        // performs the logout.
        logoutDialog = new PureTextDialogBuilder.Builder(this.getContext(),
                            false,
                                    ContentStyle.SingleLine,
                            BottomMenuStyle.Double)
                .setContentStr(content)
                .setLeftTextStr("取消")
                .setRightTextStr("确定")
                .setCancelable(false)
                .setMenuClickListener(dialogLefRightClickListener)
                .setLifeCycleListener((IDialogLifeCycleListener) null)
                .build()
                .build();
        if (logoutDialog != null) {
            logoutDialog.show();
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int loginState) {
        // Every state change triggers a full refresh of the login-dependent rows, whatever the
        // loginState value is.
        refreshViews();
    }
}
