/*
 * Wires a manager cell's click to a new ManagerCellClick that carries the bean, view, count and
 * index this builder was created with.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.SearchFuncManagerCellViewEvent
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean

internal class ManagerCellEvent(
    private val manager: SearchManagerBean,
    private val view: CSearchFundView,
    private val count: Int,
    private val index: Int
) : Function1<SearchFuncManagerCellViewEvent, Unit> {
    override fun invoke(cellEvent: SearchFuncManagerCellViewEvent) {
        cellEvent.click(ManagerCellClick(manager, view, count, index))
    }
}
