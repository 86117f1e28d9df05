/*
 * Stateless attribute block that gives the search view flex 1, so it fills its parent's remaining
 * space.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component.SearchStockAttr

internal object SearchStockFlexAttr : Function1<SearchStockAttr, Unit> {
    override fun invoke(searchStockAttr: SearchStockAttr) {
        searchStockAttr.flex(1f)
    }
}
