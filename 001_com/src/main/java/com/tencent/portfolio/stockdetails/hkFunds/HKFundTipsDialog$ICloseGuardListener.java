/*
 * Callback the tips dialog invokes when its acknowledge button is tapped.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

public interface HKFundTipsDialog$ICloseGuardListener {
    void onCloseGuard();
}
