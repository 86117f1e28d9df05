/*
 * Writes the selected page into the shared AppRunningStatus US index tab field and reports each
 * slide under a fixed event name.
 */
package com.tencent.portfolio.market.index.viewpager

import com.tencent.portfolio.common.AppRunningStatus

class UsIndexOnPageChangeListener : AbstractIndexOnPageChangeListener() {
    override fun onTabSelected(position: Int) {
        AppRunningStatus.shared().mMarketUSIndexCurrentTab = position
    }
    override fun getEventName(): String? {
        return "hq.hangqing_meigu_tabye.index_page_slide"
    }
}
