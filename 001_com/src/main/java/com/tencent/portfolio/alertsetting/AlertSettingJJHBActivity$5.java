/*
 * Task posted 500 ms after a successful submit. It reads the activity's userId, stockCode and
 * alertSet and requests the confirmed reminder status, with the activity as the callback.
 */
package com.tencent.portfolio.alertsetting;

import com.tencent.portfolio.alertsetting.request.AlertSettingCallCenter;

class AlertSettingJJHBActivity$5
  implements Runnable
{
  final AlertSettingJJHBActivity activity;

  AlertSettingJJHBActivity$5(AlertSettingJJHBActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    AlertSettingCallCenter.getInstance().requestConfirmStatus(this.activity.userId, this.activity.stockCode, this.activity.alertSet, this.activity);
  }
}
