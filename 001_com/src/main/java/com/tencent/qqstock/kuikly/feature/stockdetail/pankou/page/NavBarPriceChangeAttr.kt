package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/** 意图: 顶部栏涨跌额样式
 * 输入: 页面状态中的 priceChange 与 priceColor
 * 输出: 涨跌额文本样式属性
 * 定位: feature/stockdetail/pankou/page 的价格文本样式
 * 关键逻辑: 颜色与当前价文本一致，并设置左侧留白
 */
internal class NavBarPriceChangeAttr(private val ctx: FenJiaDetailPage) : (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr) {
        // 意图：设置涨跌文本样式。
        // 输入：TextAttr。
        // 输出：无；更新。
        // 关键逻辑：1. 文本；2. 字号；3. 颜色；4. 左边距。
        p1.apply { text(ctx.priceChange) }
        p1.apply { fontSize(ctx.scaleForView(11f)) }
        // Shares the priceColor fallback with the current price, so the row never shows mixed
        // colours.
        p1.apply { color(ctx.priceColor ?: ctx.theme.heavyGray) }
        // The 15f density scaled gap separates the change amount from the current price.
        p1.apply { marginLeft(ctx.scaleForDensity(15f)) }
    }
}
