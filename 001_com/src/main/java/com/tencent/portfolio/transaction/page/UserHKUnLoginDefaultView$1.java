/*
 * Click handler for the login button. It looks up the login component in ModelService by its key.
 * Only when no user is logged in does it start the login action with the view's stored context.
 */
package com.tencent.portfolio.transaction.page;

import android.view.View;

import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

class UserHKUnLoginDefaultView$1 implements View.OnClickListener {
    final UserHKUnLoginDefaultView view;

    UserHKUnLoginDefaultView$1(UserHKUnLoginDefaultView view) {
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
