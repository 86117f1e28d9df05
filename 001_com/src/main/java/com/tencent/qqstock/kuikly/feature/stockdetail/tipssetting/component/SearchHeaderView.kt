/*
 * Builds the header area. It styles the row with SearchHeaderRowAttr, then adds one text child.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 列表顶部表头区域的渲染闭包
 */
internal class SearchHeaderView(
    private val stockView: SearchStockView
) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        container.attr(SearchHeaderRowAttr(stockView))

        // The single text child is filled by SearchHeaderText.
        container.addText {
            SearchHeaderText(stockView)(this)
        }
    }
}
