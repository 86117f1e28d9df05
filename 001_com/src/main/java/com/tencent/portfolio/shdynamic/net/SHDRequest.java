/*
 * Wraps TPAsyncRequest for hippy pages: doRequest tags each URL with hunheshiType=hippy before
 * sending, and inThreadParseResponseData copies a nonzero JSON "code" into userDefErrorCode while
 * returning the raw body. buildFailData turns a failed request into a map with an SdNetError code
 * and message, the request header and body, and the response header and body, with "--" where a
 * response part is missing.
 */
package com.tencent.portfolio.shdynamic.net;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.network.net.SdNetError;

import java.util.HashMap;
import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class SHDRequest extends TPAsyncRequest {

    public SHDRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    // 获取请求失败时的数据
    public static HashMap<String, Object> buildFailData(AsyncRequestStruct data) {
        HashMap<String, Object> outData = new HashMap<>();
        // Timeout is tested first: a connectionCode of 408 gives the timed-out error even when
        // responseCode is -8; only then does -8 map to not-connected, and everything else maps to
        // unknown.
        if (HttpsURLConnection.HTTP_CLIENT_TIMEOUT == data.connectionCode) {
            SdNetError err = SdNetError.ERROR_ErrorCodeTimedOut;
            outData.put("errCode", err.getErrorCode());
            outData.put("errMsg", err.getErrorMsg());
        } else if (-8 == data.responseCode) {
            SdNetError err = SdNetError.ERROR_ErrorNotConnectedToInternet;
            // 特殊处理not connected to internet -8
            outData.put("errCode", err.getErrorCode());
            outData.put("errMsg", err.getErrorMsg());
        } else {
            SdNetError err = SdNetError.ERROR_Unknown;
            outData.put("errCode", err.getErrorCode());
            outData.put("errMsg", err.getErrorMsg());
        }
        outData.put("errDetailMsg", data.mErrorMsg);

        // A null header or body table is swapped for an empty one, so toString always gives text
        // such as "{}".
        Hashtable header = data.header != null ? data.header : new Hashtable<String, String>();
        outData.put("requestHeader", header.toString());

        Hashtable postNamePair = data.postNamePair != null ? data.postNamePair : new Hashtable<String, String>();
        outData.put("requestData", postNamePair.toString());

        String headerStr = data.responseHeaderStr != null ? data.responseHeaderStr : "--";
        outData.put("responseHeader", headerStr);

        String responseDataStr = data.responseDataStr != null ? data.responseDataStr : "--";
        outData.put("responseData", responseDataStr);
        SdLog.debug(SHDRequest.class.getSimpleName(), "hippy请求 getFailData： " + outData.toString());
        return outData;
    }

    @Override
    public boolean doRequest(AsyncRequestStruct struct) {
        // The URL is changed in place: "/quote?id=1" becomes "/quote?id=1&hunheshiType=hippy" and
        // "/quote" becomes "/quote?hunheshiType=hippy"; a struct that is sent again gets the
        // parameter a second time.
        if (struct.url.contains("?")) {
            struct.url = struct.url + "&hunheshiType=hippy";
        } else {
            struct.url = struct.url + "?hunheshiType=hippy";
        }

        return super.doRequest(struct);
    }

    @Override
    public Object inThreadParseResponseData(int connectionCode, String responseDataStr) {
        SdLog.debug(SHDRequest.class.getSimpleName(), "hippy请求 结果responseData： " + responseDataStr);
        JSONObject json;
        int packageFromError = -1;
        try {
            packageFromError = -1;
            json = new JSONObject(responseDataStr);
            // For a body such as {"code":1001}, userDefErrorCode becomes 1001; a code of 0 leaves
            // it as it was, and bad JSON or a missing "code" goes to reportException while the raw
            // body is still returned.
            packageFromError = json.getInt("code"); // 服务器返回的错误码
            if (0 != packageFromError) {
                this.mRequestData.userDefErrorCode = packageFromError;
            }
        } catch (Exception e) {
            reportException(e);
        }
        return responseDataStr;
    }
}
