/*
 * Fills a div with the tappable see-more bar: it applies the row layout and the click handler,
 * then adds the label text before the icon text, so the icon follows the label.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView
/**
 * 条件块内的查看更多栏，传递view
 */
internal class SearchFundFilterBar(
    val view: CSearchFundView
) : (DivView) -> Unit {
    override fun invoke(vif: DivView) {
        vif.attr(SearchFundFilterBarAttr(view))
        vif.event(SearchFundFilterBarEvent(view))
        // 查看更多基金经理
        vif.addText(init = SearchFundMoreText(view))

        // icon
        vif.addText(init = SearchFundIconText(view))
    }
}
