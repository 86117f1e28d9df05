/*
 * Keeps the shared HS index tab position in AppRunningStatus up to date and reports each page
 * selection under a constant event name.
 */
package com.tencent.portfolio.market.index.viewpager

import com.tencent.portfolio.common.AppRunningStatus

class HsIndexOnPageChangeListener : AbstractIndexOnPageChangeListener() {
    override fun onTabSelected(position: Int) {
        AppRunningStatus.shared().mMarketHSIndexCurrentTab = position
    }
    override fun getEventName(): String? {
        return "hq.hstab.header_index_page_slide"
    }
}
