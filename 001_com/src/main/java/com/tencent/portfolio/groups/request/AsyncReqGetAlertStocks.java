/*
 * Parses the alert stock reply into a list of code strings on the request thread, or returns null
 * with the parser's error code.
 */
package com.tencent.portfolio.groups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.util.ResponseDataParser;

import java.util.ArrayList;

public class AsyncReqGetAlertStocks extends TPAsyncRequest {
    public AsyncReqGetAlertStocks(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int resultCode, String reponseString) {
        QLog.d("yan_Req", reponseString);
        ArrayList<String> stockCodes = new ArrayList<>();
        // Any non-zero parser result is stored in userDefErrorCode and null is returned; otherwise
        // the list is returned, possibly empty.
        int errorCode = ResponseDataParser.parseIndexCodes(reponseString, stockCodes, mRequestData);
        if (errorCode != 0) {
            mRequestData.userDefErrorCode = errorCode;
            return null;
        }
        return stockCodes;
    }
}
