/*
 * Toggle handler for the refresh-mode switch that reports the tap, shows or hides the tip view,
 * stores the mode and broadcasts a UI-model change.
 */
package com.tencent.portfolio.groups.recommend;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.SwitchButton;

class RecommendSettingActivity$4 implements SwitchButton.OnToggleChanged {
    final RecommendSettingActivity activity;

    RecommendSettingActivity$4(RecommendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        CBossReporter.reportTickProperty("set.zixuan.jijian.click", "on", on ? "1" : "0");
        // The mapping is inverted: switching on stores "stare_model" as false, sends "model" false
        // and shows the tip view, while switching off stores true, sends true and hides the tip.
        if (on) {
            activity.findViewById(R.id.common_usermodel_tips).setVisibility(View.VISIBLE);
            Intent intent = new Intent("com.tencent.portfolio.BROADCAST_UI_MODEL_CHANGED");
            intent.putExtra("model", false);
            // The preference is written before the broadcast is sent, so a receiver that reads
            // "stare_model" gets the new value.
            TPPreferenceUtil.commitBoolean("stare_model", Boolean.valueOf(false));
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        } else {
            activity.findViewById(R.id.common_usermodel_tips).setVisibility(View.GONE);
            Intent intent = new Intent("com.tencent.portfolio.BROADCAST_UI_MODEL_CHANGED");
            intent.putExtra("model", true);
            TPPreferenceUtil.commitBoolean("stare_model", Boolean.valueOf(true));
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }
}
