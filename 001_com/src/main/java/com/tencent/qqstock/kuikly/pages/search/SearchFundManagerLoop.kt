/*
 * Item builder for the fund-manager vfor: for each SearchManagerBean in the looped list, it adds
 * one searchFuncManagerCell, set up by SearchFundManagerCellInit with that bean and the shared
 * view.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.feature.search.component.searchFuncManagerCell
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * 基金经理列表vfor的内容块，为每个manager创建cell，传递view成员
 */
internal class SearchFundManagerLoop(
    val view: CSearchFundView
) : (LoopDirectivesView<SearchManagerBean>, SearchManagerBean) -> Unit {
    override fun invoke(vFor: LoopDirectivesView<SearchManagerBean>, manager: SearchManagerBean) {
        vFor.searchFuncManagerCell(SearchFundManagerCellInit(view, manager))
    }
}
