/*
 * Fixed network error kinds, each pairing a string error code with a readable name; codes run from
 * -1001 to -1003 in declaration order.
 */
package com.tencent.sd.network.net;

public enum SdNetError {
    ERROR_ErrorCodeTimedOut("-1001", "ErrorCodeTimedOut"),
    ERROR_ErrorNotConnectedToInternet("-1002", "ErrorNotConnectedToInternet"),
    ERROR_Unknown("-1003", "Unknown");

    private String mErrorCode;
    private String mErrorMsg;

    SdNetError(String errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
