package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/** 意图: 顶部栏当前价格文本样式
 * 输入: 页面状态中的 currentPrice 与 priceColor
 * 输出: 价格文本的字号/颜色属性
 * 定位: feature/stockdetail/pankou/page 的顶部栏价格文本样式
 * 关键逻辑: priceColor 为空时使用主题 heavyGray
 */
internal class NavBarCurrentPriceAttr(private val ctx: FenJiaDetailPage) : (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr) {
        // 意图：绑定当前价格文本与颜色
        // 输入：TextAttr 属性。
        // 输出：无。
        // 关键逻辑：1. 文本；2. 字号；3. 颜色。
        p1.apply { text(ctx.currentPrice) }
        p1.apply { fontSize(ctx.scaleForView(11f)) }
        // When priceColor is null the theme heavyGray is used, the same fallback as the change and
        // percent texts so all three stay one colour.
        p1.apply { color(ctx.priceColor ?: ctx.theme.heavyGray) }
    }
}
