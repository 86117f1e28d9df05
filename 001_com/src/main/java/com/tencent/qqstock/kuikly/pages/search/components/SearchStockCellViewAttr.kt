/*
 * Holds the cell's inputs: the stock, which StockAddedCondition needs to be non-null, the input
 * text, and two observable flags that default to showing the divider and not deleting.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock

class SearchStockCellViewAttr: QSBaseComposeAttr() {
    var stock: SearchStock? = null
    var input: String = ""
    // reactive properties bound to this attr's pager scope
    var showBottomDivider : Boolean by a(ObservableThreadSafetyMode.a(), true)
    var deleting : Boolean by a(ObservableThreadSafetyMode.a(), false)
}
