/*
 * Holds the integer connection codes that requests report beside the HTTP status, the content type
 * assumed for cached data, and the default timeouts. Zero means no error and every failure code is
 * negative, from -1 to -12, with -5 declared before -4.
 */
package com.tencent.foundation.net.http.impl;

/**
 * 连接当中的默认设置.
 */
public class HttpConnectionConstant {

    /** 连接正常*/
    public static final int EConnectionErrorNone            = 0;

    /** 错误的连接地址*/
    public static final int EErrorBadRequestUrl             = -1;

    /** IO的异常*/
    public static final int EErrorExceptionIO               = -2;

    /** 其它网络异常*/
    public static final int EErrorException                 = -3;

    /** gzip解压缩异常*/
    public static final int EErrorGzipException             = -5;

    /** 转化字节流为String异常*/
    public static final int EErrorConvertString             = -4;

    /** 200之外的代码*/
    public static final int EErrorHttpCode                  = -6;

    /** 网络异常*/
    public static final int EErrorNoNetworkCode             = -7;

    /** Http执行异常*/
    public static final int EErrorExecutedHttpCode          = -8;

    /** 返回数据格式异常*/
    public static final int EErrorResponseContentType       = -9;

    /** Json数据解析异常*/
    public static final int EErrorParserDataType            = -10;

    /** 解析过程中异常*/
    public static final int EErrorParserInConvert           = -11;

    /** 从缓存中获取数据异常*/
    public static final int EErrorLoadCacheData             = -12;

    /** 默认的Cache的contentType*/
    public static final String CACHE_CONTENT_TYPE           = "application/json; charset=UTF-8";

    /**
     * Timeouts are in milliseconds, so 15 * 1000 is 15 000 ms, the unit OkHttpRequestFactory
     * passes to OkHttp.
     */
    public static final int DEFAULT_CONNECTION_TIMEOUT      = 15 * 1000;

    public static final int DEFAULT_WRITE_TIMEOUT           = 15 * 1000;

    public static final int DEFAULT_SOCKET_TIMEOUT          = 15 * 1000;
}
