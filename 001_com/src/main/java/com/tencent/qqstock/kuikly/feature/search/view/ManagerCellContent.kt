/*
 * Configures a manager cell by applying its attribute builder and then its event builder, passing
 * count and index on in that order so the click report receives them unchanged.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.SearchFuncManagerCellView
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean

internal class ManagerCellContent(
    private val view: CSearchFundView,
    private val manager: SearchManagerBean,
    private val count: Int,
    private val index: Int
) : Function1<SearchFuncManagerCellView, Unit> {
    override fun invoke(cell: SearchFuncManagerCellView) {
        cell.attr(ManagerCellAttr(view, manager))
        cell.event(ManagerCellEvent(manager, view, count, index))
    }
}
