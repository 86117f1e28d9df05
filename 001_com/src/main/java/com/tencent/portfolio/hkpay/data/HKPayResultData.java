/*
 * Response model that keeps its data payload as a raw string.
 */
package com.tencent.portfolio.hkpay.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class HKPayResultData extends TPJSONModelBase{
    public String data;
}
