/*
 * Commands shared by both alert-setting presenters: load data, submit five check values, cancel
 * requests; result callbacks come from AlertSettingBase.
 */
package com.tencent.portfolio.alertsetting.presenter;

import com.tencent.portfolio.alertsetting.AlertSettingBase;

public interface IAlertSettingBasePresenter extends AlertSettingBase {
    void cancelRequest();

    void requestAlertSettingData();

    void submitAlertSetting(String gbCheckValue, String ssCheckValue, String xhCheckValue, String ggCheckValue, String jzCheckValue);
}
