// Stand-in for the HuiYan face liveness SDK's compare result (Tencent Cloud face SDK, not available):
// the code and message the app ends a check with.
package com.tencent.could.huiyansdk.entity;

public class CompareResult {

    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
