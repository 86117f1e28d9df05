package com.tencent.foundation.net.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * Http 请求返回内容.
 */
public interface HttpResponse extends Header {

    /** 请求返回的响应代码{@link HttpStatus}*/

    HttpStatus getStatus();

    /** 请求返回的响应信息*/

    String getStatusMsg();


    /**
     * 返回的内容长度.
     */

    long getContentLength();

    /** 获取返回数据内容*/

    InputStream getBody() throws IOException;

    /** 获取连接错误码*/

    int getConnectionCode();

    /** 关闭响应*/

    void close();
}
