/*
 * Defines the private-placement selection entry, which follows the A-share competition entry but
 * reads mPrivatePlacementSelectInfos from the static config. Availability needs a non-empty name
 * there. That name is a SharedPreferences key whose default of true keeps the badge showing until
 * open() stores false. Opening always launches the in-app browser, whereas the competition entry
 * first needs the static config.
 */
package com.tencent.portfolio.find.personalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.webview.CustomBrowserActivity;

public class EssenceSiMu extends ActivityItemObject {
    private final String url = "http://funds.example/subject/private-placement/";

    public EssenceSiMu() {

    }

    @Override
    public String fetchTitle() {
        return "私募精选";
    }

    @Override
    public String fetchDescription() {
        return "";
    }

    @Override
    public int fetchIconResId() {
        return R.drawable.pc_essence_fund;
    }

    @Override
    public boolean isAvailable() {
        boolean isAvailable = false;
        // Any NullPointerException while reading the config chain counts as unavailable.
        try {
            isAvailable = RemoteControlAgentCenter.getInstance().staticData != null &&
                    RemoteControlAgentCenter.getInstance().staticData.mPrivatePlacementSelectInfos != null &&
                    !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().staticData.mPrivatePlacementSelectInfos.mName);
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
            name = RemoteControlAgentCenter.getInstance().staticData.mPrivatePlacementSelectInfos.mName;
        } catch (NullPointerException ex) {
            name = null;
        }
        if (name != null && !TextUtils.isEmpty(name)) {
            // The badge shows only while this name's flag is unset or true and the app version
            // string starts with 5.1.
            if (PConfiguration.sSharedPreferences.getBoolean(name, true)
                    && PConfiguration.sAppVersion.startsWith("5.1")) {
                shouldShowBadge = true;
            }
        }
        return shouldShowBadge;
    }

    @Override
    public void open(Activity activity) {
        // The tick is reported on every open, before the badge flag is touched or the page
        // launched.
        CBossReporter.reportTickInfo("me_simujx_cl");

        String name = null;
        try {
            name = RemoteControlAgentCenter.getInstance().staticData.mPrivatePlacementSelectInfos.mName;
        } catch (NullPointerException ex) {
            name = null;
        }
        // The badge flag is cleared before the page opens, so the next grid bind hides the badge
        // for this name.
        if (name != null && !TextUtils.isEmpty(name)) {
            PConfiguration.sSharedPreferences.edit().putBoolean(name, false).commit();
        }

        // The browser receives a fixed title, refresh_shown set to false and the config's share
        // URL.
        Bundle bundle = new Bundle();
        bundle.putString("title", "热销私募");
        bundle.putBoolean("refresh_shown", false);
        // Fallback used when the config chain is null or carries no share link.
        String url = "http://funds.example/subject/private-placement/";
        try {
            url = RemoteControlAgentCenter.getInstance().staticData.mPrivatePlacementSelectInfos.mShareUrl;
        } catch (NullPointerException ex) {
            url = "http://funds.example/subject/private-placement/";
        }
        if (TextUtils.isEmpty(url)) {
            url = "http://funds.example/subject/private-placement/";
        }
        bundle.putString("url", url);
        TPActivityHelper.showActivity(activity,
                CustomBrowserActivity.class, bundle, 102, 110);

    }
}
