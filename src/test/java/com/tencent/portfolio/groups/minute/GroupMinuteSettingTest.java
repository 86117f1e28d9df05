package com.tencent.portfolio.groups.minute;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.appinit.application.InitMyGroupsLogicTask;
import com.tencent.portfolio.bossreport.BossReportModule;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.setting.CPushSettingManager;
import com.tencent.portfolio.utils.TPMultiProSharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The watchlist's minute-sync setting, started where the app starts the watchlist (its launch task):
 * the minute guide's agree button and the display settings' minute switch turn it on (a guest: the
 * stored push setting; reading it back as on needs a signed-in user).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMinuteSettingTest {

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        ModuleManager.a(BossReportComponent.class, new BossReportModule());
        PConfigurationCore.__open_groups_cipherDB = false;
        new InitMyGroupsLogicTask().run();
        // the push settings' store outlives a test: each starts with the setting off
        CPushSettingManager.INSTANCE.setGroupsMinuteOpenedStatus(0);
    }

    @After
    public void tearDown() {
        TPMultiProSharedPreferenceUtil.putInt2("minute_graystatus_push_running", 0);
    }

    @Test
    public void theGuidesAgreeButtonTurnsTheSettingOn() {
        UserGroupsMinuteGuideActivity guide = Robolectric.buildActivity(UserGroupsMinuteGuideActivity.class).setup().get();
        guide.findViewById(R.id.right_btn).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(CPushSettingManager.INSTANCE.isGroupsMinuteOpenedStatus());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theDisplaySettingsMinuteSwitchTurnsTheSettingOn() {
        // the server has put this device in the minute preview's gray release: the row shows
        TPMultiProSharedPreferenceUtil.putInt2("minute_graystatus_push_running", 1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupsDisplaySettingFragment settings = new GroupsDisplaySettingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();

        settings.getView().findViewById(R.id.groups_minute_switch_button).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(CPushSettingManager.INSTANCE.isGroupsMinuteOpenedStatus());
    }
}
