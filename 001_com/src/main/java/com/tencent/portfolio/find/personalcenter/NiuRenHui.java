package com.tencent.portfolio.find.personalcenter;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.PCenterCollection;
import com.tencent.portfolio.webview.CustomBrowserActivity;

/**
 * The personal center's entry for the experts' page (牛人汇), written from ActivityDataCenter, which
 * lists it, and the remote static data, whose "niuRenHui" part fills mGeniusCol (its switch, page
 * address and name). It opens the page like the center's other web entries.
 */
public class NiuRenHui extends ActivityItemObject {

    private static PCenterCollection collection() {
        return RemoteControlAgentCenter.getInstance().staticData != null
                ? RemoteControlAgentCenter.getInstance().staticData.mGeniusCol : null;
    }

    @Override
    public boolean isAvailable() {
        PCenterCollection col = collection();
        return col != null && col.mIsShow;
    }

    @Override
    public String fetchDescription() {
        return "";
    }

    @Override
    public String fetchTitle() {
        return "牛人汇";
    }

    @Override
    public int fetchIconResId() {
        return R.drawable.pc_niurenhui;
    }

    @Override
    public boolean shouldShowBadge() {
        return false;
    }

    @Override
    public void open(Activity activity) {
        PCenterCollection col = collection();
        if (col == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", col.mName);
        bundle.putBoolean("refresh_shown", false);
        bundle.putString("url", col.mUrl);
        TPActivityHelper.showActivity(activity, CustomBrowserActivity.class, bundle, 102, 110);
    }
}
