/*
 * Copies ranking state from the page into the WeekRank attributes: the list, user rank, dialog
 * flag and login flag.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.WeekRankAttr

internal class WeekRankAttrSetup(
    private val ctx: MockTradeHome,
) : (WeekRankAttr) -> Unit {

    override fun invoke(attr: WeekRankAttr) {
        // Clearing before addAll replaces the contents, so a repeated call leaves no duplicate
        // entries.
        attr.rankList.clear()
        attr.rankList.addAll(ctx.rankList)
        attr.urank = ctx.urank
        attr.showDialog = ctx.showMockDialog
        attr.isLogin = ctx.isLogin
    }
}
