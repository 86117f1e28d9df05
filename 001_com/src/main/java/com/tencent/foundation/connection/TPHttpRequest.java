/*
 * Sends HTTP requests through a TPHttpSolutionWrapper and turns its callbacks into one result for
 * a TPHttpRequestCallback. The request methods record the URL, add an "Accept-Encoding: gzip"
 * header when gzip is enabled, and hand off to the wrapper, which calls back into this object as
 * its IHttpSolution. onRecvHttpStatusCode and onRecvHttpHeader store the status, gzip flag,
 * charset and Location. onRecvHttpData reads the body, unzipping it if needed, into one shared
 * buffer. onRecvComplete then decodes that buffer and reports success, a redirect or a numbered
 * failure; onConnectFailed reports connection errors. Completion reads the state the earlier
 * callbacks set, and the buffer is cleared after each outcome.
 */
package com.tencent.foundation.connection;

import com.tencent.foundation.connection.apache.ByteArrayBuffer;
import com.tencent.foundation.connection.httpdns.TPIPRouter;
import com.tencent.foundation.connection.solution.IHttpSolution;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.utility.TPIoUtil;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

public class TPHttpRequest extends TPHttpConnection implements IHttpSolution {
    public static final int CHARSET_UTF8 = 0;
    public static final int CHARSET_GBK  = 1;

    //HTTP 请求返回值
    private int		    mHttpResponseCode = 200;

    //gzip 启用状态
    private boolean		mIsGzipOpen       = false;
    /**
     * Set from the response's Content-Encoding header; mIsGzipOpen only decides whether the
     * request asks for gzip.
     */
    private boolean		mIsGzipStream      = false;
    //网页解压是否成功
    private boolean		mDeduceDataSucc    = true;

    //HTTP 编码类型
    private int			mCharset          = CHARSET_UTF8;
    //HTTP 包体数据，这里会保存整个Response
    private ByteArrayBuffer mResponseDataBuffer = new ByteArrayBuffer(5 * 1024);

    private String          mRequestUrl       = null;
    private String          mRealRequestUrl   = null;
    //输入回调
    private TPHttpRequestCallback mRequestCallback = null;


    /*
     * http 协议规定，rcode回复302的时候，回复的报文头部（见下面headers）里有"Location", 即为重定向站点
     */
    private String          mLocationUrl      = null;
    //HTTP Headers
    private Hashtable<String, String> mHeaders = null;

    // 添加okhttp作为底层引擎：
    private boolean useOkHttpAsEngine = false;

    /**
     * Every request, cancel and abort goes through this wrapper, and it gets this object so its
     * callbacks come back here.
     */
    private TPHttpSolutionWrapper mConnection;

    public Hashtable<String, String> getResponseHeaders() {
        return mHeaders;
    }

    public int getResponseCode() {
        return mHttpResponseCode;
    }

    /**
     * 请求回调接口定义
     *
     */
    public interface TPHttpRequestCallback {
        int onRequestComplete(String url, String data);

        int onRequestComplete(String url, byte[] data);

        void onRequestFailed(String url, int errcode, String err);
    }

    public TPHttpRequest() {
        // 默认使用 系统 方式的 请求引擎。
        mConnection = new TPHttpSolutionWrapper(this);
    }

    public TPHttpRequest(TPHttpRequestCallback cb) {
        mRequestCallback = cb;
        useOkHttpAsEngine = false;
        mConnection = new TPHttpSolutionWrapper(this);
    }

    /**
     * 一定要启用这个构造 的方式，才能真正的用到okhttp库
     * @param cb
     * @param _useOkHttpAsEngine
     */
    public TPHttpRequest(TPHttpRequestCallback cb, boolean _useOkHttpAsEngine) {
        mRequestCallback = cb;

        // The flag is passed on only when true; false uses the same one-argument wrapper
        // constructor as the other constructors.
        useOkHttpAsEngine = _useOkHttpAsEngine;

        // 传递 真正的 请求状态。
        if(useOkHttpAsEngine) {
            mConnection = new TPHttpSolutionWrapper(this, useOkHttpAsEngine);
        } else {
            mConnection = new TPHttpSolutionWrapper(this);
        }

    }

    public void setRequestCallback(TPHttpRequestCallback cb) {
        mRequestCallback = cb;
    }

    public void openGzip(boolean open) {
        mIsGzipOpen = open;
    }

    public void setCharset(int charset) {
        mCharset = charset;
    }

    /**
     * 请求
     *
     * @param url 请求的url(urlencode)
     */
    public void requestData(String url) {
        // This URL, not any redirected one, is what every callback reports.
        mRequestUrl = url;

        if (mIsGzipOpen) {
            Hashtable<String, String> headers = new Hashtable<String, String>();
            headers.put("Accept-Encoding", "gzip");
            mConnection.requestData(url, headers);
        } else {
            mConnection.requestData(url);
        }

        mConnection.getRealRequestUrl();
    }

