/*
 * Shows a fixed list of prebuilt calendar views in a ViewPager, one page per view, with each tab
 * titled from that view's market code. instantiateItem attaches the stored view to the container
 * and returns the view itself as the page key; isViewFromObject and destroyItem rely on that key
 * being the view.
 */
package com.tencent.portfolio.groups.notification

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class FestivalCalendarViewPageAdapter(
    private val context: Context,
    private val festivalNotificationCalendarViews: List<FestivalNotificationCalendarView>
) : PagerAdapter() {

    override fun getCount(): Int {
        return festivalNotificationCalendarViews.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key returned by instantiateItem is the view itself, so an identity check pairs each
        // page with its view.
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // For a position past the list end, a bare placeholder view is returned and never added to
        // the container.
        if (position < festivalNotificationCalendarViews.size) {

            val calendarView = festivalNotificationCalendarViews[position]

            container.addView(calendarView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            return calendarView
        }
        return View(context)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position < festivalNotificationCalendarViews.size) {

            // For example, a view whose market is "HK" gets the title "港股".
            getMatchedTitle(festivalNotificationCalendarViews[position].getMarket())
        } else ""

    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page rather than
        // keep existing ones.
        return POSITION_NONE
    }

    private fun getMatchedTitle(noticeMarket: String?): String {
        // Codes match ignoring case, and an unknown or null code yields an empty title.
        return if ("hs".equals(noticeMarket, ignoreCase = true)) {
            "A股"
        }
        else if ("hk".equals(noticeMarket, ignoreCase = true)) {
            "港股"
        }
        else if ("us".equals(noticeMarket, ignoreCase = true)) {
            "美股"
        }
        else ""
    }
}
