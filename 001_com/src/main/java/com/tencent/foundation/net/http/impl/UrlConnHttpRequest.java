/*
 * Sends one HTTP request over an HttpURLConnection supplied at construction. executeInternal sets
 * the method and copies the headers; for POST it also picks a Content-Type, connects and streams
 * the body straight into the connection. The body format is chosen the same way as in
 * OkHttpRequest: JSON bytes, a url-encoded form, a url-encoded form with base64 file fields, or a
 * multipart form. Any exception is caught and turned into a HttpConnectionConstant code, and a
 * UrlConnHttpResponse over the same connection is returned in every case. cancelRequest
 * disconnects the connection and drops it.
 */
package com.tencent.foundation.net.http.impl;

import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.connection.TPUrlEncodeFormHelper;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.net.http.HttpHeader;
import com.tencent.foundation.net.http.HttpMethod;
import com.tencent.foundation.net.http.HttpParam;
import com.tencent.foundation.net.http.HttpResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.Map;

public class UrlConnHttpRequest extends BufferHttpRequest {

    private String mUrl;
    private HttpMethod mMethod;

    /**
     * Set once the connection has been disconnected, so repeated cancels do nothing.
     */
    private boolean isCanceled = false;

    private HttpURLConnection mHttpUrlConnection;

    UrlConnHttpRequest(HttpURLConnection httpUrlConnection, String url) {
        mHttpUrlConnection = httpUrlConnection;
        mUrl = url;
    }

