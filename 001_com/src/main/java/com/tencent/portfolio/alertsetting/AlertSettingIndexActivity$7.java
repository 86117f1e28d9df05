/*
 * Handles the two buttons of a confirm dialog. The left button collects and submits the settings
 * and then closes the dialog. The right button does nothing.
 */
package com.tencent.portfolio.alertSetting;

import com.tencent.portfolio.common.utils.CommonAlertDialog;

class AlertSettingIndexActivity$7
  implements CommonAlertDialog.OnDialogClickListener
{
  final AlertSettingIndexActivity activity;
  final CommonAlertDialog dialog;

  AlertSettingIndexActivity$7(AlertSettingIndexActivity activity, CommonAlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void dialogLeftListener()
  {
    // Same collect-then-submit order as a click that passes every check.
    this.activity.collectSettings();
    this.activity.submitSettings();
    this.dialog.closeDialog();
  }
  
  @Override
  public void dialogRightListener() {}
}
