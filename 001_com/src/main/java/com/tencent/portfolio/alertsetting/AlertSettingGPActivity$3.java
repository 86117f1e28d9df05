/*
 * Focus listener for the upper price field: it records the focus state on the activity, where the
 * text watcher reads it, then forwards the event with the latest price to
 * AlertSettingOptionHelper.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;

class AlertSettingGPActivity$3 implements View.OnFocusChangeListener {
    final AlertSettingGPActivity activity;

    AlertSettingGPActivity$3(AlertSettingGPActivity alertSettingGPActivity) {
        this.activity = alertSettingGPActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.activity.upperFocused = hasFocus;
        AlertSettingOptionHelper.onUpperFocusChange(v, hasFocus, this.activity.upperInput, this.activity.latestPrice, this.activity.upperEdit);
    }
}
