// Stand-in for the Yuanbao OpenSDK (result code of a send).
package com.tencent.yb.opensdk;

public enum ErrorCode {
    SUCCESS,
    APP_NOT_INSTALLED;

    public boolean isSuccess() {
        return this == SUCCESS;
    }
}
