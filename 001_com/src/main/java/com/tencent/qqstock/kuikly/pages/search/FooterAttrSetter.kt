/*
 * Fills the results footer's info and tips strings from ctx.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooterViewAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class FooterAttrSetter(private val ctx: CSearchFundView) : (SearchContentFooterViewAttr) -> Unit {
    override fun invoke(attr: SearchContentFooterViewAttr): Unit {
        // The info line depends on the list size: with 50 or more results, e.g. 60, it shows the
        // count 60; with 49 or fewer it shows the no-more text.
        attr.info = if (ctx.curStocks.size >= 50) {
            "仅展示 ${ctx.curStocks.size} 条搜索结果"
        } else {
            "没有更多了"
        }

        attr.tips = "去基金首页，帮你有方法的选择基金"
    }
}