    @Override
    protected HttpResponse executeInternal(HttpHeader headers, HttpParam param,
                                           byte[] bodyBytes) {

        // Stays EConnectionErrorNone only when every step below succeeds; otherwise the catch
        // blocks set it.
        int connectionError = HttpConnectionConstant.EConnectionErrorNone;
        mMethod = param.mHttpMethod;
        try {
            if (param.mHttpMethod == HttpMethod.POST) {
                // setDoOutput must come before connect, since getOutputStream fails on a
                // connection not opened for output.
                mHttpUrlConnection.setDoOutput(true);
                mHttpUrlConnection.setRequestMethod("POST");

            } else {
                // Every HttpMethod name is a method that HttpURLConnection accepts, so
                // setRequestMethod does not reject any of them.
                mHttpUrlConnection.setRequestMethod(param.mHttpMethod.name());
            }

            // add all  http header
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // addRequestProperty appends rather than replaces, so a name given twice keeps
                // both values until the Content-Type step below overwrites that one header.
                mHttpUrlConnection.addRequestProperty(entry.getKey(), entry.getValue());

                if (TPSniffer.shared().is_service_running()) {
                    TPSniffer.shared().recordLogForNet("get header:\n" + entry.getKey() + "=" + entry.getValue());
                }
            }

            // write post body
            if (param.mHttpMethod == HttpMethod.POST) {
                // Same selection as in OkHttpRequest: -1 is JSON with neither pairs nor files, 0
                // is pairs only, 1 when every file is base64 and 2 when any file is not.
                int mPostDataType = -1;

                // post data 类型标准post
                if (param.mPostNamePair != null && param.mPostNamePair.size() > 0) {
                    mPostDataType = 0;
                }

                // post data 类型含有本地文件
                if (param.mLocalFiles != null && param.mLocalFiles.size() > 0) {
                    int base64Count = 0;

                    for (String name : param.mLocalFiles.keySet()) {
                        LocalFileParam fileParam = param.mLocalFiles.get(name);
                        // encodeMethod 为 1 表示 base64 编码
                        if (fileParam.encodeMethod == 1) {
                            base64Count++;
                        }
                    }

                    // Example: two files, one of them base64, gives 1 != 2 and so type 2, the
                    // multipart form.
                    if (base64Count == param.mLocalFiles.size()) {
                        mPostDataType = 1;
                    } else {
                        mPostDataType = 2;
                    }

                }

                // change Content_Type
                switch (mPostDataType) {
                    // post data 类型标准post
                    case 0: {
                        // setRequestProperty会覆盖默认或者上层传入的所有相同的key的HeaderField
                        mHttpUrlConnection.setRequestProperty(
                                "Content-Type",
                                "application/x-www-form-urlencoded");
                        if (TPSniffer.shared().is_service_running()) {
                            TPSniffer.shared().recordLogForNet("\n get header: Content-Type = application/x-www-form-urlencoded");
                        }
                        break;
                    }

                    // post data json类型http post
                    case -1:
                        // setRequestProperty会覆盖默认或者上层传入的所有相同的key的HeaderField
                        mHttpUrlConnection.setRequestProperty(
                                "Content-Type",
                                "application/json; charset=utf-8");
                        if (TPSniffer.shared().is_service_running()) {
                            TPSniffer.shared().recordLogForNet("\n get header: Content-Type = application/json; charset=utf-8");
                        }


                        break;
                    // post data 类型全为base64编码的本地文件
                    case 1:
                        mHttpUrlConnection.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded");
                        if (TPSniffer.shared().is_service_running()) {
                            TPSniffer.shared().recordLogForNet("\n get header: Content-Type = application/x-www-form-urlencoded");
                        }

                        break;
                    // post data 类型含有非base64编码的本地文件
                    case 2: {
                        mHttpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=------ANDROID-MULTIPART-DATA------");
                        if (TPSniffer.shared().is_service_running()) {
                            TPSniffer.shared().recordLogForNet("\n get header: Content-Type = multipart/form-data; boundary=------ANDROID-MULTIPART-DATA------");
                        }

                        break;
                    }
                    default: {
                        break;
                    }
                }

                HttpURLConnection httpConn = mHttpUrlConnection;
                // Every request property must be set before connect, because HttpURLConnection
                // rejects changes to them once connected.
                httpConn.connect();
                OutputStream outputStream = httpConn.getOutputStream();

                switch (mPostDataType) {
                    // post data json类型http post
                    case -1:
                        // A null mPostData throws NullPointerException here, which the generic
                        // catch turns into EErrorException.
                        outputStream.write(param.mPostData);
                        break;
                    // post data 类型标准post
                    case 0:
                        // Unlike OkHttpRequest, which uses a form builder, this path has
                        // TPUrlEncodeFormHelper write the pairs.
                        TPUrlEncodeFormHelper.writeUrlEncodedForm(outputStream, param.mPostNamePair);
                        break;
                    case 1:
                        // Types 1 and 2 pass the form pairs too, and that map may be null when
                        // only files are posted.
                        TPUrlEncodeFormHelper.writeUrlEncodedFormBase64(
                                outputStream,
                                param.mPostNamePair,
                                param.mLocalFiles
                        );
                        break;

                    case 2:
                        TPUrlEncodeFormHelper.writeLargeFileMultiPartForm(
                                outputStream,
                                param.mPostNamePair,
                                param.mLocalFiles
                        );
                        break;
                    default:
                        break;
                }

                outputStream.flush();
                // Closing the stream finishes the body before the connection is handed to the
                // response.
                outputStream.close();

            }
        } catch (MalformedURLException e) {

            if (TPSniffer.shared().is_service_running()) {
                TPSniffer.shared().recordLogForNet(e.toString());
            }
            // MalformedURLException is caught before IOException because it is a subclass;
            // otherwise it would be reported as EErrorExceptionIO.
            connectionError = HttpConnectionConstant.EErrorBadRequestUrl;
            e.printStackTrace();

        } catch (IOException ioEx) {

            // Connection and write failures, such as timeouts or refused connections, surface here
            // as IOException.
            connectionError = HttpConnectionConstant.EErrorExceptionIO;
            if (TPSniffer.shared().is_service_running()) {
                TPSniffer.shared().recordLogForNet(ioEx.toString());
            }
            ioEx.printStackTrace();
        } catch (Exception ex) {
            // Runtime failures, such as a null body or a null entry in mLocalFiles, end up here.
            connectionError = HttpConnectionConstant.EErrorException;
            if (TPSniffer.shared().is_service_running()) {
                TPSniffer.shared().recordLogForNet(ex.toString());
            }

            ex.printStackTrace();
        }

        // Built even after a failure; the error code travels inside it for the caller to check
        // through getConnectionCode.
        UrlConnHttpResponse resp = new UrlConnHttpResponse(mHttpUrlConnection, connectionError);
        return resp;
    }

    /** 获取请求方式*/
    @Override
    public HttpMethod getMethod() {
        // Null until executeInternal has run.
        return mMethod;
    }

    /** 获取当前的请求*/
    @Override
    public URI getUri() {
        // Returns a new URI on each call; URI.create throws IllegalArgumentException on a URL it
        // cannot parse.
        return URI.create(mUrl);
    }


    /** 断开Http连接*/
    @Override
    public void cancelRequest() {
        // After the first cancel the connection is null and the flag is set, so later calls return
        // at once.
        if (mHttpUrlConnection != null && (!isCanceled)) {
            mHttpUrlConnection.disconnect();
            isCanceled = true;
            mHttpUrlConnection = null;
        }
    }

}
