/*
 * Payload for an action report: event code and category, with optional action text and begin and
 * end timestamps.
 */
package com.tencent.portfolio.tradex.safecontainer.report;

import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCIData;

/**
 * 行为上报数据
 */

public class QSSCAction implements QSSCIData {

    /**
     * 事件码
     */
    public String eventCode = "";

    /**
     * 类别ID
     */
    public String categoryId = "";

    /**
     * 操作内容
     */
    public String action = "";

    /**
     * 开始时间
     */
    public long actionBeginTime = 0;

    /**
     * 结束时间
     */
    public long actionEndTime = 0;

    /**
     * Leaves action empty and both times at zero; callers set actionBeginTime and actionEndTime
     * directly, because no constructor takes them.
     */
    public QSSCAction(String eventCode, String categoryId) {
        this.eventCode = eventCode;
        this.categoryId = categoryId;
    }

    public QSSCAction(String eventCode, String categoryId, String action) {
        this.eventCode = eventCode;
        this.categoryId = categoryId;
        this.action = action;
    }
}
