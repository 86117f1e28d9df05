/*
 * Receives the switch key and its new checked state after a touch gesture.
 */
package com.tencent.portfolio.alertsetting.ui;

public interface AlertSettingSwitcherNew$AlertSettingSwitcherCallback {
    void onSwitchChanged(String switchKey, boolean checked);
}