    /**
     * 对于不是application/x-www-form-urlencoded
     * 可使用此接口，比如要发送xml格式的包
     *
     * @param url     请求的url(urlencode)
     * @param headers 额外的http协议头(key-value)
     */
    public void requestData(String url, Hashtable<String, String> headers) {
        mRequestUrl = url;

        if (mIsGzipOpen) {
            // A non-null table from the caller gets the gzip header added to it in place, so the
            // caller's Hashtable is changed.
            if (headers == null) {
                headers = new Hashtable<String, String>();
            }
            headers.put("Accept-Encoding", "gzip");
            mConnection.requestData(url, headers);
        } else {
            mConnection.requestData(url, headers);
        }

        mConnection.getRealRequestUrl();
    }

    public void requestData(String url, Hashtable<String, String> headers, Hashtable<String, String> params) {
        mRequestUrl = url;

        if (mIsGzipOpen) {
            if (headers == null) {
                headers = new Hashtable<String, String>();
            }
            headers.put("Accept-Encoding", "gzip");
        }

        // Unlike the two-argument form, both branches end in this single call, with the gzip
        // header already merged in when enabled.
        mConnection.requestData(url, headers, params);

        mConnection.getRealRequestUrl();
    }

    public void requestData(String url, Hashtable<String, String> headers, byte[] postData) {
        mRequestUrl = url;

        if (mIsGzipOpen) {
            if (headers == null) {
                headers = new Hashtable<String, String>();
            }
            headers.put("Accept-Encoding", "gzip");
        }

        mConnection.requestData(url, headers, postData);

        mConnection.getRealRequestUrl();
    }

    /**
     * 请求
     *
     * @param url         请求的url(urlencode)
     * @param headers     额外的http协议头(key-value)
     * @param params      请求参数
     * @param LocalFileParam Hashtable<String, LocalFileParam> 格式 键是 fieldname 值是 LocalFileParam 文件数据
     */
    public void requestData(String url, Hashtable<String, String> headers, Hashtable<String, String> params,
                            Hashtable<String, LocalFileParam> LocalFileParam) {

        mRequestUrl = url;

        if (mIsGzipOpen) {
            if (headers == null) {
                headers = new Hashtable<String, String>();
            }
            headers.put("Accept-Encoding", "gzip");
        }

        mConnection.requestData(url, headers, params, LocalFileParam);

        mConnection.getRealRequestUrl();

    }

    /**
     * 关闭请求
     */
    public void cancelRequest() {
        mConnection.cancelRequest();
    }

    //回包回调
    @Override
    public void onRecvHttpStatusCode(int statusCode) {
        mHttpResponseCode = statusCode;
        // Only 200, 206, 301 and 302 let the transfer go on. Any other code, e.g. 404, aborts it
        // and drops the IP route entry tagged for this connection. A 206 passes here but still
        // ends as a -13 failure in onRecvComplete.
        if (mHttpResponseCode != 200 && mHttpResponseCode != 206 && mHttpResponseCode != 301 && mHttpResponseCode != 302) {

            mConnection.abortRequest();

            TPIPRouter.INSTANCE.removeRouterTableItemByTag(mConnection.getCurrentRouterTag());

        }

        // Resets the decode flag per response so an earlier body failure does not carry over.
        mDeduceDataSucc = true;
    }

    @Override
    public void onRecvHttpHeader(Hashtable<String, String> headers) {

        if (headers != null) {
            // A substring match, so any Content-Encoding value containing "gzip" turns on
            // unzipping.
            String encode = headers.get("Content-Encoding");
            if (encode != null && encode.contains("gzip")) {
                mIsGzipStream = true;
            } else {
                mIsGzipStream = false;
            }

            String contentType = headers.get("Content-Type");
            if(contentType != null){
                // Lowercasing with Locale.US keeps the match independent of the device locale. If
                // neither charset name appears, mCharset keeps its earlier value from setCharset
                // or a previous response.
                contentType = contentType.toLowerCase(Locale.US);
                if (contentType.contains("gbk") || contentType.contains("gb2312")) {
                    mCharset = CHARSET_GBK;
                } else if (contentType.contains("utf-8")) {
                    mCharset = CHARSET_UTF8;
                }
            }

            mLocationUrl = headers.get("Location");
        }
        // Null headers are stored as null, while the gzip flag, charset and Location keep their
        // previous values.
        mHeaders = headers;
    }

