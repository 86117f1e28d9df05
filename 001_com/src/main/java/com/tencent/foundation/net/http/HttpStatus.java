/*
 * Wraps an integer HTTP status code; getValue makes a new instance on each call, and isSuccess and
 * isRedirection test half-open ranges, so 200 through 299 count as success.
 */
package com.tencent.foundation.net.http;

/**
 * Http 响应状态码。
 */
public class HttpStatus {
    private final int mCode;

    private HttpStatus(int code) {
        mCode = code;
    }

    public static HttpStatus getValue(int code) {
        return new HttpStatus(code);
    }

    public int getCode() {
        return mCode;
    }

    /** 2xx */
    public boolean isSuccess() {
        return mCode >= 200 && mCode < 300;
    }

    /** 3xx */
    public boolean isRedirection() {
        return mCode >= 300 && mCode < 400;
    }

    @Override
    public String toString() {
        return String.valueOf(mCode);
    }
}
