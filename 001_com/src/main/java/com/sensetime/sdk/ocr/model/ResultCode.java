/*
 * Result status codes: 0 means success, negative values mean timeout or parse failure.
 */
package com.sensetime.sdk.ocr.model;

public @interface ResultCode {
    /**
     * 结果正确
     */
    int OK = 0;
    /**
     * 解析异常
     */
    int PARSE_EXCEPTION = -2;
    /**
     * 超时
     */
    int TIME_OUT = -1;
}
