/*
 * Toggle handler for the profit/loss statistics switch that reports the tap, stores the choice and
 * updates a shared runtime flag.
 */
package com.tencent.portfolio.groups.recommend;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.widget.SwitchButton;

class RecommendSettingActivity$3 implements SwitchButton.OnToggleChanged {
    final RecommendSettingActivity activity;

    RecommendSettingActivity$3(RecommendSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        CBossReporter.reportTickProperty("set.zixuan.yingkui.click", "on", on ? "1" : "0");
        if (on) {
            // The value is saved with apply, and the static flag is set at the same time, so code
            // reading AppRunningStatus sees the change at once without reading the preferences
            // again.
            PConfiguration.sSharedPreferences.edit().putBoolean("profit_loss_statistics_switcher", true).apply();
            AppRunningStatus.bShowProfitLossStatics = true;
        } else {
            PConfiguration.sSharedPreferences.edit().putBoolean("profit_loss_statistics_switcher", false).apply();
            AppRunningStatus.bShowProfitLossStatics = false;
        }
    }
}
