/*
 * Sets the footer info from the current stock count, either that count or a no-more message, and
 * sets tips to a fixed line.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooterViewAttr

internal class CSearchFundViewBody1_7_3_4_11_1_1(private val ctx: CSearchFundView) : (SearchContentFooterViewAttr) -> Unit {
    override fun invoke(it: SearchContentFooterViewAttr) {
        val collection: Collection<*> = this.ctx.curStocks
        // For example, 50 stocks give 仅展示 50 条搜索结果, while 49 give 没有更多了.
        it.info = if (collection.size >= 50) "仅展示 ${collection.size} 条搜索结果" else "没有更多了"
        it.tips = "去基金首页，帮你有方法的选择基金"
    }
}
