/*
 * Makes a manager cell stretch across its parent at a height of 60 scaled by scaleLimitedGear5,
 * and sets the cell's manager to the bean it was built with.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchFuncManagerCellViewAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean

internal class ManagerCellAttr(
    private val view: CSearchFundView,
    private val manager: SearchManagerBean
) : Function1<SearchFuncManagerCellViewAttr, Unit> {
    override fun invoke(cellAttr: SearchFuncManagerCellViewAttr) {
        cellAttr.alignSelfStretch()
        cellAttr.height(view.scaleLimitedGear5(60f))
        cellAttr.manager = manager
    }
}
