/*
 * Dialog click handler whose left button discards input: it clears the activity's inputs, ends
 * editing, then closes the dialog.
 */
package com.tencent.portfolio.alertSetting;

import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog.OnDialogClickListener;

class AlertSettingJJActivity$6
  implements CommonAlertDialog.OnDialogClickListener
{
  final AlertSettingJJActivity activity;
  final CommonAlertDialog dialog;

  AlertSettingJJActivity$6(AlertSettingJJActivity activity, CommonAlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void dialogLeftListener()
  {
    // Inputs are cleared before finishEditing runs, so editing ends on the emptied fields.
    this.activity.clearInputs();
    this.activity.finishEditing();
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
