// Stand-in for the Midas payment SDK's request base (com.tencent.midas.api.request.APMidasBaseRequest): the buyer,
// session and display settings of a payment.
package com.tencent.midas.api.request;

public class APMidasBaseRequest {
    /** How the payment screen shows amounts. */
    public static class ExtendInfo {
        public boolean isShowNum;
        public boolean isShowListOtherNum;
    }

    public String offerId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String pf;
    public String pfKey;
    public String zoneId;
    public String saveValue;
    public boolean isCanChange = true;
    public int resId;
    public String reserv;
    public String remark;
    public final ExtendInfo extendInfo = new ExtendInfo();
}
