/*
 * Dialog listener whose left button only dismisses the dialog, leaving the settings unsaved and
 * the activity open; the right button does nothing.
 */
package com.tencent.portfolio.alertSetting;

import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.common.utils.CommonAlertDialog.OnDialogClickListener;

class AlertSettingGPActivity$8 implements CommonAlertDialog.OnDialogClickListener {
    final AlertSettingGPActivity activity;
    /**
     * The dialog this listener dismisses, given at construction.
     */
    final CommonAlertDialog dialog;

    AlertSettingGPActivity$8(AlertSettingGPActivity alertSettingGPActivity, CommonAlertDialog commonAlertDialog) {
        this.activity = alertSettingGPActivity;
        this.dialog = commonAlertDialog;
    }

    @Override
    public void dialogLeftListener() {
        this.dialog.closeDialog();
    }

    @Override
    public void dialogRightListener() {
    }
}
