/*
 * Balance-info request whose parse step passes the raw reply to
 * AXRequestDataParser.parseBalanceList and returns that result as is.
 */
package com.tencent.portfolio.tradehk.ax.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;

public class AXBalanceInfoRequest extends TPAsyncRequest {

    /**
     * 创建资金信息请求的实例
     */
    public AXBalanceInfoRequest(TPAsyncRequestCallback listener) {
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
        Log.e("test", "查看资金信息请求返回得到xml数据");
        // Only the response text is parsed and statuCode is ignored; the logged line is fixed text
        // and carries no response content.
        return AXRequestDataParser.parseBalanceList(responseValue);
    }
}
