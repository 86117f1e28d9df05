/*
 * Dialog click handler that dismisses without side effects: the left button closes the dialog and
 * the right button does nothing.
 */
package com.tencent.portfolio.alertSetting;

import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog.OnDialogClickListener;

class AlertSettingJJActivity$8
  implements CommonAlertDialog.OnDialogClickListener
{
  final AlertSettingJJActivity activity;
  final CommonAlertDialog dialog;

  AlertSettingJJActivity$8(AlertSettingJJActivity activity, CommonAlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void dialogLeftListener()
  {
    // No inputs are cleared and editing is not ended, unlike the handler in
    // AlertSettingJJActivity$6.
    this.dialog.closeDialog();
  }

  @Override
  public void dialogRightListener()
  {
  }
}
