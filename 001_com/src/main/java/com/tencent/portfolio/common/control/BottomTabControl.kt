/*
 * Limits the celebration to once per local calendar day: setDayShown stores today's date as
 * yyyy-MM-dd in preferences, and dayCanShow returns true whenever the stored value differs from
 * today's date.
 */
package com.tencent.portfolio.common.control

import android.text.TextUtils
import com.tencent.portfolio.utils.TPPreferenceUtil
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Controls whether the daily celebration can be shown
 */
object BottomTabControl
{
    private const val TPSP_DAILY_SHOWN_ZIXUAN_CELEBRATION = "DAILY_SHOWN_ZIXUAN_CELEBRATION"
    private var sDateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * @return true if it can show
     */
    fun dayCanShow(): Boolean {
        val tempDate = TPPreferenceUtil.getString(TPSP_DAILY_SHOWN_ZIXUAN_CELEBRATION, "")
        val nowDate: String = sDateFormat.format(Date())
        // A missing value defaults to the empty string, which never equals a formatted date, so
        // the first check passes.
        return (TextUtils.isEmpty(tempDate) || tempDate != nowDate)
    }

    fun setDayShown() {
        val nowCalendar: String = sDateFormat.format(Date())
        TPPreferenceUtil.commitString(TPSP_DAILY_SHOWN_ZIXUAN_CELEBRATION, nowCalendar)
    }
}
