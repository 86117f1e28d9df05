/*
 * Callback pair through which ranking request outcomes reach the caller.
 */
package com.tencent.portfolio.market.hs;

interface MarketIndicatorCallCenter$HsMarketIndicatorDelegate {
    void onRequestFailed(int connectionCode, int requestCode);

    void onRequestSuccess(Object result);
}
