package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.WeekRankAttr

/**
 * Copies the ranking state of the page into the week rank component.
 */
internal class WeekRankAttrBlock(private val home: MockTradeHome): Function1<WeekRankAttr, Unit> {
    /**
     * The list is cleared before refilling, so ranks from an earlier render are not kept.
     */
    override fun invoke(attr: WeekRankAttr) {
        attr.rankList.clear()
        attr.rankList.addAll(home.rankList)
        attr.urank = home.urank
        attr.showDialog = home.showMockDialog
        attr.isLogin = home.isLogin
    }

}
