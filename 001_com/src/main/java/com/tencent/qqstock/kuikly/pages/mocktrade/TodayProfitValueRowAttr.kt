/*
 * Lays out a row whose children are centered on both axes, with a bottom margin of 11 scaled
 * through home.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 今日盈亏卡片内居中排列的一行布局。
 */
internal class TodayProfitValueRowAttr(
    private val home: MockTradeHome
) : Function1<DivAttr, Unit> {
    override fun invoke(todayProfitValueRow: DivAttr) {
        todayProfitValueRow.flexDirectionRow()
        todayProfitValueRow.alignItemsCenter()
        // Unlike TodayProfitRowAttr, children are packed in the middle instead of spread to the
        // ends.
        todayProfitValueRow.justifyContentCenter()
        todayProfitValueRow.marginBottom(home.scaleForDensity(11f))
    }
}
