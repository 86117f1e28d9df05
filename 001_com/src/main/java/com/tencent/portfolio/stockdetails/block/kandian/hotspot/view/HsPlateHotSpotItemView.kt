/*
 * Shows one timeline row for a history hot spot and fills it from an HsPlateHotSpotItem. During
 * construction the view inflates its layout into itself and looks up its dividers, time dot and
 * two text views, so updateData can be called at any time afterwards. updateData formats the time
 * with forTime and shows only the first reason. It uses the first and last flags to hide the
 * dividers at the ends of the list and to give the first dot a solid background.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotspot.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.block.kandian.hotspot.HsPlateHotSpotItem
import com.tencent.portfolio.utils.DateFormatUtil
import java.util.Locale
import org.joda.time.DateTime

/**
 *  历史热点item
 */
class HsPlateHotSpotItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var upperDivider: View
    private lateinit var lowerDivider: View
    private lateinit var timePointView: View
    private lateinit var timeTv: DesignSpecificationTextView
    private lateinit var contentTv: DesignSpecificationTextView

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_pt_kandian_hotspot_item, this, true)

        upperDivider = findViewById<View>(R.id.upper_divider)
        lowerDivider = findViewById<View>(R.id.lower_divider)
        timePointView = findViewById<View>(R.id.time_point_view)
        timeTv = findViewById<DesignSpecificationTextView>(R.id.time_tv)
        contentTv = findViewById<DesignSpecificationTextView>(R.id.content_tv)
    }

    /**
     * Formats a time by age. Another year shows "yyyy-MM-dd", today shows "HH:mm", and other dates
     * this year use characters 5 to 10. For "2020-03-05 14:30:00" these give "2020-03-05", "14:30"
     * and "03-05".
     */
    private fun forTime(timeStr: String?): String {
        if (timeStr == null) {
            return "--"
        } else {
            val date = DateFormatUtil.parseDate("yyyy-MM-dd hh:mm:ss", timeStr, Locale.getDefault())
            val now = DateTime()
            // Midnight today and midnight tomorrow bound the "today" check below.
            val todayDateTime = DateTime(now.year, now.monthOfYear, now.dayOfMonth, 0, 0, 0)
            val tomorrowDateTime = todayDateTime.plusDays(1)
            return when {
                // getYear counts from 1900, so adding 1900 gives the calendar year to compare with
                // now.
                date.year+1900 != now.year -> {
                    // A string too short to hold the needed characters shows "--" instead of
                    // throwing.
                    if (timeStr.length >= 10) timeStr.substring(0, 10) else "--"
                }
                // after and before are strict, so a time of exactly 00:00:00 today fails this
                // check and falls through to the "MM-dd" branch.
                date.after(todayDateTime.toDate()) && date.before(tomorrowDateTime.toDate()) -> {
                    if (timeStr.length >= 16) timeStr.substring(11, 16) else "--"
                }
                else ->
                    if (timeStr.length >= 10) timeStr.substring(5, 10) else "--"
            }
        }
    }

    /**
     * A null item leaves the row as it was, showing whatever the layout or an earlier call set.
     */
    fun updateData(isFirstItem: Boolean, isLastItem: Boolean, item: HsPlateHotSpotItem?) {
        if (item == null) return
        timeTv.text = forTime(item.time)
        // Only reason[0] is shown. Further reasons are dropped, and an empty list shows "--".
        contentTv.text = if (item.reason.size > 0) item.reason[0] else "--"
        // INVISIBLE rather than GONE keeps the divider's space in the layout while hiding it at
        // the ends of the list.
        upperDivider.visibility = if (isFirstItem) View.INVISIBLE else View.VISIBLE
        lowerDivider.visibility = if (isLastItem) View.INVISIBLE else View.VISIBLE
        // Only the first row gets the solid dot background. Every other row uses the plain one.
        timePointView.background =
            if (isFirstItem) SkinResourcesUtils.getDrawable(R.drawable.stockdetails_hs_pt_kandian_hotspot_time_point_solid_bg)
            else SkinResourcesUtils.getDrawable(R.drawable.stockdetails_hs_pt_kandian_hotspot_time_point_bg)
    }
}
