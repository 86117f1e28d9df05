package com.example.biz_settingmodule.configure;

import static org.junit.Assert.assertFalse;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.utils.TPMmkvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The legacy-settings migration that the app's start runs on every launch (SyncSettingsTask):
 * a setting the user already holds in the new store stays as the user set it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUserConfgHelperTest {

    @Test
    public void startKeepsTheUsersYidongSwitch() {
        BaseAppSetup.attach();
        // a later launch: the skin was migrated before, and the user turned the reminder off
        TPMmkvUtil.putMultiProcessString("skin_state", "skin_state_black");
        AppUserConfigAgent.shared().saveYidongRemindSwitch(false, false);

        AppUserConfgHelper.migrateLegacyConfig();

        assertFalse(AppUserConfigAgent.shared().getYidongRemindSwitch());
    }
}
