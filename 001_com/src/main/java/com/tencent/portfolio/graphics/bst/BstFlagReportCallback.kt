/*
 * Declares a contract for checking and setting whether a report has been made for a given chart
 * type, plus the four type keys that callers pass as the type argument.
 */
package com.tencent.portfolio.graphics.bst

interface BstFlagReportCallback {

    /**
     * 判断是否上报过
     *
     * type: 上报类型
     */
    fun bstReported(type: String): Boolean

    /**
     * 设置上报表示
     *
     * type: 上报类型
     */
    fun setRepored(type: String, repored: Boolean)

    companion object {

        /**
         * 分时图
         */
        const val TYPE_MINUTE = "minute"

        /**
         * 历史分时图
         */
        const val TYPE_HISTORY_MINUTE = "history_minute"

        /**
         * K线图
         */
        const val TYPE_DAY_KLINE = "day_kline"

        /**
         * 五日分时图
         */
        const val TYPE_5DAY = "5day"
    }
}
