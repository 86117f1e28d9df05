/*
 * JSON model whose data object holds an int day count and a message string.
 */
package com.tencent.portfolio.hkpay.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

/**
 * 领取Level2免费体验的结果：剩余天数和提示文本
 */
public class HKPayActivityResultData extends TPJSONModelBase {

    public DataBean data;

    public static class DataBean {
        public int left_days;
        public String message;
    }
}
