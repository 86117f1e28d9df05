package com.tencent.portfolio.graphics.sectionstatistics.tools

import com.tencent.portfolio.graphics.data.GGraphDataRegister
import com.tencent.portfolio.graphics.data.GKlineItem
import kotlin.math.abs

object SectionStatUtil {
    /*
    * @brief 根据指标获取区间交易日期等文字.
    * @param registerId - 注册ID.
    * @param days - 区间交易日期.
    * @param isStatView - 是否为区间统计视图.
    * */
    fun formatTradePeriodsStr(registerId: Int, days: Int, isStatView: Boolean): String {
        // Each register maps to its own unit; some multiply the count, e.g. register 19 with 3
        // gives "15分钟". Unknown registers give an empty string.
        return when (registerId) {
            1, 27 -> days.toString() + "分钟"

            19 -> (days * 5).toString() + "分钟"
            20 -> (days * 15).toString() + "分钟"
            21 -> (days * 30).toString() + "分钟"
            3, 12, 13, 14, 15, 16, 17 -> if (isStatView) days.toString() + "个交易日" else days.toString() + "天"
            4, 34 -> days.toString() + "周"
            5 -> days.toString() + "个月"

            22 -> days.toString() + "小时"
            31 -> (days * 2).toString() + "小时"
            32 -> days.toString() + "个季度"
            33 -> days.toString() + "年"
            else -> ""
        }
    }

    /*
    * @brief 根据指标格式化K线日期.
    * @param registerId - 注册ID.
    * @param item - K线数据.
    * */
    fun formatDateStr(registerId: Int, item: GKlineItem): String {
        var text = "--"
        // Day K-line and close-line registers show only the date; minute K-line registers also show time; any other register
        // gives "--".
        if (GGraphDataRegister.isGroupOne(registerId)
                || GGraphDataRegister.isGroupTwo(registerId)
        ) {
            text = String.format("%04d-%02d-%02d",
                    item.getYear(), item.getMonth(), item.getDay())
        } else if (GGraphDataRegister.isGroupThree(registerId)
        ) {
            text = String.format("%04d-%02d-%02d %02d:%02d",
                    item.getYear(), item.getMonth(), item.getDay(), item.monthKey,
                    item.dayKey)
        }
        return text
    }

    fun formatDateStr(registerId: Int, year: Int, month: Int, day: Int, hour: Int, minute: Int): String {
        var text = "--"
        if (GGraphDataRegister.isGroupOne(registerId)
            || GGraphDataRegister.isGroupTwo(registerId)
        ) {
            text = String.format("%04d-%02d-%02d",
                year, month, day)
        } else if (GGraphDataRegister.isGroupThree(registerId)
        ) {
            text = String.format("%04d-%02d-%02d %02d:%02d",
                year, month, day, hour,
                minute)
        }
        return text
    }

    fun formatDateStr(registerId: Int, year: Int, month: Int, day: Int): String {
        var text = "--"
        if (GGraphDataRegister.isGroupOne(registerId)
            || GGraphDataRegister.isGroupTwo(registerId)
        ) {
            text = String.format("%04d-%02d-%02d",
                year, month, day)
        } else if (GGraphDataRegister.isGroupThree(registerId)
        ) {
            // Unlike the overloads with time, minute K-line registers get only the date here.
            text = String.format("%04d-%02d-%02d",
                year, month, day)
        }
        return text
    }

    fun formatDateStr(registerId: Int, hour: Int, minute: Int): String {
        var text = "--"
        // Only minute K-line registers have a time of day; all others give "--".
        if (GGraphDataRegister.isGroupThree(registerId)
        ) {
            text = String.format("%02d:%02d",
                hour, minute)
        }
        return text
    }

    fun strWithSign(value: Double, digit: Int): String {
        var formatStr = String.format("%." + digit + "f", value)
        // A plus sign goes only on positive values; zero has no sign and negatives keep their own
        // minus.
        if (value > 0) formatStr = String.format("+%." + digit + "f", value)
        return formatStr
    }

    /*
    * @brief 获取区间涨跌.
    * @param item - 上一单位K线数据.
    * @param preItem - 上上一单位K线数据.
    * @param nowItem - 当前单位K线数据.
    * */
    fun getSectionZdfVal(item: GKlineItem, preItem: GKlineItem?, nowItem: GKlineItem): Double? {
        // This first value is always overwritten below.
        var closePrice = item.openPrice.toDouble()
        // Same base-price fallback as the section statistics: prior close, else e, else the item's
        // own open price.
        closePrice = if (preItem != null) {
            preItem.closePrice.toDouble()
        } else if (item.e != null && item.e.isNormal) {
            item.e.doubleValue
        } else {
            item.openPrice.toDouble()
        }
        // Returns null instead of dividing by a near-zero base; e.g. base 10 and now 9 gives -10.
        return if (abs(closePrice) > 0.000001f) {
            (nowItem.closePrice - closePrice) * 100 / abs(closePrice)
        } else {
            null
        }
    }
}
