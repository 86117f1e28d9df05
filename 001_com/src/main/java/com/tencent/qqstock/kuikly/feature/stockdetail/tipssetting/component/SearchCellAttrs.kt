package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.adaptSize

/**
 * 股票搜索结果/自选股列表项样式
 */
internal class SearchCellAttrs(private val searchView: SearchStockView) : (DivAttr) -> Unit {
    /**
     * Shared by search-result and self-stock rows. Padding of 15 by 12 units is scaled per screen
     * by adaptSize.
     */
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingLeft(adaptSize(searchView, 15f))
        attr.paddingRight(adaptSize(searchView, 15f))
        attr.paddingTop(adaptSize(searchView, 12f))
        attr.paddingBottom(adaptSize(searchView, 12f))
    }
}
