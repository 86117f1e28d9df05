/*
 * Focus listener for the daily-rise field, which passes every focus change straight to
 * AlertSettingOptionHelper. Unlike the two price listeners, it sets no touched flag.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;

class AlertSettingUSGPActivity$6
  implements View.OnFocusChangeListener
{
  final AlertSettingUSGPActivity activity;

  AlertSettingUSGPActivity$6(AlertSettingUSGPActivity paramAlertSettingUSGPActivity)
  {
    this.activity = paramAlertSettingUSGPActivity;
  }
  
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    // The activity's current latestPrice is passed at each event.
    AlertSettingOptionHelper.onDailyRiseFocusChange(paramView, paramBoolean, this.activity.dailyRiseInput, this.activity.latestPrice, this.activity.dailyRiseText);
  }
}
