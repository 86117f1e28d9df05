/*
 * Runs two independent checks on the lock screen. The first registers the skin and report modules
 * with ModuleManager and builds the activity. It then clicks the more-stocks rule, idles the main
 * looper so the dialog shows, and collects the text of each page view the ViewPager holds. The
 * second signs in a test user, parses a null share-task bean and reads the stored unlock mark,
 * signing out in finally so the session does not carry over into other tests.
 */
package com.tencent.portfolio.lockscreen;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.example.libinterfacemodule.modules.skin.SkinComponent;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.bossreport.BossReportModule;
import com.tencent.portfolio.dailytask.lockscreendailytask.LockScreenUnlockShareTask;
import com.tencent.portfolio.skin.SkinComponentModule;
import com.tencent.portfolio.utils.TPMmkvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The lock screen's more-stocks rule: its tap shows the two-page tutorial, each page with its text;
 * and its unlock-share task, with no share task left, keeps the user's open id as the unlock mark.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Test
    public void theMoreStocksRuleShowsTheTutorialPages() {
        BaseAppSetup.attach();
        // Both modules are registered before the activity is built and set up, because setup runs
        // the activity's start-up code.
        ModuleManager.a(SkinComponent.class, new SkinComponentModule());
        ModuleManager.a(BossReportComponent.class, new BossReportModule());
        LockScreenActivity page = Robolectric.buildActivity(LockScreenActivity.class).setup().get();

        page.findViewById(R.id.show_more_stock_rule).performClick();
        ShadowLooper.idleMainLooper();

        ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.show_more_stock_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        Set<String> texts = new HashSet<>();
        // Reads the pager's child views rather than adapter positions, so both pages must already
        // exist as children. A set is compared because child order need not follow page order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.add(((TextView) pager.getChildAt(i).findViewById(R.id.show_more_stock_tv)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("实时掌握7只股票动态", "开通股票账户即可解锁！")), texts);
    }

    @Test
    public void noShareTaskLeftKeepsTheOpenIdAsTheUnlockMark() {
        BaseAppSetup.attach();
        Runnable signOut = BaseAppSetup.signIn("open-id-1", "access-token-1");
        try {
            // A null bean is the case of no share task being left.
            new LockScreenUnlockShareTask().parseLockScreenDailyShareTaskBean(null);

            // The empty default makes a missing key fail the equality check.
            assertEquals("open-id-1", TPMmkvUtil.getString("unlock_advanced_lockscreen_stock", ""));
        } finally {
            // signIn returns its own undo action. Running it in finally restores the signed-out
            // state even when an assertion fails.
            signOut.run();
        }
    }
}
