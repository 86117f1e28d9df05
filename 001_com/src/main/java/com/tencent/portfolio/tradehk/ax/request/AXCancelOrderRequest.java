/*
 * Cancel-order request that parses its reply with parseMethodReturnText, unlike
 * AXAmendOrderRequest, which uses parseMethodReturnValue.
 */
package com.tencent.portfolio.tradehk.ax.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;

public class AXCancelOrderRequest extends TPAsyncRequest {

    /**
     * 创建取消订单请求的实例
     */
    public AXCancelOrderRequest(TPAsyncRequestCallback listener) {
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
        Log.e("test", "查看取消订单请求返回得到xml数据");
        // The parser's result is returned directly as this request's value; statuCode is not read.
        return AXRequestDataParser.parseMethodReturnText(responseValue);
    }
}
