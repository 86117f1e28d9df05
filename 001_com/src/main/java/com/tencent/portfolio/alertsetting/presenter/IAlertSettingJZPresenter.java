/*
 * Marker type for the JZ presenter; adds nothing to the base contract.
 */
package com.tencent.portfolio.alertsetting.presenter;

public interface IAlertSettingJZPresenter extends IAlertSettingBasePresenter {
}
