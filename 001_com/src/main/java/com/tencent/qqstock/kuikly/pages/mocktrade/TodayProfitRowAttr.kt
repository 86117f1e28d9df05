/*
 * Stateless row layout, shared as one object: items are vertically centered, with the first and
 * last pushed to opposite ends.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

/**
 * 今日盈亏卡片主行布局。
 */
internal object TodayProfitRowAttr : Function1<DivAttr, Unit> {
    override fun invoke(todayProfitRow: DivAttr) {
        todayProfitRow.flexDirectionRow()
        todayProfitRow.alignItemsCenter()
        todayProfitRow.justifyContentSpaceBetween()
    }
}
