/*
 * Confirm-button listener: it first shows the non-cancelable submit progress dialog, then sends
 * the current toggle state through submitSettings.
 */
package com.tencent.portfolio.alertsetting;

import android.view.View;

class AlertSettingJJHBActivity$3 implements View.OnClickListener
{
  final AlertSettingJJHBActivity activity;

  AlertSettingJJHBActivity$3(AlertSettingJJHBActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.showSubmitProgress();
    this.activity.submitSettings();
  }
}
