/*
 * Divides by 10000 and keeps at most one decimal, e.g. 123456 gives "12.3" and 10000 gives "1".
 * The "+" is added only for strictly positive input, and any exception returns an empty string.
 */
package com.tencent.portfolio.graphics.indicator.fundflow.util

import java.text.DecimalFormat

object FundFlowUtils {
    /**
     * 格式化金额数据, 将元转为万元，保留一位小数
     * @param addPlus 正数是否需要添加+号
     */
    @JvmStatic
    fun formatMoney(originDouble: Double, addPlus: Boolean): String {
        try {
            val text = DecimalFormat("#.#").format(originDouble / 10000)
            return if (originDouble > 0 && addPlus) "+$text" else text
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }
}
