/*
 * Parses followed groups into PortfolioGroupData objects through
 * ResponseDataParser.parseGroupDataResponse.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public class AsyncReqGetFollowGroupStockList extends TPAsyncRequest {
    public AsyncReqGetFollowGroupStockList(TPAsyncRequestCallback asyncRequestCallback) {
        super(asyncRequestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String dataString) {
        QLog.d("dev_Req", dataString);
        ArrayList<PortfolioGroupData> list = new ArrayList();
        // Any nonzero return is saved as userDefErrorCode, and null is returned instead of a
        // partly filled list.
        int ret = ResponseDataParser.parseGroupDataResponse(dataString, list, this.mRequestData);
        if (ret != 0) {
            this.mRequestData.userDefErrorCode = ret;
            list = null;
        }
        return list;
    }
}
