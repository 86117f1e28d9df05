package com.tencent.portfolio.groups.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.bizloginsmodule.LoginsModule;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.appinit.ModuleManagerImpl;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.tempModule.LoginModule;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Adding several picked stocks to the chosen groups.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGroupChoossImpTest {

    @Test
    public void stocksAfterOneAlreadyInTheGroupAreStillAdded() {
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
        LoginsModule loginsModule = new LoginsModule();
        loginsModule.loginComponent = new LoginModule();
        ModuleManager.a(LoginComponent.class, loginsModule);
        MyGroupsLogic.INSTANCE.initUserData();
        MyGroupsLogic.INSTANCE.addGroupStock(MyGroupsLogic.INSTANCE.getSystemGroup(), new BaseStockData("StockA", "sz000002", "GP-A"));

        GroupChooseData system = new GroupChooseData();
        system.mGroupData = MyGroupsLogic.INSTANCE.getSystemGroup();
        system.isGroupSelected = true;
        ArrayList<GroupChooseData> groups = new ArrayList<>();
        groups.add(system);
        ArrayList<BaseStockData> stocks = new ArrayList<>();
        stocks.add(new BaseStockData("StockA", "sz000002", "GP-A"));
        stocks.add(new BaseStockData("StockB", "sh600000", "GP-A"));

        String result = new MyGroupChoossImp().addStocksToGroups(groups, stocks);

        assertEquals("添加成功", result);
        assertTrue(MyGroupsLogic.INSTANCE.isStockInPortfolioList("sh600000"));
    }
}
