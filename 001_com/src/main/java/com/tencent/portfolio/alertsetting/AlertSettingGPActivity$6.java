/*
 * Dialog listener whose left button saves the settings, closes the activity and then dismisses the
 * dialog; the right button does nothing.
 */
package com.tencent.portfolio.alertSetting;

import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog.OnDialogClickListener;

class AlertSettingGPActivity$6 implements CommonAlertDialog.OnDialogClickListener {
    final AlertSettingGPActivity activity;
    final CommonAlertDialog dialog;

    AlertSettingGPActivity$6(AlertSettingGPActivity alertSettingGPActivity, CommonAlertDialog commonAlertDialog) {
        this.activity = alertSettingGPActivity;
        this.dialog = commonAlertDialog;
    }

    @Override
    public void dialogLeftListener() {
        // Same save-then-close order as the click handler's success path, with the dialog
        // dismissed last.
        this.activity.save();
        this.activity.close();
        this.dialog.closeDialog();
    }

    @Override
    public void dialogRightListener() {
    }
}
