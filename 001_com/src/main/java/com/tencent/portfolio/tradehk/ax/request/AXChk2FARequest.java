/*
 * Defines only how the two-factor check reply is turned into a value, delegating that to
 * AXRequestDataParser.parseChk2FAResult; the listener is simply passed up to TPAsyncRequest.
 */
package com.tencent.portfolio.tradehk.ax.request;

import android.util.Log;

import com.tencent.foundation.connection.TPAsyncRequest;

/**
 * FORTI_MGMT方式 2FA认证请求
 */
public class AXChk2FARequest extends TPAsyncRequest {
    /**
     * 创建2FA认证请求的实例
     */
    public AXChk2FARequest(TPAsyncRequestCallback listener) {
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
        // Unlike the other requests here, this one logs under its own class name as the tag rather
        // than "test".
        Log.e("AXChk2FARequest", "FORTI_MGMT CHK_2FA 请求返回得到xml数据");
        // statuCode is ignored; the parsed result goes back unchanged.
        return AXRequestDataParser.parseChk2FAResult(responseValue);
    }
}
