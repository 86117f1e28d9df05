/*
 * Login request whose reply goes straight to AXRequestDataParser.parseLoginResult; the listener
 * given to the constructor is simply passed up to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ax.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;

public class AXLoginRequest extends TPAsyncRequest {

    /**
     * 创建登录请求的实例
     */
    public AXLoginRequest(TPAsyncRequestCallback listener) {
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
        // 登录返回含会话凭据，不输出到日志
        Log.e("test", "登录请求返回得到json数据");
        // The parser's output becomes this request's value without further checks, and statuCode
        // is ignored.
        return AXRequestDataParser.parseLoginResult(responseValue);
    }
}
