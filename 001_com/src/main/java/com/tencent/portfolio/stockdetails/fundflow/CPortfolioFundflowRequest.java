/*
 * Turns a fund-flow quote response into a FundflowData. Empty input yields null, and input without
 * the "v_ff_" prefix yields Integer -1. Anything else yields a FundflowData, which is filled only
 * when the quoted payload has at least 14 "~" fields. Fields 0-12 form the summary, field 13 dates
 * today's main flow, and later fields supply earlier days; together they make up the main-flow
 * series.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

public class CPortfolioFundflowRequest
  extends TPAsyncRequest
{
  public CPortfolioFundflowRequest(TPAsyncRequest.TPAsyncRequestCallback callback)
  {
    super(callback);
  }
  
  @Override
  public Object inThreadParseResponseData(int requestId, String response)
  {
    if ((response == null) || (response.length() == 0)) {
      return null;
    }
    if (!response.startsWith("v_ff_")) {
      return Integer.valueOf(-1);
    }
    FundflowData data = new FundflowData();
    // the payload is the quoted, "~"-separated part of the response
    String[] fields = response.substring(response.indexOf("\"") + 1, response.lastIndexOf("\"") - 1).split("~");
    // With fewer than 14 fields an empty FundflowData is still returned, not null.
    if (fields.length >= 14)
    {
      data.mStockCode = new StockCode(fields[0]);
      data.mainIn = TNumber.stringToNumber(fields[1]);
      data.mainOut = TNumber.stringToNumber(fields[2]);
      data.mainNetIn = TNumber.stringToNumber(fields[3]);
      data.mainNetInPer = TNumber.stringToNumber(fields[4]);
      data.discreteIn = TNumber.stringToNumber(fields[5]);
      data.discreteOut = TNumber.stringToNumber(fields[6]);
      data.discreteNetIn = TNumber.stringToNumber(fields[7]);
      data.discreteNetInPer = TNumber.stringToNumber(fields[8]);
      data.totalBargainMoney = TNumber.stringToNumber(fields[9]);
      data.main5DayIn = TNumber.stringToNumber(fields[10]);
      data.main5DayOut = TNumber.stringToNumber(fields[11]);
      data.mStockName = fields[12];
      // Today's entry goes into slot 4 only when at least one of the four flows is non-zero;
      // otherwise slot 4 is left untouched.
      if ((data.mainIn.doubleValue != 0.0D) || (data.mainOut.doubleValue != 0.0D) || (data.discreteIn.doubleValue != 0.0D) || (data.discreteOut.doubleValue != 0.0D))
      {
        FundflowData.oneDayFundFlowData todayFlow = new FundflowData.oneDayFundFlowData();
        todayFlow.theDay = TTime.stringToDate(fields[13], 70);
        todayFlow.mainIn = data.mainIn;
        todayFlow.mainOut = data.mainOut;
        // Net inflow is in minus out, e.g. in 120.5 and out 80.0 give 40.5.
        todayFlow.mainNetIn = (todayFlow.mainIn.doubleValue - todayFlow.mainOut.doubleValue);
        data.lastest5DayMainFlow[4] = todayFlow;
      }
      // earlier days follow as "date^in^out" entries, filled backwards from slot 3
      for (int i = 14; i < fields.length; i++)
      {
        // Field 14 goes to slot 3, 15 to slot 2, 16 to slot 1 and 17 to slot 0; at field 18 the
        // index would be -1, so the loop stops and any further fields are ignored.
        if (17 - i < 0) {
          break;
        }
        String[] dayFields = fields[i].split("\\^");
        // Entries with fewer than three "^" parts or an empty date are skipped, leaving that slot
        // untouched.
        if ((dayFields.length >= 3) && (dayFields[0] != null) && (dayFields[0].length() > 0))
        {
          FundflowData.oneDayFundFlowData dayFlow = new FundflowData.oneDayFundFlowData();
          dayFlow.theDay = TTime.stringToDate(dayFields[0], 70);
          dayFlow.mainIn = TNumber.stringToNumber(dayFields[1]);
          dayFlow.mainOut = TNumber.stringToNumber(dayFields[2]);
          dayFlow.mainNetIn = (dayFlow.mainIn.doubleValue - dayFlow.mainOut.doubleValue);
          data.lastest5DayMainFlow[(17 - i)] = dayFlow;
        }
      }
    }
    return data;
  }
}
