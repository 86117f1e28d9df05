package com.tencent.portfolio.mygroups;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.appinit.ModuleManagerImpl;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The subject list of one stock in a group, opened again for another stock while it is shown. */
@RunWith(RobolectricTestRunner.class)
public class GroupStockRssListActivityTest {

    private static Intent open(Application app, String stockName, String stockId) {
        Intent intent = new Intent(app, GroupStockRssListActivity.class);
        intent.putExtra("StockName", stockName);
        intent.putExtra("RecordId", "r1");
        intent.putExtra("GroupId", "g1");
        intent.putExtra("StockId", stockId);
        return intent;
    }

    @Test
    public void aNewIntentForAnotherStockShowsThatStocksName() {
        Application app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.application = app;
        JarConfig.sApplicationContext = app;
        TPUtilsConfig.appContext = app;
        JarEnv.sApplicationContext = app;
        JarEnv.mApplication = app;
        PConfiguration.initConfig(app);
        PConfigurationCore.initConfig(app);
        MMKV.initialize(app);
        SkinManager.getInstance().init(app);
        // The host has no wcdb native library for the encrypted store: the plain one takes its place.
        PConfigurationCore.__open_groups_cipherDB = false;
        MDMG.setModuleManager(new ModuleManagerImpl());
        ActivityController<GroupStockRssListActivity> controller =
                Robolectric.buildActivity(GroupStockRssListActivity.class, open(app, "腾讯控股", "hk00700")).setup();

        controller.newIntent(open(app, "贵州茅台", "sh600519"));

        TextView title = controller.get().findViewById(2131690683);
        assertEquals("贵州茅台", title.getText().toString());
    }
}
