/*
 * Sets a rank-list value cell's value, always taking it from the item's pbRatio.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueAttr

internal class ValueAttrAction(
    private val item: StockItem
) : (QSRankListValueAttr) -> Unit {
    override fun invoke(value: QSRankListValueAttr) {
        value.value = item.pbRatio
    }
}
