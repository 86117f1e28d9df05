/*
 * Requests ZengFa calendar rows for a time string and passes them to the inherited list screen.
 * createAdapter supplies the ZengFa adapter. requestData cancels whatever commonRequest holds,
 * sends a ZengFaRequestStruct and parses the reply into StockMarketCalendarZengFaModel. On
 * success, failure or a refused start it calls refreshComplete(true) and hideLoading. An empty
 * list then shows the no-data layout, or the no-network layout after a failure callback.
 */
package com.tencent.portfolio.stockmarketcalendar;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.utils.TPAsyncCommonRequest;
import com.tencent.portfolio.market.data.StockMarketCalendarZengFaModel;
import com.tencent.portfolio.stockmarketcalendar.request.ZengFaRequestStruct;

public class StockMarketCalendarZengFaFragement extends StockMarketCalendarBaseFragement {
    @Override
    public StockMarketCalendarBaseListAdapter createAdapter() {
        // A null list is given here; updateData supplies rows after a good reply.
        return new StockMarketCalendarZengFaListAdapter(getActivity(),null);
    }

    @Override
    public boolean requestData(String time) {
        // Replacing rather than queueing requests means only the reply for the latest time can
        // update the list.
        if (commonRequest != null) {
            commonRequest.cancelRequest();
            commonRequest = null;
        }
        ZengFaRequestStruct jiejinRequestStruct = new ZengFaRequestStruct();
        // The variable holds a ZengFaRequestStruct; time goes into the URL as passed, after a
        // fixed 0.
        jiejinRequestStruct.fillUrlParams(0,time);
        commonRequest = new TPAsyncCommonRequest<StockMarketCalendarZengFaModel>();
        boolean result = commonRequest.requestData(jiejinRequestStruct, StockMarketCalendarZengFaModel.class
                ,new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                    @Override
                    public void commonRequestSuccess(Object o, TPAsyncRequest.AsyncRequestStruct struct) {
                        if(o != null && o instanceof StockMarketCalendarZengFaModel){
                            StockMarketCalendarZengFaModel dataModel = (StockMarketCalendarZengFaModel)(o);
                            // data.data feeds the rows and data.extra the header; a null at any
                            // level leaves both as they were.
                            if(dataModel != null && dataModel.data != null && dataModel.data.data != null){
                                updateData(dataModel.data.data);
                                if(callBack != null){
                                    callBack.updateHeaderData(dataModel.data.extra);
                                }
                            }
                        }
                        // Completion happens on every success reply so the pull-to-refresh state
                        // cannot stay active.
                        refreshComplete(true);
                        hideLoading();
                        if(!hasData()){
                            showNoDataLayout();
                        }
                    }

                    @Override
                    public void commonRequestFail(int i, int i1, String s, TPAsyncRequest.AsyncRequestStruct struct) {
                        // A failure with first code 0 shows no message and only cleans up.
                        if(i != 0){
                            if(callBack != null){
                                callBack.requestOperationComplete("网络错误，请检查网络设置");
                            }
                        }
                        // The refresh is reported as true even on failure in this fragment.
                        refreshComplete(true);
                        hideLoading();
                        if(!hasData()){
                            showNoNetworkLayout();
                        }
                    }
                });
        // A false start produces no callback, so cleanup is done here with the no-data layout for
        // an empty list.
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
