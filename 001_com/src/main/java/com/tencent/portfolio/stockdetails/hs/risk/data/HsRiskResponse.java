/*
 * The outcome of a risk index request: exceptionItem carries the return code and message, and
 * indexInfo carries the parsed data.
 */
package com.tencent.portfolio.stockdetails.hs.risk.data;

public class HsRiskResponse {
    public HsRiskExceptionItem exceptionItem;
    public HsRiskIndexInfo indexInfo;
}
