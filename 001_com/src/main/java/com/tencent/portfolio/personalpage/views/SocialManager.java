package com.tencent.portfolio.personalpage.views;

import android.app.Activity;
import android.view.View;

import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

/**
 * The personal page's social block. PersonalPageFragment builds it on every refresh and asks only
 * whether it shows; it shows for a signed-in user, like the page's other account entries (message
 * centre, collected news).
 */
public class SocialManager {
    private final boolean visible;

    public SocialManager(Activity activity, View parent) {
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        visible = login != null && login.isLogin();
    }

    public boolean isVisible() {
        return visible;
    }
}
