/*
 * Puts a logged-in user in place by reflection and opens the account safety screen. It then sends
 * the local broadcast onCloseAccountSuccess and checks that the screen finishes and the login
 * component no longer reports a login. InitPortfolioLoginTask runs before the LoginComponent is
 * fetched from MDMG. The user is set straight into PortfolioUserInfo.INSTANCE with login type 11.
 */
package com.tencent.portfolio.settings.binds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.appinit.application.InitPortfolioLoginTask;
import com.tencent.portfolio.bossreport.BossReportModule;
import com.tencent.portfolio.publicService.Login.Imp.LoginUserInfo;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    @Test
    public void aClosedAccountIsLoggedOutBeforeTheScreenFinishes() {
        Application app = BaseAppSetup.attach();
        ModuleManager.a(BossReportComponent.class, new BossReportModule());
        new InitPortfolioLoginTask().run();
        LoginUserInfo user = new LoginUserInfo();
        // mLoginType is set by reflection to 11. With this user installed, isLoggedIn is checked
        // true before the screen opens, so the later false follows from the broadcast.
        ReflectionHelpers.setField(user, "mLoginType", 11);
        ReflectionHelpers.setField(PortfolioUserInfo.INSTANCE, "mLoginUserInfo", user);
        LoginComponent login = MDMG.getComponent(LoginComponent.class);
        assertTrue(login.isLoggedIn());
        AccountSafeActivity page = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();

        // LocalBroadcastManager delivers through a main-thread handler, so the main looper is
        // idled before the checks.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("onCloseAccountSuccess"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertFalse(login.isLoggedIn());
    }
}
