/*
 * Shows one week of a festival notification calendar as seven day cells. The constructor inflates
 * the week layout into this view and caches each day cell. setData then stores a list of calendar
 * days and hands one day to each cell. The list is read in Sunday-to-Saturday order.
 */
package com.tencent.portfolio.groups.notification

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.tencent.portfolio.func_GroupViewModule.R

class FestivalNotificationCalendarWeekView @JvmOverloads constructor(context: Context,
                                                                 attrs: AttributeSet? = null,
                                                                 defStyleAttr: Int = 0,
                                                                 defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var sundayView: FestivalNotificationCalendarDayView
    private lateinit var mondayView: FestivalNotificationCalendarDayView
    private lateinit var tuesdayView: FestivalNotificationCalendarDayView
    private lateinit var wedensdayView: FestivalNotificationCalendarDayView
    private lateinit var thursdayView: FestivalNotificationCalendarDayView
    private lateinit var fridayView: FestivalNotificationCalendarDayView
    private lateinit var saturdayView: FestivalNotificationCalendarDayView
    /**
     * Holds the last list passed to setData and is read by refreshView. It stays uninitialised
     * until setData is first called.
     */
    private lateinit var calendarDayList: List<FestivalNotificationCalendarView.CalendarDay>

    init {
        initView(context)
    }

    /**
     * Replaces the stored days and redraws the cells straight away, so each call fully determines
     * what the week shows.
     */
    fun setData(data: List<FestivalNotificationCalendarView.CalendarDay>) {
        calendarDayList = data
        refreshView()
    }

    private fun initView(context: Context) {
        // attachToRoot is true, so the inflated views become children of this view and the
        // returned root is this view itself.
        val layout = LayoutInflater.from(context).inflate(R.layout.festival_notication_calendar_week_layout, this, true)
        sundayView = layout.findViewById(R.id.sunday_date)
        mondayView = layout.findViewById(R.id.monday_date)
        tuesdayView = layout.findViewById(R.id.tuesday_date)
        wedensdayView = layout.findViewById(R.id.wedensday_date)
        thursdayView = layout.findViewById(R.id.thursday_date)
        fridayView = layout.findViewById(R.id.friday_date)
        saturdayView = layout.findViewById(R.id.saturday_date)
    }

    private fun refreshView() {
        // A list of any other length is ignored, and the cells keep whatever they showed before. A
        // seven-item list maps index 0 to Sunday through index 6 to Saturday.
        if (calendarDayList.size == 7) {
            sundayView.setData(calendarDayList[0])
            mondayView.setData(calendarDayList[1])
            tuesdayView.setData(calendarDayList[2])
            wedensdayView.setData(calendarDayList[3])
            thursdayView.setData(calendarDayList[4])
            fridayView.setData(calendarDayList[5])
            saturdayView.setData(calendarDayList[6])
        }
    }

}
