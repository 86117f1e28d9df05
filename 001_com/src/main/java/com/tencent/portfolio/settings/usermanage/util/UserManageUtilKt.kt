/*
 * Formats a date string for display by comparing its parsed date with today's date, then choosing
 * either a time-only pattern or a full date-time pattern.
 */
package com.tencent.portfolio.settings.usermanage.util

import com.tencent.portfolio.common.data.TTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 如果是今天展示 HH:mm,否则展示yyyy年MM月dd日 HH:mm
 */
fun formatDateOrTime(date: String): String {
    val dateFirst =
        TTime.stringToDate(date, 70)
    // Today is first rendered as yyyy-MM-dd and then parsed with the same code as the input, so
    // both sides are parsed the same way before the comparison.
    val currentDate = TTime.stringToDate(
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date()), 70
    )
    return if (currentDate.compareTTime(dateFirst) == 0) {
        val tTime =
            TTime.stringToDate(date, 94)
        String.format(Locale.US, "%02d:%02d", tTime.hour, tTime.minute)
    } else {
        val tTime =
            TTime.stringToDate(date, 94)
        String.format(
            Locale.US,
            "%04d年%02d月%02d日 %02d:%02d",
            tTime.year,
            tTime.month,
            tTime.day,
            tTime.hour,
            tTime.minute
        )
    }
}
