/*
 * Buy or sell order request; its reply is parsed by AXRequestDataParser.parseBuyOrSellData, and
 * the constructor does nothing beyond passing the listener to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ax.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;

public class AXBuyOrSellRequest extends TPAsyncRequest {

    /**
     * 创建买卖下单请求的实例
     */
    public AXBuyOrSellRequest(TPAsyncRequestCallback listener) {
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
        Log.e("test", "查看买卖下单请求返回得到xml数据");
        // Whatever the parser returns is passed on unchanged, and statuCode plays no part in the
        // result.
        return AXRequestDataParser.parseBuyOrSellData(responseValue);
    }

}
