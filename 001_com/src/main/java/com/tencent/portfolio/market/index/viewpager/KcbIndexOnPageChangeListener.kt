/*
 * Saves the selected page to AppRunningStatus.mMarketKcbIndexCurrentTab and reports each
 * selection, because the event name it returns is a non-null constant.
 */
package com.tencent.portfolio.market.index.viewpager

import com.tencent.portfolio.common.AppRunningStatus

class KcbIndexOnPageChangeListener : AbstractIndexOnPageChangeListener() {
    override fun onTabSelected(position: Int) {
        AppRunningStatus.shared().mMarketKcbIndexCurrentTab = position
    }
    override fun getEventName(): String? {
        return "hq.hangqing_kechuangban_xiangqingye.zhishu_quote_scrolled"
    }
}
