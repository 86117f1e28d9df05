/*
 * Passes focus changes on the day-rise field to the helper with the day-rise view, the latest
 * price and the edit field. Unlike the rise and fall listeners, it sets no touched flag.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;

class AlertSettingIndexActivity$6
  implements View.OnFocusChangeListener
{
  final AlertSettingIndexActivity activity;

  AlertSettingIndexActivity$6(AlertSettingIndexActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    AlertSettingOptionHelper.onDayRiseFocusChange(view, hasFocus, this.activity.mDayRiseView, this.activity.mLatestPrice, this.activity.mDayRiseEdit);
  }
}
