package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/** 意图: 顶部栏实时价格与涨跌信息区块
 * 输入: 当前页面上下文
 * 输出: NavBar 价格区视图构建 lambda
 * 定位: feature/stockdetail/pankou/page 的导航栏分积木，用于管理价格文本的布局
 * 关键逻辑: 展示当前价、涨跌额、涨跌幅
 */
internal class NavBarPriceRow(private val ctx: FenJiaDetailPage) : (DivView) -> Unit {
    /**
     * Current price, change amount and change percent are added in that order, each later one
     * offset from the previous by its own left margin.
     */
    override fun invoke(p1: DivView) {
        // 意图：组装价格行。
        // 输入：p1 当前行容器。
        // 输出：无，通过视图 DSL 布局。
        // 关键逻辑：1. 横向对齐；2. 添加当前价格；3. 涨跌额；4. 涨跌幅。
        p1.apply { attr(NavBarPriceRowAttr(ctx)) }
        // 意图：当前价格
        p1.apply { addText { NavBarCurrentPriceText(ctx)(this) } }
        // 意图：涨跌额
        p1.apply { addText { NavBarPriceChangeText(ctx)(this) } }
        // 意图：涨跌幅
        p1.apply { addText { NavBarPercentText(ctx)(this) } }
    }
}
