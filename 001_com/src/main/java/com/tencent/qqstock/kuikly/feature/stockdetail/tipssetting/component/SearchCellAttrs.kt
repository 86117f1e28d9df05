/*
 * Styles each search-result or self-stock cell as a horizontal row, with its children centred on
 * the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 股票搜索结果/自选股列表项样式
 */
internal class SearchCellAttrs(private val searchView: SearchStockView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        // Padding is 15 on the left and right and 12 on the top and bottom, each passed through
        // scaleForDensity.
        attr.paddingLeft(searchView.scaleForDensity(15f))
        attr.paddingRight(searchView.scaleForDensity(15f))
        attr.paddingTop(searchView.scaleForDensity(12f))
        attr.paddingBottom(searchView.scaleForDensity(12f))
    }
}
