package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/** 意图: NavBar 股票标题文本样式
 * 输入: 当前页面上下文
 * 输出: 标题文本的样式属性
 * 定位: feature/stockdetail/pankou/page 的导航栏文本样式
 * 关键逻辑: 设置股票名称与代码展示格式、字号、字重与颜色
 */
internal class NavBarTitleTextAttr(private val ctx: FenJiaDetailPage) : (TextAttr) -> Unit {
    /**
     * The title reads as name followed by the code in parentheses; if either field is empty the
     * parentheses still render.
     */
    override fun invoke(p1: TextAttr) {
        // 意图：显示股票名称与代码。
        // 输入：p1 TextAttr。
        // 输出：无，赋值文本。
        // 关键逻辑：1. 拼接名称(代码)；2. 字号；3. 颜色、字重、居中与单行。
        p1.apply { text("${ctx.stockName}(${ctx.stockCode})") }
        p1.apply { fontSize(ctx.scaleForView(14f)) }
        p1.apply { color(ctx.theme.heavyGray) }
        p1.apply { fontWeightMedium() }
        p1.apply { textAlignCenter() }
        // One line only, so a long name cannot push the price row down.
        p1.apply { lines(1) }
    }
}
