package com.tencent.portfolio.tradex.base.monitor;

import static org.junit.Assert.assertEquals;

import com.example.bizloginsmodule.LoginsModule;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.tempModule.LoginModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trade reports name the signed-in user by the login's open id. */
@RunWith(RobolectricTestRunner.class)
public class TradeMonitorTest {

    @Test
    public void anEventCarriesTheOpenIdAsOpenid() {
        BaseAppSetup.attach();
        LoginsModule login = (LoginsModule) MDMG.getComponent(LoginComponent.class);
        LoginComponent signedOut = login.loginComponent;
        login.loginComponent = new LoginModule() {
            @Override
            public boolean isLoggedIn() {
                return true;
            }

            @Override
            public String getOpenId() {
                return "open-id-1";
            }

            @Override
            public String getAccessToken() {
                return "access-token-1";
            }
        };
        try {
            assertEquals("open-id-1", TradeMonitor.newEvent("trade_local_white_list_parse").build().getParams().get("openid"));
        } finally {
            // later tests start signed out
            login.loginComponent = signedOut;
        }
    }
}
