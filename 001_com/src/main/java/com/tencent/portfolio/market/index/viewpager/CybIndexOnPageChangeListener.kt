/*
 * Stores the selected page in the shared AppRunningStatus Cyb index tab field and reports every
 * selection under one fixed event name.
 */
package com.tencent.portfolio.market.index.viewpager

import com.tencent.portfolio.common.AppRunningStatus

class CybIndexOnPageChangeListener : AbstractIndexOnPageChangeListener() {
    override fun onTabSelected(position: Int) {
        AppRunningStatus.shared().mMarketCybIndexCurrentTab = position
    }
    override fun getEventName(): String? {
        return "hq.cybtab.zhishu_quote_scrolled"
    }
}
