/*
 * Sets the today-profit title's fixed text, its grey color and its spacing to the next element.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 今日盈亏标题文本布局和字号。
 */
internal class TodayProfitTitleAttr(
    private val home: MockTradeHome
) : Function1<TextAttr, Unit> {
    override fun invoke(todayProfitTitle: TextAttr) {
        todayProfitTitle.text("今日盈亏")
        // The font size is scaled with scaleLimitedGear5, while the margin below is scaled with
        // scaleForDensity.
        todayProfitTitle.fontSize(home.scaleLimitedGear5(12f))
        todayProfitTitle.color(Color(0xFF7A8499))
        todayProfitTitle.marginBottom(home.scaleForDensity(11f))
    }
}
