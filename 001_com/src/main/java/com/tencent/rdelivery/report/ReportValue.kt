/*
 * Gives the result strings: "1" marks failure and "0" marks success, the reverse of a true/false
 * reading.
 */
package com.tencent.rdelivery.report

/**
 * @brief 数据上报Value值
 */
class ReportValue {
    companion object {

        /**
         * 表示失败
         */
        const val FAIL = "1"

        /**
         * 表示成功
         */
        const val SUCCESS = "0"
    }
}
