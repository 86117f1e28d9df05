// Stand-in for the Midas payment SDK's payment result (com.tencent.midas.api.APMidasResponse).
package com.tencent.midas.api;

public class APMidasResponse {
    public static final int PAYRESULT_SUCC = 0;
    public static final int PAYRESULT_ERROR = -1;
    public static final int PAYSTATE_PAYERROR = 2;

    public int resultCode;
    public String resultMsg;
    public int payState;
}
