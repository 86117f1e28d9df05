/*
 * Focus listener for the third option: unlike the first two, it keeps no focus flag on the
 * activity and only forwards the change to AlertSettingOptionHelper.focusThree.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;

class AlertSettingJJActivity$5
  implements View.OnFocusChangeListener
{
  final AlertSettingJJActivity activity;

  AlertSettingJJActivity$5(AlertSettingJJActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    AlertSettingOptionHelper.focusThree(paramView, paramBoolean, this.activity.optionThree, this.activity.settingsContext, this.activity.fieldThree);
  }
}
