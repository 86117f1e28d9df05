/*
 * Handles the dialog whose answer is stored under hkDelay15MinuteKey. The left button starts login
 * through the COMPONENT_LOGIN model, when one is registered, using the captured context and mode
 * 1. Either button then stores true under the key in the shared preferences.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog.OnDialogClickListener;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

class GroupPagerFragment$22 implements CommonAlertDialog.OnDialogClickListener {
    final GroupPagerFragment this$0;
    final Context context;

    GroupPagerFragment$22(GroupPagerFragment this$0, Context context) {
        this.this$0 = this$0;
        this.context = context;
    }

    @Override
    public void dialogLeftListener() {
        // The model lookup may return null, so login is skipped while the flag is still written.
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (login != null) {
            login.doLoginAction(this.context, 1);
        }
        // commit writes to the preferences synchronously before the handler returns.
        PConfiguration.sSharedPreferences.edit().putBoolean(GroupPagerFragment.hkDelay15MinuteKey, true).commit();
    }

    @Override
    public void dialogRightListener() {
        PConfiguration.sSharedPreferences.edit().putBoolean(GroupPagerFragment.hkDelay15MinuteKey, true).commit();
    }
}
