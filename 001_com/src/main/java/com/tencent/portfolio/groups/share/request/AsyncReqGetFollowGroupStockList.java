/*
 * Parses the followed groups and their stocks into PortfolioGroupData entries by handing the work
 * to ResponseDataParser, which fills the list and returns a status code.
 */
package com.tencent.portfolio.groups.share.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.util.ResponseDataParser;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public class AsyncReqGetFollowGroupStockList extends TPAsyncRequest {

    public AsyncReqGetFollowGroupStockList(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int resultCode, String responseData) {
        QLog.d("cui_Req", responseData);
        ArrayList<PortfolioGroupData> itemListResult = new ArrayList<>();
        int retCode = ResponseDataParser.parseGroupListWithStruct(responseData, itemListResult, mRequestData);

        // Any non-zero status becomes userDefErrorCode and the list is dropped, so callers receive
        // either the list or null.
        if (retCode != 0) {
            mRequestData.userDefErrorCode = retCode;
            itemListResult = null;
        }
        return itemListResult;
    }
}
