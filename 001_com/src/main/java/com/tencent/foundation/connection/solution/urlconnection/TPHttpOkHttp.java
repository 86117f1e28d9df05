/*
 * Runs one blocking HTTP GET or POST at a time through OkHttp and hands the outcome to an
 * IHttpSolution callback. Each requestData overload fills an HttpParam and passes it to
 * httpRequest. httpRequest maps and IP-routes the URL, adds Host, Cookie and Referer headers,
 * chooses a POST body form and executes the call on the caller's thread. It then reports the
 * status code, the headers, the body stream and completion, in that order. The running flag, the
 * volatile cancel flag, the error code and the current client and call are shared with
 * cancelRequest and abortRequest, which can stop a request while execute blocks; any nonzero error
 * is reported through onConnectFailed in the finally block.
 */
package com.tencent.foundation.connection.solution.urlconnection;

import android.text.TextUtils;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarNotify;
import com.tencent.foundation.connection.TPCookieManager;
import com.tencent.foundation.connection.TPHostDelegate;
import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.connection.TPUrlEncodeFormHelper;
import com.tencent.foundation.connection.httpdns.TPIPRouter;
import com.tencent.foundation.connection.solution.IHttpSolution;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.utility.QLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TPHttpOkHttp {

    /**
     * Holds one request's inputs; each overload sets only its own body sources, and httpRequest
     * picks the body form by which of them are non-empty.
     */
    protected static class HttpParam {
        static final int HTTP_GET = 0;
        static final int HTTP_POST = 1;
        private int mHttpMethod = 0;
        public String mUrl;
        private Hashtable<String, String> mHeaders;
        private byte[] mPostData;
        private Hashtable<String, String> mPostNamePair;
        private Hashtable<String, LocalFileParam> mLocalFiles;
    }

    public TPHttpOkHttp(IHttpSolution solution) {
        mSolutionCallback = solution;
    }

    /**
     * 取消连接
     */
    public void cancelRequest() {
        // The flag is set before aborting so that httpRequest's checks after execute returns skip
        // the remaining callbacks, even if the response has already arrived.
        mIsConnectionCancelled = true;
        abortRequest();
    }

    public boolean isRequestRunning() {
        return mIsConnectionRunning;
    }

    /**
     * abort connection
     */
    public void abortRequest() {

        // Cancelling a call that is blocked in execute makes OkHttp throw an IOException, so
        // httpRequest ends with error -8 and reports onConnectFailed.
        if (mCurrentCall != null
                && !mCurrentCall.isCanceled()) {
            mCurrentCall.cancel();
            mCurrentCall = null;
        }

        if (mOkHttpClient != null) {
            mOkHttpClient = null;
        }
    }

    /**
     * 保存当前上一次请求IP使用的 httpdns router tag
     */
    private String mCurrentRouterTag = null;

    /**
     * Set on each httpRequest from the IP router result; null when the router returned no entry
     * for the URL.
     */
    public String getCurrentRouterTag() {
        return mCurrentRouterTag;
    }

    /**
     * 0 after success, -2 for a malformed URL, -8 for I/O or body-encoding failure, -9 for any
     * other exception, and -11 before the first request.
     */
    public int getLastConnectionError() {
        return mConnectionError;
    }

    /**
     * This size is not measured here; it is only passed on as-is to the speed report in
     * httpRequest's finally block.
     */
    public void setReceiveSize(int iSize) {
        mReceiveSize = iSize;
    }

    /**
     * 简单的HTTP GET请求
     */
    public boolean requestData(String szUrl) {
        // Returning true only means the request reached httpRequest, which returns silently if one
        // is already running; failures arrive through onConnectFailed, not through this result.
        if (TextUtils.isEmpty(szUrl)) return false;

        HttpParam httpParam = new HttpParam();
        httpParam.mHttpMethod = HttpParam.HTTP_GET;
        httpParam.mUrl = szUrl;

        httpRequest(httpParam);
        return true;
    }

    /**
     * 简单的HTTP GET请求
     */
    public boolean requestData(String szUrl, Hashtable<String, String> tbRequestHeader) {
        if (TextUtils.isEmpty(szUrl)) return false;

        HttpParam httpParam = new HttpParam();
        httpParam.mHttpMethod = HttpParam.HTTP_GET;
        httpParam.mUrl = szUrl;
        httpParam.mHeaders = tbRequestHeader;

        httpRequest(httpParam);
        return true;
    }

    /**
     * 简单的HTTP POST请求
     */
    public boolean requestData(String szUrl, Hashtable<String, String> tbRequestHeader, Hashtable<String, String> tbPostNamePair) {
        if (TextUtils.isEmpty(szUrl)) return false;

        HttpParam httpParam = new HttpParam();
        httpParam.mHttpMethod = HttpParam.HTTP_POST;
        httpParam.mUrl = szUrl;
        httpParam.mHeaders = tbRequestHeader;
        httpParam.mPostNamePair = tbPostNamePair;

        httpRequest(httpParam);
        return true;
    }

    /**
     * 简单的HTTP POST请求
     */
    public boolean requestData(String szUrl, Hashtable<String, String> tbRequestHeader, byte[] szPostData) {
        // Raw data must be non-null and at most 8 * 1024 * 1024 = 8,388,608 bytes; a 9 MiB array
        // is refused here, and no callback fires.
        if (TextUtils.isEmpty(szUrl) || szPostData == null) {
            return false;
        }

        if (szPostData.length > POST_DATA_MAX_LEN) {
            return false;
        }

        HttpParam httpParam = new HttpParam();
        httpParam.mHttpMethod = HttpParam.HTTP_POST;
        httpParam.mUrl = szUrl;
        httpParam.mHeaders = tbRequestHeader;
        httpParam.mPostData = szPostData;

        httpRequest(httpParam);
        return true;
    }

    /**
     * 简单的HTTP POST请求
     */
    public boolean requestData(String szUrl,
                               Hashtable<String, String> tbRequestHeader,
                               Hashtable<String, String> tbPostNamePair,
                               Hashtable<String, LocalFileParam> tbLocalFile) {
        if (TextUtils.isEmpty(szUrl)) return false;

        HttpParam httpParam = new HttpParam();
        httpParam.mHttpMethod = HttpParam.HTTP_POST;
        httpParam.mUrl = szUrl;
        httpParam.mHeaders = tbRequestHeader;
        httpParam.mPostNamePair = tbPostNamePair;
        httpParam.mLocalFiles = tbLocalFile;

        httpRequest(httpParam);
        return true;
    }

    private String getHost(String szUrl) {
        String szHost = "";
        int iHostIndex = -1;
        int iHostLastIndex = -1;

        if (szUrl.startsWith("http://")) {
            iHostIndex = 7;
            iHostLastIndex = szUrl.indexOf("/", iHostIndex);
            if (iHostLastIndex > iHostIndex) {
                szHost = szUrl.substring(iHostIndex, iHostLastIndex);
            }

        } else if (szUrl.startsWith("https://")) {
            iHostIndex = 8;
            iHostLastIndex = szUrl.indexOf("/", iHostIndex);
            if (iHostLastIndex > iHostIndex) {
                szHost = szUrl.substring(iHostIndex, iHostLastIndex);
            }
        }

        return szHost;
    }

    /**
     * One buffer is created lazily and reused for every request; httpRequest resets it at the
     * start so an earlier body is not sent again.
     */
    private ByteArrayOutputStream getBodyOutputStream() {
        if (mByteArray == null) {
            mByteArray = new ByteArrayOutputStream();
        }
        return mByteArray;
    }


    private void httpRequest(HttpParam param) {

        // 已在运行中
        if (mIsConnectionRunning) {
            // An overlapping call is dropped with no callback at all.
            return;
        }

        // Host, Cookie and Referer are put into this table, so a caller-supplied table receives
        // these additions.
        if (param.mHeaders == null) param.mHeaders = new Hashtable<>();

        Hashtable<String, String> tbResponseHeader = new Hashtable<>();
        String szNotifyMessage = "";

        try {
            // 开始运行
            mIsConnectionRunning = true;
            mIsConnectionCancelled = false;
            mConnectionError = 0;
            if (mByteArray != null) mByteArray.reset();

            // URL Mapping映射
            String szUrl = param.mUrl;
            // Mapping runs before routing, so the IP router looks up the mapped URL, not the one
            // the caller passed.
            String szUrlMapping = TPHostDelegate.urlMapping(szUrl);
            szUrl = szUrlMapping;
            if (TPSniffer.shared().is_service_running()) {
                TPSniffer.shared().recordLogForNet("url map : " + param.mUrl + " => " + szUrlMapping);
            }

            // IP Router
            TPIPRouter.IPRouterPair httpDnsRouterPair = TPIPRouter.INSTANCE.getHttpDNSValue(szUrl);
            // With a route, the URL becomes the router's IP form, and the Host header set below
            // carries the router's host name.
            if (httpDnsRouterPair != null) {
                QLog.dd(TAG, "ORIGIN: " + szUrl);
                szUrl = httpDnsRouterPair.ipUrl;
                QLog.dd(TAG, "ROUTER: " + szUrl);

                mCurrentRouterTag = httpDnsRouterPair.thisRouterTag;
            } else {
                QLog.dd(TAG, "NOT SUPPORT DNS: " + getHost(szUrl));
                mCurrentRouterTag = null;
            }

            if (TPSniffer.shared().is_service_running()) {
                TPSniffer.shared().recordLogForNet("after ip router : " + szUrl);
            }

            // Fixed Host
            if (httpDnsRouterPair != null) {
                param.mHeaders.put("Host", httpDnsRouterPair.host);
            }

            //  Cookies
            if (param.mHeaders.get("Cookie") == null) {
                int iIndex = szUrl.indexOf("://") + 3;
                int iLastIndex = szUrl.indexOf("/", iIndex + 1);
                if (iLastIndex > iIndex && iIndex > 3) {
                    String szCookie = TPCookieManager.getCookieByHost(szUrl.substring(iIndex, iLastIndex));
                    if (szCookie != null) {
                        param.mHeaders.put("Cookie", szCookie);
                    }
                }
            }

            //  Referer
            if (JarConfig.__referer_token != null && JarConfig.__referer_token.length() > 0) {
                // A configured referer token replaces any Referer the caller supplied.
                param.mHeaders.put("Referer", JarConfig.__referer_token);
            }

            if (TPSniffer.shared().is_service_running()) {
                TPSniffer.shared().recordLogForNet("get url:" + szUrl);
            }

            // A fresh client is built for each request with 15-second connect, read and write
            // timeouts; the default client only supplies the builder.
            mOkHttpClient = new OkHttpClient();
            OkHttpClient.Builder clientBuilder = mOkHttpClient.newBuilder().connectTimeout(15000, TimeUnit.MILLISECONDS)
                    .readTimeout(15000, TimeUnit.MILLISECONDS).writeTimeout(15000, TimeUnit.MILLISECONDS);

            mOkHttpClient = clientBuilder.build();

            Request.Builder requestBuilder = new Request.Builder().url(szUrl);

            // A cancel that arrives during setup stops the request before anything is sent.
            if (mIsConnectionCancelled) {
                return;
            }

            // header() replaces earlier values, so each name is sent with exactly one value from
            // the table.
            for (Map.Entry<String, String> entry : param.mHeaders.entrySet()) {
                requestBuilder.header(entry.getKey(), entry.getValue());
            }

            String type;

            RequestBody requestBody = null;
            if (param.mHttpMethod == HttpParam.HTTP_POST) {

                int postBodyType = -1; // -1 raw data; 0 namevaluepair; 1 base64 url-encoded files; 2 multi-part

                // Name pairs select a form body, but any local files override that choice below.
                if (param.mPostNamePair != null && param.mPostNamePair.size() > 0) {
                    postBodyType = 0;
                }

                if (param.mLocalFiles != null && param.mLocalFiles.size() > 0) {

                    int filePostEncodeType = 0;

                    // Counts files marked with encodeMethod 1. For example, with 3 files of which
                    // 2 are marked, 2 != 3, so the multi-part path (type 2) is chosen; all 3
                    // marked gives type 1.
                    for (String fileKey : param.mLocalFiles.keySet()) {
                        LocalFileParam fileParam = param.mLocalFiles.get(fileKey);

                        if (fileParam.encodeMethod == 1) {
                            filePostEncodeType++;
                        }
                    }

                    if (filePostEncodeType == param.mLocalFiles.size()) {
                        postBodyType = 1;
                    } else {
                        postBodyType = 2;
                    }

                }

                if (postBodyType == -1) {

                    // The caller's Content-Type header was already copied into the request at the
                    // loop above; here it only sets the body's media type, defaulting to
                    // form-urlencoded.
                    type = param.mHeaders.get("Content-Type");
                    if (TextUtils.isEmpty(type)) {
                        type = "application/x-www-form-urlencoded";
                    }

                    requestBody = RequestBody.create(MediaType.parse(type), param.mPostData);
                    if (TPSniffer.shared().is_service_running()) {
                        TPSniffer.shared().recordLogForNet("\n get header: " + type);
                    }
                } else if (postBodyType == 0) {
                    requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");

                    // OkHttp's FormBody URL-encodes each pair; the name pairs come from the
                    // caller's table in its iteration order.
                    FormBody.Builder formBuilder = new FormBody.Builder();

                    for (Map.Entry<String, String> entry : param.mPostNamePair.entrySet()) {
                        formBuilder.add(entry.getKey(), entry.getValue());
                    }

                    requestBody = formBuilder.build();

                    if (TPSniffer.shared().is_service_running()) {
                        TPSniffer.shared().recordLogForNet("\n get header: Content-Type = application/x-www-form-urlencoded");
                    }
                } else if (postBodyType == 1) {

                    requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");

                    if (TPSniffer.shared().is_service_running()) {
                        TPSniffer.shared().recordLogForNet("\n get header: Content-Type = application/x-www-form-urlencoded");
                    }

                    try {
                        // A failed write stops the request before anything is sent. Error -8
                        // stays set, so onConnectFailed fires in finally.
                        TPUrlEncodeFormHelper.writeUrlEncodedFormBase64(getBodyOutputStream(), param.mPostNamePair, param.mLocalFiles);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mConnectionError = -8;
                        return;
                    }

                    // The whole encoded body, files included, sits in the memory buffer before it
                    // is sent.
                    requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), getBodyOutputStream().toByteArray());
                } else if (postBodyType == 2) {

                    requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");

                    if (TPSniffer.shared().is_service_running()) {
                        TPSniffer.shared().recordLogForNet("\n get header: Content-Type = application/x-www-form-urlencoded");
                    }

                    try {
                        // 大文件形式
                        TPUrlEncodeFormHelper.writeLargeFileMultiPartForm(getBodyOutputStream(), param.mPostNamePair, param.mLocalFiles);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mConnectionError = -8;
                    }

                    requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), getBodyOutputStream().toByteArray());
                }
            }

            requestBuilder.method(param.mHttpMethod == HttpParam.HTTP_GET ? "GET" : "POST", requestBody);

            Request okHttpRequest = requestBuilder.build();
            mCurrentCall = mOkHttpClient.newCall(okHttpRequest);


            if (JarConfig.__report_interface_speed) {
                // All three timestamps start equal, so a request that fails before a response
                // reports zero durations.
                beginTime = System.currentTimeMillis();
                finishTime = receiveTime = beginTime;
            }

            // Blocks the calling thread until response headers arrive, a timeout (15 s) expires or
            // abortRequest cancels the call.
            Response okHttpResponse = mCurrentCall.execute();

            if (JarConfig.__report_interface_speed) {
                receiveTime = System.currentTimeMillis();
            }

            int iStatus = okHttpResponse.code();
            mHttpStatusCode = String.valueOf(iStatus);

            if (TPSniffer.shared().is_service_running()) {
                TPSniffer.shared().recordLogForNet("Http Status Code : " + mHttpStatusCode);
            }

            // After a cancel, later steps return early with error still 0, so neither
            // onRecvComplete nor onConnectFailed fires.
            if (mIsConnectionCancelled) return;

            if (mSolutionCallback != null) mSolutionCallback.onRecvHttpStatusCode(iStatus);

            // HTTP HEADER
            for (String headerName : okHttpResponse.headers().names()) {

                // OkHttp's headers().get returns the last value for a name, so repeated headers
                // such as several Set-Cookie lines keep only the last one.
                if (headerName != null) {
                    tbResponseHeader.put(headerName, okHttpResponse.headers().get(headerName));
                }
            }

            // Cookies
            String szCookies = tbResponseHeader.get("Set-Cookie");
            if (szCookies != null) {
                // Unlike the lookup above, a URL with no path still stores cookies, using the rest
                // of the URL after "://" as the host.
                int iIndex = szUrl.indexOf("://") + 3;
                int iLastIndex = szUrl.indexOf("/", iIndex + 1);
                if (iLastIndex < 0) iLastIndex = szUrl.length();
                TPCookieManager.setCookie(szUrl.substring(iIndex, iLastIndex), szCookies);
            }

            if (mIsConnectionCancelled) return;
            if (mSolutionCallback != null) mSolutionCallback.onRecvHttpHeader(tbResponseHeader);

            // HTTP PAYLOAD
            InputStream is = okHttpResponse.body().byteStream();

            if (mIsConnectionCancelled) return;
            // The callback reads the body stream; completion is only reported if no cancel arrived
            // while it read.
            if (mSolutionCallback != null) mSolutionCallback.onRecvHttpData(is);
            if (mIsConnectionCancelled) return;

            if (JarConfig.__report_interface_speed) {
                finishTime = System.currentTimeMillis();
            }

            // 完成
            if (mSolutionCallback != null) mSolutionCallback.onRecvComplete();

        } catch (MalformedURLException e) {
            // Each catch records a distinct error code and the exception text, which the finally
            // block passes to onConnectFailed.
            mConnectionError = -2;
            if (TPSniffer.shared().is_service_running()) {
                TPSniffer.shared().recordLogForNet(e.toString());
            }
            e.printStackTrace();
            szNotifyMessage = e.toString();

        } catch (IOException e) {

            mConnectionError = -8;

            if (TPSniffer.shared().is_service_running()) {
                TPSniffer.shared().recordLogForNet(e.toString());
            }

            e.printStackTrace();
            szNotifyMessage = e.toString();

        } catch (Exception e) {
            mConnectionError = -9;

            if (TPSniffer.shared().is_service_running()) {
                TPSniffer.shared().recordLogForNet(e.toString());
            }

            e.printStackTrace();
            szNotifyMessage = e.toString();
        } finally {
            // Clearing the call and client here means an abortRequest after the request ends does
            // nothing.
            if (mCurrentCall != null) {
                mCurrentCall = null;
            }

            if (mOkHttpClient != null) {
                mOkHttpClient = null;
            }

            // 结束运行
            mIsConnectionRunning = false;

            // The first duration runs from send to response headers and the second covers body
            // delivery. For example, begin 1000, receive 1300 and finish 1800 report 300 and 500
            // ms. When execute throws, the status code is the one from the previous request.
            if (JarConfig.__report_interface_speed && JarNotify.bossReportListener() != null) {
                JarNotify.bossReportListener().onSpeedReportEvent(param.mUrl, receiveTime - beginTime, finishTime - receiveTime, mReceiveSize, mConnectionError == 0, tbResponseHeader, mHttpStatusCode);
            }

            if (mSolutionCallback != null) {
                // Only a nonzero error triggers this callback, so success is signalled solely by
                // onRecvComplete.
                if (mConnectionError != 0) {
                    mSolutionCallback.onConnectFailed(mConnectionError, szNotifyMessage);
                }
            }
        }
    }

    private static final String TAG = "TPOkHttpEngine";

    private IHttpSolution mSolutionCallback = null;

    private boolean mIsConnectionRunning;            // 是否正处在connection运行状态
    private volatile boolean mIsConnectionCancelled; // 标识本次请求是否已被取消状态
    /**
     * Starts at "200" and is overwritten only when a response arrives.
     */
    private String mHttpStatusCode = "200";

    private int mReceiveSize;

    /**
     * Starts at -11 and is set to 0 at the start of each httpRequest.
     */
    private int mConnectionError = -11;

    private long beginTime = 0;
    private long receiveTime = 0;
    private long finishTime = 0;

    private ByteArrayOutputStream mByteArray;

    /**
     * The limit applies only to the raw byte-array POST overload; form and file bodies are not
     * checked against it.
     */
    private static final int POST_DATA_MAX_LEN = 8 * 1024 * 1024;

    private OkHttpClient mOkHttpClient = null;
    /**
     * Set while execute runs, so abortRequest can cancel it; cleared in httpRequest's finally
     * block.
     */
    private Call mCurrentCall;
}
