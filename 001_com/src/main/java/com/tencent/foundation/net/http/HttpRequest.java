package com.tencent.foundation.net.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;

/**
 * Http 基础请求.
 */
public interface HttpRequest extends Header {

    /** 获取请求方法*/
    HttpMethod getMethod();

    /** 获取请求的地址*/
    URI getUri();

    /**
     * 发送http请求.
     * @param param 需要带入的请求参数
     */
    HttpResponse execute(HttpParam param) throws IOException;

    /** 如果是Post请求，返回Body流，以便写入Post携带的信息*/
    OutputStream getBody();

    /** 取消当前请求*/
    void cancelRequest();

    /** 当前请求是否正在运行环境中*/
    boolean isRequestRunning();
}
