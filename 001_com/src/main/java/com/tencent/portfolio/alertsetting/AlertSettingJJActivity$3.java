/*
 * Focus listener for the first option: it records focus on the activity, then lets
 * AlertSettingOptionHelper.focusOne handle the change.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;

class AlertSettingJJActivity$3
  implements View.OnFocusChangeListener
{
  final AlertSettingJJActivity activity;

  AlertSettingJJActivity$3(AlertSettingJJActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    // The text watcher in AlertSettingJJActivity$9 reads this flag to decide whether typing
    // re-applies the edit.
    this.activity.isOneFocused = paramBoolean;
    AlertSettingOptionHelper.focusOne(paramView, paramBoolean, this.activity.optionOne, this.activity.settingsContext, this.activity.fieldOne);
  }
}