    @Override
    public void onRecvHttpData(InputStream dataStream) {
        if (dataStream == null) {
            return;
        }

        InputStream stream = dataStream;
        try {
            // Clearing first stops an earlier body from being prefixed to this one.
            mResponseDataBuffer.clear();

            if (mIsGzipStream) {
                // The gzip wrapper is assigned to stream so the finally block closes it, and with
                // it the underlying stream.
                stream = new GZIPInputStream(dataStream);
            }

            byte[] buf = new byte[2048];
            int count = stream.read(buf);
            // Reads 2048-byte chunks until read returns 0 or -1 at end of stream.
            while (count > 0) {
                mResponseDataBuffer.append(buf, 0, count);
                count = stream.read(buf);
            }
        } catch (Exception e) {
            // Any failure, including a malformed gzip body, marks the body as bad; partial bytes
            // stay in the buffer but are never delivered.
            mDeduceDataSucc = false;
        }finally {
            TPIoUtil.closeSafely(stream);
        }
    }

    @Override
    public void onRecvComplete() {
        StringBuilder logReport = new StringBuilder();
        logReport.append("resopnse url: " + mRequestUrl);
        logReport.append("HTTP Completed!\n");
        logReport.append("resopnse Status code: " + getResponseCode() + "\n");
        logReport.append("resopnse header: " + (getResponseHeaders() != null ? getResponseHeaders().toString() : "--") + "\n");

        if (mRequestCallback != null) {
            // Only 200 is decoded as a body; 301/302 become a redirect result and every other code
            // is a failure.
            if (mHttpResponseCode == 200) {
                if (mDeduceDataSucc) {
                    String data = null;
                    try {
                        if (mCharset == CHARSET_UTF8) {

                            // 去掉 EF BB BF
                            int offset = 0;
                            // These bytes are EF BB BF, the UTF-8 byte order mark, read as signed
                            // Java bytes.
                            byte b0 = mResponseDataBuffer.byteAt(0);
                            byte b1 = mResponseDataBuffer.byteAt(1);
                            byte b2 = mResponseDataBuffer.byteAt(2);
                            if ((b0 == -17) && (b1 == -69) && (b2 == -65)) {
                                offset = 3;
                            }
                            // Example: a 10-byte buffer that starts with the mark decodes the 7
                            // bytes from offset 3.
                            data = new String(mResponseDataBuffer.buffer(), offset, mResponseDataBuffer.length() - offset, "UTF-8");

                        } else if (mCharset == CHARSET_GBK) {
                            data = new String(mResponseDataBuffer.buffer(), 0, mResponseDataBuffer.length(), "GBK");
                        }

                        // The size passed is the decoded character count, not the byte count. If
                        // mCharset is neither constant, data is null, this line throws, and the
                        // catch leads to the -9 path.
                        mConnection.setRecvSize(data.length());

                    } catch (Exception e) {
                        logReport.append(e.toString());
                    }

                    // Error code -9 means the body could not be turned into a string.
                    if (data != null) {
                        logReport.append("resopnse data: " +  data + "\n");
                        TPSniffer.shared().recordLogForNet(logReport.toString());
                        mRequestCallback.onRequestComplete(mRequestUrl, data);
                    } else {
                        logReport.append("notify onRequestFailed(EErrorException)");
                        TPSniffer.shared().recordLogForNet(logReport.toString());
                        mRequestCallback.onRequestFailed(mRequestUrl, -9, logReport.toString());
                    }
                } else {
                    // Error code -4 means reading or unzipping the body failed.
                    logReport.append("notify onRequestFailed(EErrorGzipException)");
                    TPSniffer.shared().recordLogForNet(logReport.toString());
                    mRequestCallback.onRequestFailed(mRequestUrl, -4, logReport.toString());
                }
            } else if (mHttpResponseCode == 301 || mHttpResponseCode == 302) {
                String data = String.format("{\"code\":\"%d\", \"Location\":\"%s\"}", mHttpResponseCode, mLocationUrl);
                TPSniffer.shared().recordLogForNet(data);

                mRequestCallback.onRequestComplete(mRequestUrl, data);
            } else {
                TPSniffer.shared().recordLogForNet(logReport.toString());
                // Error code -13 covers every other status, 206 included.
                mRequestCallback.onRequestFailed(mRequestUrl, -13, logReport.toString());
            }
        } else {
            // Without a callback the result is only logged.
            TPSniffer.shared().recordLogForNet(logReport.toString());
        }

        // Freed here so the buffer does not keep holding the body between requests.
        mResponseDataBuffer.clear();
    }

    @Override
    public void onConnectFailed(int errcode, String info) {

        StringBuilder logReport = new StringBuilder();
        logReport.append("resopnse url: " + mRequestUrl);
        logReport.append("HTTP onConnectFailed: " + errcode + "\n");
        logReport.append("resopnse Status code: " + getResponseCode() + "\n");
        logReport.append("resopnse header: " + (getResponseHeaders() != null ? getResponseHeaders().toString() : "--") + "\n");

        // The log holds the status and headers seen so far, but the callback gets the wrapper's
        // own errcode and info unchanged.
        TPSniffer.shared().recordLogForNet(logReport.toString());

        if (null != mRequestCallback)
            mRequestCallback.onRequestFailed(mRequestUrl, errcode, info);

        mResponseDataBuffer.clear();
    }

}
