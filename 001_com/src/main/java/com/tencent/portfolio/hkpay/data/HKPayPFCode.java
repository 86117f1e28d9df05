/*
 * JSON model whose data object carries one string field, pf.
 */
package com.tencent.portfolio.hkpay.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

/**
 * 支付渠道码：pf 接在支付页的渠道前缀之后
 */
public class HKPayPFCode extends TPJSONModelBase {

    public DataBean data;

    public static class DataBean {
        public String pf;
    }
}
