/*
 * Focus listener for the second option: it stores the focus state on the activity, then forwards
 * the change to AlertSettingOptionHelper.focusTwo.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;

class AlertSettingJJActivity$4
  implements View.OnFocusChangeListener
{
  final AlertSettingJJActivity activity;

  AlertSettingJJActivity$4(AlertSettingJJActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    // Written first, so isTwoFocused already matches paramBoolean while focusTwo runs.
    this.activity.isTwoFocused = paramBoolean;
    AlertSettingOptionHelper.focusTwo(paramView, paramBoolean, this.activity.optionTwo, this.activity.settingsContext, this.activity.fieldTwo);
  }
}
