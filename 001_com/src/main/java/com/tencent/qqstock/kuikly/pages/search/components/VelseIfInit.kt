/*
 * Body of the velseif branch in ContentViewInit, adding a single div built by RowViewInit, which
 * is the add-stock row with its icon and click handler.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

class VelseIfInit(private val view: SearchRelatedFundCellView): (ConditionView) -> Unit {
    override fun invoke(branch: ConditionView) {
        branch.View(RowViewInit(view))
    }
}
