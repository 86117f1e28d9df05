/*
 * Request object for listing the phone numbers used for two-factor authentication; the reply text
 * is handed to the device-list parser.
 */
package com.tencent.portfolio.tradehk.gfgh.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.tradehk.gfgh.data.GFGHRequestDataParser;

/**
 * 获取双重认证手机号列表请求
 */
public class GFGHGetPhoneListRequest extends TPAsyncRequest {
    private static String logTag = "HKTrade";

    public GFGHGetPhoneListRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int operationId, String responseData) {
        Log.e(logTag, "获取双重认证手机号列表得到json数据");
        // Of the requests shown, only this one calls the device-list parser, so a change to that
        // parser's input format matters only here.
        return GFGHRequestDataParser.parseDeviceListResultData(responseData);

    }
}
