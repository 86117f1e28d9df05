/*
 * Base activity for login screens that registers itself with the QQ and WX login managers as a
 * result delegate for its lifetime and offers helpers to start each login. onCreate initializes
 * the QQ manager with the application context and registers with both managers. onDestroy removes
 * both registrations before the base class teardown. Login and logout completion both route to
 * informPushServiceLoginStatus, which is empty here and can be overridden by subclasses.
 */
package com.tencent.portfolio.login;

import android.os.Bundle;

import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioLoginDelegate;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;
import com.tencent.portfolio.publicService.Login.Imp.WXLoginManager;

public class LogoinBaseActivity extends TPBaseActivity implements PortfolioLoginDelegate{

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // create vendor tencent
        QQLoginManager.getInstance();
        QQLoginManager.getInstance().init(getApplicationContext());
        //设置登录回调
        QQLoginManager.getInstance().addPortfolioDelegate((PortfolioLoginDelegate)this);
        WXLoginManager.getInstance().addLoginDelegate(this);
    }

    //PortfolioLoginDelegate回调

    @Override
    public void loginPortfolioComplete(int portfolioType) {
        informPushServiceLoginStatus();
    }

    @Override
    public void loginPortfolioFailed(int codeType, int retCode, String msg) {

    }

    public void loginPortfolioCancel() {

    }

    @Override
    public void logoutPortfolioComplete(int portfolioType) {
        informPushServiceLoginStatus();
    }

    public void informPushServiceLoginStatus()
    {

    }

    /**
     *  触发登录界面消失，登录中切换到后台时，登录框会隐藏，调用去通知登录界面返回，即登录失败。
     */
    public void noticeCancel() {
        QQLoginManager.getInstance().noticeLoginCancel();
    }
    
    public void exeQQLogin()
    {
        // A quickLogin return of 0 or 1 counts as a started quick login; only then is the shared
        // progress dialog shown, and any other value leaves the screen unchanged.
        int iLoinType = QQLoginManager.getInstance().quickLogin(this);
        boolean isSupport = false;
        if(iLoinType == 0 || iLoinType == 1)
        {
            isSupport = true;
        }
        QLog.d("是否支持快速登录？"+isSupport);
        if(isSupport)
            LoginDialogHelper.getInstance().showLoginDialog(this);
    }

    public boolean exeWXLogin(){
        // The returned flag decides both the progress dialog and the background marker, and is
        // passed back so callers can keep their UI when WX authorization did not start.
        boolean isSupport = WXLoginManager.getInstance().authorizeUserInfo(this);
        if (isSupport)
            LoginDialogHelper.getInstance().showLoginDialog(this);

        if (isSupport)
            AppRunningStatus.shared().setHasOneTimeGoBackground();

        return isSupport;
    }
    
    @Override
    protected void onDestroy()
    {
        // Removing both delegates pairs the registrations made in onCreate, so the managers stop
        // calling back into a destroyed activity.
        QQLoginManager.getInstance().removePortfolioDelegate(this);
        WXLoginManager.getInstance().removeLoginDelegate(this);
        super.onDestroy();
    }
}
