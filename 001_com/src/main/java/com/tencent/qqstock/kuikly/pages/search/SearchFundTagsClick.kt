/*
 * On a tap of the see-more bar, selects the tag whose item config has the fund-manager title.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * SearchFundFilterBarEvent.click的内容块，选中“基金经理”标签，传递view
 */
internal class SearchFundTagsClick(val view: CSearchFundView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // The match is on the exact title string. If none matches, or if tagSelected or its view
        // is null, nothing happens, and with several matches the first one wins.
        val itemConfig = view.attr.itemConfigs.filter { it.title == "基金经理" }
        if (itemConfig.isNotEmpty()) {
            view.tagSelected?.view?.setSelectedWithItem(itemConfig.first())
        }
    }
}
