/*
 * Formats a point in time as text by reading fields from a calendar module and substituting tokens
 * in a pattern. dateFormat builds one calendar from the optional timestamp, then a regex walks the
 * pattern and swaps each token for its value. padStart supplies the leading zeros for the
 * two-letter tokens.
 */
package com.tencent.qqstock.kuikly.utils

import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.module.ICalendar
import com.tencent.kuikly.core.pager.IPager

object DateFormat {
  /**
   * Returns the input unchanged if it is empty or already maxLength long; otherwise it prepends
   * fillString once per missing character, so ("7", 2, "0") gives "07".
   */
  private fun padStart(string: String, maxLength: Int, fillString: String): String {
    if (string.isEmpty() || string.length >= maxLength) return string
    val fillCount = maxLength - string.length
    var pad = ""
    repeat(fillCount) {
      pad += fillString
    }
    return pad + string
  }

  private const val INVALID_DATE_STRING = "Invalid Date"
  private const val FORMAT_DEFAULT = "YYYY-MM-DD HH:mm:ss"
  /**
   * Bracketed text matches the first alternative and has no map entry, so it is kept with its
   * brackets. A longer run matches as one token, so "YYYY" is one match, not two "YY".
   */
  private const val REGEX_FORMAT_PATTERN: String =
    "\\[([^\\]]+)]|Y{2,4}|M{1,4}|D{1,2}|d{1,4}|H{1,2}|m{1,2}|s{1,2}|SSS"

  /**
   * 日期格式化
   * YYYY 4位年 YY 2位年
   * M 1位月 MM 2位月
   * D 1位日 DD 2位日
   * H 24进制小时 HH 前面补0的24进制小时
   * m 60进制分钟 mm 前面补0的60进制分钟
   * s 秒 ss 前面补0的 秒
   *
   * usages: dateFormat(ctx) // 返回格式: "YYYY-MM-DD HH:mm:ss" (当前时间)
   * usages: dateFormat(ctx, date, "YYYY年M月D日") // 返回格式: "2020年7月16日"
   */
  fun dateFormat(ctx: IPager, date: Long? = null, format: String = FORMAT_DEFAULT): String {
    val calendar = ctx.acquireModule<CalendarModule>("KRCalendarModule")
      .run { if (date == null) newCalendarInstance() else newCalendarInstance(date) }

    // Example: "YYYY年M月D日" on 16 July 2020 gives "2020", "7" and "16" for the tokens, and the
    // characters the regex does not match pass through unchanged.
    return format.replace(Regex(REGEX_FORMAT_PATTERN)) { matchResult ->
        val year = calendar.get(ICalendar.Field.YEAR)
        val month = calendar.get(ICalendar.Field.MONTH) + 1
        val day = calendar.get(ICalendar.Field.DAY_OF_MONTH)
        val hours = calendar.get(ICalendar.Field.HOUR_OF_DAY)
        val minutes = calendar.get(ICalendar.Field.MINUS)
        val seconds = calendar.get(ICalendar.Field.SECOND)
      // 懒计算策略替换
        val replaceValueMap by lazy {
            mapOf(
                "YY" to year.toString().takeLast(2),
                "YYYY" to year.toString(),
                "M" to month.toString(),
            "MM" to padStart(month.toString(), 2, "0"),
                "D" to day.toString(),
            "DD" to padStart(day.toString(), 2, "0"),
                "H" to hours.toString(),
            "HH" to padStart(hours.toString(), 2, "0"),
            "m" to minutes.toString(),
            "mm" to padStart(minutes.toString(), 2, "0"),
                "s" to seconds.toString(),
            "ss" to padStart(seconds.toString(), 2, "0"),
            )
        }
      // Tokens with no entry, such as YYY, MMM, dddd or SSS, come back unchanged.
      replaceValueMap.getOrElse(matchResult.value) { matchResult.value }
    }
  }
}
