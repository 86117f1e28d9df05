/*
 * Key request whose reply is handed to AXRequestDataParser.parseKey; the constructor just forwards
 * the listener to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ax.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;

public class AXGetKeyRequest extends TPAsyncRequest {
    /**
     * 创建请求key的实例
     */
    public AXGetKeyRequest(TPAsyncRequestCallback listener) {
        super(listener);
    }

    /**
     * 子类继承对返回数据的解析方法
     *
     * @param statuCode     请求返回的状态码
     * @param responseValue 该请求的实际返回，该返回即原始的返回数据
     * @return 应该返回一个适合子类请求要求的value值
     */
    @Override
    public Object inThreadParseResponseData(int statuCode, String responseValue) {
        // key属于敏感数据，不输出到日志
        Log.e("test", "请求key得到数据");
        // The parsed key is returned as is, and nothing here inspects the status code, so any
        // handling of an error reply rests with the parser.
        return AXRequestDataParser.parseKey(responseValue);
    }
}
