/*
 * Turns each ViewPager page selection into two steps: a subclass hook stores the position, then an
 * event is reported under a name the subclass supplies. Scroll callbacks are ignored.
 */
package com.tencent.portfolio.market.index.viewpager

import androidx.viewpager.widget.ViewPager

import com.example.libinterfacemodule.MDMG

abstract class AbstractIndexOnPageChangeListener : ViewPager.OnPageChangeListener {

    abstract fun onTabSelected(position: Int)

    abstract fun getEventName(): String?

    override fun onPageSelected(position: Int) {
        onTabSelected(position)
        // A null event name skips the report, but the tab hook above has already run.
        getEventName()?.let {
            MDMG.getBossReportComponent().reportEvent(it, "page", position.toString())
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }
    override fun onPageScrollStateChanged(state: Int) {

    }
}
