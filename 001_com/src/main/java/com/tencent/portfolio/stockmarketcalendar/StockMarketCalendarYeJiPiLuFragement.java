/*
 * Requests YeJiPiLu calendar data for a time string and feeds the parsed rows to the inherited
 * list. createAdapter returns the YeJiPiLu adapter. requestData replaces any pending
 * commonRequest, sends a YejiPiluRequestStruct and parses the reply into
 * StockMarketCalendarYeJiPiLuModel. Success, failure and a refused start each call
 * refreshComplete(true) and hideLoading, then show a fallback layout when hasData() is false.
 */
package com.tencent.portfolio.stockmarketcalendar;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.utils.TPAsyncCommonRequest;
import com.tencent.portfolio.market.data.StockMarketCalendarYeJiPiLuModel;
import com.tencent.portfolio.stockmarketcalendar.request.YejiPiluRequestStruct;

public class StockMarketCalendarYeJiPiLuFragement extends StockMarketCalendarBaseFragement {
    @Override
    public StockMarketCalendarBaseListAdapter createAdapter() {
        // The list is null until a successful reply calls updateData.
        return new StockMarketCalendarYeJiPiLuAdapter(getActivity(),null);
    }

    @Override
    public boolean requestData(String time) {
        // Cancelling the held request keeps a slow reply for an older time from replacing these
        // rows.
        if (commonRequest != null) {
            commonRequest.cancelRequest();
            commonRequest = null;
        }
        YejiPiluRequestStruct jiejinRequestStruct = new YejiPiluRequestStruct();
        // Despite its variable name, this is a YejiPiluRequestStruct; the time is passed through
        // with 0 as the first argument.
        jiejinRequestStruct.fillUrlParams(0,time);
        commonRequest = new TPAsyncCommonRequest<StockMarketCalendarYeJiPiLuModel>();
        boolean result = commonRequest.requestData(jiejinRequestStruct,StockMarketCalendarYeJiPiLuModel.class
                ,new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                    @Override
                    public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct struct) {
                        if(o != null && o instanceof StockMarketCalendarYeJiPiLuModel){
                            StockMarketCalendarYeJiPiLuModel dataModel = (StockMarketCalendarYeJiPiLuModel)(o);
                            // If any level of the reply is null, nothing is updated and the header
                            // keeps its old extra data.
                            if(dataModel != null && dataModel.data != null && dataModel.data.data != null){
                                updateData(dataModel.data.data);
                                if(callBack != null){
                                    callBack.updateHeaderData(dataModel.data.extra);
                                }
                            }
                        }
                        // These calls sit outside the null checks, so they run for every success
                        // reply.
                        refreshComplete(true);
                        hideLoading();
                        if(!hasData()){
                            showNoDataLayout();
                        }
                    }

                    @Override
                    public void commonRequestFail(int i, int i1, String s, TPAsyncRequest.AsyncRequestStruct struct) {
                        // The user sees the network message only when the first code is non-zero.
                        if(i != 0){
                            if(callBack != null){
                                callBack.requestOperationComplete("网络错误，请检查网络设置");
                            }
                        }
                        // On failure the refresh is still reported as true, and an empty list
                        // switches to the no-network layout.
                        refreshComplete(true);
                        hideLoading();
                        if(!hasData()){
                            showNoNetworkLayout();
                        }
                    }
                });
        // With no callback coming after a refused start, the screen is settled here, and an empty
        // list shows the no-data layout.
        if(!result){
            refreshComplete(true);
            hideLoading();
            if(!hasData()){
                showNoDataLayout();
            }

        }
        return result;
    }
}
