/*
 * Renders a rest notice as a grid of whole weeks in Shanghai time. setData stores the notice, and
 * refreshView shows its note and finds the earliest and latest valid epoch-second timestamps among
 * the rest periods, holiday time and open time. It then widens that span to Sunday-to-Saturday
 * weeks and passes one seven-day list per week to a FestivalNotificationCalendarWeekView.
 * parseWeekDayLists builds those lists with the shared Shanghai formatters, and judgeDayRest adds
 * rest or half-day markers to each CalendarDay.
 */
package com.tencent.portfolio.groups.notification

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.portfolio.bannerbubble.data.RestNoticeDetail
import com.tencent.portfolio.func_GroupViewModule.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class FestivalNotificationCalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
): LinearLayout(context, attrs, defStyleAttr, defStyleRes){
    /**
     * Set only by setData; because the property is lateinit, calling getMarket before setData
     * throws.
     */
    private lateinit var data: RestNoticeDetail

    private lateinit var mContext: Context
    private lateinit var noticeNoteView: TextView
    private lateinit var calendarWeekContentLayout: LinearLayout

    /**
     * This block runs before the property initializers declared below it, so initView must not use
     * the time zone or either formatter.
     */
    init {
        initView(context)
    }

    private val shanghaiTimeZone = TimeZone.getTimeZone("Asia/Shanghai")
    /**
     * Gives the unpadded day of the month, for example "5", used as the cell label.
     */
    private val daySdf = SimpleDateFormat("d", Locale.US).apply {
        timeZone = shanghaiTimeZone
    }
    /**
     * Dates are compared as strings from this formatter, so two instants match when they fall on
     * the same Shanghai calendar day, whatever their hour.
     */
    private val sameDaySdf = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
        timeZone = shanghaiTimeZone
    }

    fun setData(data: RestNoticeDetail) {
        this.data = data
        refreshView()
    }

    fun getMarket(): String? {
        return data.noticeMarket
    }

    private fun initView(context: Context) {
        orientation = HORIZONTAL
        mContext = context
        // Attaches the inflated layout to this view, so the two child lookups resolve inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.festival_notification_calendar_layout, this, true).apply {
            noticeNoteView = findViewById(R.id.notice_note)
            calendarWeekContentLayout = findViewById(R.id.calendar_week_content_layout)
        }
    }

    /**
     * Notice times are epoch seconds. Values at or below zero are replaced by sentinels that can
     * never win the min or max, so they take no part in the range.
     */
    private fun refreshView() {
        if (data.noticeNote.isNullOrEmpty()) {
            noticeNoteView.visibility = GONE
        } else {
            noticeNoteView.text = data.noticeNote
        }
        // 计算日期范围（开始和结束）
        var earliestDate: Long = Long.MAX_VALUE
        var latestDate: Long = Long.MIN_VALUE

        // 检查restPeriodList中的日期
        if (!data.restPeriodList.isNullOrEmpty()) {
            for (restPeriod in data.restPeriodList) {
                if (restPeriod != null) {
                    val startDate = if (restPeriod.beginTime > 0) restPeriod.beginTime else Long.MAX_VALUE
                    val endDate = if (restPeriod.endTime > 0) restPeriod.endTime else Long.MIN_VALUE

                    earliestDate = minOf(earliestDate, startDate)
                    latestDate = maxOf(latestDate, endDate)
                }
            }
        }

        // 检查holidayTime
        val startDate = if(data.holidayTime > 0) data.holidayTime else Long.MAX_VALUE
        earliestDate = minOf(earliestDate, startDate)

        // 检查openTime
        val openTime = if(data.openTime > 0) data.openTime else Long.MAX_VALUE
        earliestDate = minOf(earliestDate, openTime)

        val holidayTime = if (data.holidayTime > 0) data.holidayTime else Long.MIN_VALUE
        latestDate = maxOf(latestDate, holidayTime)

        val openTimeDate = if (data.openTime > 0) data.openTime else Long.MIN_VALUE
        latestDate = maxOf(latestDate, openTimeDate)

        // 如果没有有效的日期，则返回
        if (earliestDate == Long.MAX_VALUE || latestDate == Long.MIN_VALUE) {
            // The note has already been shown at this point, but no week rows are added.
            return
        }
        val calendar = Calendar.getInstance(shanghaiTimeZone)
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.time = Date(1000 * earliestDate)
        // With Sunday as first day of the week, this moves back to the Sunday of the earliest
        // date's week and keeps its time of day; for example, Wednesday the 10th becomes Sunday
        // the 7th.
        calendar.set(
            Calendar.DAY_OF_WEEK,
            Calendar.SUNDAY
        )
        val startTime = calendar.time
        calendar.time = Date(1000 * latestDate)
        // This moves forward to the Saturday that ends the latest date's week, so the grid always
        // covers whole weeks.
        calendar.set(
            Calendar.DAY_OF_WEEK,
            Calendar.SATURDAY
        )
        val endTime = calendar.time

        val weekList = parseWeekDayLists(startTime, endTime, data)
        for (list in weekList) {
            val view = FestivalNotificationCalendarWeekView(mContext)
            view.setData(list)
            calendarWeekContentLayout.addView(view)
        }
    }

    private fun parseWeekDayLists(startTime: Date, endTime: Date, restNoticeDetail: RestNoticeDetail): List<List<CalendarDay>> {

        val result = mutableListOf<MutableList<CalendarDay>>()

        // A missing time leaves an empty string, which never equals a formatted date.
        val holidayDate = if (restNoticeDetail.holidayTime != 0L) {
            sameDaySdf.format(Date(restNoticeDetail.holidayTime * 1000))
        } else ""

        val openDate = if (restNoticeDetail.openTime != 0L) {
            sameDaySdf.format(Date(restNoticeDetail.openTime * 1000))
        } else ""

        try {
            val calendar = Calendar.getInstance(shanghaiTimeZone)
            var currentDate = startTime
            var dayIndex = 0
            // Each step keeps the start's time of day. When that time is later than the end's, the
            // last Saturday lies past endTime, and the same-day check still includes it.
            while (currentDate.time <= endTime.time || isSameDayInShanghai(currentDate, endTime)) {
                val weekIndex = dayIndex / 7
                // A new week list opens at day indices 0, 7, 14 and so on; for example, dayIndex 9
                // goes into week 1 at position 2.
                val currentWeekResult = if (dayIndex % 7 == 0) {
                    val newWeek = mutableListOf<CalendarDay>()
                    result.add(newWeek)
                    newWeek
                } else {
                    result[weekIndex]
                }
                dayIndex++

                val dataItem = CalendarDay().apply {
                    // Only the day of the month is shown, while holiday and open markers are
                    // matched by full calendar date.
                    day = daySdf.format(currentDate)
                    val fullDate = sameDaySdf.format(currentDate)
                    if (holidayDate == fullDate) {
                        holidayName = restNoticeDetail.holidayName
                    }
                    if (openDate == fullDate) {
                        dayNote = DayNote.OPEN
                    }
                }

                // 检查是否是休息日
                judgeDayRest(currentDate, dataItem, restNoticeDetail)
                // judgeDayRest runs after the OPEN marker is set, so a matching rest period
                // replaces OPEN with REST or HALF.
                currentWeekResult.add(dataItem)

                // 移动到下一天
                calendar.time = currentDate
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                currentDate = calendar.time
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Checks periods in list order and stops at the first match. A half-day period matches only on
     * the Shanghai calendar date of its beginTime. Any other period matches when the cell's
     * instant, in seconds, lies in the inclusive range beginTime to endTime. The cell carries the
     * earliest date's time of day.
     */
    private fun judgeDayRest(currentDate: Date, calendarDay: CalendarDay, restNoticeDetail: RestNoticeDetail) {
        val curTime = currentDate.time / 1000
        if (!restNoticeDetail.restPeriodList.isNullOrEmpty()) {
            for (restPeriod in restNoticeDetail.restPeriodList) {
                if (restPeriod != null) {
                    if (restPeriod.halfDay == 1) {
                        if (isSameDayInShanghai(
                                currentDate, Date(restPeriod.beginTime * 1000)
                            )) {
                            calendarDay.dayNote = DayNote.HALF
                            return
                        }
                    } else {
                        if (curTime >= restPeriod.beginTime && curTime <= restPeriod.endTime) {
                            calendarDay.dayNote = DayNote.REST
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares yyyy-MM-dd strings in Shanghai time, so 23:30 on one day and 00:10 on the next do
     * not match.
     */
    private fun isSameDayInShanghai(date1: Date, date2: Date): Boolean {
        val formattedDate1 = sameDaySdf.format(date1)
        val formattedDate2 = sameDaySdf.format(date2)
        return formattedDate1 == formattedDate2
    }

    /**
     * One grid cell holds the day label, the holiday name when the cell falls on the holiday date,
     * and a marker.
     */
    data class CalendarDay(
        var day: String = "",
        var holidayName: String = "",
        var dayNote: DayNote = DayNote.NONE
    )

    /**
     * NONE is the default, OPEN comes from openTime, and REST and HALF come from rest periods.
     */
    enum class DayNote {
        NONE, REST, OPEN, HALF
    }

}
