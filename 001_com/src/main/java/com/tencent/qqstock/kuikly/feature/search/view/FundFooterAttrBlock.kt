/*
 * Sets the fund results footer text from the result count: 50 or more rows, say 60, shows the
 * message with 60 in it, while 49 shows the end-of-list text.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooterViewAttr

class FundFooterAttrBlock(private val view: CSearchFundView) : Function1<SearchContentFooterViewAttr, Unit> {
    override fun invoke(p1: SearchContentFooterViewAttr) {
        p1.info = if (view.curStocks.count() >= 50) "仅展示 ${view.curStocks.count()} 条搜索结果" else "没有更多了"
        p1.tips = "查看全部场内基金"

    }
}
