/*
 * Receives the outcome of an add, update or delete request; operateType is 258, 259 or 261, and
 * resultCode is -1 on failure.
 */
package com.tencent.portfolio.profitloss;

public interface ProfitLossCallCenter$RequestProfitLossOperateCallback {
    public void onOperateResult(int connectionCode, int requestCode, int operateType, int resultCode);
}
