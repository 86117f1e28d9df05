/*
 * Reports an operation request's result, tagged with that request's operation type code.
 */
package com.tencent.portfolio.profitloss2.request;

public interface ProfitLossCallCenter$RequestProfitLossOperateCallback
{
    public void onOperateResult(int connectionCode, int requestCode, int operateType, int result);
}
