// Stand-in for the Midas payment SDK's subscription request (com.tencent.midas.api.request.APMidasSubscribeRequest).
package com.tencent.midas.api.request;

public class APMidasSubscribeRequest extends APMidasBaseRequest {
    public String serviceCode;
    public String serviceName;
    public String productId;
    private boolean autoPay;

    public void setAutoPay(boolean autoPay) {
        this.autoPay = autoPay;
    }
}
