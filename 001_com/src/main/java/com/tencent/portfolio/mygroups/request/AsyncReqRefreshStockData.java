/*
 * Parses a stock-list response through ResponseDataParser.parseStockList. When a
 * PortfolioGroupData was given, it passes the parsed list to that group's updateStockList and
 * returns the group object. With no group, it returns the bare list. On a nonzero code, it returns
 * null and stores the code in userDefErrorCode.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;

public class AsyncReqRefreshStockData extends TPAsyncRequest {

    /**
     * This field is optional. When it is null, the result is the ArrayList itself, so callers must
     * handle both result types.
     */
    private PortfolioGroupData groupData;

    public AsyncReqRefreshStockData(TPAsyncRequestCallback taskCallback,PortfolioGroupData data) {
        super(taskCallback);
        groupData = data;
    }

    @Override
    public Object inThreadParseResponseData(int taskId, String strJson) {
        QLog.d("cui_Req", strJson);
        ArrayList<PortfolioStockData> tmpTaskList = new ArrayList<PortfolioStockData>();

        Object returnValue = tmpTaskList;
        int errCode = ResponseDataParser.parseStockList(strJson, tmpTaskList,mRequestData);
        if(errCode != 0){
            mRequestData.userDefErrorCode = errCode;
            returnValue = null;
        }else{
            if ((null != groupData)) {
                groupData.updateStockList(tmpTaskList);
                returnValue = groupData;
            }
        }

        return returnValue;
    }
}
