/*
 * Callbacks from the device selection dialog; both receive the dialog's single auth info object,
 * and onDeviceSelected gets it after its selected device id is updated.
 */
package com.tencent.portfolio.trade.hk.auth;

import com.tencent.portfolio.trade.two.factor.TwoFactorAuthInfo;

public interface HKDeviceListSelectDialog$IAuthDeviceSelectListener {
    public abstract void onDeviceSelected(TwoFactorAuthInfo paramTwoFactorAuthInfo);

    public abstract void onCloseRequested(TwoFactorAuthInfo paramTwoFactorAuthInfo);
}
