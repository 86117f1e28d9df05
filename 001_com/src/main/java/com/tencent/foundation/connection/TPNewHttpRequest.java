/*
 * Sends an HTTP request through a TPHttpNewEngine and turns the engine's callbacks into one
 * success or failure call on the caller's TPHttpRequestCallback. The engine reports a status code,
 * then headers, then the body stream, then completion (or onConnectFailed), and this class keeps
 * state across those calls: the status, whether the body is gzip, which charset and whether it is
 * protobuf, and the raw bytes. onRecvComplete then decodes the bytes as text or passes them on as
 * a byte array, logs a summary through TPSniffer, and clears the buffer. Cache questions from the
 * engine go straight to the injected IOkHttpCacheResolver.
 */
package com.tencent.foundation.connection;

import android.text.TextUtils;

import com.tencent.foundation.connection.apache.ByteArrayBuffer;
import com.tencent.foundation.connection.httpdns.TPIPRouter;
import com.tencent.foundation.connection.solution.IHttpSolution;
import com.tencent.foundation.connection.solution.IOkHttpCacheResolver;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.connection.solution.urlconnection.TPHttpNewEngine;
import com.tencent.foundation.utility.StringSupport;
import com.tencent.foundation.utility.TPIoUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

/**
 * 发送HTTP请求
 */
public class TPNewHttpRequest implements IHttpSolution, IOkHttpCacheResolver {
    /**
     * Starts at 200 and is overwritten by onRecvHttpStatusCode; onRecvComplete chooses between
     * success, a redirect reply and failure from this value.
     */
    private int mHttpResponseCode = HttpURLConnection.HTTP_OK;// 200;
    private boolean mIsGzipStream = false;
    private boolean mUserPb = false;
    /**
     * Set back to true for each status code and set to false only when reading or un-gzipping the
     * body throws; when false with a 200 status the caller gets error -4.
     */
    private boolean mDeduceDataSucc = true;

    private final IOkHttpCacheResolver mCacheResolver;

    //默认使用utf8编码
    public static final int CHARSET_UTF8 = 0;
    public static final int CHARSET_GBK = 1;

    private int mCharset = CHARSET_UTF8;
    /**
     * A charset found in the response Content-Type overrides mCharset when decoding; -1 means the
     * header named none.
     */
    private int mRespCharset = -1;//记录返回的数据是用下面编码

    /**
     * Holds the whole body; it starts at 5 KB and grows as onRecvHttpData appends to it, and it is
     * cleared on completion or failure so the next response starts empty.
     */
    private ByteArrayBuffer mResponseDataBuffer = new ByteArrayBuffer(1024 * 5);
    private String mRequestUrl = null;
    private String mRealRequestUrl = null;
    private TPHttpRequest.TPHttpRequestCallback mRequestCallback = null;
    private String mLocationUrl = null;
    private Hashtable<String, String> mHeaders = null;
    private TPHttpNewEngine mRequest;

    /**
     * The engine is given this object as its callback target, so all the on* methods below run for
     * the requests it makes.
     */
    public TPNewHttpRequest(TPHttpRequest.TPHttpRequestCallback callback, IOkHttpCacheResolver cacheResolver) {
        mRequestCallback = callback;
        mCacheResolver = cacheResolver;
        mRequest = new TPHttpNewEngine(this);
    }

    public Hashtable<String, String> getResponseHeaders() {
        return mHeaders;
    }

    public int getResponseCode() {
        return mHttpResponseCode;
    }

    public void setCharset(int charset) {
        mCharset = charset;
    }

    /**
     * Each requestData overload keeps the URL before handing off, because every later callback and
     * log line reports mRequestUrl.
     */
    public void requestData(String url) {
        mRequestUrl = url;
        mRequest.requestData(url);
    }

    public void requestData(String url, Hashtable<String, String> urlParam) {
        mRequestUrl = url;
        mRequest.requestData(url, urlParam);
    }

    public void requestData(String url, Hashtable<String, String> urlParam, Hashtable<String, String> bodyJson) {
        mRequestUrl = url;
        mRequest.requestData(url, urlParam, bodyJson);
    }

    public void requestData(String url, Hashtable<String, String> urlParam, byte[] bodyBuffer) {
        mRequestUrl = url;
        mRequest.requestData(url, urlParam, bodyBuffer);
    }

    public void requestData(String url, Hashtable<String, String> urlParam, Hashtable<String, String> bodyParam, Hashtable<String, LocalFileParam> bodyLocalFile) {
        mRequestUrl = url;
        mRequest.requestData(url, urlParam, bodyParam, bodyLocalFile);
    }

    public void cancelRequest() {
        mRequest.cancelRequest();
    }

    public boolean isExecuted() {
        return mRequest.isExecuted();
    }

