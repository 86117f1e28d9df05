/*
 * Renders each manager in an indexed loop as a search manager cell. The loop supplies the index
 * before the count, and this builder swaps them to match ManagerCellContent; passing them
 * unswapped would put the count and position in the wrong report fields.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.feature.search.component.searchFuncManagerCell
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean

internal class ManagerLoopItem(
    private val view: CSearchFundView
) : Function4<LoopDirectivesView<SearchManagerBean>, SearchManagerBean, Int, Int, Unit> {
    override fun invoke(loopView: LoopDirectivesView<SearchManagerBean>, item: SearchManagerBean, index: Int, count: Int) {
        // The cell content takes the count before the index
        loopView.searchFuncManagerCell(ManagerCellContent(view, item, count, index))
    }
}
