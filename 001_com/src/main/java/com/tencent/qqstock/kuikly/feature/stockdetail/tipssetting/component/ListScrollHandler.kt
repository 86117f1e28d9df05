/*
 * On list scroll, calls d() on the input's view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.ScrollParams

/**
 * 列表滚动事件回调（List.scroll）
 */
internal class ListScrollHandler(
    private val stockView: SearchStockView
) : (ScrollParams) -> Unit {
    override fun invoke(params: ScrollParams) {
        // This runs only while the user drags, and only when inputRef and its view are both
        // non-null.
        if (params.isDragging) {
            stockView.inputRef?.view?.d()
        }
    }
}
