/*
 * Callback contract for fetching the current broker's verification code for an openid.
 */
package com.tencent.portfolio.tradex.safecontainer.core;

public interface QSSCIGetCode {


    /**
     * 获取当前openid下当前券商的验证码code
     */
    void getCode(String openId, QSSCIResponse tradeCallback);
}
