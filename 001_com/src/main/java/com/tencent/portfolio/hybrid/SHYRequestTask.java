/*
 * Takes a JSON request description from the script side, with url, data, method and header fields,
 * sends it as an HTTP request through TPAsyncCommonJsonStringRequest, and returns a small JSON
 * text holding the task id at once. The outcome arrives later through
 * ISHYCommonCallBack.onPageTitleChanged as a wrapper built by buildResponseJson, which holds
 * requestTaskId, statusCode, state, data and header. Task ids come from the shared singleton's
 * counter via nextTaskId. After each successful request, total and wrapping durations are reported
 * through CBossReporter.
 */
package com.tencent.portfolio.hybrid;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.TPAsyncCommonJsonStringRequest;
import com.tencent.portfolio.common.utils.TPAsyncCommonJsonStringRequest.TPAsyncCommonJsonStringRequestCallback;
import com.tencent.portfolio.common.utils.TPReqBaseStruct;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SHYRequestTask {
    private static SHYRequestTask instance = null;
    private String TAG = "SHYRequestTask";
    private int requestCounter = -1;

    private SHYRequestTask() {
    }

    /**
     * Creates the single instance on first use. Both the synchronized modifier and the inner block
     * lock on the class object, so concurrent first calls share one instance.
     */
    public static synchronized SHYRequestTask getInstance() {
        SHYRequestTask sHYRequestTask;
        synchronized (SHYRequestTask.class) {
            if (instance == null) {
                instance = new SHYRequestTask();
            }
            sHYRequestTask = instance;
        }
        return sHYRequestTask;
    }

    public String nextTaskId() {
        // The counter starts at -1, so the first id is "0", then "1", and so on for the life of
        // the instance.
        this.requestCounter++;
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(this.requestCounter);
        return sb.toString();
    }

    public String sendRequest(String JSONString, final String taskId, final ISHYCommonCallBack callback) {
        String str = "{\"requestTaskId\":";
        String requestStruct = str + taskId + "}";
        // Missing JSON, callback or task id returns the id text without sending anything or
        // calling back. The id is inserted unquoted, so id 5 yields {"requestTaskId":5}.
        if (TextUtils.isEmpty(JSONString) || callback == null || TextUtils.isEmpty(taskId)) {
            return requestStruct;
        }
        try {
            JSONObject request = new JSONObject(JSONString);
            String url = request.optString("url");
            isQtFinanceUrl(url);
            String data = request.optString("data");
            String requestMethod = request.optString("method");
            JSONObject header = request.optJSONObject("header");
            if ("GET".equals(requestMethod) && !TextUtils.isEmpty(data)) {
                String str2 = "{}";
                if (data.length() > str2.length()) {
                    url = buildURLWithParam(url, new JSONObject(data));
                }
            }
            TPReqBaseStruct cmd = new TPReqBaseStruct(url);
            if ("POST".equals(requestMethod)) {
                // The POST body is the data text encoded with the platform default charset.
                // Methods other than GET or POST send neither a body nor query parameters.
                cmd.addPostData(data.getBytes());
            }
            if (header != null) {
                Iterator<String> it = header.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    cmd.addHeaderData(key, header.getString(key));
                }
            }
            // Captured before dispatch, so total_request_time_consuming covers the network round
            // trip, wrapping and the callback itself.
            final long currentTimeMillis = System.currentTimeMillis();
            new TPAsyncCommonJsonStringRequest().requestData(cmd, new TPAsyncCommonJsonStringRequestCallback() {
                @Override
                public void commonJsonStringRequestSuccess(Object object, AsyncRequestStruct struct) {
                    ISHYCommonCallBack iSHYCommonCallBack = callback;
                    if (iSHYCommonCallBack != null) {
                        long beginWrapperTime = System.currentTimeMillis();
                        String strMessage = SHYRequestTask.this.buildResponseJson(taskId, struct.responseCode, "success", object.toString(), struct);
                        long endWrapperTime = System.currentTimeMillis();
                        iSHYCommonCallBack.onPageTitleChanged(strMessage);
                        long endRequestTime = System.currentTimeMillis();
                        Properties reportDataProp = new Properties();
                        reportDataProp.put("total_request_time_consuming", Long.valueOf(endRequestTime - currentTimeMillis));
                        reportDataProp.put("request_wrapperData_time_consuming", Long.valueOf(endWrapperTime - beginWrapperTime));
                        CBossReporter.reportInfo("news_shy_request_time_consuming", reportDataProp);
                    }
                }

                @Override
                public void commonJsonStringRequestFail(int reqType, int errorType, String errorInfo, AsyncRequestStruct response) {
                    String responseBody;
                    // A null or empty error text is replaced by a default body with code 102, so
                    // the script side always gets some data to parse.
                    if (errorInfo == null || errorInfo.length() == 0) {
                        responseBody = "{\"code\":102,\"data\":\"\",\"msg\":\"error\"}";
                    } else {
                        responseBody = errorInfo;
                    }
                    if (callback != null) {
                        String wrapperSuccess = SHYRequestTask.this.buildResponseJson(taskId, response.responseCode, "fail", responseBody, response);
                        callback.onPageTitleChanged(wrapperSuccess);
                    }
                }
            });
            return "{\"requestTaskId\":" + taskId + "}";
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onPageTitleChanged("{\"requestTaskId\":" + JSONObject.quote(taskId) + ",\"state\":\"fail\",\"data\":" + JSONObject.quote("{\"code\":102,\"data\":\"\",\"msg\":\"error\"}") + ",\"header\":\"{}\"}");
            return requestStruct;
        }
    }

    final String buildResponseJson(String taskId, int statusCode, String state, String data, AsyncRequestStruct respHeaderStruct) {
        String header;
        // Fallback result, returned when the task id is empty, when the response struct is null,
        // or when building the full JSON throws.
        String result = "{\"requestTaskId\":" + taskId + "}";
        if (TextUtils.isEmpty(taskId) || respHeaderStruct == null) {
            return result;
        }
        // Headers are joined as "key":"value" pairs in Hashtable enumeration order, which is
        // unspecified, and the trailing comma is cut off. For example, {A=b} becomes {"A":"b"},
        // and no headers gives {}.
        if (respHeaderStruct.responsedHeaders != null && respHeaderStruct.responsedHeaders.size() != 0) {
            Hashtable headers = respHeaderStruct.responsedHeaders;
            Enumeration keys = headers.keys();
            header = "{";
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                header = header + "\"" + key + "\":\"" + ((String) headers.get(key)) + "\",";
            }
            if (!TextUtils.isEmpty(header) && header.endsWith(",")) {
                header = header.substring(0, header.length() - 1);
            }
        } else {
            header = "{";
        }
        String header2 = header + "}";
        try {
            // Both data and the assembled header text are stored as JSON string values, escaped by
            // JSONStringer, so the receiver has to parse them a second time.
            result = new JSONStringer().object().key("requestTaskId").value(taskId).key("statusCode").value(statusCode).key("state").value(state).key("data").value(data).key("header").value(header2).endObject().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String buildURLWithParam(String url, JSONObject param) {
        // Uri.Builder percent-encodes each key and value. An empty url or null param returns the
        // url unchanged, and a JSONException also falls back to the original url.
        if (!TextUtils.isEmpty(url) && param != null) {
            try {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                Iterator<String> it = param.keys();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    builder.appendQueryParameter(key, param.getString(key));
                }
                return builder.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    private boolean isQtFinanceUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains("qt.finance.qq.com");
    }
}
