/*
 * Static entry points for action, error, timing and arbitrary reports. Each method passes its
 * arguments, with no receiver, to trade.getVresult under its own selector. The payload classes
 * QSSCAction, QSSCError and QSSCPerformance take the same argument sets as these methods.
 * reportData accepts any QSSCIData along with a type string, such as the QSSCMK TYPE_ constants.
 */
package com.tencent.portfolio.tradex.safecontainer.report;

import com.tencent.portfolio.tradex.safecontainer.plugin.QSSCIData;

import yaq.trade;

/**
 * 安全容器上报
 */

public final class QSSCReporter {

    private static final String TAG = QSSCReporter.class.getSimpleName();

    /**
     * 上报操作
     */
    public static void reportAction(String eventCode, String categoryId) {
        trade.getVresult(442, 1, eventCode, categoryId);
    }

    /**
     * 上报操作
     */
    public static void reportAction(String eventCode, String categoryId, String action) {
        trade.getVresult(443, 1, eventCode, categoryId, action);
    }

    /**
     * 上报异常事件
     */
    public static void reportError(String eventCode, String url, String errCode) {
        trade.getVresult(445, 1, eventCode, url, errCode);
    }

    /**
     * 上报异常事件
     */
    public static void reportError(String eventCode, String url, String errCode, String errDesc) {
        trade.getVresult(446, 1, eventCode, url, errCode, errDesc);
    }

    /**
     * 上报耗时事件
     */
    public static void reportPref(String eventCode, String brokerId, long cost) {
        trade.getVresult(447, 1, eventCode, brokerId, cost);
    }

    /**
     * 上报指定数据
     *
     * @param type 上报类型
     * @param data 数据
     */
    public static void reportData(String type, QSSCIData data) {
        // The data may be any payload; the type string is separate and is not checked here against
        // the payload's class.
        trade.getVresult(444, 1, type, data);
    }
}
