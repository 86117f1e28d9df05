package com.tencent.portfolio.alertsetting;

import com.tencent.portfolio.alertsetting.request.AlertSettingCallCenter;

/**
 * Alert setting 相关的一些interface
 */
public interface AlertSettingBase extends AlertSettingCallCenter.AlertSettingDelegate{

    /** A request's outcome besides the delegate's callbacks; nothing reports one yet. */
    default void onRequestResult(boolean success, int reason) {
    }

    /** The switch of an option box that has this page as its listener turned (optionType as the box was given). */
    default void onOptionChanged(String optionType, boolean enabled) {
    }
}
