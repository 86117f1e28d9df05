/*
 * Bundles the code and message of a PIN operation with a retry count, which SWCURLManager.setPin
 * fills from the native output slot.
 */
package com.quatetix.swvpn;

/**
 * PIN返回
 */
public class CPinResult {
    public int      mResultCode;    // 结果码
    public String   mResultMsg;     // 结果信息
    public int      mRetryTimes;    // 剩余PIN码输入重试次数
    public CPinResult(int code, String msg, int times){
        this.mResultCode = code;
        this.mResultMsg = msg;
        this.mRetryTimes = times;
    }
}
