/*
 * Lays the today-profit card out as a column, with a bottom margin of 15 scaled through
 * home.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 今日盈亏卡片外层视图布局。
 */
internal class TodayProfitCardAttr(
    private val home: MockTradeHome
) : Function1<DivAttr, Unit> {
    override fun invoke(todayProfitCard: DivAttr) {
        todayProfitCard.flexDirectionColumn()
        todayProfitCard.marginBottom(home.scaleForDensity(15f))
    }
}
