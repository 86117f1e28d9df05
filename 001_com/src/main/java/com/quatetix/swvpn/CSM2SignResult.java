/*
 * Holds the outcome of an SM2 signing call: the result code and message plus the public key and
 * signature value. The constructor stores each one exactly as given.
 */
package com.quatetix.swvpn;

/**
 * 国密签名结果
 */
public class CSM2SignResult {
    public int      mResultCode;    // 结果码
    public String   mResultInfo;    // 结果信息
    public String   mPubKey;        // 公钥
    public String   mSignValue;     // 签名值
    public CSM2SignResult(int code, String msg, String pubKey, String signValue){
        this.mResultCode = code;
        this.mResultInfo = msg;
        this.mPubKey = pubKey;
        this.mSignValue = signValue;
    }
}
