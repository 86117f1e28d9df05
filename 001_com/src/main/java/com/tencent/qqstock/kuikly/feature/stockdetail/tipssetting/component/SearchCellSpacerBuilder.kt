/*
 * Builds a spacer div by applying SearchCellSpacerAttrs, which sets only its density-scaled
 * height.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView

/** 搜索 item 间距占位 */
internal class SearchCellSpacerBuilder(private val searchView: SearchStockView) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(SearchCellSpacerAttrs(searchView))
    }
}
