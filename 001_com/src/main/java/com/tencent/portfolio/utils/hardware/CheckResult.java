/*
 * Pairs an integer result code with a detail message for one check.
 */
package com.tencent.portfolio.utils.hardware;

public class CheckResult {
    /**
     * 通用Error码
     */
    public int code;
    /**
     * 结果详细消息
     */
    public String message;
    public CheckResult(int code, String message){
        this.code = code;
        this.message = message;
    }
}
