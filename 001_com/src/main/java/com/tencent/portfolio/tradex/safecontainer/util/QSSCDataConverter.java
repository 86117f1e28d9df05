/*
 * Conversions between a cookie string, a JSONObject, a string map and strings, each handing its
 * input to trade.getobjresult and casting what comes back.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

import java.util.Map;

import org.json.JSONObject;

import yaq.trade;

public class QSSCDataConverter {
    public static Map<String, String> convertCookieToMap(String cookie) {
        // This cast is unchecked: only the raw Map type is verified here, so entries of the wrong
        // type fail later, where they are read.
        return (Map<String, String>) trade.getobjresult(344, 1, cookie);
    }

    public static String convertJsonToString(JSONObject json) {
        return (String) trade.getobjresult(345, 1, json);
    }

    public static String convertMapToString(Map<String, String> map) {
        return (String) trade.getobjresult(346, 1, map);
    }
}
