/*
 * Text watcher that, on each change, marks the upper input edited and valid, clearing any
 * blank-field flag the click handler set, and refreshes the upper hint only while the upper field
 * has focus.
 */
package com.tencent.portfolio.alertSetting;

import android.text.Editable;
import android.text.TextWatcher;

class AlertSettingGPActivity$9 implements TextWatcher {
    final AlertSettingGPActivity activity;

    AlertSettingGPActivity$9(AlertSettingGPActivity alertSettingGPActivity) {
        this.activity = alertSettingGPActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing happens while upperInput is null.
        if (this.activity.upperInput != null) {
            this.activity.upperInput.setEdited(true);
            AlertSettingOptionHelper.setUpperValid(this.activity.upperInput, true);
            // upperFocused is set by the upper focus listener; the hint uses the latest price as
            // it stands at this moment.
            if (this.activity.upperFocused) {
                AlertSettingOptionHelper.updateUpperHint(this.activity.upperInput, this.activity.latestPrice, this.activity.upperEdit);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
