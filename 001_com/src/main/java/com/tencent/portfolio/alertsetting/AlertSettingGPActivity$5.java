/*
 * Focus listener for the daily change field; unlike the price fields it keeps no focus flag on the
 * activity and only forwards the event and latest price to AlertSettingOptionHelper.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;

class AlertSettingGPActivity$5 implements View.OnFocusChangeListener {
    final AlertSettingGPActivity activity;

    AlertSettingGPActivity$5(AlertSettingGPActivity alertSettingGPActivity) {
        this.activity = alertSettingGPActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AlertSettingOptionHelper.onDailyFocusChange(v, hasFocus, this.activity.dailyInput, this.activity.latestPrice, this.activity.dailyEdit);
    }
}
