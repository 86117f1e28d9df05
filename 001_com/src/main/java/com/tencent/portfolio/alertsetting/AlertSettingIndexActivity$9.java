/*
 * Handles the two buttons of a dialog. The left button closes the given dialog and takes no other
 * action. The right button has an empty handler.
 */
package com.tencent.portfolio.alertSetting;

import com.tencent.portfolio.common.utils.CommonAlertDialog;

class AlertSettingIndexActivity$9
  implements CommonAlertDialog.OnDialogClickListener
{
  final AlertSettingIndexActivity activity;
  final CommonAlertDialog dialog;

  AlertSettingIndexActivity$9(AlertSettingIndexActivity activity, CommonAlertDialog dialog)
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
