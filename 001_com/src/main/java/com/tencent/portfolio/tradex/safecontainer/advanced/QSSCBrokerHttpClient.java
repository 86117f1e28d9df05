/*
 * Static HTTP helpers for posting form data and multipart file uploads, and for encoding a bitmap
 * as JPEG bytes under a length limit. Results are returned as QSSCResponse. Every method body
 * forwards its arguments to trade.getobjresult or trade.getVresult with a fixed code and casts the
 * result to the declared return type.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced;

import android.graphics.Bitmap;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCResponse;

import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import yaq.trade;

/**
 * 网络请求辅助类
 *
 */
public class QSSCBrokerHttpClient {
    /**
     * The CRLF sequence that HTTP uses to end header lines and multipart body lines.
     */
    private static final String LINE_FEED = "\r\n";

    private static final String SPECIAL_KEY_BOUNDARY = "key_boundary";

    private static final String SPECIAL_KEY_REFERER = "referer";

    private static final String SPECIAL_KEY_FILE = "key_file";

    /**
     * A random UUID generated once when the class is initialised, so every use within one process
     * shares the same value.
     */
    private static final String BOUNDARY_REFERER = UUID.randomUUID().toString();

    /**
     * Bitmap转JPEG字节数组
     */
    public static byte[] bitmapToJPEGBytes(Bitmap bitmap, int maxLength) {
        // The cast throws ClassCastException if the call returns anything other than a byte array,
        // while a null result passes straight through.
        return (byte[]) trade.getobjresult(236, 1, bitmap, maxLength);
    }

    /**
     * 文件上传
     *
     * @param baseUrl    请求地址
     * @param fileParams 文件参数
     * @param param      表单参数
     * @param header     请求头
     * @return QSSCResponse 请求响应
     */
    public static QSSCResponse postFile(String baseUrl, Map<String, String> fileParams,
                                   Map<String, String> param, Map<String, Object> header) {
        return (QSSCResponse) trade.getobjresult(239, 1, baseUrl, fileParams, param, header);
    }

    private static void addHeaders(URLConnection con, Map<String, Object> header) {
        trade.getVresult(234, 1, con, header);
    }

    /**
     * post 请求入口
     *
     * @param baseUrl 基础地址
     * @param param   表单参数
     * @param header  请求头
     * @return QSSCResponse 请求响应
     */
    public static QSSCResponse post(String baseUrl, Map<String, Object> param, Map<String, Object> header) {
        return (QSSCResponse) trade.getobjresult(238, 1, baseUrl, param, header);
    }

    private static String paramToString(Map<String, Object> param) {
        return (String) trade.getobjresult(237, 1, param);
    }

    private static void allowAllSSL(HttpsURLConnection connection) throws Exception {
        trade.getVresult(235, 1, connection);
    }
}
