/*
 * Handles the two buttons of a dialog. The left button only closes the given dialog and submits
 * nothing. The right button has an empty handler.
 */
package com.tencent.portfolio.alertSetting;

import com.tencent.portfolio.common.utils.CommonAlertDialog;

class AlertSettingIndexActivity$8
  implements CommonAlertDialog.OnDialogClickListener
{
  final AlertSettingIndexActivity activity;
  final CommonAlertDialog dialog;

  AlertSettingIndexActivity$8(AlertSettingIndexActivity activity, CommonAlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void dialogLeftListener()
  {
    this.dialog.closeDialog();
  }
  
  @Override
  public void dialogRightListener() {}
}
