/*
 * Formats display values for stock news screens. Times become relative labels, news dates become
 * 今天, 昨天 or a full date with weekday, comment counts shrink to 万 units, percentages gain signs and
 * colours, and market codes map to icon URLs. The time helpers fetch the calendar module
 * registered as KRCalendarModule from the given pager and work in milliseconds, so second-based
 * inputs are multiplied by 1000 first. Numeric parse failures in the epoch, news-date, percent and
 * colour helpers are caught and become an empty string or the flat price colour. The companion
 * keeps no mutable state, only the fixed market-icon map.
 */
package com.tencent.qqstock.kuikly.common.util

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.module.ICalendar
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.base.theme.Theme

class BaseUtil {
    companion object {

        /**
         * Parses the text with the yyyy-MM-dd HH:mm:ss pattern through the calendar module and
         * hands the result to formatRelativeTime. The default threshold of 15 * 60 * 1000 =
         * 900,000 ms is how long a time still counts as 刚刚.
         */
        fun formatFormattedTimeAgo(ctx: IPager, originTime: String, justNowMillis: Long = 15 * 60 * 1000L): String {
            val calendar = ctx.acquireModule<CalendarModule>("KRCalendarModule").parseFormattedTime(originTime, "yyyy-MM-dd HH:mm:ss")
            return formatRelativeTime(ctx, calendar, justNowMillis)
        }

        /**
         * Takes epoch seconds as text, so 1700000000 becomes 1,700,000,000,000 ms before relative
         * formatting. Text that is not a whole number is logged and gives an empty string.
         */
        fun formatEpochSecondsAgo(ctx: IPager, originTime: String, justNowMillis: Long = 15 * 60 * 1000L): String {
            try {
                return formatRelativeTime(ctx, originTime.toLong() * 1000, justNowMillis)
            } catch (e: NumberFormatException) {
                KLog.e("BaseUtil", "parse time $originTime cause exception $e")
                return ""
            }
        }

        /**
         * 格式化新闻日期，相对格式：今天，昨天，更早的显示明确日期和星期
         */
        fun formatNewsDate(ctx: IPager, originTime: String): String {
            try {
                val calendarModule = ctx.acquireModule<CalendarModule>("KRCalendarModule")
                val targetTime = originTime.toLong()
                // The input is epoch seconds, so it is scaled to milliseconds for the calendar.
                val targetCalendar = calendarModule.newCalendarInstance(targetTime * 1000)
                // Year, month and day are compared against today and against the same time one
                // day earlier.
                val todayCalendar = calendarModule.newCalendarInstance(0)
                // Subtracting 86,400,000 ms from the reference instant gives the instant whose
                // year, month and day the 昨天 branch checks.
                val yesterdayCalendar = calendarModule.newCalendarInstance(todayCalendar.timeInMillis() - 24 * 60 * 60 * 1000L)
                return when {
                    // 今天
                    targetCalendar.get(ICalendar.Field.YEAR) == todayCalendar.get(ICalendar.Field.YEAR) &&
                    targetCalendar.get(ICalendar.Field.MONTH) == todayCalendar.get(ICalendar.Field.MONTH) &&
                    targetCalendar.get(ICalendar.Field.DAY_OF_MONTH) == todayCalendar.get(ICalendar.Field.DAY_OF_MONTH) -> {
                        "今天"
                    }
                    // 昨天
                    targetCalendar.get(ICalendar.Field.YEAR) == yesterdayCalendar.get(ICalendar.Field.YEAR) &&
                    targetCalendar.get(ICalendar.Field.MONTH) == yesterdayCalendar.get(ICalendar.Field.MONTH) &&
                    targetCalendar.get(ICalendar.Field.DAY_OF_MONTH) == yesterdayCalendar.get(ICalendar.Field.DAY_OF_MONTH) -> {
                        "昨天"
                    }
                    else -> {
                        // 显示明确日期
                        val month = targetCalendar.get(ICalendar.Field.MONTH) + 1
                        // The calendar month is zero-based, which is why one is added just above:
                        // a MONTH value of 2 prints as 3月.
                        val day = targetCalendar.get(ICalendar.Field.DAY_OF_MONTH)
                        // The mapping below treats the u pattern output as a weekday number, 1 for
                        // Monday through 7 for Sunday. Any other output leaves the name empty.
                        val formatWeek = calendarModule.formatTime(originTime.toLong() * 1000, "u")
                        val weekDay =  when(formatWeek){
                            "1"->"星期一"
                            "2"->"星期二"
                            "3"->"星期三"
                            "4"->"星期四"
                            "5"->"星期五"
                            "6"->"星期六"
                            "7"->"星期天"
                            else -> {""}
                        }
                        "${targetCalendar.get(ICalendar.Field.YEAR)}年$month" + "月$day" + "日 " + weekDay
                    }
                }
            } catch (e: NumberFormatException) {
                // Only a non-numeric originTime reaches here; it is logged and the caller gets an
                // empty string.
                KLog.e("KuaiXunPage", "parse time $originTime cause exception $e")
                return ""
            }
        }

        /**
         * Chooses a label from the gap between now and targetTime, both in ms, and checks the
         * bands in order. With the default threshold, a gap of 300,000 ms gives 刚刚, 1,800,000 ms
         * gives 30分钟前 and 5,400,000 ms gives 1小时前.
         */
        private fun formatRelativeTime(pager: IPager, targetTime: Long, justNowMillis: Long): String {
            try {
                val calendarModule = pager.acquireModule<CalendarModule>("KRCalendarModule")
                val now = calendarModule.newCalendarInstance().timeInMillis()
                // Midnight of the current day, built by zeroing HOUR_OF_DAY, MINUS and SECOND,
                // separates times shown as HH:mm from those shown as a date.
                val todayZero = calendarModule.newCalendarInstance()
                    .set(ICalendar.Field.HOUR_OF_DAY,  0)
                    .set(ICalendar.Field.MINUS, 0)
                    .set(ICalendar.Field.SECOND, 0)
                // With a positive threshold, a zero or negative gap (targetTime now or later)
                // matches none of the ranged bands and falls to the MM月dd日 branch.
                val diffMs = now - targetTime
                // Minutes are truncated by integer division, so 1,799,999 ms shows 29分钟前. If
                // justNowMillis is 3,600,000 or more, the minutes band is empty.
                return when {
                    // justNowMillis 以内显示"刚刚"
                    diffMs in 1 until justNowMillis -> "刚刚"
                    // 超过 justNowMillis 且不到1h显示 n 分钟前
                    diffMs in justNowMillis until (60 * 60 * 1000) -> "${diffMs / (60 * 1000)}分钟前"
                    // 超过1h显示1小时前
                    diffMs in (60 * 60 * 1000) until (2 * 60 * 60 * 1000) -> "1小时前"
                    // 大于2h, 判断是否在今天0点之后
                    diffMs >=  (2 * 60 * 60 * 1000) && targetTime > todayZero.timeInMillis() -> {
                        // 今天0点之后, 格式化显示：04:29
                        calendarModule.formatTime(targetTime, "HH:mm")
                    }
                    else -> {
                        // 其余显示日期, 格式化显示：11月19日
                        calendarModule.formatTime(targetTime, "MM月dd日")
                    }
                }
            } catch (e: NumberFormatException) {
                KLog.e("BaseUtil", "parse time $targetTime cause exception $e")
                return ""
            }
        }

        /**
         * Counts above 9999 are shown in units of 10,000, rounded to one decimal: 12345 gives
         * 1.2345, rounds to 1.2 and prints 1.2万评, while 10000 prints 1.0万评. Null gives an empty
         * string, and smaller counts print as they are, such as 5评.
         */
        fun formatCommentCount(count: Int?): String {
            var result = ""
            if (count != null) {
                if (count > 9999) {
                    val value = count / 10000.0
                    val roundedValue = kotlin.math.round((value) * 10) / 10
                    result = "${roundedValue}万评"
                } else {
                    result = "${count}评"
                }
            }
            return result
        }

        /**
         * Only the first two letters are looked up, lowercased, so sh600000 maps to the sh entry.
         * Longer keys such as cnjj, cyb or zs-hs can never match through this path. Codes shorter
         * than two characters, or with an unknown prefix, give an empty string.
         */
        fun getMarketImageByStockCode(stockCode: String): String {
            // 提取前两个字符并转为小写
            if (stockCode.length < 2) return ""
            val prefix = stockCode.substring(0, 2).lowercase()
            return marketImages[prefix] ?: ""
        }

        /**
         * Looks up the key exactly as given, case-sensitive and including the longer keys; an
         * unknown market gives an empty string.
         */
        fun getMarketImage(market: String): String {
            return marketImages[market] ?: ""
        }

        /**
         * 格式化带正负号的百分比字符串
         * @param percentValue "+/-xx.xx"格式字符串，如 "3.21"
         * @return 格式化后的百分比字符串，如 "+3.21%"
         */
        fun formatSignedPercent(percentValue: String): String {
            // The number is parsed only to test its sign, and the caller's own text is reused. So
            // 3.21 becomes +3.21%, -1.5 stays -1.5%, zero gets no sign, and unparsable text gives
            // an empty string.
            return try{
                val value = percentValue.toDouble()
                when {
                    value > 0 -> "+$percentValue%"
                    else -> "$percentValue%"
                }
            }catch (e: NumberFormatException){
                ""
            }
        }

        /**
         * 根据股票百分比获取对应的颜色
         * @param percentValue "+/-xx.xx"格式字符串，如 "3.21"
         * @return Color 对象：上涨、下跌、持平分别对应主题中的颜色，解析失败返回持平颜色
         */
        fun getPriceColor(percentValue: String, theme: Theme): Color {
            // NaN parses but is neither above nor below zero, so, like unparsable text, it gets
            // the flat colour.
            return try {
                val value = percentValue.toDouble()
                when {
                    value > 0 -> theme.priceUp // 上涨
                    value < 0 -> theme.priceDown // 下跌
                    else -> theme.priceFlat // 持平
                }
            } catch (ex: NumberFormatException) {
                theme.priceFlat // 返回持平的颜色
            }
        }

        /**
         * Maps market prefixes to round icon URLs, and several keys share one image: fu, ft, fx
         * and hd all use the ft icon, and cs uses the zs-hq icon.
         */
        private val marketImages = mapOf(
            // 沪深
            "sz" to "https://images.example/resources/shy/news/roundangle/sz.png",
            "sh" to "https://images.example/resources/shy/news/roundangle/sh.png",
            // 港股
            "hk" to "https://images.example/resources/shy/news/roundangle/hk.png",
            // 美股/英股
            "us" to "https://images.example/resources/shy/news/roundangle/us.png",
            "uk" to "https://images.example/resources/shy/news/roundangle/uk.png",
            // 基金
            "cnjj" to "https://images.example/resources/shy/news/roundangle/cnjj.png",
            "kc" to "https://images.example/resources/shy/news/roundangle/kc.png",
            "zq" to "https://images.example/resources/shy/news/roundangle/zq.png",
            "nq" to "https://images.example/resources/shy/news/roundangle/nq.png",
            "jj" to "https://images.example/resources/shy/news/roundangle/cwjj.png",
            "pt" to "https://images.example/resources/shy/news/roundangle/bk.png",
            "fu" to "https://images.example/resources/shy/news/roundangle/ft.png",
            "ft" to "https://images.example/resources/shy/news/roundangle/ft.png",
            "fx" to "https://images.example/resources/shy/news/roundangle/ft.png",
            "hd" to "https://images.example/resources/shy/news/roundangle/ft.png",
            // 北交所
            "bj" to "https://images.example/resources/shy/news/roundangle/bj.png",
            // 创业板
            "cyb" to "https://images.example/resources/shy/news/roundangle/cyb.png",
            // 指数
            "zs-hs" to "https://images.example/resources/shy/news/roundangle/zs-hs.png",
            "zs-hk" to "https://images.example/resources/shy/news/roundangle/zs-hk.png",
            "zs-us" to "https://images.example/resources/shy/news/roundangle/zs-us.png",
            "zs-uk" to "https://images.example/resources/shy/news/roundangle/zs-uk.png",
            "zs-nq" to "https://images.example/resources/shy/news/roundangle/zs-nq.png",
            "zs-hq" to "https://images.example/resources/shy/news/roundangle/zs-hq.png",
            // 同指数
            "cs" to "https://images.example/resources/shy/news/roundangle/zs-hq.png"
        )
    }
}
