/*
 * Handles a login dialog tied to qtPushKey. The left button starts login through the
 * COMPONENT_LOGIN model, when it is registered, with mode 1. Both buttons clear loginDialogShown
 * on the fragment and store false under qtPushKey.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog.OnDialogClickListener;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

class GroupPagerFragment$23 implements CommonAlertDialog.OnDialogClickListener {
    final GroupPagerFragment this$0;
    final Context context;

    GroupPagerFragment$23(GroupPagerFragment this$0, Context context) {
        this.this$0 = this$0;
        this.context = context;
    }

    @Override
    public void dialogLeftListener() {
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (login != null) {
            login.doLoginAction(this.context, 1);
        }
        // Cleared after either answer, so the fragment's flag no longer marks this dialog as
        // showing.
        this.this$0.loginDialogShown = false;
        // Written with commit, so the stored value changes before the handler returns.
        PConfiguration.sSharedPreferences.edit().putBoolean(GroupPagerFragment.qtPushKey, false).commit();
    }

    @Override
    public void dialogRightListener() {
        this.this$0.loginDialogShown = false;
        PConfiguration.sSharedPreferences.edit().putBoolean(GroupPagerFragment.qtPushKey, false).commit();
    }
}
