/*
 * Marker type for the stock presenter; adds nothing to the base contract.
 */
package com.tencent.portfolio.alertsetting.presenter;

public interface IAlertSettingStockPresenter extends IAlertSettingBasePresenter {
}
