package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View

/**
 * 内容视图
 */
internal class ContentViewBuilder(private val searchView: SearchStockView) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        container.attr(ContentColumnAttr(searchView))
        // SearchPanelBlock is added before the list, so it comes first in layout order.
        container.View(SearchPanelBlock(searchView))
        container.List(ListBuilder(searchView))
    }
}
