/*
 * Holds the code and message of a successful report reply; ReportUserInfoRequest fills it and the
 * manager's success path passes both values to the scene's delegate.
 */
package com.tencent.portfolio.info;

public class ReportUserInfo {
    /**
     * Always 0 when built by the request parser, since replies with another code produce no
     * object.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ReportUserInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
