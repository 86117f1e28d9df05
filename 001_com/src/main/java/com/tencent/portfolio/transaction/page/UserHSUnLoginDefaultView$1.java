/*
 * Click handler for the login button. It fetches the login component from ModelService by its key
 * and starts the login action with the view's stored context, but only when no user is logged in.
 */
package com.tencent.portfolio.transaction.page;

import android.view.View;

import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

class UserHSUnLoginDefaultView$1 implements View.OnClickListener {
    final UserHSUnLoginDefaultView view;

    UserHSUnLoginDefaultView$1(UserHSUnLoginDefaultView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PortfolioLogin ihLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!ihLogin.isLoggedIn()) {
            ihLogin.doLoginAction(this.view.context, 1);
        }
    }
}
