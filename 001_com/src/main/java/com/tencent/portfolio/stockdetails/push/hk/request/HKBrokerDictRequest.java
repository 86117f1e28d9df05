/*
 * Parses the broker dictionary response on the request's worker thread into a
 * BrokersDictionaryData that holds a broker-code-to-name map and the dictionary version. A "0"
 * code gives a filled object, and a missing or other code gives null. A JSON error is reported but
 * still returns the object filled so far, so callers must handle null, an empty object, and an
 * object that has a version but no map.
 */
package com.tencent.portfolio.stockdetails.push.hk.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.stockdetails.push.hk.data.BrokersDictionaryData;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 港股Level 2 经纪商字典表请求数据
 */
class HKBrokerDictRequest extends TPAsyncRequest {
    HKBrokerDictRequest(TPAsyncRequestCallback tpAsyncRequestCallback) {
        super(tpAsyncRequestCallback);
    }

    /**
     * /level2/level2/getBrokerDict?version=%s
     * 解析字段：code、data.brokerdict（经纪商编号 -> 名称）、data.brokerdict_version
     */
    @Override
    public Object inThreadParseResponseData(int requestCode, String resultStr) {
        BrokersDictionaryData bd = new BrokersDictionaryData();
        try {
            JSONObject jsRoot = new JSONObject(resultStr);
            // The code is compared as the text "0". Any other value, or no code at all, takes the
            // else branch.
            if (jsRoot.has("code") && jsRoot.getString("code").equals("0")) {
                if (jsRoot.has("data")) {
                    JSONObject jsData = jsRoot.getJSONObject("data");
                    if (jsData.has("brokerdict")) {
                        JSONObject jsBrokerDict = jsData.getJSONObject("brokerdict");
                        HashMap<String, String> dictDatas = new HashMap<>();
                        Iterator<String> keys = jsBrokerDict.keys();
                        if (keys != null) {
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String value = jsBrokerDict.optString(key);
                                dictDatas.put(key, value);
                            }
                        }
                        // The map is set even when brokerdict is an empty object, so the result
                        // then holds an empty map rather than none.
                        bd.setDictionaryData(dictDatas);
                    }

                    if (jsData.has("brokerdict_version")) {
                        bd.setCurrentVersion(jsData.optString("brokerdict_version"));
                    }
                }
            } else {
                // 没有code字段时不记录日志
                if (jsRoot.has("code")) {
                    QLog.de("BrokersDictionaryCenter", "拉取字典内容失败: " + resultStr);
                }
                // Both a failing code and a missing code return null here, but only the failing
                // code is logged.
                return null;
            }
        } catch (JSONException e) {
            // Execution falls through to return bd with whatever fields were set before the
            // exception, not null.
            reportException(e);
        }
        return bd;
    }
}
