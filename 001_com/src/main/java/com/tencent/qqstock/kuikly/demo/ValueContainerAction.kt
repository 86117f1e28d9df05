/*
 * Adds a value cell for one stock item to the given container. ValueViewAction and then
 * ValueAttrAction configure it.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

internal class ValueContainerAction(
    private val item: StockItem
) : (ViewContainer<*, *>) -> Unit {
    override fun invoke(container: ViewContainer<*, *>) {
        container.QSRankListValue(ValueViewAction(item))
    }
}
