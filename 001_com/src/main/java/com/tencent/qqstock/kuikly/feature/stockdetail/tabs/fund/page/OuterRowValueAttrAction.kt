/*
 * Sets a rank-list value cell's value to the item's zxj; unlike the colored cell, it does not set
 * coloredValue.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueAttr

internal class OuterRowValueAttrAction(private val item: ETFItem) : (QSRankListValueAttr) -> Unit {
    override fun invoke(attr: QSRankListValueAttr) {
        attr.value = item.zxj
    }
}
