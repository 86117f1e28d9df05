/*
 * Plain holder for an error frame's numeric code and message text.
 */
package com.tencent.portfolio.websocket.data;

public class WsErrorData {

    /**
     * errcode
     */
    public int errorCode;

    /**
     * 错误信息
     */
    public String errorMessage;

}
