/*
 * Starts the group management activity and checks that its grid shows more than one item, one of
 * which carries the system group's name. The setup follows the watchlist logic test's setup, adds
 * the skin manager, and ends with initUserData so the system group is there before the activity is
 * built. Each adapter position is then bound into a fresh holder, and every text inside it is
 * collected by a recursive walk. The check therefore reads what each item would show without
 * relying on the grid's own layout pass.
 */
package com.tencent.portfolio.groups.setting;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The group management page: its grid lists the groups under their section titles, each row made from the
 * layout its item names.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGroupSettingActivityTest {

    /**
     * A depth-first walk that adds the text of every TextView under v, v included. A TextView with
     * null text adds the string "null" through String.valueOf.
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
    public void theGridListsTheGroups() {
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
        PortfolioGroupData system = MyGroupsLogic.INSTANCE.getSystemGroup();

        MyGroupSettingActivity activity = Robolectric.buildActivity(MyGroupSettingActivity.class).setup().get();
        // Running the main looper's queued tasks lets work that the activity posted during setup
        // finish before the grid is read.
        ShadowLooper.idleMainLooper();

        RecyclerView grid = activity.findViewById(R.id.group_list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        ArrayList<String> shown = new ArrayList<>();
        // A new holder is created for each position's own view type, so section titles and group
        // rows each get their own layout.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(grid, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            texts(holder.itemView, shown);
        }
        // More than one item is required, and the collected texts serve as the failure message.
        assertTrue(shown.toString(), adapter.getItemCount() > 1);
        assertTrue(shown.toString(), shown.contains(system.mGroupName));
    }
}
