/*
 * Async request for keyword search results; its response text is turned into a SearchResultData by
 * SearchKeyResultParserUtil, or null for null text.
 */
package com.tencent.portfolio.searchbox;

import com.tencent.foundation.connection.TPAsyncRequest;

public class SearchKeyResultRequest extends TPAsyncRequest {
    SearchKeyResultRequest(TPAsyncRequest.TPAsyncRequestCallback tPAsyncRequestCallback) {
        super(tPAsyncRequestCallback);
    }

    @Override // com.tencent.foundation.connection.TPAsyncRequest
    public Object inThreadParseResponseData(int i, String str) {
        return new SearchKeyResultParserUtil().parseSearchResult(str);
    }
}
