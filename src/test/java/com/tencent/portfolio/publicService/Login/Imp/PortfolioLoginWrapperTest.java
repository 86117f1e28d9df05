/*
 * Puts a login user of type 11 into the shared user info and checks that the wrapper reports a
 * login. It then checks that logout clears it.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.appinit.application.InitPortfolioLoginTask;
import com.tencent.portfolio.publicService.ModelService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortfolioLoginWrapperTest {

    @Test
    public void logoutSignsTheWeChatUserOut() {
        BaseAppSetup.attach();
        new InitPortfolioLoginTask().run();
        LoginUserInfo user = new LoginUserInfo();
        // 11 is the login type that SignInTest expects after a WeChat sign-in, which matches this
        // test's name.
        user.mLoginType = 11;
        PortfolioUserInfo.INSTANCE.setLoginUserInfo(user);
        PortfolioLoginWrapper login = ModelService.INSTANCE.getLoginInstance();
        assertTrue(login.isLogin());

        login.logout();

        assertFalse(login.isLogin());
    }
}
