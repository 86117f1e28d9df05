/*
 * Receives ad results from AdRequestManager, which calls onAdLoaded or onRequestFail only when
 * accepts returns true for that request's codes.
 */
package com.tencent.portfolio.ad;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.bannerbubble.data.AdResponseJson;

import java.util.ArrayList;

public interface AdRequestCallBack {
    boolean accepts(ArrayList<String> code);

    void onAdLoaded(AdResponseJson json);

    void onRequestFail(int errorType, int statusCode, String errorDesc, TPAsyncRequest.AsyncRequestStruct requestStruct);
}
