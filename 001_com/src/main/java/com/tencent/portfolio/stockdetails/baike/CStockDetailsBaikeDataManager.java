/*
 * Fetches a stock's encyclopedia and institution research data from the quote server and passes
 * the parsed bean, or the error codes, to a caller-supplied listener. A single shared instance
 * issues the requests, and each call builds a new request whose reference is kept only until the
 * outcome arrives.
 */
package com.tencent.portfolio.stockdetails.baike;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;

public class CStockDetailsBaikeDataManager {
    private static CStockDetailsBaikeDataManager instance;

    /** The async request object */
    private TPAsyncCommonRequest request;

    /**
     * Double-checked creation: the check outside the lock avoids locking once the instance exists,
     * and the check inside it stops two threads from both creating one.
     */
    public static CStockDetailsBaikeDataManager getInstance() {
        if (instance == null) {
            synchronized (CStockDetailsBaikeDataManager.class) {
                if (instance == null) {
                    instance = new CStockDetailsBaikeDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求百科数据
     *
     * @param eventListener callback
     */
    public void requestBaikeInfo(final String stockCode, final StockBaikeEventListener eventListener) {
        // The stock code becomes the symbol query parameter, so stockCode "sh600000" gives
        // <server>/appstock/news/stockBKInfo/getBK?symbol=sh600000; the code is not URL-encoded
        // here.
        String url = String.format(DomainManager.INSTANCE
                .getHangqingServer() + "/appstock/news/stockBKInfo/getBK" + "?symbol=%s", stockCode);
        TPReqBaseStruct baseStruct = new TPReqBaseStruct(url);
        // Each call replaces the stored request; the field is cleared again when a response or a
        // failure arrives.
        request = new TPAsyncCommonRequest();
        request.requestData(baseStruct, StockDetailsBaikeInfoBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                StockDetailsBaikeInfoBean response = (StockDetailsBaikeInfoBean) result;
                handleResponse(response, requestStruct);
            }

            public void handleResponse(StockDetailsBaikeInfoBean response,
                                       TPAsyncRequest.AsyncRequestStruct requestStruct) {
                request = null;
                if (eventListener != null) {
                    // The parsed bean is passed on unchecked, so the listener must handle a null
                    // or empty result itself, for example with isEmpty.
                    eventListener.onSuccess(response);
                }
            }

            @Override
            public void commonRequestFail(int errType, int errCode, String errMsg,
                                          TPAsyncRequest.AsyncRequestStruct requestStruct) {
                request = null;
                if (eventListener != null) {
                    // Only the error type and code reach the listener; the message is not passed
                    // on.
                    eventListener.onFailure(errType, errCode);
                }
            }
        });

    }

    public interface StockBaikeEventListener {
        void onSuccess(Object data);

        void onFailure(int errType, int errCode);
    }
}
