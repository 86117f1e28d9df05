/*
 * Close-button listener: a click calls closePage, which releases pending alert requests and then
 * closes the activity.
 */
package com.tencent.portfolio.alertsetting;

import android.view.View;

class AlertSettingJJHBActivity$2 implements View.OnClickListener
{
  final AlertSettingJJHBActivity activity;

  AlertSettingJJHBActivity$2(AlertSettingJJHBActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.closePage();
  }
}
