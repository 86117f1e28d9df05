/*
 * Adds an empty view whose only attribute is the fixed height from HotStocksSpacerAttr.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView

internal object HotStocksSpacer : (DivView.() -> Unit) {

    override fun invoke(container: DivView) {
        container.attr(HotStocksSpacerAttr)
    }
}
