/*
 * Clears and then refills the rank list's data from the component's rankList, so reapplying does
 * not duplicate entries. It then sets icon display, order 0 and the text shown when the list is
 * empty.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

internal class WeekRankRankListAttrInit(private val ctx: WeekRank) : Function1<RankListAttr, Unit> {
    override fun invoke(it: RankListAttr) {
                it.data.clear()

                it.data.addAll(ctx.attr.rankList)

                it.showIcon = true

                it.order = 0

                it.emptyText = "当前暂无榜单"
            
    }
}
