/*
 * Report callback that holds only its outer request and passes each error or success to yaq.trade
 * with itself.
 */
package com.tencent.portfolio.tradex.safecontainer.monitor;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import org.json.JSONObject;

import yaq.trade;

class QSSCEventReportRequest$1 implements QSSCRequestCallback {
    final QSSCEventReportRequest outer;
    
    QSSCEventReportRequest$1(QSSCEventReportRequest outter) {
        this.outer = outter;
    }
    
    @Override
    public void onError(int errCode, String errMsg) {
        trade.getVresult(160, 0, this, errCode, errMsg);
    }
    
    @Override
    public void onSuccess(String msg, Object t) {
        trade.getVresult(161, 0, this, msg, t);
    }
    
    /**
     * The JSONObject overload is chosen only when the caller's static type is JSONObject. The
     * interface path calls the Object overload.
     */
    public void onSuccess(String msg, JSONObject jsonObject) {
        trade.getVresult(162, 0, this, msg, jsonObject);
    }
}
