package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 意图: 顶部栏股票标题与行情区
 * 输入: 当前页面上下文
 * 输出: NavBar 标题区视图构建 lambda
 * 定位: feature/stockdetail/pankou/page 的导航栏分积木，用于管理标题区的布局
 * 关键逻辑: 股票标题文本与行情行
 */
internal class NavBarPriceBlock(private val ctx: FenJiaDetailPage) : (DivView) -> Unit {
    /**
     * The container attr is applied before the children, and the title comes before the price row,
     * so the title sits to the left of the prices.
     */
    override fun invoke(p1: DivView) {
        // 意图：组装标题与行情区容器。
        // 输入：p1 当前容器。
        // 输出：无，通过视图 DSL 布局。
        // 关键逻辑：1. 布局；2. 添加标题；3. 添加行情行。
        p1.apply { attr(NavBarPriceBlockAttr()) }
        // 意图：标题文本
        p1.apply { addText { NavBarTitleText(ctx)(this) } }
        // 意图：行情行：当前价、涨跌额、涨跌幅
        p1.apply { View(NavBarPriceRow(ctx)) }
    }
}
