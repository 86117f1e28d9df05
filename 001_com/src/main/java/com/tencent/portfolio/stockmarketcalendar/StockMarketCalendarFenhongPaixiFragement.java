/*
 * Loads one calendar list for a given time string into the inherited list screen. createAdapter
 * supplies the row adapter, and requestData cancels any request still in flight, builds a
 * FenhongPaixiRequestStruct and starts an async call whose reply is parsed into
 * StockMarketCalendarFenHongPaiXiModel. All three outcomes end the refresh, hide the loading view
 * and, when hasData() is false, show an empty or no-network layout: a success reply, a failure
 * callback, or the request refusing to start. The shared commonRequest field holds only the latest
 * request.
 */
package com.tencent.portfolio.stockmarketcalendar;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.utils.TPAsyncCommonRequest;
import com.tencent.portfolio.market.data.StockMarketCalendarFenHongPaiXiModel;
import com.tencent.portfolio.stockmarketcalendar.request.FenhongPaixiRequestStruct;

public class StockMarketCalendarFenhongPaixiFragement extends StockMarketCalendarBaseFragement {
    @Override
    public StockMarketCalendarBaseListAdapter createAdapter() {
        // The adapter starts with a null list; rows arrive later through updateData when a reply
        // succeeds.
        return new StockMarketCalendarFenhongPaixiListAdapter(getActivity(), null);
    }

    @Override
    public boolean requestData(String time) {
        // Cancelling first stops a late reply for an earlier time from overwriting the rows of
        // this one.
        if (commonRequest != null) {
            commonRequest.cancelRequest();
            commonRequest = null;
        }
        FenhongPaixiRequestStruct fenhongPaixiRequestStruct = new FenhongPaixiRequestStruct();
        // The time string is passed through unchanged; the first argument is always 0 here.
        fenhongPaixiRequestStruct.fillUrlParams(0,time);
        commonRequest = new TPAsyncCommonRequest<StockMarketCalendarFenHongPaiXiModel>();
        boolean result = commonRequest.requestData(fenhongPaixiRequestStruct,StockMarketCalendarFenHongPaiXiModel.class
                ,new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct struct) {
                if(o != null && o instanceof StockMarketCalendarFenHongPaiXiModel){
                    StockMarketCalendarFenHongPaiXiModel dataModel = (StockMarketCalendarFenHongPaiXiModel)(o);
                    // Only the nested data.data list reaches the adapter, and data.extra goes to
                    // the header callback; if any level is null the old rows stay and only the
                    // completion steps below run.
                    if(dataModel != null && dataModel.data != null && dataModel.data.data != null){
                        updateData(dataModel.data.data);
                        if(callBack != null){
                            callBack.updateHeaderData(dataModel.data.extra);
                        }
                    }
                }
                // This runs even when the payload was unusable, so the refresh indicator stops on
                // every success reply.
                refreshComplete(true);
                hideLoading();
                if(!hasData()){
                    showNoDataLayout();
                }
            }

            @Override
            public void commonRequestFail(int i, int i1, String s, TPAsyncRequest.AsyncRequestStruct struct) {
                // The toast-style message goes out only for a non-zero first code; a failure with
                // code 0 skips straight to cleanup.
                if(i != 0){
                    if(callBack != null){
                        callBack.requestOperationComplete("网络错误，请检查网络设置");
                    }
                }
                hideLoading();
                // This fragment reports the refresh as false on failure, while the success path
                // reports true.
                refreshComplete(false);
                if(!hasData()){
                    showNoNetworkLayout();
                }
            }
        });
        // A false result means no callback will arrive, so the same cleanup runs here, and an
        // empty list shows the no-data layout rather than the no-network one.
        if(!result){
            refreshComplete(false);
            hideLoading();
            if(!hasData()){
                showNoDataLayout();
            }
        }
        return result;
    }
}
