/*
 * The suspension/resumption list fragment. It plugs in the TingFuPai adapter and loads page 0 for
 * the selected date through TPAsyncCommonRequest, parsing the response into
 * StockMarketCalendarTingFuPaiModel. On success the rows go to updateData and the extra data goes
 * to the callback's header. On failure it reports an error message. Either way the refresh
 * animation and loading spinner stop, and an empty list shows the matching empty-state view.
 */
package com.tencent.portfolio.stockmarketcalendar;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.market.data.StockMarketCalendarTingFuPaiModel;
import com.tencent.portfolio.stockmarketcalendar.request.TingFuPaiRequestStruct;

/**
 * 财经日历：停牌复牌 列表fragment
 */
public class StockMarketCalendarTingFuPaiFragement extends StockMarketCalendarBaseFragement {

    @Override
    public StockMarketCalendarBaseListAdapter createAdapter() {
        return new StockMarketCalendarTingFuPaiAdapter(getActivity(), null);
    }


    @Override
    public boolean requestData(String dateStr) {
        // Cancels the previous request before starting a new one, so only one is kept in the
        // field.
        if (request != null) {
            request.cancelRequest();
            request = null;
        }
        TingFuPaiRequestStruct requestStruct = new TingFuPaiRequestStruct();
        // Always asks for the first page, page 0, of the given date.
        requestStruct.formatUrlWithPageAndDate(0, dateStr);

        request = new TPAsyncCommonRequest();
        boolean res = request.requestData(requestStruct, StockMarketCalendarTingFuPaiModel.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct structData) {
                handleSuccess((StockMarketCalendarTingFuPaiModel) result, structData);
            }

            public void handleSuccess(StockMarketCalendarTingFuPaiModel model, TPAsyncRequest.AsyncRequestStruct structData) {
                // If the model or either nested level is null, the current rows and the header are
                // left untouched.
                if (model != null && model != null && model.data != null
                        && model.data.data != null) {
                    updateData(model.data.data);

                    if (callBack != null) {
                        callBack.updateHeaderData(model.data.extra);
                    }
                }

                refreshComplete(true);
                hideLoading();
                // This covers the case where the model was null and there were no rows before.
                if (!hasData()) {
                    showNoDataLayout();
                }
            }

            @Override
            public void commonRequestFail(int iRequestType, int errorCode, String errMsg, TPAsyncRequest.AsyncRequestStruct structData) {
                // The message is reported only when iRequestType is nonzero.
                if (iRequestType != 0 && callBack != null) {
                    callBack.requestOperationComplete("网络错误，请检查网络设置");
                }

                refreshComplete(true);
                hideLoading();
                // Rows from an earlier load stay on screen after a failure; the no-network view
                // appears only when the list is empty.
                if (!hasData()) {
                    showNoNetworkLayout();
                }
            }
        });
        // If the request was not sent, it is cleaned up here in the same way as an empty success.
        if (!res) {
            refreshComplete(true);
            hideLoading();
            if (!hasData()) {
                showNoDataLayout();
            }
        }

        return res;
    }

}
