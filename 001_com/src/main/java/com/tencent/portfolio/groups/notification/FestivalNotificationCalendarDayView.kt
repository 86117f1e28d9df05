/*
 * A single day cell in the festival calendar that shows the day number, the holiday name and a
 * one-character trading marker. The layout is inflated once in init, and the three text views are
 * cached there. Calling setData stores a CalendarDay and immediately redraws all three texts from
 * it, so repeated calls simply replace what is shown.
 */
package com.tencent.portfolio.groups.notification

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.portfolio.func_GroupViewModule.R
import com.tencent.portfolio.groups.notification.FestivalNotificationCalendarView.DayNote.HALF
import com.tencent.portfolio.groups.notification.FestivalNotificationCalendarView.DayNote.OPEN
import com.tencent.portfolio.groups.notification.FestivalNotificationCalendarView.DayNote.REST

class FestivalNotificationCalendarDayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var dayTxt: TextView

    private var holidayTxt: TextView

    private var noteTxt: TextView

    /**
     * This is assigned only in setData, so refreshView must not run before the first setData call.
     */
    private lateinit var data: FestivalNotificationCalendarView.CalendarDay

    init {
        // With attachToRoot set to true, the layout's children are added to this LinearLayout, and
        // the returned root is this view.
        val rootView = LayoutInflater.from(context).inflate(R.layout.festival_notication_calendar_day_layout, this , true)
        dayTxt = rootView.findViewById(R.id.day_text) as TextView
        holidayTxt = rootView.findViewById(R.id.holiday_text) as TextView
        noteTxt = rootView.findViewById(R.id.note_text) as TextView
    }

    fun setData(data: FestivalNotificationCalendarView.CalendarDay) {
        this.data = data
        refreshView()
    }

    private fun refreshView() {
        dayTxt.text = data.day
        holidayTxt.text = data.holidayName
        // The dayNote value picks the marker: OPEN shows "开" in heavy gray, REST shows "休" in the
        // primary color and HALF shows "半" in orange.
        when(this.data.dayNote) {
            OPEN -> {
                noteTxt.text = "开"
                noteTxt.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray))
            }
            REST -> {
                noteTxt.text = "休"
                noteTxt.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Primary))
            }
            HALF -> {
                noteTxt.text = "半"
                noteTxt.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Orange))
            }
            else -> {
                // Any other value clears the marker and resets its color, so a cell that gets new
                // data does not keep an earlier marker.
                noteTxt.text = ""
                noteTxt.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray))
            }
        }
    }
}
