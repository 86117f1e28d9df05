/*
 * Answers share-QQ login queries either from ShareQQLoginImp or from LoginManager's share user
 * info, depending on PConfiguration.__open_login_new. Only isLogin copies that flag into
 * loginNewEnabled. getUserUIN and getCookie therefore follow the last isLogin call, and they use
 * LoginManager until one is made. Listener calls always go to ShareQQLoginImp.
 */
package com.tencent.portfolio.publicService.Login.Interface;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.login.data.LoginManager;
import com.tencent.portfolio.publicService.Login.Imp.ShareQQLoginImp;

public class ShareQQLoginWrapper extends ShareQQLogin {

    private boolean loginNewEnabled = false;

    public boolean isLogin() {
        loginNewEnabled = PConfiguration.__open_login_new;
        return loginNewEnabled ? ShareQQLoginImp.getInstance().isLoggedIn() :
                LoginManager.shared().getQQShareUserInfo() != null ? true : false;
    }

    public String getUserUIN() {
        // On the LoginManager path, missing share user info gives "00000" here but null from
        // getCookie.
        return loginNewEnabled ? ShareQQLoginImp.getInstance().getQQUin() :
                LoginManager.shared().getQQShareUserInfo() != null ?
                        LoginManager.shared().getQQShareUserInfo().getQQUserUIN() : "00000";
    }

    public String getCookie() {
        return loginNewEnabled ? ShareQQLoginImp.getInstance().getCookie() :
                LoginManager.shared().getQQShareUserInfo() != null ?
                        LoginManager.shared().getQQShareUserInfo().getQQUserCookie() : null;
    }

    public boolean addStateListener(ShareQQLogin.ShareQQLoginStateListener listener) {
        return ShareQQLoginImp.getInstance().addStateListener(listener);
    }

    public boolean removeStateListener(ShareQQLogin.ShareQQLoginStateListener listener) {
        return ShareQQLoginImp.getInstance().removeStateListener(listener);
    }
}
