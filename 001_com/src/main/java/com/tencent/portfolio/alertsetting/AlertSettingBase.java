package com.tencent.portfolio.alertsetting;

import com.tencent.portfolio.alertsetting.request.AlertSettingCallCenter;

/**
 * Alert setting 相关的一些interface
 */
public interface AlertSettingBase extends AlertSettingCallCenter.AlertSettingDelegate{
}
