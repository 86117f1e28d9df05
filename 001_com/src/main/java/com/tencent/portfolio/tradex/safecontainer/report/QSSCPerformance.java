/*
 * Payload for a timing report: event code, broker id and a cost value, all set by the single
 * constructor.
 */
package com.tencent.portfolio.tradex.safecontainer.report;

import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCIData;

/**
 * 耗时事件上报数据
 */

public class QSSCPerformance implements QSSCIData {

    /**
     * 事件码
     */
    public String eventCode = "";

    /**
     * 券商id
     */
    public String brokerId = "";

    /**
     * 耗时
     */
    public long cost = 0;

    public QSSCPerformance(String eventCode, String brokerId, long cost) {
        this.eventCode = eventCode;
        this.brokerId = brokerId;
        // The cost is stored as given; no unit or range is checked.
        this.cost = cost;
    }
}
