/*
 * Answers hs trading-day questions on China-locale calendars: a day trades when it is neither
 * Saturday nor Sunday and HolidayManager does not list it under "hsHoliday". Several methods move
 * the passed calendar forward, so callers get it back changed.
 */
package com.tencent.portfolio.utils

import com.tencent.portfolio.holiday.HolidayManager
import java.util.Calendar
import java.util.Locale

object CalendarUtils {

    /**
     * Server time arrives in seconds; multiplying by 1000 gives the milliseconds Calendar expects.
     */
    fun serverTimeCalInstance(timeInSeconds: Long): Calendar = Calendar.getInstance(Locale.CHINA).apply {
        timeInMillis = timeInSeconds * 1000
    }

    fun isWeekend(cal: Calendar) = cal.get(Calendar.DAY_OF_WEEK).let { it == Calendar.SUNDAY || it == Calendar.SATURDAY }

    fun isHsHoliday(cal: Calendar): Boolean {
        // android月份从0开始
        val today = String.format(Locale.CHINA, "%04d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
        return HolidayManager.instance.isHoliday("hsHoliday", today)
    }

    fun isHsTradeDay(cal: Calendar): Boolean {
        return !isWeekend(cal) && !isHsHoliday(cal)
    }

    // 如果是节前最后一个开市日，该方法返回false
    fun isHsTradeDayExceptLastDayBeforeHoliday(cal: Calendar): Boolean {
        if (!isHsTradeDay(cal)) {
            return false
        }
        // Moves the caller's calendar forward one day, so after this call it points to the next
        // day.
        cal.add(Calendar.DAY_OF_YEAR, 1)
        return isHsTradeDay(cal)
    }

    // 如果是节前最后一个开市日则返回true，否则返回false
    fun isHsLastTradeDayBeforeHoliday(cal: Calendar): Boolean {
        if (!isHsTradeDay(cal)) {
            return false
        }
        // True when this day trades and the next does not, so a Friday before a plain weekend also
        // returns true; the calendar is left one day ahead.
        return !isHsTradeDayExceptLastDayBeforeHoliday(cal)
    }

    fun nextHsTradeDay(timeInSeconds: Long): Calendar {
        val cal = serverTimeCalInstance(timeInSeconds)
        // do-while skips the start day itself, so the result is always strictly later than
        // timeInSeconds.
        do {
            cal.add(Calendar.DAY_OF_YEAR, 1)
        } while (isWeekend(cal) || isHsHoliday(cal))
        return cal
    }

    fun dayBeforeNextHsTradeDay(timeInSeconds: Long): String {
        val cal = nextHsTradeDay(timeInSeconds)
        cal.add(Calendar.DAY_OF_YEAR, -1)
        // Formats without padding, for example month index 3, day 7 gives "4-7".
        return String.format(Locale.CHINA, "%d-%d", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))

    }

}
