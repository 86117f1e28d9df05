/*
 * Fills the search footer's info and tips text from the view's curStocks; tips is always the same
 * text.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooterViewAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class SearchFooterAttrInit(private val view: CSearchFundView): (SearchContentFooterViewAttr) -> Unit {
    override fun invoke(it: SearchContentFooterViewAttr) {
        val curStocks = view.curStocks
        // 50 or more results show the count, e.g. 仅展示 60 条搜索结果; fewer, even zero, show 没有更多了.
        it.info = if (curStocks.size >= 50) {
            "仅展示 ${curStocks.size} 条搜索结果"
        }else {
            "没有更多了"
        }
        it.tips = "去基金首页，帮你有方法的选择基金"
    }
}
