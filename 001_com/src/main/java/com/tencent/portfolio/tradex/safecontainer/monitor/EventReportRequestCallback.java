/*
 * Relays an event-report request's outcome: each callback hands trade.getVresult its own numeric
 * code, a zero, this object and its two arguments, carrying the stored request along.
 */
package com.tencent.portfolio.tradex.safecontainer.monitor;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import org.json.JSONObject;

import yaq.trade;

class EventReportRequestCallback implements QSSCRequestCallback {
    EventReportRequestCallback(QSSCEventReportRequest request) {
        this.request = request;
    }

    final QSSCEventReportRequest request;

    @Override
    public void onError(int errorCode, String errorMsg) {
        trade.getVresult(143, 0, this, errorCode, errorMsg);
    }

    @Override
    public void onSuccess(String reqUrl, Object object) {
        trade.getVresult(144, 0, this, reqUrl, object);
    }

    /**
     * Reached only when the caller's static argument type is JSONObject; interface calls use the
     * Object overload.
     */
    public void onSuccess(String reqUrl, JSONObject obj) {
        trade.getVresult(145, 0, this, reqUrl, obj);
    }
}
