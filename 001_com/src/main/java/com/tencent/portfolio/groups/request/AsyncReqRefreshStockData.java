/*
 * Turns a stock-list response, given either as protobuf bytes or as a string, into
 * PortfolioStockData items using ResponseDataParser. Both parse paths share one rule: a nonzero
 * parser error code is stored in mRequestData.userDefErrorCode and null is returned. On success
 * the optional group passed to the constructor has its stock list replaced and is returned, or the
 * bare list is returned when no group was given.
 */
package com.tencent.portfolio.groups.request;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.groups.util.ResponseDataParser;
import com.tencent.portfolio.mygroups.data.AppstockshowPb;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;

public class AsyncReqRefreshStockData extends TPAsyncRequest {

    /**
     * group may be null, which makes both parse methods return the plain stock list instead of a
     * group.
     */
    public AsyncReqRefreshStockData(TPAsyncRequestCallback aDelegate, PortfolioGroupData group) {
        super(aDelegate);
        this.group = group;
    }

    @Override
    public Object inThreadParseResponseData(int statusCode, TPAsyncRequest.PbRespMsg result) {
        try {
            AppstockshowPb.CgiPbRespData pd = AppstockshowPb.CgiPbRespData.parseFrom(result.responseData);
            // Keeps the decoded message on the result object alongside whatever this method
            // returns.
            result.pbMsg = pd;
            ArrayList<PortfolioStockData> stocks = new ArrayList<PortfolioStockData>();
            int errorCode = ResponseDataParser.parseStockListPb(pd, stocks, mRequestData);

            if (errorCode != 0) {
                mRequestData.userDefErrorCode = errorCode;
                return null;
            } else if (group != null) {
                group.updateStockList(stocks);
                return group;
            }


            // Reached only with error code 0 and no group.
            return stocks;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public Object inThreadParseResponseData(int statusCode, String result) {
        // 解析资料
        ArrayList<PortfolioStockData> list = new ArrayList<PortfolioStockData>();
        int errorCode = ResponseDataParser.parseStockList(result, list, mRequestData);
        if (errorCode != 0) {
            mRequestData.userDefErrorCode = errorCode;
            return null;
        } else if (group != null) {
            group.updateStockList(list);
            return group;
        }

        return list;
    }

    /**
     * Set once in the constructor and shared by both parse paths; when non-null it is updated in
     * place.
     */
    private PortfolioGroupData group;
}
