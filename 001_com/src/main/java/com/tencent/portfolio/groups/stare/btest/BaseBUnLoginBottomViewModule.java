/*
 * Abstract base for the logged-out bottom banner variants: subclasses supply the view, detach
 * cleanup and tip refresh, while the shared click handler lives here.
 */
package com.tencent.portfolio.groups.stare.btest;

import android.content.Context;
import android.view.View;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.LoginUiParams;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;

public abstract class BaseBUnLoginBottomViewModule {
    public abstract View getView();

    public abstract void onDetach();

    public abstract void refreshTips();

    /**
     * Opens login only when logged out, picking the not-empty or empty scene from
     * getSystemGroupSize; the click event is reported with the A/B report info whether or not the
     * user is logged in.
     */
    public void onLoginClicked(Context context) {
        LoginComponent loginModule = MDMG.getComponent(LoginComponent.class);
        if (!loginModule.isLoggedIn()) {
            GroupsInfoComponent groupsInfoComponent = MDMG.getComponent(GroupsInfoComponent.class);
            if (groupsInfoComponent.getSystemGroupSize() > 0) {
                loginModule.launchLoginWithParams(context, 1, new LoginUiParams("zixuan_not_empty"));
            } else {
                loginModule.launchLoginWithParams(context, 1, new LoginUiParams("zixuan_empty"));
            }
        }
        MDMG.getBossReportComponent().reportEvent("jichu.banner.loginbanner_click", "report_info", AbtInfoCallCenter.getInstance().getReportInfo());
    }
}
