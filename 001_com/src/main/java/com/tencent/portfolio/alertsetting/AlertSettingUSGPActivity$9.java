/*
 * Dialog click listener. Its left button only closes the dialog, leaving the settings unsaved and
 * the page open, while its right button does nothing.
 */
package com.tencent.portfolio.alertSetting;

import com.tencent.portfolio.common.utils.CommonAlertDialog;

class AlertSettingUSGPActivity$9
  implements CommonAlertDialog.OnDialogClickListener
{
  final AlertSettingUSGPActivity activity;
  /**
   * The dialog this listener closes, passed in at construction.
   */
  final CommonAlertDialog dialog;

  AlertSettingUSGPActivity$9(AlertSettingUSGPActivity paramAlertSettingUSGPActivity, CommonAlertDialog paramCommonAlertDialog)
  {
    this.activity = paramAlertSettingUSGPActivity;
    this.dialog = paramCommonAlertDialog;
  }
  
  public void dialogLeftListener()
  {
    this.dialog.closeDialog();
  }
  
  public void dialogRightListener() {}
}
