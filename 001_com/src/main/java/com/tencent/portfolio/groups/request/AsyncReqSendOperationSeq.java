/*
 * Parses the operation sequence reply into OperationSeqResultData on the request thread, filling
 * its groupIdMap and operationResultItems.
 */
package com.tencent.portfolio.groups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.data.OperationSeqResultData;
import com.tencent.portfolio.groups.util.ResponseDataParser;

public class AsyncReqSendOperationSeq extends TPAsyncRequest {
    public AsyncReqSendOperationSeq(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int resultCode, String reponseString) {
        QLog.d("yan_Req", reponseString);
        OperationSeqResultData operationSeqResultData = new OperationSeqResultData();
        // mRequestData is passed so the parser can read request details; a non-zero result sets
        // userDefErrorCode and the method returns null.
        int errcode = ResponseDataParser.parseOperationResults(reponseString, operationSeqResultData.groupIdMap, operationSeqResultData.operationResultItems, mRequestData);
        if (errcode != 0) {
            mRequestData.userDefErrorCode = errcode;
            return null;
        }
        return operationSeqResultData;
    }
}
