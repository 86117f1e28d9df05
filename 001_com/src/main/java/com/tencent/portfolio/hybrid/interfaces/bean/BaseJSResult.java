/*
 * Base result written by Gson; it reads as success with an empty errMsg unless a setter changes
 * them.
 */
package com.tencent.portfolio.hybrid.interfaces.bean;

public class BaseJSResult {
    private String status = "success";
    private String errMsg = "";

    public void setStatus(String status) {
        this.status = status;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
