/*
 * Builds the cancel button. Its div gets sizing from SearchCancelAttr, tap handling from
 * SearchCancelEvent, and a label child from SearchCancelTextBlock, all sharing one stock view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SearchCancelBlock(private val stockView: SearchStockView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        // 取消按钮
        it.attr(SearchCancelAttr(stockView))
        it.event(SearchCancelEvent(stockView))
        it.addText { SearchCancelTextBlock(stockView).invoke(this) }
    }
}
