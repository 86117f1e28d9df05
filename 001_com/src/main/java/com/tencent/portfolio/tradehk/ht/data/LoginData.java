/*
 * Holds the Gson-parsed login reply: a result code and message, a session token, a safe sequence
 * value, phone-code fields for the verification step, the trade authentication type and the
 * accounts the user may use. It is Serializable so it can be passed or stored as a whole.
 */
package com.tencent.portfolio.tradehk.ht.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginData implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -4465453915286029774L;
    @SerializedName("code")
    public String mCode;
    @SerializedName("msg")
    public String mMsg;
    @SerializedName("phone_code")
    public String mPhoneCode;
    @SerializedName("resend_interval")
    public String mResendInterval;
    @SerializedName("safe_seq")
    public String mSafeSeq;
    @SerializedName("token")
    public String mToken;
    /**
     * Declared as ArrayList, which is Serializable, and starts empty so a reply without
     * account_list gives no accounts rather than null.
     */
    @SerializedName("account_list")
    public ArrayList<HKTradeAccout> mAccountList = new ArrayList<>();
    @SerializedName("trade_auth_type")
    public String tradeAuthYype;

    /**
     * Also Serializable, since it is stored inside LoginData's account list and serializing the
     * login data serializes each account.
     */
    public static class HKTradeAccout implements Serializable {
        private static final long serialVersionUID = 1L;
        public String account;
        @SerializedName("account_name")
        public String accountName;
        @SerializedName("account_type")
        public String accountType;
        @SerializedName("allow_trade")
        public String allowTrade;
    }

    @Override
    public String toString() {
        return "LoginData [mMsg=" + this.mMsg + ", mToken=" + this.mToken + ", mCode=" + this.mCode + ", mSafeSeq=" + this.mSafeSeq + ", tradeAuthYype=" + this.tradeAuthYype + ", mAccountList=" + this.mAccountList + ", mPhoneCode=" + this.mPhoneCode + ", mResendInterval=" + this.mResendInterval + "]";
    }
}
