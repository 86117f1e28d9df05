/*
 * Holds the numeric error code and message from a subscribe reply.
 */
package com.tencent.portfolio.publicservice.wxthirdsdk;

/**
 * @brief  微信订阅接口返回结果
 */
public class WXSubscribeResult {
    public int errorCode;
    public String errorMessage;

    public WXSubscribeResult() {
    }
}
