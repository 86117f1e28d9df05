/*
 * Parses the result of sending an operation sequence into an OperationSeqResultData. It returns
 * null, with userDefErrorCode set, when the parser reports a nonzero code.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.OperationSeqResultData;

public class AsyncReqSendOperationSeq extends TPAsyncRequest {
    public AsyncReqSendOperationSeq(TPAsyncRequestCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String strJson) {
        QLog.d("cui_Req", strJson);

        // 初始化返回
        OperationSeqResultData resultData = new OperationSeqResultData();

        // 直接解析结果
        Object returnValue = resultData;
        // The parser fills the holder's groupIdMap and operationResultItems in place, so returning
        // resultData returns their contents.
        int errCode = ResponseDataParser.parseOperationResult(strJson, resultData.groupIdMap, resultData.operationResultItems, mRequestData);
        if(errCode != 0){
            mRequestData.userDefErrorCode = errCode;
            returnValue = null;
        }

        return returnValue;
    }
}
