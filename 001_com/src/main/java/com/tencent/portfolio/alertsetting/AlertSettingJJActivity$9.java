/*
 * Text watcher for the first field: each text change marks optionOne active and edited through
 * AlertSettingOptionHelper, and applies the edit with settingsContext and fieldOne when the focus
 * listener in AlertSettingJJActivity$3 last reported focus.
 */
package com.tencent.portfolio.alertSetting;

import android.text.Editable;
import android.text.TextWatcher;

class AlertSettingJJActivity$9
  implements TextWatcher
{
  final AlertSettingJJActivity activity;

  AlertSettingJJActivity$9(AlertSettingJJActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Only onTextChanged does work; the before and after callbacks are empty.
   */
  @Override
  public void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // When optionOne is null the change is ignored, so setActive and the helper calls never
    // receive a null option.
    if (this.activity.optionOne == null)
      return;
    this.activity.optionOne.setActive(true);
    AlertSettingOptionHelper.setEdited(this.activity.optionOne, true);
    // Only re-apply the edit while the first option still has focus
    if (this.activity.isOneFocused)
      AlertSettingOptionHelper.applyEdit(this.activity.optionOne, this.activity.settingsContext, this.activity.fieldOne);
  }
}
