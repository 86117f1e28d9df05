/*
 * Holds the Gson-parsed reply to a request for a new verification code. It carries the interval
 * before another resend and the SMS serial number, both as strings.
 */
package com.tencent.portfolio.tradehk.ht.data;

import com.google.gson.annotations.SerializedName;

public class ReSendVerifyCodeData {
    public String code;
    public String message;
    @SerializedName("resend_interval")
    public String resendInterval;
    @SerializedName("sms_serialno")
    public String smsSerialno;

    @Override
    public String toString() {
        return "ReSendVerifyCodeData [msg=" + this.message + ", code=" + this.code + ", mResendInterval=" + this.resendInterval + ", mSmsSerialno=" + this.smsSerialno + "]";
    }
}
