/*
 * Callback pair that ADUtil.switchADVideo calls: onSwitchOn for true, onSwitchOff for false.
 */
package com.tencent.portfolio.tads;

public interface ADUtil$ADVideoSwitchListener {
    public void onSwitchOn();
    public void onSwitchOff();
}
