/*
 * Payload for an error report that carries the event code, url, error code and an optional
 * description.
 */
package com.tencent.portfolio.tradex.safecontainer.report;

import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCIData;

/**
 * 异常事件上报数据
 */

public class QSSCError implements QSSCIData {

    /**
     * 事件码
     */
    public String eventCode = "";

    /**
     * url
     */
    public String url = "";

    /**
     * 错误码
     */
    public String errCode = "";

    /**
     * 错误描述
     */
    public String errDesc = "";

    /**
     * With this constructor errDesc stays the empty string; the four-argument form sets it from
     * its argument instead, which may be null.
     */
    public QSSCError(String eventCode, String url, String errCode) {
        this.eventCode = eventCode;
        this.url = url;
        this.errCode = errCode;
    }

    public QSSCError(String eventCode, String url, String errCode, String errDesc) {
        this.eventCode = eventCode;
        this.url = url;
        this.errCode = errCode;
        this.errDesc = errDesc;
    }
}
