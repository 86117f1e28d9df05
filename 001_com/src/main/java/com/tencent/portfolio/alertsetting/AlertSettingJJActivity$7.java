/*
 * Dialog click handler whose left button just closes the dialog; neither callback changes any
 * state on the activity.
 */
package com.tencent.portfolio.alertSetting;

import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog.OnDialogClickListener;

class AlertSettingJJActivity$7
  implements CommonAlertDialog.OnDialogClickListener
{
  final AlertSettingJJActivity activity;
  final CommonAlertDialog dialog;

  AlertSettingJJActivity$7(AlertSettingJJActivity activity, CommonAlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void dialogLeftListener()
  {
    // Only the dialog passed at construction is closed.
    this.dialog.closeDialog();
  }

  /**
   * The right button does no work here.
   */
  @Override
  public void dialogRightListener()
  {
  }
}
