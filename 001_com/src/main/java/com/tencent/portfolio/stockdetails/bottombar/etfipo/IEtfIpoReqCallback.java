/*
 * Receives the publishing-time result: the parsed model, or an error type, code and message.
 */
package com.tencent.portfolio.stockdetails.bottombar.etfipo;

public interface IEtfIpoReqCallback {

    void onSuccess(EtfIpoPublishingModel etfPublishingModel);

    void onFailed(int errorType, int errorCode, String errorMsg);
}
