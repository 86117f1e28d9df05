/*
 * Copies one TipsListItem's stock code, name, type, quote, sub-item list and expand flags onto a
 * cell's attributes, so the cell draws that row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component.TipsItemCellAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListItem

internal class TipsItemCellAttrInit(private val item: TipsListItem) : ((TipsItemCellAttr) -> Unit) {

    override fun invoke(attr: TipsItemCellAttr) {
        attr.stockCode = item.stockCode
        attr.stockName = item.stockName
        attr.stockType = item.stockType
        attr.quote = item.quote
        attr.itemList = item.itemList
        attr.enableExpand = item.enableExpand
        // expand only feeds the cell's display here; taps on the toggle go back to the page by row
        // index.
        attr.expand = item.expand
    }
}
