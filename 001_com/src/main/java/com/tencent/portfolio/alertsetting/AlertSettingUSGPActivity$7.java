/*
 * Dialog click listener. Its left button saves the settings, finishes the page and then closes the
 * dialog, while its right button does nothing.
 */
package com.tencent.portfolio.alertSetting;

import com.tencent.portfolio.common.utils.CommonAlertDialog;

class AlertSettingUSGPActivity$7
  implements CommonAlertDialog.OnDialogClickListener
{
  final AlertSettingUSGPActivity activity;
  final CommonAlertDialog dialog;

  AlertSettingUSGPActivity$7(AlertSettingUSGPActivity paramAlertSettingUSGPActivity, CommonAlertDialog paramCommonAlertDialog)
  {
    this.activity = paramAlertSettingUSGPActivity;
    this.dialog = paramCommonAlertDialog;
  }
  
  public void dialogLeftListener()
  {
    this.activity.saveSettings();
    this.activity.finishPage();
    // The dialog is closed after finishPage, through the reference captured at construction.
    this.dialog.closeDialog();
  }
  
  public void dialogRightListener() {}
}
