/*
 * Fetches XianShouJieJin calendar rows for a time string and hands them to the inherited list
 * screen. createAdapter provides the matching adapter. requestData cancels the request held in
 * commonRequest, starts a new XianshouJiejinRequestStruct call parsed into
 * StockMarketCalendarXianShouJieJinModel, and finishes the refresh on success, on failure and on a
 * refused start. In every one of these paths refreshComplete is passed true. An empty result then
 * shows the no-data layout, or the no-network layout after a failure.
 */
package com.tencent.portfolio.stockmarketcalendar;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.utils.TPAsyncCommonRequest;
import com.tencent.portfolio.market.data.StockMarketCalendarXianShouJieJinModel;
import com.tencent.portfolio.stockmarketcalendar.request.XianshouJiejinRequestStruct;

public class StockMarketCalendarXianShouJieJinFragement extends StockMarketCalendarBaseFragement {
    @Override
    public StockMarketCalendarBaseListAdapter createAdapter() {
        // Rows start as null and are filled by updateData when a reply succeeds.
        return new StockMarketCalendarXianShouJieJinAdapter(getActivity(),null);
    }

    @Override
    public boolean requestData(String time) {
        // Only one request is kept; dropping the old one keeps a reply for a previous time from
        // landing after the new one.
        if (commonRequest != null) {
            commonRequest.cancelRequest();
            commonRequest = null;
        }
        XianshouJiejinRequestStruct jiejinRequestStruct = new XianshouJiejinRequestStruct();
        // The time string goes into the URL parameters as given, with 0 as the first argument.
        jiejinRequestStruct.fillUrlParams(0,time);
        commonRequest = new TPAsyncCommonRequest<StockMarketCalendarXianShouJieJinModel>();
        boolean result = commonRequest.requestData(jiejinRequestStruct,StockMarketCalendarXianShouJieJinModel.class
                ,new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                    @Override
                    public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct struct) {
                        if(o != null && o instanceof StockMarketCalendarXianShouJieJinModel){
                            StockMarketCalendarXianShouJieJinModel dataModel = (StockMarketCalendarXianShouJieJinModel)(o);
                            // Each nesting level is checked; if data or data.data is null, the
                            // current rows are left as they are and the header callback is not
                            // called.
                            if(dataModel != null && dataModel.data != null && dataModel.data.data != null){
                                updateData(dataModel.data.data);
                                if(callBack != null){
                                    callBack.updateHeaderData(dataModel.data.extra);
                                }
                            }
                        }
                        // Completion runs outside the checks so the loading view and refresh
                        // indicator clear even for an unusable reply.
                        refreshComplete(true);
                        hideLoading();
                        if(!hasData()){
                            showNoDataLayout();
                        }
                    }

                    @Override
                    public void commonRequestFail(int i, int i1, String s, TPAsyncRequest.AsyncRequestStruct struct) {
                        // The network message is sent only when the first error code is non-zero.
                        if(i != 0){
                            if(callBack != null){
                                callBack.requestOperationComplete("网络错误，请检查网络设置");
                            }
                        }
                        // The failure path also passes true here, unlike the FenhongPaixi
                        // fragment, which passes false.
                        refreshComplete(true);
                        hideLoading();
                        if(!hasData()){
                            showNoNetworkLayout();
                        }
                    }
                });
        // When the call refuses to start, no callback follows, so cleanup happens here and an
        // empty list shows the no-data layout.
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
