package com.tencent.portfolio.tradex.safecontainer.request;

import java.net.URLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import yaq.trade;

/**
 * 网络请求封装
 */

public class QSSCHttpClient {

    /**
     * 请求
     *
     * @param urlString 请求地址
     * @param params    参数
     * @param headers   http头
     * @return 请求结果
     */
    public static QSSCResponse post(String urlString, Map<String, Object> params, Map<String, Object> headers) {
        return (QSSCResponse) trade.getobjresult(221, 1, urlString, params, headers);
    }

    /**
     * 将参数转为String
     */
    private static String paramToString(Map<String, Object> params) {
        return (String) trade.getobjresult(220, 1, params);
    }

    /**
     * 为 {@link URLConnection} 添加自定义header信息
     */
    private static void addHeaders(URLConnection connection, Map<String, Object> headers) {
        trade.getVresult(217, 1, connection, headers);
    }

    /**
     * 信任所有证书
     *
     * @param con URLConnection
     */
    private static void allowAllSSL(HttpsURLConnection con) throws Exception {
        trade.getVresult(218, 1, con);
    }

    /**
     * 信任部分证书
     *
     * @param con URLConnection
     */
    private static void allowSSL(HttpsURLConnection con) throws Exception {
        trade.getVresult(219, 1, con);
    }

}
