// Stand-in for the tangram ad SDK's AdError (com.tencent.ad.tangram.AdError): an error code, 0 for success.
package com.tencent.ad.tangram;

public class AdError {
    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
