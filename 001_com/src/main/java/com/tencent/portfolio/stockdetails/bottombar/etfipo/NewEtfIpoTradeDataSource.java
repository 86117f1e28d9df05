/*
 * Fetches an ETF's publishing time from the quote server and hands the parsed
 * EtfIpoPublishingModel or the error to the caller's callback.
 */
package com.tencent.portfolio.stockdetails.bottombar.etfipo;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;

public class NewEtfIpoTradeDataSource implements INewEtfTradeBtnContract.INewEtfTradeDataSource {
    private TPAsyncCommonRequest request;

    @Override
    public void requestPublishingTime(BaseStockData stockData, IEtfIpoReqCallback iApiCallBack) {
        // One request object is reused. Any earlier request on it is cancelled before the next is
        // sent, and cancel() uses the same object.
        if (request == null) {
            request = new TPAsyncCommonRequest();
        } else {
            request.cancelRequest();
        }

        // stockData must be non-null here; its code string is appended to the query as is.
        String url = DomainManager.INSTANCE.getHangqingServer()
                + "/stock/notice/EtfIpo/getPublishingTime?code=" + stockData.getStockCodeStr();
        TPReqBaseStruct structIPO = new TPReqBaseStruct(url);
        // The model class passed here is the parse target, so success delivers an
        // EtfIpoPublishingModel that is cast below.
        request.requestData(structIPO, EtfIpoPublishingModel.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object dataModal, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                onPublishingLoaded((EtfIpoPublishingModel) dataModal, asyncRequestStruct);
            }

            public void onPublishingLoaded(EtfIpoPublishingModel etfIPOPublishingModel, TPAsyncRequest.AsyncRequestStruct structure) {
                if (iApiCallBack != null) {
                    iApiCallBack.onSuccess(etfIPOPublishingModel);
                }
            }


            @Override
            public void commonRequestFail(int errorType, int errorCode, String dataModal, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                if (iApiCallBack != null) {
                    // The string delivered on failure is forwarded as the callback's errorMsg.
                    iApiCallBack.onFailed(errorType, errorCode, dataModal);
                }
            }

        });

    }

    @Override
    public void cancel() {
        if (request != null) request.cancelRequest();
    }
}
