/*
 * Turns a post timestamp string into a display label using the pager's calendar module: a post
 * from another year gets its full date and time, one older than a day gets month-day and time,
 * otherwise whole hours or minutes ago, or 刚刚. Any failure gives an empty string.
 */
package com.tencent.qqstock.kuikly.feature.community.util

import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.module.ICalendar
import com.tencent.kuikly.core.pager.IPager

val TIME_PER_DAY = 24 * 60 * 60 * 1000.toLong() // 一天的毫秒数
val TIME_PER_HOUR = 60 * 60 * 1000.toLong() // 一小时的毫秒数
val TIME_PER_MIN = 60 * 1000.toLong() // 一分钟的毫秒数
val TIME_PER_MONTH = 30 * TIME_PER_DAY // 月份的毫秒数


/**
 * 格式化时间
 */
fun formatPostDate(ctx: IPager, date: String?): String {
    if (date.isNullOrBlank()) return ""
    try {
        // Drops the last six characters and swaps T for a space to match the parse pattern; a
        // string shorter than that throws and ends as "" via the catch.
        val dateStr = date.substring(0..(date.length - 7)).replace("T", " ")
        val calendarModule = ctx.acquireModule<CalendarModule>("KRCalendarModule")
        val timestamp = calendarModule.parseFormattedTime(dateStr, "yyyy-MM-dd HH:mm:ss")
        val now = calendarModule.newCalendarInstance()
        val postDate = calendarModule.newCalendarInstance(timestamp)
        // 跨年
        if (now.get(ICalendar.Field.YEAR) != postDate.get(ICalendar.Field.YEAR)) {
            return calendarModule.formatTime(timestamp, "yyyy-MM-dd HH:mm")
        } else {
            val timeLag = now.timeInMillis() - timestamp
            if (timeLag > TIME_PER_MONTH) return calendarModule.formatTime(
                timestamp,
                "MM-dd HH:mm"
            ) // 一个月前
            if (timeLag > TIME_PER_DAY) return calendarModule.formatTime(
                timestamp,
                "MM-dd HH:mm"
            ) // 一天前
            // Integer division truncates: a lag of 9,000,000 ms gives 2小时前. Exactly one hour falls
            // through to 60分钟前, and a future timestamp's negative lag gives 刚刚.
            if (timeLag > TIME_PER_HOUR) return "${timeLag / TIME_PER_HOUR}小时前"
            if (timeLag > TIME_PER_MIN) return "${timeLag / TIME_PER_MIN}分钟前"
            return "刚刚"
        }
    } catch (e: Throwable) {
    }
    return ""
}
