/*
 * Request whose response body is parsed into a CNewStockData.CHQItemInfo by delegating to
 * WorldIndexRequestParser.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CNewStockData;

/**
 * 海外指数请求
 */

public class WorldIndexRequest extends TPAsyncRequest {

    @Override
    public Object inThreadParseResponseData(int error, String jsonString) {
        return parseIndexInfo(error, jsonString);
    }

    public WorldIndexRequest(TPAsyncRequestCallback tpAsyncRequestCallback) {
        super(tpAsyncRequestCallback);
    }

    /**
     * 解析
     *
     * @param error      错误码
     * @param jsonString json
     * @return 数据
     */
    public CNewStockData.CHQItemInfo parseIndexInfo(int error, String jsonString) {
        // A new parser is made per call and only jsonString is passed, so the error code has no
        // effect and a null from the parser is returned as is.
        WorldIndexRequestParser indexRequestParser = new WorldIndexRequestParser();
        return indexRequestParser.parseHqItemInfo(jsonString);
    }
}
