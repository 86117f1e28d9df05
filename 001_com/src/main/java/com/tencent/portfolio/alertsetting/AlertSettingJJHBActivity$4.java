/*
 * Listener for the message dialog built by showMessageDialog. The left button closes the dialog
 * held here. The right button does nothing.
 */
package com.tencent.portfolio.alertsetting;

import com.tencent.portfolio.common.utils.CommonAlertDialog;

class AlertSettingJJHBActivity$4
  implements CommonAlertDialog.OnDialogClickListener
{
  final AlertSettingJJHBActivity activity;
  final CommonAlertDialog dialog;

  AlertSettingJJHBActivity$4(AlertSettingJJHBActivity activity, CommonAlertDialog dialog)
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
  public void dialogRightListener()
  {
  }
}
