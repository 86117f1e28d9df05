/*
 * Pairs a result code with its message. SWCURLManager's setCertIndex and close return it.
 */
package com.quatetix.swvpn;

/**
 * 基本返回结果
 */
public class CResult {
    public int      mResultCode;    // 结果码
    public String   mResultInfo;    // 结果信息
    public CResult(int code, String msg){
        this.mResultCode = code;
        this.mResultInfo = msg;
    }
}
