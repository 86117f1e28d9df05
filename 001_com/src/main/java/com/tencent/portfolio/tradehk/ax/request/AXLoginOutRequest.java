/*
 * Logout request; parsing of the reply is delegated to AXRequestDataParser.parseCancelLoginResult
 * and that result is returned unchanged.
 */
package com.tencent.portfolio.tradehk.ax.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;

public class AXLoginOutRequest extends TPAsyncRequest {

    /**
     * 注销登录请求的方法
     */
    public AXLoginOutRequest(TPAsyncRequestCallback listener) {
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
        Log.e("test", "注销登录请求返回得到json数据");
        // Only responseValue feeds the parser; statuCode is not read, and nothing of the reply is
        // written to the log.
        return AXRequestDataParser.parseCancelLoginResult(responseValue);
    }
}
