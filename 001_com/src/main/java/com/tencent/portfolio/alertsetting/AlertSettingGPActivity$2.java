/*
 * Click handler that validates the owning activity's upper price, lower price and daily change
 * fields, then saves and closes it. It first refreshes the latest price from the title view,
 * parses each field with -1 meaning blank, and marks blank fields invalid through
 * AlertSettingOptionHelper. A chain of checks stops at the first problem, showing a tip, toast or
 * confirm prompt and moving focus to the failing input; each check applies only when that input's
 * focused flag is set. save() and then close() run only when no check fires.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.alertSetting.request.AlertSettingTitleItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

class AlertSettingGPActivity$2 implements View.OnClickListener {
    /**
     * Owning activity whose inputs, edit boxes, latest price and save/close methods this listener
     * reads and drives.
     */
    final AlertSettingGPActivity activity;

    AlertSettingGPActivity$2(AlertSettingGPActivity alertSettingGPActivity) {
        this.activity = alertSettingGPActivity;
    }

    @Override
    public void onClick(View v) {
        // Resets the upper input before the checks below may mark it again.
        if (this.activity.upperInput != null) {
            this.activity.upperInput.reset();
        }
        AlertSettingOptionHelper.prepareStock(this.activity.stock);
        if (!(this.activity.titleView == null || this.activity.titleView.getTitleItem() == null)) {
            // Takes the second title item's text as the latest price, so a non-null title list
            // must hold at least two items; this call is outside the try block below.
            this.activity.latestPrice = ((AlertSettingTitleItem) this.activity.titleView.getTitleItem().get(1)).getTitleContent();
        }
        double lastPrice = TPDouble.parseDouble(this.activity.latestPrice);
        // -1 marks a blank field, keeping it apart from an entered value that parses to zero,
        // which the first checks reject.
        double upperPrice = -1.0d;
        double lowerPrice = -1.0d;
        double chgThreshold = -1.0d;
        String upperValue = this.activity.upperEdit.getText().toString();
        if (upperValue.length() > 0) {
            upperPrice = TPDouble.parseDouble(upperValue);
        } else {
            // A blank field is flagged invalid here but still reaches the checks below holding -1.
            AlertSettingOptionHelper.setUpperValid(this.activity.upperInput, false);
        }
        String lowerValue = this.activity.lowerEdit.getText().toString();
        if (lowerValue.length() > 0) {
            lowerPrice = TPDouble.parseDouble(lowerValue);
        } else {
            AlertSettingOptionHelper.setLowerValid(this.activity.lowerInput, false);
        }
        String dailyValue = this.activity.dailyEdit.getText().toString();
        // A blank daily field is marked invalid and leaves chgThreshold at -1.
        if (dailyValue.length() == 0) {
            AlertSettingOptionHelper.setDailyValid(this.activity.dailyInput, false);
        }
        if (dailyValue.length() > 0) {
            chgThreshold = TPDouble.parseDouble(dailyValue);
        }
        // Invalid (zero) inputs are reported first; otherwise the prices are checked against the latest price.
        if (upperPrice == 0.0d && lowerPrice != 0.0d && this.activity.upperInput != null && this.activity.upperInput.focused) {
            // Reached when the upper field parsed to zero while the lower did not, e.g. upper 0
            // with lower blank (-1).
            this.activity.showTip("\u4e0a\u6da8\u76ee\u6807\u4ef7\u8f93\u5165\u65e0\u6548");
            this.activity.upperInput.requestFocus();
            this.activity.upperInput.setError(SkinResourcesUtils.getColor(2131492937));
        } else if (lowerPrice == 0.0d && upperPrice != 0.0d && this.activity.lowerInput != null && this.activity.lowerInput.focused) {
            // Mirror of the upper case: lower 0 with a non-zero upper value, e.g. lower 0, upper
            // 12.
            this.activity.showTip("\u4e0b\u8dcc\u76ee\u6807\u4ef7\u8f93\u5165\u65e0\u6548");
            this.activity.lowerInput.requestFocus();
            this.activity.lowerInput.setError(SkinResourcesUtils.getColor(2131492937));
        } else if (lowerPrice > lastPrice && lastPrice == 0.0d && this.activity.lowerInput != null && this.activity.lowerInput.focused) {
            // Fires only when the latest price is zero and the lower price is above it, e.g.
            // latest 0, lower 5; a blank or zero lower value fails the greater-than test.
            this.activity.showTip("\u4e0b\u8dcc\u76ee\u6807\u4ef7\u9ad8\u4e8e\u6700\u65b0\u4ef7");
            this.activity.lowerInput.requestFocus();
            this.activity.lowerInput.setError(SkinResourcesUtils.getColor(2131492937));
        } else if (lowerPrice == 0.0d && upperPrice == 0.0d && this.activity.upperInput != null && this.activity.upperInput.focused && this.activity.lowerInput != null && this.activity.lowerInput.focused) {
            // Both fields zero, a case the two branches above exclude because each needs the other
            // field non-zero; both inputs get the error color and focus goes to the upper one.
            this.activity.showTip("\u76ee\u6807\u4ef7\u8f93\u5165\u65e0\u6548");
            this.activity.upperInput.requestFocus();
            this.activity.upperInput.setError(SkinResourcesUtils.getColor(2131492937));
            this.activity.lowerInput.setError(SkinResourcesUtils.getColor(2131492937));
        } else if (chgThreshold == 0.0d && this.activity.dailyInput != null && this.activity.dailyInput.focused) {
            // A daily change of exactly zero; a blank field holds -1 and passes.
            this.activity.showTip("\u65e5\u6da8\u5e45\u8f93\u5165\u65e0\u6548");
            this.activity.dailyInput.requestFocus();
            this.activity.dailyInput.setError(SkinResourcesUtils.getColor(2131492937));
        } else {
            // With a latest price of zero all comparisons are skipped and the alert is saved
            // directly.
            if (lastPrice != 0.0d) {
                try {
                    // Both targets on the wrong side, e.g. latest 10, upper 8, lower 12: one toast
                    // covers both before the single-field checks run.
                    if (upperPrice > 0.0d && lowerPrice > 0.0d && upperPrice < lastPrice && lowerPrice > lastPrice && this.activity.upperInput != null && this.activity.upperInput.focused && this.activity.lowerInput != null && this.activity.lowerInput.focused) {
                        this.activity.upperEdit.requestFocus();
                        this.activity.upperEdit.setSelection(upperValue.length());
                        TPToast.showToast((ViewGroup) this.activity.upperInput.getRootView(), "\u76ee\u6807\u4ef7\u6709\u8bef", 2.0f, -3);
                        return;
                    }
                    // Upper target below the latest price, e.g. latest 10, upper 9.5; a value
                    // equal to the latest price passes. The cursor is put after the typed text.
                    if (upperPrice < lastPrice && this.activity.upperInput != null && this.activity.upperInput.focused) {
                        this.activity.upperEdit.requestFocus();
                        this.activity.upperEdit.setSelection(upperValue.length());
                        TPToast.showToast((ViewGroup) this.activity.upperInput.getRootView(), "\u4e0a\u6da8\u76ee\u6807\u4ef7\u5e94\u9ad8\u4e8e\u5f53\u524d\u4ef7", 2.0f, -3);
                        return;
                    }
                    // Lower target above the latest price, e.g. latest 10, lower 10.5; equal
                    // passes.
                    if (lowerPrice > lastPrice && this.activity.lowerInput != null && this.activity.lowerInput.focused) {
                        this.activity.lowerEdit.requestFocus();
                        this.activity.lowerEdit.setSelection(lowerValue.length());
                        TPToast.showToast((ViewGroup) this.activity.lowerInput.getRootView(), "\u4e0b\u8dcc\u76ee\u6807\u4ef7\u5e94\u4f4e\u4e8e\u5f53\u524d\u4ef7", 2.0f, -3);
                        return;
                    }
                    // Prices on the correct side can still trip the helper's static
                    // far-from-latest flag; a confirm prompt is shown and this click returns
                    // without saving.
                    if (AlertSettingOptionHelper.upperFarFromLatest && upperPrice != 0.0d && this.activity.upperInput != null && this.activity.upperInput.focused) {
                        this.activity.showConfirm("\u76ee\u6807\u4ef7\u8fdc\u79bb\u6700\u65b0\u4ef7\uff0c\u7ee7\u7eed\uff1f");
                        this.activity.upperEdit.requestFocus();
                        this.activity.upperEdit.setSelection(upperValue.length());
                        return;
                    }
                    if (AlertSettingOptionHelper.lowerFarFromLatest && lowerPrice != 0.0d && this.activity.lowerInput != null && this.activity.lowerInput.focused) {
                        this.activity.showConfirm("\u76ee\u6807\u4ef7\u8fdc\u79bb\u6700\u65b0\u4ef7\uff0c\u7ee7\u7eed\uff1f");
                        this.activity.lowerEdit.requestFocus();
                        this.activity.lowerEdit.setSelection(lowerValue.length());
                        return;
                    }
                } catch (Exception e) {
                    // Any exception in the checks ends the click with a toast and no save; no
                    // toast is shown when the upper input is null.
                    if (this.activity.upperInput != null) {
                        TPToast.showToast((ViewGroup) this.activity.upperInput.getRootView(), "\u6570\u636e\u5408\u6cd5\u6027\u6821\u9a8c\u53d1\u751f\u5f02\u5e38", 2.0f, -3);
                    }
                    return;
                }
            }
            // Runs only after every check passed or was skipped, saving before closing.
            this.activity.save();
            this.activity.close();
        }
    }
}
