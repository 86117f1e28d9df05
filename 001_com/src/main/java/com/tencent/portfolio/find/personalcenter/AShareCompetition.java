/*
 * Defines the A-share competition entry of the personal-center grid, driven by the static
 * remote-control config. The entry shows only while the config carries a competition with a
 * non-empty name. That name is also the SharedPreferences key for the badge: its default of true
 * keeps the badge up until open() writes false under it. A new competition name therefore starts
 * with a fresh key and shows the badge again.
 */
package com.tencent.portfolio.find.personalcenter;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.match.ui.MatchInitActivity;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

public class AShareCompetition extends ActivityItemObject {

    @Override
    public String fetchTitle() {
        return "A股大赛";
    }

    @Override
    public String fetchDescription() {
        return "";
    }

    @Override
    public int fetchIconResId() {
        return R.drawable.pc_a_share_competition;
    }

    @Override
    public boolean isAvailable() {
        boolean isAvailable = false;
        // Any NullPointerException raised while walking the config chain yields false instead of
        // reaching the grid.
        try {
            isAvailable = RemoteControlAgentCenter.getInstance().staticData != null &&
                    RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos != null &&
                    !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos.mName);
        } catch (NullPointerException ex) {
            isAvailable = false;
        }

        return isAvailable;
    }

    @Override
    public boolean shouldShowBadge() {
        boolean shouldShowBadge = false;
        String name = null;
        try {
            name = RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos.mName;
        } catch (NullPointerException ex) {
            //do nothing
        }
        if (name != null && !TextUtils.isEmpty(name)) {
            // The badge needs both an unset-or-true flag and an app version string starting with
            // 5.1. For example, with name X never stored and version 5.1.2 the badge shows; after
            // open() has stored false under X it does not.
            if (PConfiguration.sSharedPreferences.getBoolean(name, true)
                    && PConfiguration.sAppVersion.startsWith("5.1")) {
                shouldShowBadge = true;
            }
        }
        return shouldShowBadge;
    }

    @Override
    public void open(Activity activity) {
        CBossReporter.reportTickInfo(
                "ps_stock_compete");

        // With no static config, only the tick is reported: no page opens and the badge flag stays
        // set.
        if (RemoteControlAgentCenter.getInstance().staticData != null) {
            TPActivityHelper.showActivity(activity,
                    MatchInitActivity.class, null);
            String name = null;
            try {
                name = RemoteControlAgentCenter.getInstance().staticData.mStockCompetitionInfos.mName;
            } catch (NullPointerException ex) {
                //do nothing
            }
            if (name != null && !TextUtils.isEmpty(name)) {
                PConfiguration.sSharedPreferences.edit().putBoolean(name, false).commit();
            }
        }

    }
}
