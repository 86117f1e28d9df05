/*
 * Click listener for the entry row: it opens StockMessageReminderActivity through
 * TPActivityHelper, with null extras and the two int arguments shown.
 */
package com.tencent.portfolio.alertsetting;

import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.find.personalcenter.StockMessageReminderActivity;

class AlertSettingJJHBActivity$1 implements View.OnClickListener
{
  final AlertSettingJJHBActivity activity;

  AlertSettingJJHBActivity$1(AlertSettingJJHBActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    TPActivityHelper.showActivity(this.activity, StockMessageReminderActivity.class, null, 102, 101);
  }
}
