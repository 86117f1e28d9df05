/*
 * Sends one HTTP request through OkHttp. executeInternal copies the given headers onto a Request,
 * builds a body only for POST, runs the call synchronously and wraps the result together with a
 * connection code in OkHttpResponse. The POST body is JSON bytes, a url-encoded form, a
 * url-encoded form with base64 file fields, or a multipart form. The last two are first written
 * into the getBodyOutputStream buffer. The live Call is kept so that cancelRequest can abort it
 * from another thread.
 */
package com.tencent.foundation.net.http.impl;

import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.connection.TPUrlEncodeFormHelper;
import com.tencent.foundation.connection.solution.LocalFileParam;
import com.tencent.foundation.net.http.HttpHeader;
import com.tencent.foundation.net.http.HttpMethod;
import com.tencent.foundation.net.http.HttpParam;
import com.tencent.foundation.net.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequest extends BufferHttpRequest {

    private OkHttpClient         mOkHttpClient;
    private String               mUrl;
    private HttpMethod           mMethod;
    /**
     * Volatile because cancelRequest may run on a different thread from the blocking execute; it
     * is null before execute and after a cancel.
     */
    private volatile Call        mCurrentCall;

    OkHttpRequest(OkHttpClient client, String url) {
        mOkHttpClient = client;
        mUrl = url;
    }

    @Override
    protected HttpResponse executeInternal(HttpHeader headers, HttpParam param,
                                           byte[] bodyBytes) throws IOException {
        // 初始化
        mMethod = param.mHttpMethod;
        // Stays EConnectionErrorNone unless writing a file form body fails; network failures are
        // thrown instead of being recorded here.
        int connectionError = HttpConnectionConstant.EConnectionErrorNone;

        // 把url放到request中
        Request.Builder builder = new Request.Builder().url(mUrl);

        // 把header放到request中
        Iterator<Map.Entry<String, String>> entrys = headers.entrySet().iterator();

        while (entrys.hasNext()) {
            Map.Entry<String, String> entry = entrys.next();
            // header() replaces earlier values of that name, so a Content-Type set below overrides
            // one passed in the headers.
            builder.header(entry.getKey(), entry.getValue());
        }

        RequestBody body = null;

        // 把body放到request中
        boolean hasBody = (mMethod == HttpMethod.POST);

        if (hasBody) {
            // Picks the body format: -1 is JSON when there are neither form pairs nor files, 0
            // when only form pairs exist, 1 when every file is base64 and 2 when any file is not;
            // files win over pairs.
            int mPostDataType = -1;

            // post data 类型标准post
            if (param.mPostNamePair != null && param.mPostNamePair.size() > 0) {
                mPostDataType = 0;
            }

            // post data 类型含有本地文件
            if (param.mLocalFiles != null && param.mLocalFiles.size() > 0) {
                int base64Count = 0;

                Iterator<String> keysIter = param.mLocalFiles.keySet().iterator();

                while (keysIter.hasNext()) {
                    String name = keysIter.next();
                    LocalFileParam fileParam = param.mLocalFiles.get(name);
                    // encodeMethod 为 1 表示 base64 编码
                    if (fileParam.encodeMethod == 1) {
                        base64Count++;
                    }
                }

                // Example: three files of which two are base64 gives 2 != 3, so type 2
                // (multipart); three base64 files give 3 == 3 and type 1.
                if (base64Count == param.mLocalFiles.size()) {
                    mPostDataType = 1;
                } else {
                    mPostDataType = 2;
                }

            }

            switch (mPostDataType) {
                // post data json类型http post
                case -1:
                    // output json data
                    builder.header("Content-Type", "application/json; charset=utf-8");

                    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.mPostData);
                    if (TPSniffer.shared().is_service_running()) {
                        TPSniffer.shared().recordLogForNet("\n get header: Content-Type = application/json; charset=utf-8");
                    }
                    break;

                // post data 类型标准post
                case 0:
                    // output data
                    builder.header("Content-Type", "application/x-www-form-urlencoded");

                    FormBody.Builder formBoday = new FormBody.Builder();

                    Iterator<Map.Entry<String, String>> items = param.mPostNamePair.entrySet().iterator();
                    while (items.hasNext()) {
                        Map.Entry<String, String> entry = items.next();
                        formBoday.add(entry.getKey(), entry.getValue());
                    }
                    body = formBoday.build();
                    if (TPSniffer.shared().is_service_running()) {
                        TPSniffer.shared().recordLogForNet("\n get header: Content-Type = application/x-www-form-urlencoded");
                    }
                    break;

                // post data 类型全为本地文件base64
                case 1:
                    builder.header("Content-Type", "application/x-www-form-urlencoded");
                    if (TPSniffer.shared().is_service_running()) {
                        TPSniffer.shared().recordLogForNet("\n get header: Content-Type = application/x-www-form-urlencoded");
                    }

                    try {
                        // The form pairs are passed along with the files, so both end up in the
                        // same body; the pairs map may be null here.
                        TPUrlEncodeFormHelper.writeUrlEncodedFormBase64(getBodyOutputStream(), param.mPostNamePair,
                                param.mLocalFiles);
                    } catch (Exception ex) {
                        // A write failure is only recorded as EErrorException; the call below
                        // still sends whatever bytes reached the buffer, and the code reaches the
                        // caller through getConnectionCode.
                        connectionError = HttpConnectionConstant.EErrorException;
                        ex.printStackTrace();
                    }

                    // The cast throws ClassCastException unless getBodyOutputStream supplies a
                    // ByteArrayOutputStream.
                    body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), ((ByteArrayOutputStream) this.getBodyOutputStream()).toByteArray());

                    break;

                // post data 类型含有非base64编码的本地文件
                case 2:
                    // The same boundary string goes into both the header and the body's media
                    // type.
                    builder.header("Content-Type", "multipart/form-data; boundary=------ANDROID-MULTIPART-DATA------");
                    if (TPSniffer.shared().is_service_running()) {
                        TPSniffer.shared().recordLogForNet("\n get header: Content-Type = multipart/form-data; boundary=------ANDROID-MULTIPART-DATA------");
                    }

                    try {
                        TPUrlEncodeFormHelper.writeLargeFileMultiPartForm(getBodyOutputStream(), param.mPostNamePair,
                                param.mLocalFiles);
                    } catch (Exception e) {
                        connectionError = HttpConnectionConstant.EErrorException;
                        e.printStackTrace();
                    }

                    body = RequestBody.create(MediaType.parse("multipart/form-data; boundary=------ANDROID-MULTIPART-DATA------"), ((ByteArrayOutputStream) this.getBodyOutputStream()).toByteArray());

                    break;
                // Unreachable, because the type is always one of -1 to 2.
                default:
                    break;
            }
        }

        // For methods other than POST the body stays null, which OkHttp requires for GET and HEAD.
        builder.method(mMethod.name(), body);
        mCurrentCall = mOkHttpClient.newCall(builder.build());

        // execute blocks until the response headers arrive; an IOException, including one caused
        // by a cancel, propagates to the caller rather than becoming a connection code.
        Response response = mCurrentCall.execute();
        OkHttpResponse okHttpResponse = new OkHttpResponse(response, connectionError);

        return okHttpResponse;
    }

    @Override
    public HttpMethod getMethod() {
        // Null until executeInternal has run.
        return mMethod;
    }

    @Override
    public URI getUri() {
        // URI.create throws IllegalArgumentException for a URL it cannot parse.
        return URI.create(mUrl);
    }


    @Override
    public void cancelRequest() {
        // Does nothing before execute or after an earlier cancel; clearing the field lets a second
        // cancel return at once.
        if (mCurrentCall != null && !mCurrentCall.isCanceled()) {
            mCurrentCall.cancel();

            mCurrentCall = null;
        }
    }
}
