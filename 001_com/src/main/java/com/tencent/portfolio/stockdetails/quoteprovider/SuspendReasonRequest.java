/*
 * Turns a JSON reply into one line of text for the stock given through setStockData. A zero code
 * leads to the data object's begin, status and reason fields, joined by single spaces and returned
 * only when one of the four stock-type checks passes. Other types and non-zero codes give null,
 * and any parse failure is reported and gives an empty string.
 */
package com.tencent.portfolio.stockdetails.quoteprovider;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;

import org.json.JSONObject;

public class SuspendReasonRequest extends TPAsyncRequest {


    //股票数据
    private BaseStockData stockData;

    public SuspendReasonRequest(TPAsyncRequestCallback inCallbackWorker) {
        super(inCallbackWorker);
    }

    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    @Override
    public Object inThreadParseResponseData(int inRequestCode, String inResponseString) {
        String stockInfo = null;
        try {
            JSONObject jsonRootObject = new JSONObject(inResponseString);
            int returnCode = jsonRootObject.getInt("code");
            if (returnCode!=0) return null;
            JSONObject dataObject = jsonRootObject.getJSONObject("data");
            stockInfo = dataObject.getString("begin");
            String status = dataObject.getString("status");
            String reason = dataObject.getString("reason");
            // setStockData must be called before a response is parsed, because these checks read
            // stockData; both branches build the same text.
            if (stockData.isHSGP() || stockData.isHSZQ()) {
                return stockInfo + " " + status + " " + reason;
            }else if (stockData.isHKGP() || stockData.isHKQZ()) {
                return stockInfo + " " + status + " " + reason;
            }else {
                return null;
            }
        } catch (Exception ex) {
            reportException(ex);
            return "";
        }
    }
}
