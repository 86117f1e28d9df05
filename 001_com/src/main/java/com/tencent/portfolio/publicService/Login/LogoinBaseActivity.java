/*
 * Base activity that links a screen to the QQ and WeChat login managers. On create it registers
 * itself as a delegate with both singletons, and on destroy it removes itself, so callbacks only
 * reach it while it is alive. Login completion and logout both go to informPushServiceLoginStatus,
 * an empty hook for subclasses to override; cancel and failure do nothing here. exeQQLogin and
 * exeWXLogin start a login and show the shared login dialog only when the start succeeds.
 */
package com.tencent.portfolio.publicservice.login;

import android.content.Context;
import android.os.Bundle;

import com.tencent.portfolio.publicService.Login.Imp.PortfolioLoginDelegate;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;
import com.tencent.portfolio.publicService.Login.Imp.WXLoginManager;

/**
 * 处理跟登陆相关的操作
 * 如果你的activity需要进行微信或者qq的登陆，请继承于此类
 */

public class LogoinBaseActivity extends TPBaseActivity implements PortfolioLoginDelegate {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QQLoginManager.getInstance();
        // The QQ manager is initialized with the application context before this activity is added
        // as a delegate.
        QQLoginManager.getInstance().init(getApplicationContext());
        QQLoginManager.getInstance().addPortfolioDelegate(this);
        WXLoginManager.getInstance().addLoginDelegate(this);
    }

    @Override
    public void loginPortfolioComplete(int isSyn) {
        informPushServiceLoginStatus();
    }

    public void informPushServiceLoginStatus(){

    }

    public void loginPortfolioCancel() {

    }

    @Override
    public void loginPortfolioFailed(int loginType,int errorCode,String errorInfo) {

    }

    @Override
    public void logoutPortfolioComplete(int reason) {
        informPushServiceLoginStatus();
    }

    /**
     * Lets a subclass report a user cancel to the QQ login manager.
     */
    public  void noticeCancel(){
        QQLoginManager.getInstance().noticeLoginCancel();
    }

    public void exeQQLogin(){
        //直接拉去QQ
        boolean canQuickQQLogin = false;
        // A quickLogin result of 0 or 1 counts as quick login being supported; any other value
        // leaves the login dialog unshown.
        int apiVersion = QQLoginManager.getInstance().quickLogin((Context) this);
        if (apiVersion == 0 || apiVersion == 1) {
            canQuickQQLogin = true;
        }

        QLog.d("是否支持快速登录？"+canQuickQQLogin);
        if(canQuickQQLogin){
            com.tencent.portfolio.login.LoginDialogHelper.getInstance().showLoginDialog(this);
        }
    }

    public  boolean exeWXLogin(){
        // Returns true only when authorizeUserInfo reports that WeChat was launched; otherwise no
        // dialog is shown and nothing is recorded.
        if(WXLoginManager.getInstance().authorizeUserInfo((Context) this)){
            //如果唤起成功。则记一下，我们需要监听app 从后台启动
            com.tencent.portfolio.login.LoginDialogHelper.getInstance().showLoginDialog(this);
            AppRunningStatus.shared().setHasOneTimeGoBackground();
            return  true;
        }else {
            return false;
        }
    }


    @Override
    protected void onDestroy() {
        // Removing both delegates before super.onDestroy keeps the singleton managers from holding
        // or calling back into a destroyed activity.
        QQLoginManager.getInstance().removePortfolioDelegate(this);
        WXLoginManager.getInstance().removeLoginDelegate(this);
        super.onDestroy();
    }
}
