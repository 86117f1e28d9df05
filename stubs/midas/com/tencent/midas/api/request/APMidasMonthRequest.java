// Stand-in for the Midas payment SDK's monthly service request (com.tencent.midas.api.request.APMidasMonthRequest).
package com.tencent.midas.api.request;

public class APMidasMonthRequest extends APMidasBaseRequest {
    public String serviceCode;
    public String serviceName;
}
