/*
 * Builds the empty-result placeholder. It styles the container with EmptyViewContainerAttr, then
 * adds one text child that EmptyText fills.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 暂无结果占位视图的渲染闭包
 */
internal class EmptyView(
    private val stockView: SearchStockView
) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        container.attr(EmptyViewContainerAttr(stockView))
        // The text child is created after the container attributes are set, so it sits inside the
        // centred column.
        container.addText {
            EmptyText(stockView)(this)
        }
    }
}