    //#MARK : for IHttpSolution
    @Override
    public void onRecvHttpStatusCode(int code) {
        mHttpResponseCode = code;
        // Statuses other than 200, 206, 301 and 302 count as a bad route: the router table entry
        // for the route in use is removed so later requests do not reuse it.
        if (mHttpResponseCode != HttpURLConnection.HTTP_OK &&
                mHttpResponseCode != HttpURLConnection.HTTP_PARTIAL &&
                mHttpResponseCode != HttpURLConnection.HTTP_MOVED_PERM &&
                mHttpResponseCode != HttpURLConnection.HTTP_MOVED_TEMP) {
            TPIPRouter.INSTANCE.removeRouterTableItemByTag(mRequest.getCurrentRouterTag());
        }
        // Reset for each response so a body read failure from an earlier response is not carried
        // over.
        mDeduceDataSucc = true;
    }

    @Override
    public void onRecvHttpHeader(final Hashtable<String, String> header) {
        if (header != null) {
            // Looks up the header in the two spellings shown, exact case first and then lowercase,
            // and lowercases the value so the gzip test ignores case.
            String contentEncoding = header.get("Content-Encoding");
            if (TextUtils.isEmpty(contentEncoding))
                contentEncoding = header.get("content-encoding");
            if (!TextUtils.isEmpty(contentEncoding))
                contentEncoding = contentEncoding.toLowerCase(Locale.US);
            // This flag decides whether onRecvHttpData wraps the stream, so the header must come
            // before the body for gzip to be decoded.
            if (contentEncoding != null && contentEncoding.contains("gzip"))
                mIsGzipStream = true;
            else
                mIsGzipStream = false;
            String contentType = header.get("Content-Type");
            if (TextUtils.isEmpty(contentType))
                contentType = header.get("content-type");
            if (contentType != null) {
                contentType = contentType.toLowerCase(Locale.US);
                // GBK and GB2312 are both decoded as GBK; a Content-Type with neither GBK nor
                // UTF-8 leaves mRespCharset at its previous value.
                if (contentType.contains("gbk") || contentType.contains("gb2312")) {
                    mRespCharset = CHARSET_GBK;
                } else if (contentType.contains("utf-8")) {
                    mRespCharset = CHARSET_UTF8;
                    // A UTF-8 response also changes the default charset set through setCharset.
                    mCharset = CHARSET_UTF8;
                }
                // An "application/pb" body is passed on as raw bytes and not decoded as text.
                if (contentType.contains("application/pb")) {
                    mUserPb = true;
                } else {
                    mUserPb = false;
                }
            }
            // Kept for the 301/302 reply built in onRecvComplete; it is null when there is no
            // Location header.
            mLocationUrl = header.get("Location");
        }
        mHeaders = header;
    }

    @Override
    public void onRecvHttpData(InputStream is) {
        if (is == null)
            return;
        // input is closed in the finally block, so when it wraps the engine's stream in gzip,
        // closing it closes the engine's stream too.
        InputStream input = is;
        try {
            // Any earlier body is dropped so only this stream's bytes end up in the buffer.
            mResponseDataBuffer.clear();
            if (mIsGzipStream)
                input = new GZIPInputStream(is);
            byte[] buf = new byte[2048];
            int iRead = input.read(buf);
            // Reads in 2048-byte chunks until read returns 0 or -1; for example, a 5000-byte body
            // comes as reads of 2048, 2048 and 904 bytes.
            while (iRead > 0) {
                mResponseDataBuffer.append(buf, 0, iRead);
                iRead = input.read(buf);
            }
        } catch (Exception e) {
            // A bad gzip stream or an I/O error ends up here; the bytes read so far stay in the
            // buffer but onRecvComplete will report failure.
            mDeduceDataSucc = false;
        } finally {
            TPIoUtil.closeSafely(input);
        }
    }

