/*
 * Configures a value view for one stock item by applying a ValueAttrAction bound to that item.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueView

internal class ValueViewAction(
    private val item: StockItem
) : (QSRankListValueView) -> Unit {
    override fun invoke(value: QSRankListValueView) {
        value.attr(ValueAttrAction(item))
    }
}
