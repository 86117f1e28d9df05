/*
 * Sets up the app context, config, MMKV, skin, module manager and login by hand, then fills the
 * system group with two stocks. It drives the edit screen for that group: rows are rendered to
 * find the one showing StockB, that row is clicked, delete is pressed and the dialog is confirmed.
 * StockB's code must then be gone from the watchlist while StockA's stays.
 */
package com.tencent.portfolio.groups.edit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bizloginsmodule.LoginsModule;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.R;
import com.tencent.portfolio.appinit.ModuleManagerImpl;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.tempModule.LoginModule;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The watchlist's edit screen: it lists the group's stocks; a stock picked and deleted, once the
 * dialog is confirmed, leaves the watchlist.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStockEditActivityTest {

    /**
     * Collects the text of every TextView in v's tree, depth first, into out, so that a row's
     * labels can be searched whatever its layout.
     */
    private static void texts(View v, ArrayList<String> out) {
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aPickedStockIsDeletedFromTheWatchlist() {
        Application app = RuntimeEnvironment.getApplication();
        // Each static context holder is pointed at the Robolectric application before any config
        // is initialised.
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
        // The module manager is set before the login module is registered into it.
        MDMG.setModuleManager(new ModuleManagerImpl());
        LoginsModule loginsModule = new LoginsModule();
        // The logins module gets its login component set by hand before it is registered for
        // LoginComponent.
        loginsModule.loginComponent = new LoginModule();
        ModuleManager.a(LoginComponent.class, loginsModule);
        // Loads the user's groups before the system group is read and both stocks are added to it.
        MyGroupsLogic.INSTANCE.initUserData();
        PortfolioGroupData system = MyGroupsLogic.INSTANCE.getSystemGroup();
        MyGroupsLogic.INSTANCE.addGroupStock(system, new BaseStockData("StockA", "sz000002", "GP-A"));
        MyGroupsLogic.INSTANCE.addGroupStock(system, new BaseStockData("StockB", "sh600000", "GP-A"));

        Intent intent = new Intent(app, MyStockEditActivity.class);
        // The screen learns which group to edit from its id under the "GroupInfo" extra.
        intent.putExtra("GroupInfo", system.mGroupID);
        MyStockEditActivity activity = Robolectric.buildActivity(MyStockEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ListView list = activity.findViewById(R.id.stockListview);
        ArrayList<String> shown = new ArrayList<>();
        int rowOfB = -1;
        // Renders every adapter position with no recycled view and records which row shows StockB.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ArrayList<String> row = new ArrayList<>();
            texts(list.getAdapter().getView(i, null, list), row);
            shown.addAll(row);
            if (row.contains("StockB")) {
                rowOfB = i;
            }
        }
        assertTrue(shown.toString(), shown.contains("StockA"));
        // A rowOfB above 0 means StockB's row was found and is not the first position.
        assertTrue(shown.toString(), rowOfB > 0);

        // Picks StockB's row by clicking it, passing its position as both position and id.
        list.performItemClick(null, rowOfB, rowOfB);
        activity.findViewById(R.id.btn_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The delete button opens a confirmation dialog, and its confirm button is pressed here.
        dialog.findViewById(R.id.my_group_delete_self_group_dialog_buttons_confirm).performClick();
        // Runs work posted by the confirm before the watchlist is checked.
        ShadowLooper.idleMainLooper();

        assertFalse(MyGroupsLogic.INSTANCE.isStockInPortfolioList("sh600000"));
        // StockA was not picked, so it must still be in the watchlist.
        assertTrue(MyGroupsLogic.INSTANCE.isStockInPortfolioList("sz000002"));
    }
}
