/*
 * Holds the access token and expiry text read from the backend reply.
 */
package com.tencent.portfolio.publicservice.wxthirdsdk;

/**
 * @brief  微信SDK SubToken
 */
public class WXSubToken {
    public String accessToken;
    public String expiresIn;

    public WXSubToken() {
    }
}
