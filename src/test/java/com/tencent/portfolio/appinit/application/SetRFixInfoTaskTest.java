package com.tencent.portfolio.appinit.application;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.example.bizloginsmodule.LoginsModule;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.hotfix.RFixUtil;
import com.tencent.portfolio.tempModule.LoginModule;
import com.tencent.rfix.entry.RFixApplicationLike;
import com.tencent.rfix.lib.RFix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The hot-fix framework knows a signed-in user by the login's open id. */
@RunWith(RobolectricTestRunner.class)
public class SetRFixInfoTaskTest {

    @Test
    public void theHotFixUserIdIsTheOpenId() {
        Application app = BaseAppSetup.attach();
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
            new RFixUtil().initialize(new RFixApplicationLike(app, 0, false, 0, 0, null) {
            }, "1.0", "", null);

            new SetRFixInfoTask().run();

            assertEquals("open-id-1", ReflectionHelpers.getField(RFix.getInstance().getParams(), "userId"));
        } finally {
            // later tests start signed out
            login.loginComponent = signedOut;
        }
    }
}
