/*
 * Network request for stock data that parses the response text into a list on the request thread.
 * The call center reads that list as an ArrayList.
 */
package com.tencent.portfolio.profitlosssummary.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.request.ResponseDataParser;

import java.util.ArrayList;

public class CStockDataRequest extends TPAsyncRequest
{
  public CStockDataRequest(TPAsyncRequest.TPAsyncRequestCallback tpAsyncRequestCallback)
  {
    super(tpAsyncRequestCallback);
  }

  @Override
  public Object inThreadParseResponseData(int nRequestCode, String responseStr)
  {
    QLog.d("CStockDataRequest", "inThreadParseResponseData -- " + responseStr);
    // A null body yields a null result rather than an empty list.
    if (responseStr == null) {
      return null;
    }

    ArrayList array = new ArrayList();
    new ResponseDataParser();
    // The parser fills the array in place and is also given the inherited mRequestData.
    ResponseDataParser.parseStockList(responseStr, array, this.mRequestData);
    return array;
  }
}
