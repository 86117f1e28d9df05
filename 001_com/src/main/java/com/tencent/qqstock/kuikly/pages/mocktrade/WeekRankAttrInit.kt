/*
 * Copies home's rank list, urank and the dialog and login flags into the WeekRank component's
 * attributes each time it runs, keeping the component in step with home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.WeekRankAttr

/**
 * 周排名组件的动态属性：同步 home 的 rankList、urank、showMockDialog、isLogin
 */
internal class WeekRankAttrInit(private val home: MockTradeHome) : Function1<WeekRankAttr, Unit> {
    override fun invoke(attr: WeekRankAttr) {
        // 将 list 元素复制到 attr.rankList
        attr.rankList.clear()
        // Clearing first makes repeated runs replace the list instead of appending duplicates; an
        // empty home.rankList leaves the list empty.
        attr.rankList.addAll(home.rankList)
        attr.urank = home.urank
        attr.showDialog = home.showMockDialog
        attr.isLogin = home.isLogin
    }
}
