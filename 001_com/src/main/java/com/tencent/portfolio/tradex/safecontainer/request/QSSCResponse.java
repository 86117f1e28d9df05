package com.tencent.portfolio.tradex.safecontainer.request;

/**
 * 网络请求结果封装
 */

public class QSSCResponse {

    /**
     * 网络请求返回值
     */
    public int responseCode = 0;

    /**
     * 数据
     */
    public String responseText;

}
