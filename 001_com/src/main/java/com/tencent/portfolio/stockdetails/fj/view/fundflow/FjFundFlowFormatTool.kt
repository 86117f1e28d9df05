/*
 * Turns share counts and ETF prices into display text. Null or non-normal TNumber values become
 * "--". Other values are rounded to two decimals (shares) or three (prices), trailing fractional
 * zeros are trimmed and the unit is appended.
 */
package com.tencent.portfolio.stockdetails.fj.view.fundflow

import com.tencent.portfolio.common.data.TNumber

/***
 * 资金流相关的数据格式化工具
 */
object FjFundFlowFormatTool {
    /**
     * 格式化份数
     */
    fun formatShareStr(shareNum: TNumber?, unitStr: String = ""): String {
        return if (shareNum == null || !shareNum.isNormal) {
            "--"
        } else {
            formatShareStr(shareNum.doubleValue, unitStr)
        }
    }

    /**
     * 格式化份数
     */
    fun formatShareStr(shareNumVal: Double, unitStr: String = ""): String {
        val shareNumValStr = String.format("%.2f", shareNumVal)
        return "${removeTailZeroAfterDot(shareNumValStr)}$unitStr"
    }

    /**
     * 格式化价格
     */
    fun formatEtfPriceStr(priceNum: TNumber?, unitStr: String = ""): String {
        return if (priceNum == null || !priceNum.isNormal) {
            "--"
        } else {
            formatEtfPriceStr(priceNum.doubleValue, unitStr)
        }
    }

    /**
     * 格式化价格
     */
    fun formatEtfPriceStr(priceNumVal: Double, unitStr: String = ""): String {
        val priceNumValStr = String.format("%.3f", priceNumVal)
        return "${removeTailZeroAfterDot(priceNumValStr)}$unitStr"
    }

    /**
     * Trims zeros after the last dot and drops the dot if nothing remains, e.g. "1.500" gives
     * "1.5" and "2.000" gives "2"; a string with no dot, as a comma-decimal default locale would
     * produce, is returned unchanged.
     */
    private fun removeTailZeroAfterDot(str: String): String {
        val dotIdx = str.lastIndexOf(".")
        if (dotIdx < 0) return str
        var lastZeroIdx = str.length-1
        while (str[lastZeroIdx] == '0') {
            if (lastZeroIdx <= dotIdx) break
            lastZeroIdx--
        }
        if (lastZeroIdx == dotIdx) return str.substring(startIndex = 0, endIndex = lastZeroIdx)
        return str.substring(0, lastZeroIdx + 1)
    }
}