    @Override
    public void onRecvComplete() {
        StringBuilder logStr = new StringBuilder();
        logStr.append("response url: " + mRequestUrl).append("\n");
        logStr.append("response Status code: " + getResponseCode()).append("\n");
        String testheader =
                getResponseHeaders() != null ? getResponseHeaders().toString() : "--";
        logStr.append("response header: " + testheader).append("\n");

        // With no callback the summary is still logged and the buffer still cleared.
        if (mRequestCallback != null) {
            if (mHttpResponseCode == 200) {
                if (mDeduceDataSucc) {
                    // The charset from the response wins over the one set through setCharset.
                    int encodeType = mCharset;
                    if (mRespCharset != -1)
                        encodeType = mRespCharset;
                    String textData = null;
                    byte[] pbBuffer = null;
                    try {
                        if (mUserPb) {
                            pbBuffer = mResponseDataBuffer.toByteArray();
                        } else {
                            if (encodeType == CHARSET_UTF8) {
                                //去掉BOM标志
                                int offSet = 0;
                                // Skips the 3-byte UTF-8 byte order mark so it does not become the
                                // first character of the text.
                                if (mResponseDataBuffer.byteAt(0) == (byte) 0xef &&
                                        mResponseDataBuffer.byteAt(1) == (byte) 0xbb &&
                                        mResponseDataBuffer.byteAt(2) == (byte) 0xbf)
                                    offSet = 3;
                                // For example, 10 bytes that start with the mark decode from
                                // offset 3 for 7 bytes.
                                textData = new String(mResponseDataBuffer.buffer(), offSet, mResponseDataBuffer.length() - offSet, "UTF-8");

                            } else if (encodeType == CHARSET_GBK) {
                                textData = new String(mResponseDataBuffer.buffer(), 0, mResponseDataBuffer.length(), "GBK");
                            }
                        }
                        // The receive size is the byte count for protobuf but the decoded
                        // character count for text, so for multibyte text the two differ.
                        if (mUserPb)
                            mRequest.setReceiveSize(mResponseDataBuffer.length());
                        else
                            mRequest.setReceiveSize(textData != null ? textData.length() : 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        logStr.append(e.toString()).append("\n");
                    }
                    // A protobuf reply is reported as complete even if pbBuffer stayed null.
                    if (mUserPb) {
                    	logStr.append("response data size: "+ (pbBuffer != null ? pbBuffer.length : 0)).append("\n");
                    	logStr.append("response data(PB HEX): "+ (pbBuffer != null ? StringSupport.bytesToHex(pbBuffer) : "")).append("\n");
                        TPSniffer.shared().recordLogForNet(logStr.toString());
                        mRequestCallback.onRequestComplete(mRequestUrl, pbBuffer);
                    } else if (textData != null) {
                    	logStr.append("response data: " + textData).append("\n");
                        TPSniffer.shared().recordLogForNet(logStr.toString());
                        mRequestCallback.onRequestComplete(mRequestUrl, textData);
                    } else {
                    	// Text is null when decoding threw or when the charset is neither UTF-8
                    	// nor GBK; the caller then gets error -9.
                    	logStr.append("notify onRequestFailed(EErrorException)");
                        TPSniffer.shared().recordLogForNet(logStr.toString());
                        mRequestCallback.onRequestFailed(mRequestUrl, -9,logStr.toString());
                    }
                } else {
                	// A 200 status whose body could not be read is reported as error -4.
                	logStr.append("notify onRequestFailed(EErrorGzipException)");
                    TPSniffer.shared().recordLogForNet(logStr.toString());
                    mRequestCallback.onRequestFailed(mRequestUrl, -4,logStr.toString());
                }
            } else if (mHttpResponseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                    mHttpResponseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                //301/302: 返回特定的内容,
                String locationJson = String.format("{\"code\":\"%d\", \"Location\":\"%s\"}", mHttpResponseCode, mLocationUrl);
                // For 301/302 the caller gets a success with a small JSON string and not the body,
                // e.g. {"code":"302", "Location":"/next"}; Location appears as null when the
                // header was missing.
                TPSniffer.shared().recordLogForNet(locationJson);
                mRequestCallback.onRequestComplete(mRequestUrl, locationJson);
            } else {
                TPSniffer.shared().recordLogForNet(logStr.toString());
                // Any other status, 206 included, is reported as error -13 with the log text as
                // the message.
                mRequestCallback.onRequestFailed(mRequestUrl, -13,logStr.toString());
            }
        } else {
            TPSniffer.shared().recordLogForNet(logStr.toString());
        }
        // Frees the body data once it has been handed on, so a later response on this object
        // starts empty.
        mResponseDataBuffer.clear();
    }
    
    @Override
    public void onConnectFailed(int errorType, String errorInfo){
        StringBuilder logStr = new StringBuilder();
    	// The status and headers logged here are whatever the earlier callbacks recorded, so they
    	// can be 200 and "--" when nothing arrived.
    	logStr.append("resopnse url: " + mRequestUrl);
    	logStr.append("HTTP onConnectFailed: " + errorType+"\n");
    	logStr.append("resopnse Status code: " + getResponseCode()+"\n");
        String testheader =
                getResponseHeaders() != null ? getResponseHeaders().toString() : "--";
        logStr.append("resopnse header: "+testheader+"\n");     
        logStr.append("errorMsg: "+errorInfo+"\n");     
        TPSniffer.shared().recordLogForNet(logStr.toString());
        // Passes the engine's own error type and text on unchanged.
        if (mRequestCallback != null)
       		mRequestCallback.onRequestFailed(mRequestUrl, errorType, errorInfo);
        mResponseDataBuffer.clear();
    }

    @Override
    public boolean resolveCache() {
        // mCacheResolver is set only by the constructor, so both cache calls depend on it being
        // non-null.
        return mCacheResolver.resolveCache();
    }

    @Override
    public void useCache() {
        mCacheResolver.useCache();
    }
}
