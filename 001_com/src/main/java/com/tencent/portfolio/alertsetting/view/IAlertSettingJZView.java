/*
 * Names a view type that adds nothing beyond the base alert-setting view contract.
 */
package com.tencent.portfolio.alertsetting.view;

public interface IAlertSettingJZView extends IAlertSettingBaseView {

}
