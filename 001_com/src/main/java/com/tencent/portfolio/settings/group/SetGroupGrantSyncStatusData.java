/*
 * Holds the code and message of the response; the code can be read back, the message can only be
 * set.
 */
package com.tencent.portfolio.settings.group;

/**
 * 设置自选列表授权同步状态接口的返回
 */
public class SetGroupGrantSyncStatusData {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
