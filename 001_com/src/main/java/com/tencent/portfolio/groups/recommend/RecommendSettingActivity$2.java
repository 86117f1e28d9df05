/*
 * Toggle handler for the recommend-panel switch that reports each tap and, when the choice really
 * changes, stores it and tells the rest of the app.
 */
package com.tencent.portfolio.groups.recommend;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.SwitchButton;

class RecommendSettingActivity$2 implements SwitchButton.OnToggleChanged {
    final RecommendSettingActivity activity;

    RecommendSettingActivity$2(RecommendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        // On maps to "1" and off maps to "0", the same encoding the activity reads back when it
        // sets the switch.
        String reportValue = on ? "1" : "0";
        CBossReporter.reportTickProperty("set.zixuan.tuijian.click", "on", reportValue);
        // A missing key counts as "1", so switching on with nothing stored writes nothing and
        // sends no broadcast; only a real change is saved and announced.
        if (!reportValue.equals(TPPreferenceUtil.getString("recommend_panel_closed", "1"))) {
            TPPreferenceUtil.commitString("recommend_panel_closed", reportValue);
            Intent intent = new Intent("com.tencent.portfolio.BROADCAST_RECOMMEND_SETTING_CHANGED");
            LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(intent);
        }
    }
}
