/*
 * Records the selected page in AppRunningStatus.mMarketHKIndexCurrentTab and always reports the
 * slide, since its event name is never null.
 */
package com.tencent.portfolio.market.index.viewpager

import com.tencent.portfolio.common.AppRunningStatus

class HkIndexOnPageChangeListener : AbstractIndexOnPageChangeListener() {
    override fun onTabSelected(position: Int) {
        AppRunningStatus.shared().mMarketHKIndexCurrentTab = position
    }
    override fun getEventName(): String? {
        return "hq.hangqing_ganggu_tabye.index_page_slide"
    }
}
