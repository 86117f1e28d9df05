/*
 * Bottom bar for the groups screen that shows a login tip and offers login through the login
 * component, QQ or WeChat. The one- and two-argument constructors chain to the three-argument one,
 * which inflates the layout and wires the click handlers. initViews also registers the view with
 * both the QQ and WeChat login managers, so their results arrive in the PortfolioLoginDelegate
 * methods. updateTips fetches the current tip and shortens it to the width measured after the
 * first layout. A finished login or logout restarts the push service with a login-state flag.
 */
package com.tencent.portfolio.groups;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.login.LoginDialogHelper;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioLoginDelegate;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;
import com.tencent.portfolio.publicService.Login.Imp.WXLoginManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.pushsdk.PushHelper;

import oicq.wlogin_sdk.tools.util;

public class GroupBottomTipsView extends RelativeLayout implements PortfolioLoginDelegate {

    /**
     * Width of the tip text in pixels; it stays 0 until the posted runnable runs after layout, and
     * while it is 0 no text is shortened.
     */
    int maxWidth;
    Context context;
    TextView tipsText;
    private RelativeLayout loginContainer;
    private ImageView qqLoginButton;
    private ImageView wxLoginButton;

    public GroupBottomTipsView(Context context) {
        this(context,null);
        this.context = context;
    }

    public GroupBottomTipsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        this.context = context;
    }

    public GroupBottomTipsView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // attachToRoot is true, so the inflated children become children of this view.
        LayoutInflater.from(context).inflate(R.layout.layout_group_bottom_tips_view,this,true);
        initViews(context);
    }

    private void initViews(final Context context) {
        loginContainer = (RelativeLayout) findViewById(R.id.login_container);
        tipsText = (TextView)findViewById(R.id.group_tips_text);

        // A view's width is known only after layout, so it is read in a runnable posted to the
        // text view.
        tipsText.post(new Runnable() {
            @Override
            public void run() {
                maxWidth = tipsText.getWidth();
            }
        });

        loginContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithComponent(context);
            }
        });

        qqLoginButton = (ImageView) findViewById(R.id.view_group_bottom_login_qq);
        qqLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithQQ();
                CBossReporter.reportTickInfo("ms_login_qq");
            }
        });

        wxLoginButton = (ImageView) findViewById(R.id.view_group_bottom_login_wx);
        wxLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithWeChat();
                CBossReporter.reportTickInfo("ms_login_wx");
            }
        });

        // 设置登陆事件接收器
        QQLoginManager.getInstance().addPortfolioDelegate(this);
        WXLoginManager.getInstance().addLoginDelegate(this);
    }

    private void loginWithComponent(Context context) {
        // The login model is looked up by the key "COMPONENT_LOGIN"; login starts only when the
        // model exists and no user is logged in yet.
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (login != null && !login.isLogin()){
            login.login(context,1);
        }
    }

    public void updateTips() {
        String tips = GroupsLoginTipsManager.INSTANCE.getShowTips();
        // Before the first layout maxWidth is 0 and the tip is shown untrimmed.
        tips = ellipsizeText(tipsText, tips);
        tipsText.setText(tips);
    }

    /**
     * Each pass removes all whitespace, drops the last four characters and adds "...", until the
     * text fits. For example, "abcdefgh" that is too wide becomes "abcd..."; from then on each
     * pass removes the old "..." plus one more character, giving "abc...", and so on.
     */
    private String ellipsizeText(TextView textView, String text) {

        text = (text == null) ? "" : text;
        TextPaint textpaint = textView.getPaint();
        int sw = (int)textpaint.measureText(text);
        while (maxWidth > 0 && sw > (maxWidth)) {
            String txt = text;
            txt = txt.replaceAll("\\s", "");
            txt = txt.substring(0, txt.length() - 4);
            text = txt + "...";
            sw = (int)textpaint.measureText(text);
        }
        return text;
    }

    /**
     * 微信登陆
     *
     * @return true微信功能可用，反之微信功能不可用
     */
    public boolean loginWithWeChat() {

        // authorizeUserInfo reports whether WeChat login is available, and the login dialog is
        // shown only in that case.
        boolean isAvailable = WXLoginManager.getInstance().authorizeUserInfo(context);

        if (isAvailable) {
            LoginDialogHelper.getInstance().showLoginDialog(context);
            AppRunningStatus.shared().setHasOneTimeGoBackground();
        }
        return isAvailable;
    }

    /**
     * QQ登陆，优先快速登陆
     */
    public void loginWithQQ() {
        // 分两种情况：
        // 1、如果不支持快速登陆，直接弹出普通的登陆框
        // 2、如果支持快速登陆，就弹出快速登陆的登陆框

        // 判断是否支持快速登陆
        boolean isSupportQuickLogin = QQLoginManager.getInstance().checkQuickLogin(context) == 0;
        util.LOGI("是否支持快速登录？" + isSupportQuickLogin);
        if (isSupportQuickLogin) {
            // 延时弹出，所以使用了Runnable
            new Handler().postDelayed(quickLoginTask, 200);
        } else {
            LoginDialogHelper.getInstance().showAccountLoginDialog(context, true);
        }
    }

    /**
     * 用Runnable封装弹出快速登陆
     */
    Runnable quickLoginTask = new Runnable() {

        @Override
        public void run() {

            LoginDialogHelper.getInstance().showLoginDialog(context);
        }
    };
    @Override
    public void loginPortfolioComplete(int pushFlag) {
        onLoginComplete();
        LoginDialogHelper.getInstance().dismissLoginDialog();

        PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel != null && loginModel.isLogin()) {
            if (loginModel.getLoginType() == 2) {
                CBossReporter.reportTickInfo("mystock_login_qq_click");
            } else if (loginModel.getLoginType() == 6) {
                CBossReporter.reportTickInfo("mystock_login_wx_click");
            }
        }
    }

    @Override
    public void logoutPortfolioComplete(int type) {

        onLoginComplete();
    }

    @Override
    public void loginPortfolioFailed(int type, int errorCode, String msg) {
        LoginDialogHelper.getInstance().dismissLoginDialog();
        if (type == 2) {
            showLoginFailedToast(msg);
        }
    }
    public void onLoginComplete(){

        // The flag "login_state_changed" set to true is passed in the bundle given to the push
        // service.
        Bundle broadCastData = new Bundle();
        broadCastData.putBoolean("login_state_changed", true);
        PushHelper.startPushService(PConfiguration.sApplicationContext, broadCastData);
        QLog.d("Tobin: onLoginComplete start service");
    }
    /**
     * 登陆失败，提醒用户重试
     */
    private void showLoginFailedToast( String msg) {

        // The cast requires this view's context to be an Activity; the toast is shown over the
        // window's decor view.
        ViewGroup mainContainer = (ViewGroup) ((Activity)context).getWindow().getDecorView();
        TPToast.showToast(mainContainer, "登录失败，请重试！");
    }
}
