package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

class SearchStockCellViewAttr : QSBaseComposeAttr() {
    var index: Int = 0
    var stock: SearchStock? = null
    var input: String = ""

    /**
     * Only these three are observable and re-render the cell on change; index, stock and input are
     * plain fields.
     */
    var showBottomDivider: Boolean by observable(true)
    var deleting: Boolean by observable(false)
    var showRankNumber: Boolean by observable(false)

    /**
     * Whether the stock's tag badge may be shown after its name.
     */
    var showTag: Boolean = false

    /**
     * Whether the "PID" badge is shown after the code.
     */
    var hasPidStock: Boolean = false
}
