/*
 * JSON response model whose data field carries a ProfitLossSummary.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class ProfitLossSummaryJson extends TPJSONModelBase
{
    public ProfitLossSummary data;
}
