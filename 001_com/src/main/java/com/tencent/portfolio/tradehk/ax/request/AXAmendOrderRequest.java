/*
 * Parses the amend-order reply by handing the raw response text to AXRequestDataParser; the
 * callback given to the constructor is only forwarded to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ax.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;

/**
 * 改单请求
 */
public class AXAmendOrderRequest extends TPAsyncRequest {

    /**
     * 创建改单请求的实例
     */
    public AXAmendOrderRequest(TPAsyncRequestCallback listener) {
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
        Log.e("test", "查看修改订单请求返回得到xml数据");
        // The status code is not read; the parser's result is returned unchanged as this request's
        // value.
        return AXRequestDataParser.parseMethodReturnValue(responseValue);
    }
}
