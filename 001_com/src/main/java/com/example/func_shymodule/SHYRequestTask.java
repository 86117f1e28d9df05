/*
 * Runs HTTP requests for the page and returns the results asynchronously. request reads url, data,
 * method and header from a JSON string, builds a TPReqBaseStruct and sends it. It returns
 * {"requestTaskId":id} at once, whatever happens. When the send completes, success or failure, it
 * reports a JSON envelope built by buildResponseJson to the callback's onNativeRequestComplete.
 * Successful requests also send timing properties to CBossReporter. IDs come from the shared
 * counter in nextRequestTaskId.
 */
package com.example.func_shymodule;

import android.net.Uri;
import android.text.TextUtils;

import com.example.func_bossreportmodule.CBossReporter;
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
     * Starts at -1 so the first ID handed out is "0".
     */
    private int taskCounter = -1;

    private SHYRequestTask() {

    }

    public static synchronized SHYRequestTask getInstance() {
        if (instance == null) {
            instance = new SHYRequestTask();
        }
        return instance;
    }

    /**
     * 从0开始
     */
    public String nextRequestTaskId() {
        // Not synchronized, unlike getInstance; IDs only increase and are never reused for the
        // life of the instance.
        taskCounter++;
        return "" + taskCounter;
    }

    /**
     * If param, callBack or requestTaskId is missing, nothing is sent and only the ID JSON comes
     * back. The ID is spliced in unquoted, so 3 gives {"requestTaskId":3}.
     */
    public String request(String param, final String requestTaskId, final ISHYCommonCallBack callBack) {
        String responseJson = "{\"requestTaskId\":" + requestTaskId + "}";

        if (!TextUtils.isEmpty(param) && callBack != null && !TextUtils.isEmpty(requestTaskId)) {
            try {
                JSONObject params = new JSONObject(param);
                String url = params.optString("url");
                String data = params.optString("data");
                String method = params.optString("method");
                JSONObject header = params.optJSONObject("header");
                //get请求把data拼接到url
                if ("GET".equals(method) && !TextUtils.isEmpty(data) && data.length() > 2) {
                    JSONObject jsonData = new JSONObject(data);
                    url = appendQueryParams(url, jsonData);
                }

                TPReqBaseStruct req = new TPReqBaseStruct(url);
                if ("POST".equals(method)) {
                    // POST sends data as bytes in the platform default charset; any other method
                    // sends no body.
                    req.setPostData(data.getBytes());
                }
                if (header != null) {
                    Iterator<String> it = header.keys();
                    while(it.hasNext()) {
                        String key = it.next();
                        req.addHeader(key, header.getString(key));
                    }
                }
                // Taken before sending, so total_request_time_consuming covers network time plus
                // the callback.
                final long total_request_time_consuming_start = System.currentTimeMillis();

                TPAsyncCommonJsonStringRequest tpAsyncCommonJsonRequest = new TPAsyncCommonJsonStringRequest();
                tpAsyncCommonJsonRequest.sendJsonRequest(req, new TPAsyncCommonJsonStringRequest.TPAsyncCommonJsonStringRequestCallback() {
                    @Override
                    public void onJsonRequestSuccess(Object object, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                        if (callBack != null) {
                            // A null result object is reported as the text "--".
                            String resultJson = object != null ? object.toString() : "--";
                            String res = buildResponseJson(requestTaskId, asyncRequestStruct.responseCode, "success", resultJson, asyncRequestStruct);


                            // This start and its end surround only the onNativeRequestComplete
                            // call, so request_wrapperData_time_consuming measures how long the
                            // callback takes.
                            long request_wrapperData_time_consuming_start = System.currentTimeMillis();

                            callBack.onNativeRequestComplete(res);
                            long total_request_time_consuming_end = System.currentTimeMillis();

                            long request_wrapperData_time_consuming_end = System.currentTimeMillis();

                            Properties properties = new Properties();
                            properties.put("total_request_time_consuming", total_request_time_consuming_end - total_request_time_consuming_start);
                            properties.put("request_wrapperData_time_consuming", request_wrapperData_time_consuming_end - request_wrapperData_time_consuming_start);
                            CBossReporter.reportProperties("news_shy_request_time_consuming", properties);
                        }
                    }

                    @Override
                    public void onJsonRequestFailed(int mStatusCode, int mErrorCode, String mErrorInfo, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                        if (callBack != null) {
                            String dataStr;
                            // An empty or null error message is replaced by a default JSON body
                            // with code 102, so the page always gets some data.
                            if (mErrorInfo == null || mErrorInfo.length() == 0) {
                                dataStr = "{\"code\":102,\"data\":\"\",\"msg\":\"error\"}";
                            } else {
                                dataStr = mErrorInfo;
                            }

                            String res = buildResponseJson(requestTaskId, asyncRequestStruct.responseCode, "fail", dataStr, asyncRequestStruct);
                            callBack.onNativeRequestComplete(res);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed param or data JSON aborts the request before sending, and the caller
                // still gets the ID JSON with no callback to follow.
                return responseJson;
            }
            return "{\"requestTaskId\":" + requestTaskId + "}";
        } else {
            return responseJson;
        }
    }

    /**
     * Adds each key of args as a query parameter through Uri.Builder, which encodes the values. A
     * JSON error returns the URL unchanged.
     */
    private String appendQueryParams(String url, JSONObject args) {
        if (TextUtils.isEmpty(url) || args == null) {
            return url;
        }

        try {
            Uri parsedUri = Uri.parse(url);
            Uri.Builder uriBuilder = parsedUri.buildUpon();
            Iterator iter = args.keys();
            while (iter.hasNext()) {
                Object key = iter.next();
                uriBuilder.appendQueryParameter(key.toString(), args.getString(key.toString()));
            }
            return uriBuilder.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * The responseCode arrives as sContentLength and is emitted as statusCode. When the ID is
     * empty or the struct is null, only the bare ID JSON is returned.
     */
    private String buildResponseJson(String requestTaskId, int sContentLength, String state, String data, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
        String responseJson = "{\"requestTaskId\":" + requestTaskId + "}";

        if (!TextUtils.isEmpty(requestTaskId) && asyncRequestStruct != null) {

            Hashtable responsedHeaders = asyncRequestStruct.responsedHeaders;
            String headerStr = "{";
            //为空也要加"{}"
            if (responsedHeaders != null && responsedHeaders.size() != 0) {
                for (Enumeration iter = responsedHeaders.keys(); iter.hasMoreElements(); ) {
                    String key = (String)(iter.nextElement());
                    String value = (String)(responsedHeaders.get(key));

                    headerStr += "\"" + key + "\":\"" + value + "\",";
                }
                //去掉最后一个","
                if (!TextUtils.isEmpty(headerStr) && headerStr.endsWith(",")) {
                    headerStr = headerStr.substring(0, headerStr.length() - 1);
                }
            }
            headerStr += "}";

            try {
                // header is written through value(), so it appears as an escaped JSON string
                // holding the object text rather than a nested object; requestTaskId is quoted
                // here, unlike in the fallback.
                responseJson = new JSONStringer().object()
                        .key("requestTaskId").value(requestTaskId)
                        .key("statusCode").value(sContentLength)
                        .key("state").value(state)
                        .key("data").value(data)
                        .key("header").value(headerStr)
                        .endObject()
                        .toString();

            } catch (Exception e) {
                e.printStackTrace();
                return responseJson;
            }
        }

        return responseJson;
    }


}
