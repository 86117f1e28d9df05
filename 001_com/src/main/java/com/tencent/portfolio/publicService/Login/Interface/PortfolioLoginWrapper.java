/*
 * Routes login queries and actions either to PortfolioLoginImp or to LoginManager, chosen by
 * PConfiguration.__open_login_new. Only isLoggedIn copies that flag into loginNewEnabled; the
 * other queries and performAction use the stored value, so before the first isLoggedIn call they
 * take the LoginManager path. On that path, isLoggedIn and getUserType2 key on login types 1281
 * and 1282, while getUin, getUserName and isBindQQ key on 2 and 6. In each pair the first value
 * reads the portfolio user info and the second reads the circle user info; any other type yields
 * the default. Listener registration always goes to PortfolioLoginImp, whatever the flag.
 */
package com.tencent.portfolio.publicService.Login.Interface;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.login.LoginChooseAcvity;
import com.tencent.portfolio.login.WXLoginGuideActivity;
import com.tencent.portfolio.login.data.LoginManager;
import com.tencent.portfolio.login.data.UserInfo;
import com.tencent.portfolio.login.ui.WXQQLoginGuideActivity;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioLoginImp;
import com.tencent.portfolio.publicService.Login.Imp.QQLoginManager;

public final class PortfolioLoginWrapper extends PortfolioLogin {

    private boolean loginNewEnabled = false;

    public boolean isLoggedIn(int loginType) {
        loginNewEnabled = PConfiguration.__open_login_new;
        boolean isLogged = false;
        if (loginNewEnabled) {
            isLogged = PortfolioLoginImp.getInstance().isLoggedIn();
        } else {
            // On the LoginManager path, logged in means the matching user-info object exists; for
            // example, 1282 checks the circle user info.
            if (loginType == 1281) {
                isLogged = LoginManager.shared().getPortfolioUserInfo() != null ? true : false;
            } else if (loginType == 1282) {
                isLogged = LoginManager.shared().getCircleUserInfo() != null ? true : false;
            }
        }
        return isLogged;
    }

    /**
     * Returns 0 when no user info matches, for example when the type is unknown or the info is
     * absent.
     */
    public int getUserType2(int loginType) {
        int type = 0;
        if (loginNewEnabled) {
            type = PortfolioLoginImp.getInstance().getUserType();
        } else {
            if (loginType == 1281) {
                if (LoginManager.shared().getPortfolioUserInfo() != null)
                    type = LoginManager.shared().getPortfolioUserInfo().getUserType();
            } else if (loginType == 1282) {
                if (LoginManager.shared().getCircleUserInfo() != null)
                    type = LoginManager.shared().getCircleUserInfo().getUserType();
            }
        }
        return type;
    }

    /**
     * Without the new login, absent user info yields "00000" while an unrecognised type yields
     * null; for example, getUin(6) with no circle info gives "00000" and getUin(3) gives null.
     */
    public String getUin(int loginType) {
        String uin = null;
        if (loginNewEnabled) {
            uin = PortfolioLoginImp.getInstance().getUin(loginType);
        } else {
            if (loginType == 2) {
                uin = LoginManager.shared().getPortfolioUserInfo() != null ? LoginManager.shared().getPortfolioUserInfo().getQQUserUIN() : "00000";
            } else if (loginType == 6) {
                uin = LoginManager.shared().getCircleUserInfo() != null ? LoginManager.shared().getCircleUserInfo().getQQUserUIN() : "00000";
            }
        }
        return uin;
    }

    public String getUserName(int loginType) {
        String userName = null;
        if (loginNewEnabled) {
            userName = PortfolioLoginImp.getInstance().getUserName(loginType);
        } else {
            if (loginType == 2) {
                if (LoginManager.shared().getPortfolioUserInfo() != null)
                    userName = LoginManager.shared().getPortfolioUserInfo().getQQUserName();
            } else if (loginType == 6) {
                // Type 6 reads getWXUserName from the circle info, while type 2 reads
                // getQQUserName from the portfolio info.
                if (LoginManager.shared().getCircleUserInfo() != null)
                    userName = LoginManager.shared().getCircleUserInfo().getWXUserName();
            }
        }
        return userName;
    }

    public boolean isBindQQ(int loginType) {
        boolean isBindQQ = false;
        if (loginNewEnabled) {
            isBindQQ = PortfolioLoginImp.getInstance().isBindQQ(loginType);
        } else {
            if (loginType == 2) {
                if (LoginManager.shared().getPortfolioUserInfo() != null)
                    isBindQQ = LoginManager.shared().getPortfolioUserInfo().isUserBindQQ();
            } else if (loginType == 6) {
                if (LoginManager.shared().getCircleUserInfo() != null)
                    isBindQQ = LoginManager.shared().getCircleUserInfo().isUserBindQQ();
            }
        }
        return isBindQQ;
    }

    /**
     * Returns 0 on the LoginManager path. Actions 1, 2 and 5 all refresh the token, and only when
     * circle user info exists. 3 calls openWXAuthPage, 4 logs out through QQLoginManager, 257 and
     * 259 open the guide with that number as the "loginview" extra, and 258 and 260 open other
     * screens. Any other value does nothing.
     */
    @Override
    public int performAction(Context context, int actionType) {
        int returnValue = 0;
        if (loginNewEnabled) {
            returnValue = PortfolioLoginImp.getInstance().performAction(context, actionType);
        } else {
            // Read once before the switch, so every refreshing case tests the same snapshot.
            UserInfo circleUserInfo = LoginManager.shared().getCircleUserInfo();
            switch (actionType) {
                case 1:
                    if (circleUserInfo != null) {
                        LoginManager.shared().autoRefreshToken();
                    }
                    break;
                case 2:
                    if (circleUserInfo != null) {
                        LoginManager.shared().autoRefreshToken();
                    }
                    break;
                case 3:
                    LoginManager.shared().openWXAuthPage(context);
                    break;
                case 4:
                    QQLoginManager.getInstance().logout();
                    break;
                case 5:
                    if (circleUserInfo != null) {
                        LoginManager.shared().autoRefreshToken();
                    }
                    break;
                case 257:
                    openLoginGuide(context, 257);
                    break;
                case 258:
                    openWXLoginGuide(context);
                    break;
                case 259:
                    openLoginGuide(context, 259);
                    break;
                case 260:
                    openLoginChooser(context);
                    break;
            }
        }
        return returnValue;
    }

    public boolean addStateListener(PortfolioLoginStateListener listener) {
        return PortfolioLoginImp.getInstance().addStateListener(listener);
    }

    public boolean removeStateListener(PortfolioLoginStateListener listener) {
        return PortfolioLoginImp.getInstance().removeStateListener(listener);
    }

    // region private
    private void openLoginGuide(Context context, int position) {
        // The position is passed under the "loginview" key. context must be an Activity or the
        // cast throws ClassCastException.
        Bundle bundle = new Bundle();
        bundle.putInt("loginview", position);
        TPActivityHelper.showActivity((Activity) context, WXQQLoginGuideActivity.class, bundle,
                104, 110);
    }

    private void openWXLoginGuide(Context context) {
        // Passes no extras; the same Activity cast applies.
        TPActivityHelper.showActivity((Activity) context, WXLoginGuideActivity.class, null,
                104, 110);
    }

    private void openLoginChooser(Context context) {
        // Same Activity cast; this screen passes 102 as the first code, where the guides pass 104.
        TPActivityHelper.showActivity((Activity) context, LoginChooseAcvity.class, null,
                102, 110);
    }
    // endregion
}
