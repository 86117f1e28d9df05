/*
 * Focus listener for the lower price field: it stores the focus state in the activity's
 * lowerFocused and passes the event, input, latest price and edit box to AlertSettingOptionHelper.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;

class AlertSettingGPActivity$4 implements View.OnFocusChangeListener {
    final AlertSettingGPActivity activity;

    AlertSettingGPActivity$4(AlertSettingGPActivity alertSettingGPActivity) {
        this.activity = alertSettingGPActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.activity.lowerFocused = hasFocus;
        AlertSettingOptionHelper.onLowerFocusChange(v, hasFocus, this.activity.lowerInput, this.activity.latestPrice, this.activity.lowerEdit);
    }
}
