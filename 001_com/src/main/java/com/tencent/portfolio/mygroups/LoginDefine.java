package com.tencent.portfolio.mygroups;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.login.QQWXLoginGuideActivity;

/**
 * The sign-in entries the older group page (GroupPagerFragment) opens from its empty view, written
 * from its calls: both open the sign-in guide for a result, as the login service's guide for a
 * result does (PortfolioLoginImp.showLoginGuideForResult).
 */
final class LoginDefine {
    private LoginDefine() {
    }

    /** The sign-in guide, answering requestCode (the context is the page's activity, as the login service takes it); loginType picks a direct sign-in (0: the guide's choice). */
    static void GoToPortfolioLoginForResult(Context context, int requestCode, int loginType) {
        Bundle bundle = new Bundle();
        bundle.putInt("loginview", 1);
        bundle.putInt("loginType", loginType);
        TPActivityHelper.showActivityForResult((Activity) context, QQWXLoginGuideActivity.class, null, bundle, 108, 109, requestCode);
    }

    /** The sign-in guide with its account choice (the page's other sign-in entry), answering requestCode. */
    static void GoToPortfolioRegister(Context context, int requestCode) {
        GoToPortfolioLoginForResult(context, requestCode, 0);
    }
}
