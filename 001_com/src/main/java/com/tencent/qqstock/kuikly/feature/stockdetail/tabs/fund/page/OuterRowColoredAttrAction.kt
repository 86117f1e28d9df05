/*
 * Fills a colored rank-list value cell by setting its coloredValue from the item's zdf.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueAttr

internal class OuterRowColoredAttrAction(private val item: ETFItem) : (QSRankListValueAttr) -> Unit {
    override fun invoke(attr: QSRankListValueAttr) {
        attr.coloredValue = item.zdf
    }
}
