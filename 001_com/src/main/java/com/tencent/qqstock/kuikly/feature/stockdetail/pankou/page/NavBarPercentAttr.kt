package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/** 意图: 顶部栏涨跌幅样式
 * 输入: 页面状态中的 priceChangePercent 与 priceColor
 * 输出: 涨跌幅文本样式属性
 * 定位: feature/stockdetail/pankou/page 的价格文本样式
 * 关键逻辑: 颜色与当前价文本一致，并设置左侧留白
 */
internal class NavBarPercentAttr(private val ctx: FenJiaDetailPage) : (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr) {
        // 意图：设置涨跌幅文本样式。
        // 输入：TextAttr。
        // 输出：无。
        // 关键逻辑：1. 文本；2. 字号；3. 颜色；4. 间距。
        p1.apply { text(ctx.priceChangePercent) }
        p1.apply { fontSize(ctx.scaleForView(11f)) }
        // Same null fallback to heavyGray as the other price texts, keeping the row in one colour.
        p1.apply { color(ctx.priceColor ?: ctx.theme.heavyGray) }
        // The 15f density scaled gap separates the percent from the change amount.
        p1.apply { marginLeft(ctx.scaleForDensity(15f)) }
    }
}
