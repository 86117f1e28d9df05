/*
 * Runs a network request described by a JSON string from page script and reports the result
 * through ISHYCommonCallBack.onNativeRequestComplete. sendRequest parses url, data, method and
 * header. It appends data as query parameters for GET or sends it as the body for POST, then
 * dispatches the request asynchronously and returns {"requestTaskId":id} straight away. When the
 * request finishes, buildResponseJson packs the task id, status code, state, body and response
 * headers into one JSON object for the callback. A shared instance hands out increasing task ids.
 */
package com.example.funcshymodule;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.connect.TPAsyncCommonJsonStringRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SHYRequestTask {

    private static SHYRequestTask instance;
    /**
     * Starts at -1 so that the first id handed out is "0".
     */
    private int requestIdCounter = -1;

    private SHYRequestTask() {

    }

    static synchronized public SHYRequestTask getInstance() {

        if (instance == null)
            instance = new SHYRequestTask();

        return instance;
    }

    /**
     * Returns the incremented counter as decimal text: "0", "1", "2" and so on.
     */
    public String nextRequestTaskId(){
        requestIdCounter = requestIdCounter + 1;
        String id = requestIdCounter + "";
        return id;
    }

    /**
     *
     * @param data 请求数据
     * @param requestTaskId 请求ID
     * @param callBack 返回回调
     */
    public String sendRequest(String data,final String requestTaskId,final ISHYCommonCallBack callBack){
        // The id is inserted without quotes, so an id from nextRequestTaskId becomes a JSON
        // number.
        String javascriptCode = "{\"requestTaskId\":"+ requestTaskId + "}";
        // In this early return the callback is never called, so the caller gets the id object but
        // no completion.
        if (TextUtils.isEmpty(data) || callBack == null || TextUtils.isEmpty(requestTaskId)){
            return javascriptCode;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);

            String url = jsonObject.optString("url");
            String postData = jsonObject.optString("data");
            String method = jsonObject.optString("method");
            JSONObject header = jsonObject.optJSONObject("header");

            // The method comparison is case-sensitive, so "get" or "post" adds neither query
            // parameters nor a body.
            if ("GET".equals(method)){
                // Data of length 2 or less, such as "{}", is skipped. Longer data must be JSON
                // object text, or the JSONException path below reports a failure.
                if (!TextUtils.isEmpty(postData) && postData.length() > 2){
                    url = appendQueryParams(url, new JSONObject(postData));
                }
            }

            String without = jsonObject.optString("withoutCommonParams");
            boolean withoutCommonParams = "1".equals(without) || "true".equals(without);

            TPReqBaseStruct reqStruct = new TPReqBaseStruct(url);
            if ("POST".equals(method)) {
                // A POST without a "data" field sends an empty body because optString returns "".
                // The bytes use the platform default charset, which is UTF-8 on Android.
                reqStruct.setPostData(postData.getBytes());
            }

            if (header != null){
                for (Iterator<String> it = header.keys(); it.hasNext(); ) {
                    String key = it.next();

                    // getString turns numbers and booleans into text, so those header values are
                    // sent as strings.
                    reqStruct.addHeader(key, header.getString(key));
                }
            }

            // Taken before dispatch so that the total time also covers delivering the wrapped
            // response.
            final long requestUrlStartTime = System.currentTimeMillis();
            TPAsyncCommonJsonStringRequest request = new TPAsyncCommonJsonStringRequest();
            request.sendJsonRequest(reqStruct, new TPAsyncCommonJsonStringRequest.TPAsyncCommonJsonStringRequestCallback() {
                @Override
                public void onJsonRequestSuccess(Object paramObject, TPAsyncRequest.AsyncRequestStruct paramAsyncRequestStruct) {
                    if (callBack != null) {
                        // A null response object is reported as the data "--".
                        String resultStr = "--";
                        if (paramObject != null) {
                            resultStr = paramObject.toString();
                        }
                        String wrapperJsonStr = buildResponseJson(requestTaskId,paramAsyncRequestStruct.responseCode,"success",resultStr,paramAsyncRequestStruct);
                        long requestUrlEndTime = System.currentTimeMillis();
                        callBack.onNativeRequestComplete(wrapperJsonStr);
                        long requestWrapperDataEndTime = System.currentTimeMillis();
                        long currentTime = System.currentTimeMillis();

                        //cost for whole process
                        long TotalRequestCostTime = requestWrapperDataEndTime - requestUrlStartTime;
                        long requestWrapperDataCostTime = requestUrlEndTime - currentTime;

                        Properties params = new Properties();
                        params.put("total_request_time_consuming", TotalRequestCostTime);
                        params.put("request_wrapperData_time_consuming", requestWrapperDataCostTime);
                    }

                }

                @Override
                public void onJsonRequestFailed(int paramInt1, int paramInt2, String paramString2, TPAsyncRequest.AsyncRequestStruct paramAsyncRequestStruct) {
                    if (callBack != null) {
                        // When no error text is given, this fixed JSON is sent as data. Otherwise
                        // the error text itself becomes the data.
                        String str = "{\"code\":102,\"data\":\"\",\"msg\":\"error\"}";
                        if (paramString2 != null && paramString2.length() != 0) {
                            str = paramString2;
                        }
                        String wrapperJsonStr = buildResponseJson(requestTaskId,paramAsyncRequestStruct.responseCode,"fail",str,paramAsyncRequestStruct);
                        callBack.onNativeRequestComplete(wrapperJsonStr);
                    }
                }
            });

            javascriptCode = "{\"requestTaskId\":"+ requestTaskId + "}";
        } catch (JSONException e) {
            e.printStackTrace();
            // Here the id is quoted, unlike in the returned object. The data is a JSON string and
            // there is no statusCode. sendRequest still returns the plain id object.
            callBack.onNativeRequestComplete("{\"requestTaskId\":" + JSONObject.quote(requestTaskId) + ",\"state\":\"fail\",\"data\":" + JSONObject.quote("{\"code\":102,\"data\":\"\",\"msg\":\"error\"}") + ",\"header\":\"{}\"}");

            return javascriptCode;
        }

        return javascriptCode;
    }

    /**
     * 拼接URL的GET参数
     * @param url URL
     * @param postData JSONObject参数对
     * @return URL
     */
    private String appendQueryParams(String url, JSONObject postData) {
        // An empty url or null data leaves the url unchanged.
        if (TextUtils.isEmpty(url) || postData == null)
            return url;

        Uri uri = Uri.parse(url);
        Uri.Builder uriBuilder = uri.buildUpon();

        try {
            // Each key is appended through Uri.Builder, which percent-encodes keys and values and
            // keeps any existing query. For example, url "x/y" with {"a":1,"b":"c d"} becomes
            // "x/y?a=1&b=c%20d" (key order follows the JSON iteration). Nested objects are sent as
            // their JSON text.
            for (Iterator it = postData.keys(); it.hasNext(); ) {
                String key = it.next().toString();
                String val = postData.getString(key);

                uriBuilder.appendQueryParameter(key, val);
            }

            uri = uriBuilder.build();

            return uri.toString();
        } catch (JSONException e) {
            e.printStackTrace();

            // A failure on any key returns the original url, so none of the parameters are added.
            return url;
        }
    }

    /**
     * Builds the header object text by hand and stores it as a string value, so "header" holds
     * escaped text such as "{\"A\":\"1\"}" rather than a nested object. Data is stored as a string
     * in the same way.
     */
    private String buildResponseJson(String taskID, int statuscode, String state, String data, TPAsyncRequest.AsyncRequestStruct paramAsyncRequestStruct) {
        String jsonString = "{\"requestTaskId\":"+ taskID + "}";
        // With an empty id or no request struct, only the bare id object is returned.
        if (TextUtils.isEmpty(taskID) || paramAsyncRequestStruct == null){
            return jsonString;
        }
        String returnJson = "{";

        // 遍历Hashtable对象
        Hashtable responsedHeaders = paramAsyncRequestStruct.responsedHeaders;
        if (responsedHeaders != null && responsedHeaders.size() != 0) {
            Enumeration enumHeader = responsedHeaders.keys();
            String keyHeader, valueHeader = null;
            // Hashtable enumeration has no defined order, so the header order can change between
            // responses. Keys and values are inserted as they are.
            while (enumHeader.hasMoreElements()) {
                keyHeader = (String) enumHeader.nextElement();
                valueHeader = (String) responsedHeaders.get(keyHeader);

                returnJson = returnJson += "\"" + keyHeader + "\":\"" + valueHeader + "\",";
            }

            // Drops the trailing comma. With no headers the text stays "{}".
            if (!TextUtils.isEmpty(returnJson) && returnJson.endsWith(",")) {
                returnJson = returnJson.substring(0, returnJson.length() - 1);
            }
        }

        returnJson = returnJson += "}";

        try {
            JSONStringer stringer = new JSONStringer()
                    .object()
                    .key("requestTaskId")
                    .value(taskID)
                    .key("statusCode")
                    .value(statuscode)
                    .key("state")
                    .value(state)
                    .key("data")
                    .value(data)
                    .key("header")
                    .value(returnJson)
                    .endObject();
            // If building the JSON throws, the bare id object from above is returned instead.
            jsonString = stringer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }
}
