/*
 * Serializable holder for whether the protocol was viewed and for the URL returned after login.
 */
package com.tencent.portfolio.tradehk.model;

import java.io.Serializable;

public class DFHKTradeFlag implements Serializable {
    /**
     * 是否点击查阅协议
     */
    public boolean mFlag = false;
    /**
     * 登陆成功后回调的值
     */
    public String mResultUrl = "";
}
