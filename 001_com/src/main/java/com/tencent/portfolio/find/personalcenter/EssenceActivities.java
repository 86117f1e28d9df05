/*
 * Defines the activities entry of the personal-center grid. It is available while the dynamic
 * config has an AStockGame that is not marked closed. Its badge merges a saved huodong record with
 * a saved message record, and opening the entry clears both before launching the activity page.
 */
package com.tencent.portfolio.find.personalcenter;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.huodong.data.HuoDongMessageCheckData;
import com.tencent.portfolio.huodong.ui.HuoDongActivity;
import com.tencent.portfolio.huodong.util.HuoDongConstantUtil;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

public class EssenceActivities extends ActivityItemObject {

    public EssenceActivities() {

    }

    @Override
    public String fetchTitle() {
        return "活动精选";
    }

    @Override
    public String fetchDescription() {
        return "";
    }

    @Override
    public int fetchIconResId() {
        return R.drawable.pc_how_invest;
    }

    @Override
    public boolean isAvailable() {
        return RemoteControlAgentCenter.getInstance().dynamicData != null &&
                RemoteControlAgentCenter.getInstance().dynamicData.AStockGame != null &&
                !RemoteControlAgentCenter.getInstance().dynamicData.AStockGame.actClose;
    }

    @Override
    public boolean shouldShowBadge() {
        HuoDongMessageCheckData.HuoDong huodong = HuoDongConstantUtil.readHuoDong();
        boolean shouldShow = false;
        // A saved huodong with a non-empty message keeps the badge off; otherwise a new_activity
        // of "true" turns it on.
        if (huodong != null) {
            if (!TextUtils.isEmpty(huodong.message)) {
                shouldShow = false;
            } else if ("true".equals(huodong.new_activity)) {
                shouldShow = true;
            }
        }
        // Unless the stored huodong_push_running flag is true, a saved message with new_message
        // "true" sets the badge whatever the huodong result. For example, a huodong with message
        // text plus such a message still yields true.
        boolean huodongPushRunning = PConfiguration.sSharedPreferences.getBoolean("huodong_push_running", false);
        if (!huodongPushRunning) {
            HuoDongMessageCheckData.Message message = HuoDongConstantUtil.readMessage();
            if (message != null) {
                if ("true".equals(message.new_message)) {
                    shouldShow = true;
                }
            }
        }

        return shouldShow;
    }

    @Override
    public void open(Activity activity) {
        CBossReporter.reportTickInfo("person_huodong_entry");

        // Clears the message badge flag and the saved huodong so the badge condition resets
        // before the page opens.
        HuoDongConstantUtil.clearNewMessageFlag();
        HuoDongConstantUtil.saveHuoDong(null);
        TPActivityHelper.showActivity(activity, HuoDongActivity.class, null, 102, 110);
    }
}
