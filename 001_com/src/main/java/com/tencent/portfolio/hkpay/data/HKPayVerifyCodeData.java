/*
 * Response model for a verification-code request, holding a message and an int status under data.
 */
package com.tencent.portfolio.hkpay.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class HKPayVerifyCodeData extends TPJSONModelBase{

    public DataBean data;

    public static class DataBean {
        public String message;
        public int status;
    }
}
