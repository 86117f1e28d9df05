/*
 * Places the plain value cell of an outer ETF row into a container, passing the item through
 * OuterRowValueAction to OuterRowValueAttrAction.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

internal class OuterRowValueBuilder(private val item: ETFItem) : (ViewContainer<*, *>) -> Unit {
    override fun invoke(container: ViewContainer<*, *>) {
        container.QSRankListValue(OuterRowValueAction(item))
    }
}
